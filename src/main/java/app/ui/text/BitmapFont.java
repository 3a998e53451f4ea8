package app.ui.text;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.graphics.GameSurfaceView;
import app.graphics.QuadMesh;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

/**
 * Bitmap font that loads a {@code .webp} sprite sheet and a {@code .fnt} descriptor
 * from the APK assets. Provides layout helpers that convert strings into
 * arrays of quad rectangles ready for rendering.
 */
public class BitmapFont {
    /** OpenGL texture identifier for the font sprite sheet. */
    public int textureId;
    /** Map from character code to pre-computed glyph metadata. */
    public HashMap<Integer, Glyph> glyphs;

    /**
     * Loads the font image and metrics from assets.
     *
     * @param padding Padding subtracted twice from each glyph's advance
     * @param filename Base file name (without extension)
     */
    public BitmapFont(float padding, String filename) {
        // Both assets share the base name, and each is read in its own try, so an IOException on
        // one still lets the other load.
        String fontname = filename + ".fnt";
        filename = filename + ".webp";

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = null;

        try {
            AssetManager assetManager = GameSurfaceView.context.getAssets();
            InputStream is = assetManager.open(filename);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.textureId = c.b.b.a.c.a_2.T(bitmap);

        glyphs = new HashMap<Integer, Glyph>();

        //Load Font Atlas Data
        try {
            AssetManager assetManager = GameSurfaceView.context.getAssets();
            InputStream is = assetManager.open(fontname);
            InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";

            String info;
            int newLines;
            // Placeholder only; the fourth line overwrites it before any glyph line is reached.
            int lineCount = 100;
            int charCount = 1;
            int id, x, y, width, height, xOffset, yOffset, xAdvance;
            while ((line = bufferedReader.readLine()) != null)
            {
                if (charCount == 4){
                    info = line.substring(12);
                    lineCount = Integer.parseInt(info);
                }else if ((charCount > 4) && charCount <= lineCount+4){
                    // Each field is found by skipping a fixed number of characters from the start
                    // of the previous value, so columns must be fixed-width with a space after
                    // each value. If that space is missing, substring throws
                    // StringIndexOutOfBoundsException, which escapes the constructor.
                    info = line.substring(8);
                    newLines = info.indexOf(" ");
                    id = Integer.parseInt(info.substring(0,newLines));
                    info = info.substring(10);
                    newLines = info.indexOf(" ");
                    x = Integer.parseInt(info.substring(0,newLines));
                    info = info.substring(7);
                    newLines = info.indexOf(" ");
                    y = Integer.parseInt(info.substring(0,newLines));
                    info = info.substring(11);
                    newLines = info.indexOf(" ");
                    width = Integer.parseInt(info.substring(0,newLines));
                    info = info.substring(12);
                    newLines = info.indexOf(" ");
                    height = Integer.parseInt(info.substring(0,newLines));
                    info = info.substring(13);
                    newLines = info.indexOf(" ");
                    xOffset = Integer.parseInt(info.substring(0,newLines));
                    info = info.substring(13);
                    newLines = info.indexOf(" ");
                    yOffset = Integer.parseInt(info.substring(0,newLines));
                    info = info.substring(14);
                    newLines = info.indexOf(" ");
                    xAdvance = Integer.parseInt(info.substring(0,newLines));
                    // Pixel values are divided by 2048, a square sheet side, to give texture
                    // fractions. Example: x = 512 and width = 64 give u from 0.25 to 0.28125. The
                    // advance loses twice the padding: xAdvance 50 with padding 3 becomes 44/2048.
                    glyphs.put(id, new Glyph(new float[]{(float)x / 2048, (float)x / 2048 + (float)width / 2048, (float)y / 2048, (float)y / 2048 + (float)height / 2048},
                            (float)width / 2048, (float)height / 2048, (float)xOffset / 2048, (float)yOffset / 2048, (float)(xAdvance - 2.0f * padding) / 2048));
                }
                 // This counts every line, skipped ones included, so the positions above are
                 // absolute.
                 charCount++;
            }
            bufferedReader.close();
        }
        catch (IOException exception){
            exception.printStackTrace();
        }
        // Space stands in for unknown characters. Its quad width is forced to 40/2048 (about
        // 0.0195), and its advance keeps the file value. A font with no glyph 32 throws
        // NullPointerException here.
        glyphs.get(32).width = 40.0f / 2048;
    }

    /**
     * Lays out a string centered on anchor x.
     *
     * @param text   The string to render
     * @param x      Horizontal center position
     * @param y      Vertical anchor position
     * @param charWidth Half the rendered height of the '0' glyph; sets the scale
     * @return List of per-character quad vertex arrays
     */
    public Vector<float[]> layoutCentered(String text, float x, float y, float charWidth) {
        Vector<float[]> vertices = new Vector<float[]>();
        // A null text throws NullPointerException here; an empty one returns an empty list.
        if (text.equals("")){
            return vertices;
        } else {
            int glyphCount = text.length();
            // The scale makes '0' exactly 2 * charWidth tall. Example: charWidth 0.032 with a '0'
            // height of 64/2048 gives scale 2.048. Glyph 48 must exist.
            float scale = (charWidth * 2) / glyphs.get(48).height;
            // After each glyph's own yOffset is subtracted, the top of '0' lands at y + charWidth
            // and other glyphs keep their offset relative to it.
            float top = y + charWidth + scale * glyphs.get(48).yOffset;
            float nStringWidth = this.measureWidth(text, charWidth);

            //Compute left offset for first character
            float cLeft;
            // The first glyph's bearing is subtracted so its drawn left edge, not its pen
            // position, sits on the anchor.
            if (glyphs.get((int) text.charAt(0)) != null) {
                cLeft = x - (glyphs.get((int) text.charAt(0)).xOffset * scale);
            } else {
                cLeft = x;
            }

            // measureWidth is negative, so adding half moves the pen left by half the text.
            // Example: a width of 0.4 starts the pen at cLeft - 0.2.
            float charLeft = cLeft + nStringWidth / 2;

            char ch;
            for (int i = 0; i < glyphCount; i++){
                ch = text.charAt(i);
                // Characters missing from the font are drawn and advanced as a space, as
                // measureWidth counts them.
                if (glyphs.get((int) ch) == null) {
                    ch = ' ';
                }

                float cTop = top - scale * glyphs.get((int) ch).yOffset;
                float cw = scale * glyphs.get((int) ch).width;
                float ch2 = scale * glyphs.get((int) ch).height;

                float[] vd = QuadMesh.makeCornerRect(charLeft + scale * glyphs.get((int) ch).xOffset, cTop, cw, ch2, glyphs.get((int) ch).uv);
                charLeft += scale * glyphs.get((int) ch).xAdvance;

                vertices.add(vd);
            }
            return vertices;
        }
    }

    /**
     * Lays out a string so that it ends at anchor x; used for right alignment.
     *
     * @param text   The string to render
     * @param x      Right edge position
     * @param y      Vertical anchor position
     * @param charWidth Half the rendered height of the '0' glyph; sets the scale
     * @return List of per-character quad vertex arrays
     */
    public Vector<float[]> layoutLeft(String text, float x, float y, float charWidth) {
        Vector<float[]> vertices = new Vector<float[]>();
        if (text.equals("")){
            return vertices;
        } else {
            int textLength = text.length();
            float scale = (charWidth * 2) / glyphs.get(48).height;
            float h = y + charWidth + scale * glyphs.get(48).yOffset;
            float nStringWidth = this.measureWidth(text, charWidth);

            //Compute left offset for first character
            float cLeft;
            if (glyphs.get((int) text.charAt(0)) != null) {
                cLeft = x - (glyphs.get((int) text.charAt(0)).xOffset * scale);
            } else {
                cLeft = x;
            }

            // Adding the whole negative width makes the advances end at cLeft.
            float charLeft = cLeft + nStringWidth;

            char ch;
            for (int i = 0; i < textLength; i++){
                ch = text.charAt(i);
                if (glyphs.get((int) ch) == null) {
                    ch = ' ';
                }

                float cTop = h - scale * glyphs.get((int) ch).yOffset;
                float cw = scale * glyphs.get((int) ch).width;
                float ch2 = scale * glyphs.get((int) ch).height;

                float[] vd = QuadMesh.makeCornerRect(charLeft + scale * glyphs.get((int) ch).xOffset, cTop, cw, ch2, glyphs.get((int) ch).uv);
                charLeft += scale * glyphs.get((int) ch).xAdvance;

                vertices.add(vd);
            }
            return vertices;
        }
    }

    /**
     * Lays out a string starting at anchor x and advancing to the right; used for
     * left alignment.
     *
     * @param text   The string to render
     * @param x      Left edge position
     * @param y      Vertical anchor position
     * @param charWidth Half the rendered height of the '0' glyph; sets the scale
     * @return List of per-character quad vertex arrays
     */
    public Vector<float[]> layoutRight(String text, float x, float y, float charWidth) {
        Vector<float[]> vertices = new Vector<float[]>();
        if (text.equals("")){
            return vertices;
        } else {
            int glyphCount = text.length();
            float scale = (charWidth * 2) / this.glyphs.get(48).height;
            float top = y + charWidth + (scale * this.glyphs.get(48).yOffset);

            float cLeft;
            if (this.glyphs.get((int) text.charAt(0)) == null) {
                cLeft = x;
            } else {
                cLeft = x - (scale * this.glyphs.get((int) text.charAt(0)).xOffset);
            }

            float charLeft = cLeft;

            for (int i = 0; i < glyphCount; i++){
                char ch = text.charAt(i);
                if (this.glyphs.get((int) ch) == null) {
                    ch = ' ';
                }

                float cTop = top - scale * this.glyphs.get((int) ch).yOffset;
                float cw = scale * this.glyphs.get((int) ch).width;
                float ch2 = scale * this.glyphs.get((int) ch).height;

                float[] vd = QuadMesh.makeCornerRect(charLeft + scale * this.glyphs.get((int) ch).xOffset, cTop, cw, ch2, this.glyphs.get((int) ch).uv);
                charLeft += scale * this.glyphs.get((int) ch).xAdvance;

                vertices.add(vd);
            }
            return vertices;
        }
    }

    /**
     * Sums glyph advances for {@code text} at the given size, negated so callers
     * can add it to the anchor to shift the text left.
     *
     * @param text   The string to measure
     * @param charWidth Half the rendered height of the '0' glyph; sets the scale
     * @return Negative total width
     */
    public final float measureWidth(String text, float charWidth) {
        int textLength = text.length();
        float scale = (charWidth * 2) / this.glyphs.get(48).height;
        float nStringWidth = 0;

        for (int i = 0; i < textLength; i++){
            char ch = text.charAt(i);
            if (this.glyphs.get((int) ch) == null) {
                ch = ' ';
            }

            // This includes the last character's advance, not just its drawn width.
            nStringWidth += scale * this.glyphs.get((int) ch).xAdvance;
        }

        return -nStringWidth;
    }
}
