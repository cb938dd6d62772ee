package app.plugin.theme.promo.smartcross;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ikeyboard.theme.unicorn.sky.R;
import com.qisi.plugin.view.SplashInstallView;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

/**
 * Shows the first app of a cross-promotion launch on the install view, with a button to its
 * store page.
 */
public class SmartCrossController {
    private final Context context;
    private final SplashInstallView installView;
    private final PushMsgContentSmartCrossList apps;

    /** The page passes false for the last flag, and nothing here depends on it. */
    public SmartCrossController(Context context, SplashInstallView installView,
            PushMsgContentSmartCrossList apps, boolean unused) {
        this.context = context;
        this.installView = installView;
        this.apps = apps;
    }

    public void onCreate() {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        final PushMsgContentSmartCrossList.PromotedApp app = apps.get(0);
        installView.setInstallDescription(app.title);
        installView.setCta(R.string.install);
        installView.showInstallButton();
        installView.setOnInstallListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.packageName))));
    }

    public void onResume() {
        installView.startAnimation();
    }

    public void onPause() {
        installView.stopAnimation();
    }

    public void onDestroy() {
        installView.setOnInstallListener(null);
    }
}
