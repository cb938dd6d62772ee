package e.a.d;

import e.a.c.l;

import org.jbox2d.dynamics.World;

/** Stand-in for the renamed JBox2D World: hands each call on to org.jbox2d's World. */
public class m {
    private final World world;
    private final l gravity;

    public m(l gravity) {
        this.gravity = gravity;
        world = new World(gravity.toVec2());
    }

    /** createBody */
    public a_2 a(b_2 def) {
        return new a_2(world.createBody(def.toBodyDef()));
    }

    /** destroyBody */
    public void a(a_2 body) {
        world.destroyBody(body.body);
    }

    /** The gravity; what is written into it reaches the world at the next step. */
    public l b() {
        return gravity;
    }

    /** step */
    public void a(float timeStep, int velocityIterations, int positionIterations) {
        world.setGravity(gravity.toVec2());
        world.step(timeStep, velocityIterations, positionIterations);
    }
}
