package app.ui.text;

import app.graphics.GameRenderer;
import app.ui.model.TextAlign;

import java.util.Vector;

/**
 * Static text laid out into glyph quads with the shared {@code GameRenderer.defaultFont}.
 */
public class TextLabel {
    /** String shown by this label. */
    public String text;
    /** Pre-computed glyph quads. */
    public Vector<float[]> vertices;
    /** Anchor position and character size. */
    public float x, y, size;
    /** Horizontal alignment of the text block. */
    public TextAlign align;

    /**
     * Constructs a label with an initial layout.
     *
     * @param text  The string to render
     * @param x     Anchor X position
     * @param y     Anchor Y position
     * @param size  Character size
     * @param align Horizontal alignment
     */
    public TextLabel(String text, float x, float y, float size, TextAlign align) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.size = size;
        this.align = align;
        // Layout runs at once, so GameRenderer.defaultFont must already hold a loaded font, or
        // this throws NullPointerException.
        rebuild();
    }

    /**
     * Rebuilds the geometry at the given position and size without storing them.
     *
     * @param x     X anchor
     * @param y     Y anchor
     * @param size  Character size
     */
    public void rebuildAt(float x, float y, float size) {
        // Right uses layoutLeft, so the text ends at x. Left and any other value, null included,
        // use layoutRight, so the text starts at x. Stored x, y and size stay unchanged, so a
        // later rebuild() returns to them.
        this.vertices = (align == TextAlign.Centered)
                ? GameRenderer.defaultFont.layoutCentered(text, x, y, size)
                : (align == TextAlign.Right)
                ? GameRenderer.defaultFont.layoutLeft(text, x, y, size)
                : GameRenderer.defaultFont.layoutRight(text, x, y, size);
    }

    /** Recomputes the glyph quad list from the current text and alignment. */
    public void rebuild() {
        this.vertices = (align == TextAlign.Centered)
                ? GameRenderer.defaultFont.layoutCentered(text, x, y, size)
                : (align == TextAlign.Right)
                ? GameRenderer.defaultFont.layoutLeft(text, x, y, size)
                : GameRenderer.defaultFont.layoutRight(text, x, y, size);
    }
}
