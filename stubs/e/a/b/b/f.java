package e.a.b.b;

import org.jbox2d.collision.shapes.Shape;

/** Stand-in for the renamed JBox2D Shape, holding org.jbox2d's shape. */
public abstract class f {
    public final Shape shape;

    protected f(Shape shape) {
        this.shape = shape;
    }

    /** setRadius */
    public void a(float radius) {
        shape.setRadius(radius);
    }
}
