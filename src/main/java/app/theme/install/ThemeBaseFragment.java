package app.theme.install;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the theme app: inflates getLayoutResId() into rootView and sets up its content once
 * the view exists.
 */
public abstract class ThemeBaseFragment extends Fragment {
    protected View rootView;
    protected Activity hostActivity;

    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutResId();

    protected abstract void onSetupContent(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostActivity = getActivity();
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onSetupContent(savedInstanceState);
    }

    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    protected Context getHostContext() {
        return hostActivity;
    }

    protected void runDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    protected void finishHost() {
        hostActivity.finish();
    }
}
