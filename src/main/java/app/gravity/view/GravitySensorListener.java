package app.gravity.view;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Hands accelerometer readings to the controller's gravity view as tilt, in screen directions: x
 * grows to the right and y downwards.
 */
class GravitySensorListener implements SensorEventListener {
    /** Readings that change by less than this count as the phone keeping still. */
    private static final float STILL_THRESHOLD = 0.5f;

    private final SensorGravityController controller;

    GravitySensorListener(SensorGravityController controller) {
        this.controller = controller;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && controller.gravityView != null) {
            controller.gravityView.applyTilt(-event.values[0], event.values[1], STILL_THRESHOLD);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
