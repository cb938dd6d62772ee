package e.a.c;

import org.jbox2d.common.Vec2;

/**
 * Stand-in for the renamed copy of JBox2D that GravityWorld was written against: its Vec2, with
 * a = x and b = y. The physics is org.jbox2d's; see e.a.d.m.
 */
public class l {
    public float a;
    public float b;

    public l(float x, float y) {
        a(x, y);
    }

    public void a(float x, float y) {
        a = x;
        b = y;
    }

    public Vec2 toVec2() {
        return new Vec2(a, b);
    }
}
