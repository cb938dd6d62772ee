package e.a.d;

import e.a.c.l;

import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;

/** Stand-in for the renamed JBox2D BodyDef: a = type, c = position. */
public class b_2 {
    public c_2 a = c_2.STATIC;
    public final l c = new l(0, 0);

    public void a(c_2 type) {
        a = type;
    }

    BodyDef toBodyDef() {
        BodyDef def = new BodyDef();
        def.type = BodyType.valueOf(a.name());
        def.position.set(c.a, c.b);
        return def;
    }
}
