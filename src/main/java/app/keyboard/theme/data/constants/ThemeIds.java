package app.keyboard.theme.data.constants;

/** The packages of the keyboards that can apply this theme, in the order they are looked for. */
public final class ThemeIds {
    public static final String PRIMARY_ID = "com.keyboard.primary";
    public static final String SECONDARY_ID = "com.keyboard.secondary";
    public static final String TERTIARY_ID = "com.keyboard.tertiary";

    private ThemeIds() {
    }
}
