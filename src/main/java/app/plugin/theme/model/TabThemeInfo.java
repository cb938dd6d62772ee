package app.plugin.theme.model;

/** What the tab host knows of the launch. */
public class TabThemeInfo {
    private final String source;

    public TabThemeInfo(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
