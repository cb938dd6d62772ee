package e.a.b.b;

import org.jbox2d.collision.shapes.PolygonShape;

/** Stand-in for the renamed JBox2D PolygonShape. */
public class e_2 extends f {
    public e_2() {
        super(new PolygonShape());
    }

    /** setAsBox, from half the width and half the height */
    public void a(float halfWidth, float halfHeight) {
        ((PolygonShape) shape).setAsBox(halfWidth, halfHeight);
    }
}
