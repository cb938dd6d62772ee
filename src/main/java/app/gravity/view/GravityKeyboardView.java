/*
 * Hosts the gravity keyboard's floating images and ties them to a GravityWorld physics model. Each
 * onDraw advances the world one step, and that step invalidates the view again, so drawing drives
 * the simulation loop while it runs. A size change passes the new size to the world, and a changed
 * layout then rebuilds its walls and bodies. applyTilt forwards tilt input to the world.
 */
package app.gravity.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ikeyboard.theme.unicorn.sky.R;

public class GravityKeyboardView extends FrameLayout {
    private GravityWorld physics;

    public GravityKeyboardView(Context context) {
        this(context, null);
    }

    public GravityKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A FrameLayout, as a ViewGroup, skips onDraw by default; without this flag the simulation
        // would never step.
        setWillNotDraw(false);
        physics = new GravityWorld(this);
    }

    public void applyTilt(float x, float y, float push) {
        physics.applyGravity(x, y, push);
    }

    public void startSimulation() {
        physics.start();
    }

    public void stopSimulation() {
        physics.stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        physics.stepSimulation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // onSizeChanged runs inside the same layout pass before onLayout, so the world already
            // holds the new size when it rebuilds.
            physics.onLayoutChanged();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The scale factor fits the design size into the offered space on the tighter axis: with
        // 1080x600 offered and a 360x300 design size, the ratios are 3 and 2, so 2 is used.
        float constraintLong = 1.f;
        final Resources resources = getResources();

        // TODO 此处是为了保证 width/height 二者中被限制的项. 等比例缩放大小
        float ratio = Math.min(constraintLong * widthSize / resources.getDimensionPixelSize(R.dimen.design_gravity_width),
                constraintLong * heightSize / resources.getDimensionPixelSize(R.dimen.design_gravity_height));

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView) {
                ImageView image = (ImageView) child;
                Drawable drawable = image.getDrawable();
                if (drawable != null) {
                    // A 40x30 drawable then measures 80x60, reusing the parent's own measure
                    // modes; other children keep the sizes from super.onMeasure.
                    int width = (int) (drawable.getIntrinsicWidth() * ratio);
                    int height = (int) (drawable.getIntrinsicHeight() * ratio);
                    image.measure(MeasureSpec.makeMeasureSpec(width, widthMode)
                            , MeasureSpec.makeMeasureSpec(height, heightMode));
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is only stored here; the walls follow it at the next rebuild triggered from
        // onLayout.
        physics.setSize(w, h);
    }
}
