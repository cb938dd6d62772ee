package e.a.d;

import e.a.b.b.f;

import org.jbox2d.dynamics.FixtureDef;

/** Stand-in for the renamed JBox2D FixtureDef: a = shape, c = friction, d = restitution, e = density. */
public class g {
    public f a;
    public float c;
    public float d;
    public float e;

    public void a(f shape) {
        a = shape;
    }

    FixtureDef toFixtureDef() {
        FixtureDef def = new FixtureDef();
        def.shape = a.shape;
        def.friction = c;
        def.restitution = d;
        def.density = e;
        return def;
    }
}
