/*
 * Lays out the main menu, restores a saved game's level, lives and score into static fields, and
 * precomputes the vertex arrays of an eight-row brick wall. The constructor does all the work in
 * order: it places the buttons and labels from SceneRenderer.baseScale, SceneRenderer.scale and
 * GameRenderer.aspectRatio, then reads the "saved" file in the app's files directory, then fills
 * four Vectors with 28 brick rectangles each. hasSave and the saved fields are static, so every
 * new MainMenu rewrites values that other code can read without an instance.
 */
package app.game;

import app.game.ui.Control;
import app.game.ui.LabelButton;
import app.game.ui.Tile;
import app.graphics.GameRenderer;
import app.graphics.GameSurfaceView;
import app.graphics.Sprite;
import app.graphics.TextureRegion;
import app.ui.model.TextAlign;
import app.ui.text.TextLabel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class MainMenu {

    public GameWorld          game;
    public LabelButton        newGameButton;
    public LabelButton        continueButton;
    public LabelButton        tutorialButton;
    public TextLabel          titleLabel;
    public TextLabel          challengeLabel;
    public TextLabel          highScoreLabel;
    public TextLabel          levelLabel;
    public TextLabel          lifesLabel;
    public TextLabel          versionLabel;
    public Tile               shareButton;
    public Tile               exitButton;
    /**
     * Set true exactly when the saved file exists at construction time; the three ints below hold
     * what that file's line gave.
     */
    public static boolean     hasSave;
    public static int         savedScore;
    public static int         savedLevel;
    public static int         savedLives;
    public Control            selected;
    // Brick rectangles by row pairs - rows 0..7, 14 columns
    public Vector<float[]>    topBricks;
    public Vector<float[]>    upperBricks;
    public Vector<float[]>    lowerBricks;
    public Vector<float[]>    bottomBricks;

    public MainMenu (GameWorld game) {
        this.game                 = game;
        hasSave                   = false;
        // Halfway between SceneRenderer.baseScale and the top edge at 1.0.
        float titleY              = (SceneRenderer.baseScale + 1.0f) / 2.0f;
        TextureRegion shareIcon   = new TextureRegion(2, 2, 2);
        this.shareButton          = new Tile(0.0f,                       titleY - 0.075f, 0.060f, 0.060f, shareIcon);
        TextureRegion exitIcon    = new TextureRegion(2, 2, 0);
        this.exitButton           = new Tile(-GameRenderer.aspectRatio + 0.1f,0.9f,        0.050f, 0.050f, exitIcon);
        // menuY is the midpoint between the lowest brick row at baseScale - scale/3 - 14*bh and
        // the bottom edge at -1.0, where bh = scale/31.5 so 14*bh = scale*14/31.5. With baseScale
        // and scale both 1 this is (0.222 - 1) / 2, about -0.389. Continue and New Game sit 0.2
        // and 0.1 above it and Tutorial 0.1 below, leaving a gap at menuY itself.
        float menuY               = (SceneRenderer.baseScale - SceneRenderer.scale / 3 - (SceneRenderer.scale * 14f / 31.5f) - 1.0f) / 2.0f; // Beneath the bricks
        // Main Menu buttons
        TextureRegion continueLabel = new TextureRegion(4, 1);
        this.continueButton       = new LabelButton(0.0f,     menuY + 0.20f,               0.320f, 0.080f, continueLabel,0,1,"Continue",0.032f);
        TextureRegion newGameLabel  = new TextureRegion(4, 1);
        this.newGameButton        = new LabelButton(0.0f,     menuY + 0.10f,               0.320f, 0.080f, newGameLabel, 0,1,"New Game",0.032f);
        TextureRegion tutorialLabel = new TextureRegion(4, 1);
        this.tutorialButton       = new LabelButton(0.0f,     menuY - 0.10f,               0.320f, 0.080f, tutorialLabel,0,1,"Tutorial",0.032f);
        this.highScoreLabel       = new TextLabel("HIGH SCORE:",0.0f,                      titleY + 0.05f,      0.025f,                               TextAlign.Centered);
        this.levelLabel           = new TextLabel("LEVEL:",  GameRenderer.aspectRatio - 0.05f,SceneRenderer.baseScale + 0.075f,0.025f,TextAlign.Right);
        this.lifesLabel           = new TextLabel("LIFES:",  -GameRenderer.aspectRatio  + 0.05f,            SceneRenderer.baseScale + 0.075f,0.025f,TextAlign.Left);
        this.versionLabel         = new TextLabel("1.0"         ,0.0f,                   -0.95f,              0.016f, TextAlign.Centered);
        // titleBase equals startY - 7*bh, the vertical middle of the brick rows. The two title
        // lines sit 0.052 above and below it, the same spot Hud uses for its state banners.
        float titleBase           = SceneRenderer.baseScale - SceneRenderer.scale / 3 - SceneRenderer.scale / 4.5f;
        this.titleLabel           = new TextLabel("Brick Break",0.0f,titleBase + 0.052f, 0.042f, TextAlign.Centered);
        this.challengeLabel       = new TextLabel("Challenge",0.0f,titleBase - 0.052f, 0.042f,TextAlign.Centered);
        // Load game state
        String filePath           = GameSurfaceView.context.getFilesDir() + "/saved";
        File file                 = new File(filePath);
        if (file.exists()) {
            hasSave               = true;
            // Load variables from file
            try {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                // The file holds one line of three space-separated integers: level, then lives,
                // then score. For example, "3 2 1450" gives blank1 = 1 and blank2 = 3, so level 3,
                // lives 2 and score 1450.
                String currentLine = br.readLine();
                // An empty file gives a null line and skips parsing; hasSave then stays true and
                // the saved fields are unchanged.
                if (currentLine != null) {
                    int blank1 = currentLine.indexOf(" ");
                    // If the line has no second space, blank2 is -1 and the substring call throws
                    // IndexOutOfBoundsException. That exception is caught below, printed, and
                    // parsing stops.
                    int blank2 = currentLine.indexOf(" ", blank1 + 1);
                    int length = currentLine.length();
                    savedLevel = Integer.parseInt(currentLine.substring(0, blank1));
                    savedLives = Integer.parseInt(currentLine.substring(blank1 + 1, blank2));
                    savedScore = Integer.parseInt(currentLine.substring(blank2 + 1, length));
                }
                br.close();
            } catch (IOException | IndexOutOfBoundsException | NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            hasSave               = false;
        }
        this.selected             = null;
        // Each Vector receives 28 entries, two rows of 14. Each entry is the vertices array of a
        // freshly built Sprite; the Sprite object itself is not kept.
        this.topBricks            = new Vector<float[]>();
        this.upperBricks          = new Vector<float[]>();
        this.lowerBricks          = new Vector<float[]>();
        this.bottomBricks         = new Vector<float[]>();
        // bw = scale/14 and bh = bw/2.25. Columns step by 2*bw, so the 14 x positions run from
        // -scale + bw to -scale + 27*bw, which equals scale - bw and is symmetric about 0. Rows
        // step down by 2*bh from startY, so row 7 lands at startY - 14*bh.
        float bw = SceneRenderer.scale / 14f;
        float bh = bw / 2.25f;
        float startX = -SceneRenderer.scale + bw; // left margin
        float startY = SceneRenderer.baseScale - SceneRenderer.scale / 3.0f;
        // The four loops differ only in their row range and their target Vector.
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 14; col++) {
                Sprite brick = new Sprite(startX + col * bw * 2.0f,
                    startY - row * bh * 2.0f,
                    bw * 0.9f,
                    bh * 0.8f);
                this.topBricks.add(brick.vertices);
            }
        }
        for (int row = 2; row < 4; row++) {
            for (int col = 0; col < 14; col++) {
                Sprite brick = new Sprite(startX + col * bw * 2.0f,
                    startY - row * bh * 2.0f,
                    bw * 0.9f,
                    bh * 0.8f);
                this.upperBricks.add(brick.vertices);
            }
        }
        for (int row = 4; row < 6; row++) {
            for (int col = 0; col < 14; col++) {
                Sprite brick = new Sprite(startX + col * bw * 2.0f,
                    startY - row * bh * 2.0f,
                    bw * 0.9f,
                    bh * 0.8f);
                this.lowerBricks.add(brick.vertices);
            }
        }
        for (int row = 6; row < 8; row++) {
            for (int col = 0; col < 14; col++) {
                Sprite brick = new Sprite(startX + col * bw * 2.0f,
                    startY - row * bh * 2.0f,
                    bw * 0.9f,
                    bh * 0.8f);
                this.bottomBricks.add(brick.vertices);
            }
        }
    }

}
