/*
 * Immutable: text is fixed in the constructor, which accepts null.
 */
package routeinfo;

/**
 * The latest guide text.
 */
public class GuideInfo {
    public final String text;

    public GuideInfo(String text) {
        this.text = text;
    }
}
