/*
 * Fills a GravityKeyboardView with one image per skin item and feeds accelerometer readings to it
 * through a listener. attach must run first. startListening and stopListening pair sensor
 * registration with starting and stopping the simulation, and the listening flag keeps repeated
 * calls from registering or unregistering twice.
 */
package app.gravity.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ikeyboard.theme.unicorn.sky.R;
import com.qisi.plugin.keyboard.KeyboardSkin;
import com.qisi.plugin.keyboard.KeyboardStyles;

public class SensorGravityController {
    GravityKeyboardView gravityView;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * A single listener is created with this controller, so the same object is passed to both
     * register and unregister.
     */
    private SensorEventListener sensorListener = new GravitySensorListener(this);
    private boolean listening;

    public SensorGravityController() {
    }

    public void attach(Context context, KeyboardSkin skin, GravityKeyboardView keyboardView) {
        this.gravityView = keyboardView;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            // Without a sensor manager no images are added, and both listening methods do nothing.
            return;
        }
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // All images share this centered wrap-content layout, so they start stacked in the middle
        // until the physics moves them.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        for (KeyboardStyles.KeyboardItem item : skin.getItems()) {
            ImageView anchor = new ImageView(context);
            anchor.setImageDrawable(skin.getDrawable(item.imageKey));
            // GravityWorld.addBody reads these tags back to choose the shape and the fixture
            // density.
            anchor.setTag(R.id.gravity_keyboard_view_circle_tag, item.circle);
            anchor.setTag(R.id.gravity_keyboard_view_density_tag, item.density);
            keyboardView.addView(anchor, layoutParams);
        }
    }

    public void startListening() {
        if (gravityView != null && sensorManager != null && !listening) {
            gravityView.startSimulation();
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
            listening = true;
        }
    }

    public void stopListening() {
        if (gravityView != null && sensorManager != null && listening) {
            gravityView.stopSimulation();
            sensorManager.unregisterListener(sensorListener, accelerometer);
            listening = false;
        }
    }
}
