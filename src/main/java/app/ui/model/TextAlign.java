package app.ui.model;

/**
 * Horizontal text alignment for layout components.
 */
public enum TextAlign {
    /** Text is left-aligned. */
    Left,
    /** Text is right-aligned. */
    Right,
    /** Text is centered horizontally. */
    Centered
}
