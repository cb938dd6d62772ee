package com.qisi.plugin.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikeyboard.theme.unicorn.sky.R;
import com.qisi.plugin.keyboard.KeyboardSkin;
import com.qisi.plugin.keyboard.KeyboardStyles;

import app.gravity.view.GravityKeyboardView;
import app.gravity.view.SensorGravityController;
import app.keyboard.theme.ThemeRepository;

/**
 * The install page's view: the keyboard preview, with the gravity skin over it when the keyboard's
 * style is a gravity one, a logo, a description and the install button.
 */
public class SplashInstallView extends FrameLayout {
    private final ImageView preview;
    private final ImageView logo;
    private final TextView description;
    private final Button install;

    private int screenshotRes;
    private SensorGravityController gravityController;
    private ObjectAnimator pulse;

    public SplashInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_splash_install, this);
        preview = findViewById(R.id.preview);
        logo = findViewById(R.id.logo);
        description = findViewById(R.id.description);
        install = findViewById(R.id.install);
    }

    public void setKeyboardScreenshotRes(int resId) {
        screenshotRes = resId;
    }

    public void showPreview() {
        preview.setImageResource(screenshotRes);
        Context context = getContext();
        KeyboardStyles.KeyboardStyle style = KeyboardStyles.getInstance(context)
                .getStyle(ThemeRepository.getInstance().getThemeInfo(context).getId());
        if (style != null && style.getType() == 1) {
            GravityKeyboardView gravityView = new GravityKeyboardView(context);
            ((ViewGroup) preview.getParent()).addView(gravityView,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            gravityController = new SensorGravityController();
            gravityController.attach(context, new KeyboardSkin(context, style), gravityView);
        }
    }

    public void setInstallDescription(String text) {
        description.setText(text);
    }

    public void showInstallButton() {
        install.setVisibility(VISIBLE);
    }

    public void setCta(int resId) {
        install.setText(resId);
    }

    public void setOnInstallListener(OnClickListener listener) {
        install.setOnClickListener(listener);
    }

    public void setLogo(int resId) {
        logo.setImageResource(resId);
    }

    /** Pulses the install button until stopAnimation. */
    public void startAnimation() {
        if (pulse == null) {
            pulse = ObjectAnimator.ofPropertyValuesHolder(install,
                    PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.1f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.1f));
            pulse.setDuration(600);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
        }
        pulse.start();
    }

    public void stopAnimation() {
        if (pulse != null) {
            pulse.cancel();
        }
    }

    /** Starts the gravity skin's sensor and simulation, if the preview has one. */
    public void resume() {
        if (gravityController != null) {
            gravityController.startListening();
        }
    }

    public void pause() {
        if (gravityController != null) {
            gravityController.stopListening();
        }
    }
}
