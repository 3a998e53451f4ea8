package app.ui.text;

/**
 * Metrics for a single bitmap-font glyph: texture UVs plus cell offsets
 * in normalized (sprite-sheet-relative) units.
 */
public class Glyph {
    /** Texture coordinate bounds (left, right, top, bottom). */
    public float[] uv;
    /** Normalized width of the glyph cell. */
    public float width;
    /** Normalized height of the glyph cell. */
    public float height;
    /** Normalized horizontal bearing from the pen position. */
    public float xOffset;
    /** Normalized vertical bearing. */
    public float yOffset;
    /** Normalized horizontal advance to the next glyph. */
    public float xAdvance;

    /**
     * Creates glyph metadata from the values stored in the font descriptor.
     *
     * @param uv texture UV bounds
     * @param width normalized width
     * @param height normalized height
     * @param xOffset normalized horizontal offset
     * @param yOffset normalized vertical offset
     * @param xAdvance normalized horizontal advance
     */
    public Glyph(float[] uv, float width, float height, float xOffset, float yOffset, float xAdvance) {
        // The uv array is kept by reference, not copied. Values are fractions of the 2048-pixel
        // sheet side as BitmapFont computes them. Fields are public, and BitmapFont overwrites the
        // space glyph's width after loading.
        this.uv = uv;
        this.width = width;
        this.height = height;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.xAdvance = xAdvance;
    }
}
