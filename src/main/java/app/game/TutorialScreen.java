/*
 * Holds the tutorial screen's widgets and its page counter, which runs from 1 to 3. turnPage moves
 * the counter with wrap-around and rewrites the page label. The constructor sets page 1, positions
 * the title, the navigation buttons and a background Sprite, and builds four Flipper demo balls.
 * touched starts false and selected starts null.
 */
package app.game;

import app.game.entity.Flipper;
import app.game.entity.Hinge;
import app.game.ui.Control;
import app.game.ui.IconButton;
import app.game.ui.Tile;
import app.graphics.GameRenderer;
import app.graphics.Sprite;
import app.graphics.TextureRegion;
import app.ui.model.TextAlign;
import app.ui.text.TextLabel;

import java.util.Vector;

// Variables for tutorial scenes
public class TutorialScreen {

    public TextLabel             title;
    public TextLabel             pageLabel;
    public Tile                  menuButton;
    public IconButton            prevButton;
    public IconButton            nextButton;
    public Hinge                 demoPaddle;
    public Sprite                pageBackground;
    public Vector<Flipper>       demoBalls;
    public boolean               touched;
    public Control               selected;
    public int                   tutorialPage;

    /**
     * Page 3 forward becomes 4 and wraps to 1; page 1 back becomes 0 and wraps to 3. The count 3
     * appears in both bounds and in the label text, so changing the page count means changing all
     * three.
     */
    public final void turnPage (boolean next) {
        // New page
        if (next) {
            this.tutorialPage += 1;
        } else {
            this.tutorialPage -= 1;
        }
        // Flip through pages
        if (this.tutorialPage > 3) {
            this.tutorialPage    = 1;
        } else if (this.tutorialPage < 1) {
            this.tutorialPage    = 3;
        }
        // Display page number
        this.pageLabel.text      = this.tutorialPage + "/3";
        this.pageLabel.rebuild();
    }

    public TutorialScreen () {
        this.tutorialPage        = 1;
        this.title               = new TextLabel("Tutorial",0.0f,(SceneRenderer.baseScale + 1.0f) / 2.0f,0.036f,TextAlign.Centered);
        // The page label shares y -0.80 with the two arrow buttons at x -0.15 and +0.15, so it
        // sits between them. Its initial text "1/3" matches tutorialPage 1.
        this.pageLabel           = new TextLabel("1/3",0.0f,-0.80f,0.032f,TextAlign.Centered);
        TextureRegion menuIcon   = new TextureRegion(2, 2, 2);
        this.menuButton          = new Tile(-GameRenderer.aspectRatio + 0.1f,      0.9f,        0.05f, 0.05f, menuIcon);
        TextureRegion nextPage   = new TextureRegion(4, 4, 9);
        // Both arrows use the same TextureRegion arguments and differ only in the two trailing
        // ints passed to IconButton.
        this.nextButton          = new IconButton(          0.15f,      -0.80f,               0.05f, 0.05f, nextPage, 9, 11);
        TextureRegion prevPage   = new TextureRegion(4, 4, 9);
        this.prevButton          = new IconButton(          -0.15f,     -0.80f,               0.05f, 0.05f, prevPage, 8, 10);
        this.pageBackground      = new Sprite(0.0f, 0.0f, 0.50f, 0.60f);
        // This zero-size Hinge is shared by all four demo balls.
        this.demoPaddle          = new Hinge(0.0f, 0.0f, 0.0f, 0.0f);
        this.demoBalls           = new Vector<>();
        // With halfWidth 1, the demo balls sit at x ≈ ±0.167 and ±0.05, each about 0.0133 in size.
        this.demoBalls.add(new Flipper(        -SceneRenderer.scale/6, 0.0f, SceneRenderer.scale/75, SceneRenderer.scale/75, this.demoPaddle));
        this.demoBalls.add(new Flipper(         SceneRenderer.scale/6, 0.0f, SceneRenderer.scale/75, SceneRenderer.scale/75, this.demoPaddle));
        this.demoBalls.add(new Flipper(        -SceneRenderer.scale/20,0.0f, SceneRenderer.scale/75, SceneRenderer.scale/75, this.demoPaddle));
        this.demoBalls.add(new Flipper(         SceneRenderer.scale/20,0.0f, SceneRenderer.scale/75, SceneRenderer.scale/75, this.demoPaddle));
        this.touched             = false;
        this.selected            = null;
    }

}
