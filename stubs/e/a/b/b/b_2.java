package e.a.b.b;

import org.jbox2d.collision.shapes.CircleShape;

/** Stand-in for the renamed JBox2D CircleShape. */
public class b_2 extends f {
    public b_2() {
        super(new CircleShape());
    }
}
