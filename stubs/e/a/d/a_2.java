package e.a.d;

import e.a.c.l;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

/** Stand-in for the renamed JBox2D Body, handing on to org.jbox2d's Body. */
public class a_2 {
    final Body body;

    a_2(Body body) {
        this.body = body;
    }

    /** createFixture */
    public void a(g def) {
        body.createFixture(def.toFixtureDef());
    }

    /** applyLinearImpulse; org.jbox2d's always wakes the body, as wake asks. */
    public void a(l impulse, l point, boolean wake) {
        body.applyLinearImpulse(impulse.toVec2(), point.toVec2());
    }

    /** getWorldCenter */
    public l g() {
        Vec2 center = body.getWorldCenter();
        return new l(center.x, center.y);
    }

    /** getAngle, in radians */
    public float a() {
        return body.getAngle();
    }
}
