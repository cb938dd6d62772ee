package app.keyboard.theme;

/** The keyboard that the theme is for, and its state: 1 not installed, 2 installed, 4 current input method. */
public class ThemeInfo {
    private final String id;
    private final int type;

    public ThemeInfo(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
