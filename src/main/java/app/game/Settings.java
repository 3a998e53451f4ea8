/*
 * Keeps the app-wide display options in static fields, loads them from a "settings" file and
 * pushes the chosen theme colour into OpenGL. The constructor fills the eight-entry theme list,
 * parses the file, then calls applyTheme. cycleTheme steps the index with wrap-around and
 * reapplies it, and saveSettings writes the current values back. applyTheme and cycleTheme need a
 * Settings to have been built, GameRenderer.gradientProgram already set, and a current GL context.
 */
package app.game;

import android.opengl.GLES20;
import app.graphics.GameRenderer;
import app.graphics.GameSurfaceView;
import app.graphics.Palette;
import app.graphics.ShaderProgram;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

// Reading and saving values from a file
public class Settings {

    // Reference to colors vector
    public static Vector<float[]>      themes;
    // Current theme index just points to color palette colors
    public static int                  themeIndex;
    public static boolean              vibrationEnabled;
    public static boolean              particlesEnabled = true;
    public static boolean              tailEnabled      = true;

    public Settings () {
        themes = new Vector<float[]>();
        themes.add(Palette.colorBlack);
        themes.add(Palette.colorDarkGrey);
        themes.add(Palette.colorDarkTeal);
        themes.add(Palette.colorDarkPurple);
        themes.add(Palette.colorDarkOlive);
        themes.add(Palette.colorDarkBrown);
        themes.add(Palette.colorDarkGreen);
        themes.add(Palette.colorDarkBlue);
        // Attempt reading settings file
        String filePath = GameSurfaceView.context.getFilesDir() + "/settings";
        // A missing file raises an IOException that is caught here. The defaults then stay:
        // vibration off, particles and tail on, theme 0.
        try {
            File f                = new File(filePath);
            FileInputStream fis   = new FileInputStream(f);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br     = new BufferedReader(isr);
            // Only a version-1 line is parsed, in the form saveSettings writes. For example, "1
            // false true true 3" gives vibration false, particles true, tail true and theme 3.
            // Boolean.parseBoolean yields false for any token other than "true" in any letter
            // case, and a different leading version leaves the fields untouched.
            String currentLine    = br.readLine();
            if (currentLine != null) {
                int startPos = 0;
                int tillPos  = currentLine.indexOf(" ");
                int version  = Integer.parseInt(currentLine.substring(startPos, tillPos));
                if (version == 1) {
                    int vibeStart = tillPos + 1;
                    int vibeEnd   = currentLine.indexOf(" ",vibeStart);
                    int partStart = vibeEnd + 1;
                    int partEnd   = currentLine.indexOf(" ",partStart);
                    int tailStart = partEnd + 1;
                    int tailEnd   = currentLine.indexOf(" ",tailStart);
                    int length    = currentLine.length();
                    vibrationEnabled          = Boolean.parseBoolean(currentLine.substring(vibeStart,vibeEnd));
                    particlesEnabled          = Boolean.parseBoolean(currentLine.substring(partStart,partEnd));
                    tailEnabled               = Boolean.parseBoolean(currentLine.substring(tailStart,tailEnd));
                    themeIndex                = Integer.parseInt(currentLine.substring(tailEnd + 1,length));
                }
            }
            br.close();
        } catch (IOException | IndexOutOfBoundsException | NumberFormatException e) {
            e.printStackTrace();
        }
        // This runs even when reading failed, so the clear colour and the gradient follow
        // themeIndex.
        applyTheme();
    }

    public static void applyTheme () {
        // The clear colour becomes the theme colour, and the gradient shader gets silver as
        // uColor1 and the theme colour as uColor2. glUseProgram leaves the gradient program bound
        // after this returns.
        float[] themeColor = themes.get(themeIndex);
        GLES20.glClearColor(themeColor[0],themeColor[1],themeColor[2],themeColor[3]);
        ShaderProgram pr = GameRenderer.gradientProgram;
        float[] color1 = Palette.colorSilver;
        float[] color2 = themes.get(themeIndex);
        GLES20.glUseProgram(pr.programId);
        int colorLoc1 = GLES20.glGetUniformLocation(pr.programId, "uColor1");
        GLES20.glUniform4fv(colorLoc1, 1, color1, 0);
        int colorLoc2 = GLES20.glGetUniformLocation(pr.programId, "uColor2");
        GLES20.glUniform4fv(colorLoc2, 1, color2, 0);
    }

    public static void cycleTheme (boolean toNext) {
        // With eight themes, stepping forward from 7 gives 8, which wraps to 0; stepping back from
        // 0 gives -1, which wraps to 7.
        themeIndex = toNext ? (themeIndex + 1) : (themeIndex - 1);
        if (themeIndex > themes.size() - 1) {
            themeIndex = 0;
        } else if (themeIndex < 0) {
            themeIndex = (themes.size() - 1);
        }
        applyTheme();
    }

    public static void saveSettings () {
        // handle version and file writing
        String filePath= GameSurfaceView.context.getFilesDir() + "/settings";
        // New content goes to settingsNew first. Only after try-with-resources has closed and
        // flushed the writer is the current file moved to settingsOld and settingsNew renamed into
        // place. settingsOld is deleted only once that last rename succeeds.
        String f1_    = filePath+"New";
        String f2_    = filePath+"Old";
        File file1    = new File(filePath);
        File file2    = new File(f1_);
        File file3    = new File(f2_);
        try {
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(file2))) {
                int version       = 1;
                String writeWhole = version + " " + vibrationEnabled + " " + particlesEnabled + " " + tailEnabled + " " + themeIndex;
                bw.write(writeWhole);
            }
            boolean writeGood = true;
            if (file1.exists()) { writeGood = file1.renameTo(file3); }
            if (writeGood) {
                boolean swapGood = file2.renameTo(file1);
                if (swapGood) {
                    file3.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
