/*
 * Runs a JBox2D world that moves the container's child views. Each child gets a dynamic body
 * stored in a view tag, and four static walls just outside the container keep the bodies inside.
 * The owner must set the size and then call onLayoutChanged before stepSimulation runs, because
 * the world is only created in rebuildBodies. Each step copies body centers and angles back to the
 * views. Tilt input sets the direction of the world's gravity and pushes the bodies, unless the
 * readings have stayed steady.
 */
package app.gravity.view;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.unicorn.sky.R;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import java.util.Random;

public class GravityWorld {

    private ViewGroup container;
    private World world;

    private int width, height;

    private float bodyFriction = 0.3f;
    /**
     * The default fixture density is the screen density factor, for example 3.0 on a 3x screen,
     * unless a view carries its own density tag.
     */
    private float bodyDensity = Resources.getSystem().getDisplayMetrics().density;
    private float bodyRestitution = 0.3f;

    /**
     * This is the scale between view pixels and world meters: 100 px is 2 m.
     */
    private float pixelsPerMeter = 50f;
    /**
     * It starts true, so steps run on every draw once the world exists, until stop is called.
     */
    private boolean running = true;
    private final Random random = new Random();

    private Body topWall;
    private Body bottomWall;
    private Body leftWall;
    private Body rightWall;

    public GravityWorld(ViewGroup container) {
        this.container = container;
    }

    /**
     * setAsBox takes half-extents, so each wall is 2 m (100 px) thick. Centered 1 m outside the
     * edges, the left wall's inner face sits at x = 0 and the right wall's at the container width;
     * for a 1000 px wide view the right wall spans 20 to 22 m.
     */
    private void createLeftRightWalls() {
        final float boundaryHeight = toMeters(height);
        final float boundaryWidth = toMeters(pixelsPerMeter);
        BodyDef bd = new BodyDef();
        bd.type = BodyType.STATIC;

        PolygonShape ps = new PolygonShape();
        ps.setAsBox(boundaryWidth, boundaryHeight);
        FixtureDef fd = new FixtureDef();
        fd.shape = ps;
        fd.density = 0.5f;
        fd.friction = 0.3f;
        fd.restitution = 0.5f;

        // bd is reused, and the world reads its position when each body is created, so each
        // position has to be set just before its own world.createBody call.
        bd.position.set(-boundaryWidth, boundaryHeight);
        leftWall = world.createBody(bd);
        leftWall.createFixture(fd);

        bd.position.set(toMeters(width) + boundaryWidth, 0.0f);
        rightWall = world.createBody(bd);
        rightWall.createFixture(fd);
    }

    /**
     * The same layout applies on the vertical axis: the top wall's lower face lies on y = 0 and
     * the bottom wall's upper face on the container height.
     */
    private void createTopBottomWalls(){
        BodyDef bd = new BodyDef();
        bd.type = BodyType.STATIC;

        PolygonShape ps = new PolygonShape();
        final float boundaryWidth = toMeters(width);
        final float boundaryHeight = toMeters(pixelsPerMeter);
        ps.setAsBox(boundaryWidth, boundaryHeight);

        FixtureDef fd = new FixtureDef();
        fd.shape = ps;
        fd.density = 0.5f;
        fd.friction = 0.3f;
        fd.restitution = 0.5f;

        // Top boundary
        bd.position.set(0.0f, -boundaryHeight);
        topWall = world.createBody(bd);
        topWall.createFixture(fd);
        // Bottom boundary
        bd.position.set(0.0f, toMeters(height) + boundaryHeight);
        bottomWall = world.createBody(bd);
        bottomWall.createFixture(fd);
    }

    private void rebuildBodies() {
        if (world == null) {
            // Positive y gravity points down, matching screen coordinates, where y grows downward.
            world = new World(new Vec2(0, 10));
            createTopBottomWalls();
            createLeftRightWalls();
        } else {
            // The walls are recreated at the new size, while the existing dynamic bodies are kept.
            world.destroyBody(topWall);
            world.destroyBody(bottomWall);
            world.destroyBody(leftWall);
            world.destroyBody(rightWall);
            createTopBottomWalls();
            createLeftRightWalls();
        }

        final int childCount = container.getChildCount();
        final float left = 0;
        final float right = left + container.getWidth();
        final float top = 0;
        final float bottom = top + container.getHeight();

        // A view without a body gets one. A view that already has a body is rebuilt only if it had
        // to be moved back inside the bounds, since its old body still sits outside.
        for (int i = 0; i < childCount; i++) {
            View anchor = container.getChildAt(i);
            Body body = (Body) anchor.getTag(R.id.gravity_keyboard_body_tag);

            if (body == null) { // create
                addBody(world, anchor);
            } else { // adjust
                if (clampToBounds(left, right, top, bottom, anchor)) {
                    world.destroyBody(body);
                    addBody(world, anchor);
                }
            }
        }
    }

    void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public void onLayoutChanged() {
        rebuildBodies();
    }

    private float gravX;
    private float gravY;
    private int stillCountX;
    private int stillCountY;

    /**
     * Gravity takes only the sign of each axis, at a fixed magnitude of 10: x = -0.2 and y = 3
     * give (-10, 10), and 0 counts as negative. The raw readings are then applied as an impulse to
     * every body, unless isStill reports steady input.
     */
    public void applyGravity(float x, float y, float threshold) {
        final float magnitude = 10.f;
        // The world is null before the first layout, so early readings only update the stillness
        // counters.
        if (world != null && world.getGravity() != null) {
            world.getGravity().x = x > 0 ? magnitude : -magnitude;
            world.getGravity().y = y > 0 ? magnitude : -magnitude;
        }

        if (isStill(x, y, threshold)) {
            return;
        }

        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Vec2 force = new Vec2(x, y);
            View anchor = container.getChildAt(i);
            Body body = (Body) anchor.getTag(R.id.gravity_keyboard_body_tag);
            if (body != null) {
                body.applyLinearImpulse(force, body.getWorldCenter());
            }
        }
    }

    /**
     * For each axis, this counts consecutive readings that stay within error of the last stored
     * reading, capped at 10; any larger change resets that axis. The tenth quiet call in a row on
     * both axes returns true, so the first nine quiet calls still push the bodies. While input is
     * still, gravX and gravY are not updated, so later readings are compared with the last reading
     * that pushed.
     */
    private boolean isStill(float x, float y, float error) {
        float diffX = Math.abs(x - gravX);
        float diffY = Math.abs(y - gravY);

        if (diffX < error) {
            if (stillCountX < 10) {
                stillCountX++;
            }
        } else {
            stillCountX = 0;
        }

        if (diffY < error) {
            if (stillCountY < 10) {
                stillCountY++;
            }
        } else {
            stillCountY = 0;
        }

        if (stillCountX >= 10 && stillCountY >= 10) {
            return true;
        }

        gravX = x;
        gravY = y;
        return false;
    }

    /**
     * Moves the view back inside the rectangle through its translated position, checking top
     * before bottom and left before right, and reports whether it moved. A 100 px wide view at x =
     * 950 in a 1000 px container goes to x = 900 and returns true.
     */
    private boolean clampToBounds(float left, float right, float top, float bottom, View anchor) {
        boolean outsideX = false;
        boolean outsideY = false;

        if (anchor.getY() < top) {
            anchor.setY(top);
            outsideY = true;
        }else if(anchor.getY()+anchor.getHeight() > bottom) {
            anchor.setY(bottom-anchor.getHeight());
            outsideY = true;
        }

        if (anchor.getX() < left) {
            anchor.setX(left);
            outsideX = true;
        }else if(anchor.getX()+anchor.getWidth() > right){
            anchor.setX(right-anchor.getWidth());
            outsideX = true;
        }

        return outsideX || outsideY;
    }

    public void start() {
        setRunning(true);
    }

    public void stop() {
        setRunning(false);
    }

    private Shape createBoxShape(View anchor) {
        PolygonShape ps = new PolygonShape();
        // These are half-extents, so the box matches the view: a 100x60 px view gives a 2 x 1.2 m
        // box.
        ps.setAsBox(toMeters(0.5F * (anchor.getWidth())), toMeters(0.5f * anchor.getHeight()));
        return ps;

    }

    public void stepSimulation() {
        if (!running) {
            return;
        }

        // Each call advances a fixed 1/60 s with 3 velocity and 10 position iterations, whatever
        // the real time between draws.
        world.step(1.0f / 60.0f, 3, 10);

        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View anchor = container.getChildAt(i);
            Body body = (Body) anchor.getTag(R.id.gravity_keyboard_body_tag);
            if (body != null) {
                // Body positions are centers, while view X and Y are top-left corners, hence the
                // half-size offset.
                anchor.setX(toPixels(body.getWorldCenter().x) - (anchor.getWidth() * 0.5f));
                anchor.setY(toPixels(body.getWorldCenter().y) - (anchor.getHeight() * 0.5f));
                anchor.setRotation(toDegrees(body.getAngle()) % 360f);
            }
        }
        // This schedules the next onDraw, which calls this method again; once running is false,
        // the early return ends the loop.
        container.invalidate();
    }

    private float toDegrees(float radians) {
        return radians / 3.14f * 180.0f;
    }

    private float toMeters(float px) {
        return px / pixelsPerMeter;
    }

    private float toPixels(float meter) {
        return meter * pixelsPerMeter;
    }

    /**
     * Each body starts at its view's center, so the view needs its size and position from layout
     * before this runs.
     */
    private void addBody(World world, View anchor) {
        BodyDef bd = new BodyDef();
        bd.type = BodyType.DYNAMIC;
        bd.position.set(toMeters(anchor.getX() + anchor.getWidth() * 0.5f), toMeters(anchor.getY() + anchor.getHeight() * 0.5f));

        Boolean isCircular = (Boolean) anchor.getTag(R.id.gravity_keyboard_view_circle_tag);
        // The shape is a circle only when the tag holds Boolean true. The tag values must be a
        // Boolean and a Float, or these casts throw.
        Shape ps = (isCircular == null || !isCircular.booleanValue()) ? createBoxShape(anchor) : createCircleShape(anchor);
        Float customDensity = (Float) anchor.getTag(R.id.gravity_keyboard_view_density_tag);

        FixtureDef fd = new FixtureDef();
        fd.shape = ps;
        fd.friction = bodyFriction;
        fd.restitution = bodyRestitution;
        fd.density = customDensity == null ? bodyDensity : customDensity.floatValue();
        Body body = world.createBody(bd);
        body.createFixture(fd);
        // 绑定 box2d 上的data-belongs-to view
        anchor.setTag(R.id.gravity_keyboard_body_tag, body);
        // Each body gets a random kick of -50 to 49 on each axis, so views created at the same
        // spot spread apart.
        body.applyLinearImpulse(new Vec2(random.nextInt(100) - 50, random.nextInt(100) - 50),
                body.getWorldCenter());
    }

    private Shape createCircleShape(View anchor) {
        Shape circleShape = new CircleShape();
        // The radius comes from the width alone; the view's height is ignored.
        circleShape.setRadius(toMeters(0.5F * (anchor.getWidth())));
        return circleShape;
    }

    public void setRunning(boolean running) {
        this.running = running;
        // Invalidating restarts the draw-driven loop after start, because a stopped loop no longer
        // schedules draws.
        container.invalidate();
    }
}
