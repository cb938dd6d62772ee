package e.a.d;

/** Stand-in for the renamed JBox2D BodyType. */
public enum c_2 {
    STATIC,
    DYNAMIC
}
