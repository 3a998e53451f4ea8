/*
 * Builds and positions the in-play labels, buttons and prompt Timers, then refreshes the score,
 * level and lives labels. The constructor places each element once from SceneRenderer.baseScale,
 * SceneRenderer.scale and GameRenderer.aspectRatio. updateHud reads the score through the game
 * reference, so that reference must be set first; level and lives come from static GameWorld
 * fields.
 */
package app.game;

import app.game.ui.Control;
import app.game.ui.Tile;
import app.game.ui.Timer;
import app.graphics.GameRenderer;
import app.graphics.TextureRegion;
import app.ui.model.TextAlign;
import app.ui.text.TextLabel;

// a.k.a In play score and In Play buttons
// HUD labels and texts
public class Hud {

    public GameWorld          game;
    public TextLabel          scoreLabel;
    public TextLabel          levelLabel;
    public TextLabel          livesLabel;
    public TextLabel          pausedLabel;
    public TextLabel          gameOverLabel;
    public TextLabel          levelCompletedLabel;
    public TextLabel          fpsLabel;
    public TextLabel          bounceLabel;
    public Tile               pauseButton;
    public Tile               menuButton;
    public Timer              touchPaddleText;
    public Timer              tapToText;
    public Timer              toStartText;
    public Timer              toResumeText;
    public Timer              advanceText;
    public Timer              retryText;
    public Control            selected;

    /**
     * Each counter label is rebuilt right after its text changes. Only touchPaddleText and
     * tapToText are reset here; the other four Timers keep their state.
     */
    public void updateHud() {
        this.scoreLabel.text                = "SCORE:" + this.game.score;
        this.scoreLabel.rebuild();
        this.levelLabel.text                = "LEVEL:" + GameWorld.level;
        this.levelLabel.rebuild();
        this.livesLabel.text                = "LIFES:" + GameWorld.lives;
        this.livesLabel.rebuild();
        this.touchPaddleText.reset();
        this.tapToText.reset();
    }

    public Hud(GameWorld game) {
        this.game                           = game;
        // Middle of the area below the bricks
        float bottomY                       = (SceneRenderer.baseScale - SceneRenderer.scale * 2.25f + (SceneRenderer.baseScale - SceneRenderer.scale / 3 - SceneRenderer.scale * 14f / 31.5f)) / 2.0f;
        // bottomY is the midpoint between baseScale - 2.25*scale and the lowest brick row at
        // baseScale - scale/3 - scale*14/31.5. With baseScale and scale both 1 it is (-1.25 +
        // 0.222) / 2, about -0.514. The first-line prompts therefore sit at about -0.464, and the
        // second-line prompts below them at about -0.564.
        this.touchPaddleText                = new Timer(new TextLabel("Touch Paddle", 0.0f,bottomY + 0.05f,0.03f,TextAlign.Centered));
        this.tapToText                      = new Timer(new TextLabel("Tap to",       0.0f,bottomY + 0.05f,0.03f,TextAlign.Centered));
        this.toStartText                    = new Timer(new TextLabel("to Start",     0.0f,bottomY - 0.05f,0.03f,TextAlign.Centered));
        this.toResumeText                   = new Timer(new TextLabel("to Resume",    0.0f,bottomY - 0.05f,0.03f,TextAlign.Centered));
        this.advanceText                    = new Timer(new TextLabel("Advance",      0.0f,bottomY - 0.05f,0.03f,TextAlign.Centered));
        this.retryText                      = new Timer(new TextLabel("Retry",        0.0f,bottomY - 0.05f,0.03f,TextAlign.Centered));
        // board is the vertical middle of the eight brick rows, baseScale - scale/3 -
        // 7*scale/31.5, which is about 0.444 when both values are 1. The three state banners share
        // this spot and size.
        float board                         = SceneRenderer.baseScale - SceneRenderer.scale / 3 - SceneRenderer.scale / 4.5f;
        this.gameOverLabel                  = new TextLabel("Game Over",        0.0f,board,                   0.04f, TextAlign.Centered);
        this.pausedLabel                    = new TextLabel("Game Paused",      0.0f,board,                   0.04f, TextAlign.Centered);
        this.levelCompletedLabel            = new TextLabel("Level Completed",  0.0f,board,                   0.04f, TextAlign.Centered);
        // Score sits 0.05 above the midpoint of baseScale and the top edge at 1.0. Level and lives
        // sit 0.075 above baseScale, 0.05 in from +aspectRatio and -aspectRatio, and each is
        // aligned toward its own edge.
        this.scoreLabel                     = new TextLabel("Score:0",                0.0f,(SceneRenderer.baseScale + 1.0f) / 2.0f + 0.05f,0.025f,TextAlign.Centered);
        this.levelLabel                     = new TextLabel("LEVEL:1", GameRenderer.aspectRatio - 0.05f,SceneRenderer.baseScale + 0.075f,0.025f,TextAlign.Right);
        this.livesLabel                     = new TextLabel("LIFES:3",-GameRenderer.aspectRatio  + 0.05f,SceneRenderer.baseScale + 0.075f,0.025f,TextAlign.Left);
        // Pause and Menu Buttons
        TextureRegion pauseIcon             = new TextureRegion(2, 2, 2);
        // This is the same spot as MainMenu's exit button and TutorialScreen's menu button: 0.1 in
        // from the left edge, at y 0.9.
        this.pauseButton                    = new Tile(-GameRenderer.aspectRatio + 0.1f,          0.9f, 0.05f, 0.05f, pauseIcon);
        TextureRegion menuIcon              = new TextureRegion(2, 2, 3);
        this.menuButton                     = new Tile(0.0f,                                     (SceneRenderer.baseScale + 1.0f) / 2.0f - 0.075f, 0.05f, 0.05f, menuIcon);
        this.fpsLabel                       = new TextLabel("FPS:60",   -GameRenderer.aspectRatio + 0.05f, -0.875f,0.025f, TextAlign.Left);
        this.bounceLabel                    = new TextLabel("Bounce:",   GameRenderer.aspectRatio - 0.05f, -0.875f,0.025f, TextAlign.Right);
        // Starts with nothing selected.
        this.selected                       = null;
    }

}
