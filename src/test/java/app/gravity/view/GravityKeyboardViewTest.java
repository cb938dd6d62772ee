package app.gravity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ikeyboard.theme.unicorn.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.theme.install.StartApp;

@RunWith(RobolectricTestRunner.class)
public class GravityKeyboardViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888));

    @Test
    public void skinFallsAndSlidesWithTiltUntilPaused() throws Exception {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<?> page = StartApp.launch(new Intent());
        ViewGroup previewFrame = (ViewGroup) page.get().findViewById(R.id.preview).getParent();
        GravityKeyboardView gravity = (GravityKeyboardView) previewFrame.getChildAt(1);
        assertEquals(3, gravity.getChildCount());
        String before = state(gravity);

        for (int i = 0; i < 120; i++) {
            // The phone lying almost flat, tipped down to the right and towards the user.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {-0.6f, 0.6f, 9.7f}).setTimestamp(i).build());
            gravity.draw(canvas);
        }
        String moved = state(gravity);
        assertFalse(moved.equals(before));
        float rotations = 0;
        for (int i = 0; i < gravity.getChildCount(); i++) {
            View image = gravity.getChildAt(i);
            rotations += Math.abs(image.getRotation());
            // Gravity has gathered the images in the bottom right corner, inside the view.
            assertTrue(image.getX() > gravity.getWidth() / 2f - image.getWidth() / 2f);
            assertTrue(image.getX() + image.getWidth() < gravity.getWidth() + 2);
            assertTrue(image.getY() > -2 && image.getY() + image.getHeight() < gravity.getHeight() + 2);
        }
        assertTrue(rotations > 0);

        page.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        gravity.draw(canvas);
        assertEquals(moved, state(gravity));
    }

    @Test
    public void tiltPushesByDensityButNotWhileStill() {
        GravityKeyboardView light = withOneBox(null);
        GravityKeyboardView heavy = withOneBox(1000f);
        for (GravityKeyboardView view : new GravityKeyboardView[] {light, heavy}) {
            view.applyTilt(500, 0, 0.5f);
            view.draw(canvas);
        }
        assertTrue(light.getChildAt(0).getX() > 200);
        assertEquals(140, heavy.getChildAt(0).getX(), 5);

        // Ten readings within the threshold mean still: the next one, as close, pushes nothing.
        View image = heavy.getChildAt(0);
        float x = image.getX();
        for (int i = 0; i < 10; i++) {
            heavy.applyTilt(0, 0, 1e6f);
        }
        heavy.applyTilt(1e5f, 0, 1e6f);
        heavy.draw(canvas);
        assertEquals(x, image.getX(), 2);
        heavy.applyTilt(1e5f, 0, 0.5f);
        heavy.draw(canvas);
        assertTrue(image.getX() > x + 50);
    }

    @Test
    public void relayoutMovesTheWalls() {
        GravityKeyboardView view = withOneBox(null);
        layout(view, 640);
        View image = view.getChildAt(0);
        for (int i = 0; i < 60; i++) {
            view.applyTilt(500, 0, 0.5f);
            view.draw(canvas);
        }
        assertTrue(image.getX() > 320 && image.getX() + image.getWidth() < 642);
    }

    private GravityKeyboardView withOneBox(Float density) {
        GravityKeyboardView view = new GravityKeyboardView(context);
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.skin_box);
        image.setTag(R.id.gravity_keyboard_view_density_tag, density);
        view.addView(image, new FrameLayout.LayoutParams(40, 40, Gravity.CENTER));
        layout(view, 320);
        return view;
    }

    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 200);
    }

    private static String state(ViewGroup gravity) {
        StringBuilder state = new StringBuilder();
        for (int i = 0; i < gravity.getChildCount(); i++) {
            View image = gravity.getChildAt(i);
            state.append(image.getX()).append(',').append(image.getY()).append(',').append(image.getRotation()).append(' ');
        }
        return state.toString();
    }
}
