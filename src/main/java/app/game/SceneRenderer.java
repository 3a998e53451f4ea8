/*
 * Draws every frame of an OpenGL ES 2.0 scene and holds the scale factors the rest of the scene is
 * sized with. The constructor derives scale and baseScale from the display aspect ratio, then
 * builds the settings, HUD layout, tutorial, game world, main menu (given the game world) and
 * overlay (given the layout). render reads the static screen field each frame and draws the shared
 * frame, then the menu, game or tutorial content, then the settings button, then any open panel.
 * Because the fields are static, any class can switch screens by writing screen, and render picks
 * it up on the next frame.
 */
package app.game;

import static common.gl.util.texture.cache.TexCoords.textureIds;
import static app.game.Settings.themeIndex;
import static app.game.Settings.themes;
import static app.graphics.Palette.colorDimGrey;
import static app.graphics.Palette.colorGreen;
import static app.graphics.Palette.colorMidGrey;
import static app.graphics.Palette.colorOrange;
import static app.graphics.Palette.colorRed;
import static app.graphics.Palette.colorShadow;
import static app.graphics.Palette.colorWhite;
import static app.graphics.Palette.colorYellow;
import static app.graphics.Palette.scaleColor;
import static app.graphics.GameRenderer.aspectRatio;
import static app.graphics.GameRenderer.colorProgram;
import static app.graphics.GameRenderer.defaultFont;
import static app.graphics.GameRenderer.gradientProgram;
import static app.graphics.GameRenderer.scaledColorProgram;
import static app.graphics.GameRenderer.scaledProgram;
import static app.graphics.GameRenderer.scaledTintedProgram;
import static app.graphics.GameRenderer.sceneInput;
import static app.graphics.GameRenderer.texturedProgram;
import static app.graphics.GameRenderer.tintedProgram;

import android.opengl.GLES20;

import app.game.entity.Emitter;
import app.game.entity.Flipper;
import app.game.ui.IconButton;
import app.game.ui.LabelButton;
import app.game.ui.Toggle;
import app.ui.model.GamePhase;
import app.ui.model.ScreenType;
import app.ui.text.TextLabel;

import java.util.Vector;

public class SceneRenderer {

    public static ScreenType screen;
    /**
     * Both fields start as Menu when the class loads. The constructor sets them to Menu again, so
     * a new renderer opens on the menu even if the static values were changed earlier.
     */
    public static ScreenType nextScreen = screen = ScreenType.Menu;
    public HudLayout layout;
    public GameWorld game;
    public MainMenu menu;
    public MenuScreen overlay;
    public TutorialScreen tutorial;
    public float touchX = 0;
    public float touchY = 0;
    /**
     * Set to the aspect ratio and capped at .65, so it lies at or below .65 after construction.
     */
    public static float scale;
    public static boolean ready = false;
    /**
     * Stays .7 for aspect ratios of .6 and up. Below .6 it drops by the shortfall.
     */
    public static float baseScale = 0.7f;
    public static boolean touchStarted = false;
    public static boolean touchPressed = false;
    public static boolean touchReleased = false;

    /**
     * For an aspect of .5, baseScale = .7 - (.6 - .5) = .6 and scale stays .5. For an aspect of
     * .75, baseScale is .7 and scale is clamped to .65. An aspect of exactly .6 takes the else
     * branch and gives .7.
     */
    public SceneRenderer(){
        scale = aspectRatio;
        if(scale < .6f) {
            baseScale = .7f - (.6f - scale);
        } else {
            baseScale = .7f;
        }
        if (scale > .65f) {
            scale = .65f;
        }
        new Settings();
        layout = new HudLayout();
        tutorial = new TutorialScreen();
        // The game world is built before the main menu because the menu is constructed with it.
        game = new GameWorld();
        menu = new MainMenu(game);
        overlay = new MenuScreen(layout);
        nextScreen = SceneRenderer.screen = ScreenType.Menu;
    }
    /**
     * Draws one frame. Later draws paint over earlier ones, so the order of calls is the layering:
     * background, then the active screen, then the settings button, then any open panel.
     */
    public void render() {
        // The top bar is drawn first, so everything drawn later covers it.
        sceneInput.drawColored(colorProgram, layout.topBar.vertices, colorWhite);
        float aspect = aspectRatio;
        // This reads the raw aspect ratio rather than scale, since scale is capped at .65 and
        // would never pass this test. Side panels appear only on displays wider than that cap.
        if (aspect > .65f) {
            sceneInput.drawColored(colorProgram, layout.rightPanel.vertices, colorWhite);
            sceneInput.drawColored(colorProgram, layout.leftPanel.vertices, colorWhite);
        }

        if (screen == ScreenType.Menu) {
            //background bricks
            GLES20.glUseProgram(tintedProgram.programId);
            // The four brick rows share one texture and differ only in the tint set before each
            // batch.
            tintedProgram.setColor(colorRed);
            sceneInput.drawBatch(tintedProgram, menu.topBricks, textureIds.get("brick"));
            tintedProgram.setColor(colorOrange);
            sceneInput.drawBatch(tintedProgram, menu.upperBricks, textureIds.get("brick"));
            tintedProgram.setColor(colorGreen);
            sceneInput.drawBatch(tintedProgram, menu.lowerBricks, textureIds.get("brick"));
            tintedProgram.setColor(colorYellow);
            sceneInput.drawBatch(tintedProgram, menu.bottomBricks, textureIds.get("brick"));
            // White stays the tint for the title, challenge, high score and version text below,
            // and later for the level and lives labels.
            GLES20.glUseProgram(tintedProgram.programId);
            tintedProgram.setColor(colorWhite);
            sceneInput.drawBatch(tintedProgram, menu.titleLabel.vertices, defaultFont.textureId);
            sceneInput.drawBatch(tintedProgram, menu.challengeLabel.vertices, defaultFont.textureId);
            sceneInput.drawBatch(tintedProgram, menu.highScoreLabel.vertices, defaultFont.textureId);
            sceneInput.drawBatch(tintedProgram, menu.versionLabel.vertices, defaultFont.textureId);
            // Button sprites are drawn before their labels so the text lands on top.
            sceneInput.drawQuad(texturedProgram, menu.exitButton.sprite.vertices, textureIds.get("commons"));
            sceneInput.drawQuad(texturedProgram, menu.shareButton.sprite.vertices, textureIds.get("services"));
            // The continue button appears only when a save exists. Its label at the matching check
            // below is gated the same way, so no label is drawn without its button.
            if (MainMenu.hasSave) {
                sceneInput.drawQuad(texturedProgram, menu.continueButton.sprite.vertices, textureIds.get("buttons"));
            }
            sceneInput.drawQuad(texturedProgram, menu.newGameButton.sprite.vertices, textureIds.get("buttons"));
            sceneInput.drawQuad(texturedProgram, menu.tutorialButton.sprite.vertices, textureIds.get("buttons"));
            if (MainMenu.hasSave) {
                sceneInput.drawBatch(texturedProgram, menu.continueButton.label.vertices, defaultFont.textureId);
            }
            sceneInput.drawBatch(texturedProgram, menu.newGameButton.label.vertices, defaultFont.textureId);
            sceneInput.drawBatch(texturedProgram, menu.tutorialButton.label.vertices, defaultFont.textureId);
            // These two labels still use the white tint set for the title text.
            sceneInput.drawBatch(tintedProgram, menu.levelLabel.vertices, defaultFont.textureId);
            sceneInput.drawBatch(tintedProgram, menu.lifesLabel.vertices, defaultFont.textureId);
        } else if (screen == ScreenType.Game) {
            Hud hud = game.hud;
            //bricks
            GLES20.glUseProgram(tintedProgram.programId);
            tintedProgram.setColor(colorRed);
            sceneInput.drawBatch(tintedProgram, game.topBrickVertices, textureIds.get("brick"));
            tintedProgram.setColor(colorOrange);
            sceneInput.drawBatch(tintedProgram, game.upperBrickVertices, textureIds.get("brick"));
            tintedProgram.setColor(colorGreen);
            sceneInput.drawBatch(tintedProgram, game.lowerBrickVertices, textureIds.get("brick"));
            tintedProgram.setColor(colorYellow);
            sceneInput.drawBatch(tintedProgram, game.bottomBrickVertices, textureIds.get("brick"));
            // The trail joints are drawn with the ball texture in mid grey. The segments use the
            // gradient program with the tail texture.
            if (Settings.tailEnabled) {
                //trail
                GLES20.glUseProgram(tintedProgram.programId);
                tintedProgram.setColor(colorMidGrey);
                sceneInput.drawBatch(tintedProgram, game.ball.rope.jointVertices, textureIds.get("ball"));
                sceneInput.drawBatch(gradientProgram, game.ball.rope.segmentVertices, textureIds.get("tail"));
            }
            // Each emitter draws four point batches in the same colours as the four brick rows.
            // Each colour is passed through scaleColor with the emitter's scale.
            for (Emitter emitter : game.particles) {
                //paint flying block parts
                GLES20.glUseProgram(tintedProgram.programId);
                tintedProgram.setColor(scaleColor(colorRed, emitter.scale));
                sceneInput.drawBatch(tintedProgram, emitter.kind7Points, textureIds.get("particle"));
                tintedProgram.setColor(scaleColor(colorOrange, emitter.scale));
                sceneInput.drawBatch(tintedProgram, emitter.kind5Points, textureIds.get("particle"));
                tintedProgram.setColor(scaleColor(colorGreen, emitter.scale));
                sceneInput.drawBatch(tintedProgram, emitter.kind3Points, textureIds.get("particle"));
                tintedProgram.setColor(scaleColor(colorYellow, emitter.scale));
                sceneInput.drawBatch(tintedProgram, emitter.kind1Points, textureIds.get("particle"));
            }
            // The ball is drawn after the trail and particles so it sits above them.
            sceneInput.drawQuad(texturedProgram, game.ball.sprite.vertices, textureIds.get("ball"));
            //draw paddle
            GLES20.glUseProgram(tintedProgram.programId);
            // The handle circle is drawn first, then the white paddle body over it.
            tintedProgram.setColor(colorDimGrey);
            sceneInput.drawQuad(tintedProgram, game.paddle.handle.vertices, textureIds.get("circle"));
            sceneInput.drawColored(colorProgram, game.paddle.sprite.vertices, colorWhite);
            //draw arcade screen
            GLES20.glUseProgram(tintedProgram.programId);
            tintedProgram.setColor(colorWhite);
            sceneInput.drawBatch(tintedProgram, hud.scoreLabel.vertices, defaultFont.textureId);
            sceneInput.drawBatch(tintedProgram, hud.levelLabel.vertices, defaultFont.textureId);
            sceneInput.drawBatch(tintedProgram, hud.livesLabel.vertices, defaultFont.textureId);
            sceneInput.drawQuad(texturedProgram, hud.pauseButton.sprite.vertices, textureIds.get("commons"));
            // The menu button is shown only while the phase is Progress.
            if (GameWorld.state == GamePhase.Progress)
                sceneInput.drawQuad(texturedProgram, hud.menuButton.sprite.vertices, textureIds.get("commons"));
            // Each phase shows its own heading and a two-part prompt. The prompt is drawn only
            // while its visible flag is set. Pre and Paused share the first prompt line, and
            // GameOver and Completed share theirs.
            if (GameWorld.state == GamePhase.Pre) {
                if (hud.touchPaddleText.visible) {
                    sceneInput.drawBatch(tintedProgram, hud.touchPaddleText.text.vertices, defaultFont.textureId);
                    sceneInput.drawBatch(tintedProgram, hud.toStartText.text.vertices, defaultFont.textureId);
                }
            } else if (GameWorld.state == GamePhase.Paused) {
                sceneInput.drawBatch(tintedProgram, hud.pausedLabel.vertices, defaultFont.textureId);
                if (hud.touchPaddleText.visible) {
                    sceneInput.drawBatch(tintedProgram, hud.touchPaddleText.text.vertices, defaultFont.textureId);
                    sceneInput.drawBatch(tintedProgram, hud.toResumeText.text.vertices, defaultFont.textureId);
                }
            } else if (GameWorld.state == GamePhase.GameOver) {
                sceneInput.drawBatch(tintedProgram, hud.gameOverLabel.vertices, defaultFont.textureId);
                if (hud.tapToText.visible) {
                    sceneInput.drawBatch(tintedProgram, hud.tapToText.text.vertices, defaultFont.textureId);
                    sceneInput.drawBatch(tintedProgram, hud.retryText.text.vertices, defaultFont.textureId);
                }
            } else if (GameWorld.state == GamePhase.Completed) {
                sceneInput.drawBatch(tintedProgram, hud.levelCompletedLabel.vertices, defaultFont.textureId);
                if (hud.tapToText.visible) {
                    sceneInput.drawBatch(tintedProgram, hud.tapToText.text.vertices, defaultFont.textureId);
                    sceneInput.drawBatch(tintedProgram, hud.advanceText.text.vertices, defaultFont.textureId);
                }
            }
            // The bounce label is drawn only while the ball's counter is above zero. It re-selects
            // the tinted program and switches to dim grey.
            if (hud.game.ball.counter > 0) {
                GLES20.glUseProgram(tintedProgram.programId);
                tintedProgram.setColor(colorDimGrey);
                sceneInput.drawBatch(tintedProgram, hud.bounceLabel.vertices, defaultFont.textureId);
            }
        } else if (screen == ScreenType.Tutorial) {
            TutorialScreen tutorial = this.tutorial;
            int page = tutorial.tutorialPage;

            // Page 1 and page 2 get their own images. Every other page value, including zero or
            // anything above 3, falls through to the page 3 layout with the demo paddle and balls.
            if (page == 1) {
                sceneInput.drawQuad(texturedProgram, tutorial.pageBackground.vertices, textureIds.get("tut1"));
            } else if (page == 2) {
                sceneInput.drawQuad(texturedProgram, tutorial.pageBackground.vertices, textureIds.get("tut2"));
            } else {
                sceneInput.drawQuad(texturedProgram, tutorial.pageBackground.vertices, textureIds.get("tut3"));
                // Here the paddle body is drawn before the handle, the reverse of the game screen,
                // so the handle circle shows over the body.
                sceneInput.drawColored(colorProgram, tutorial.demoPaddle.sprite.vertices, colorWhite);

                GLES20.glUseProgram(tintedProgram.programId);
                tintedProgram.setColor(colorDimGrey);
                sceneInput.drawQuad(tintedProgram, tutorial.demoPaddle.handle.vertices, textureIds.get("circle"));
                // The demo balls are drawn after the circle mesh so they appear over it.
                for (Flipper flipper : tutorial.demoBalls) {
                    sceneInput.drawQuad(texturedProgram, flipper.sprite.vertices, textureIds.get("ball"));
                }
            }

            sceneInput.drawQuad(texturedProgram, tutorial.menuButton.sprite.vertices, textureIds.get("commons"));
            sceneInput.drawQuad(texturedProgram, tutorial.prevButton.sprite.vertices, textureIds.get("buttons"));
            sceneInput.drawQuad(texturedProgram, tutorial.nextButton.sprite.vertices, textureIds.get("buttons"));

            // White is set again because the page 3 branch may have left the tint at dim grey.
            GLES20.glUseProgram(tintedProgram.programId);
            tintedProgram.setColor(colorWhite);
            sceneInput.drawBatch(tintedProgram, tutorial.title.vertices, defaultFont.textureId);
            sceneInput.drawBatch(tintedProgram, tutorial.pageLabel.vertices, defaultFont.textureId);
        }

        // Settings button on top of all screens
        sceneInput.drawQuad(texturedProgram, layout.settingsButton.sprite.vertices, textureIds.get("commons"));

        MenuScreen overlay = this.overlay;
        //render overlay
        if (MenuScreen.panelOpen) {
            // The three scaled programs get the panel's scale before any panel element is drawn.
            // The tinted one is also reset to white for the panel text.
            scaledProgram.setScale(MenuScreen.activePanel.scale);
            scaledTintedProgram.setScale(MenuScreen.activePanel.scale);
            scaledTintedProgram.setColor(colorWhite);
            scaledColorProgram.setScale(MenuScreen.activePanel.scale);
            // A full-screen shadow is drawn with the unscaled program to dim everything
            // underneath. The panel body then takes the colour of the selected theme.
            sceneInput.drawColored(colorProgram, overlay.bounds.vertices, colorShadow);
            sceneInput.drawColored(scaledColorProgram, MenuScreen.activePanel.sprite.vertices, themes.get(themeIndex));

            // panel outline, drawn as plain triangles from the vertex list
            Vector outline = MenuScreen.activePanel.lines;
            // Panels without an outline list skip this block.
            if (outline != null) {
                GLES20.glUseProgram(scaledColorProgram.programId);
                scaledColorProgram.setColor(colorWhite);
                // The outline vertices are packed into the shared input buffers and uploaded
                // before the attribute pointer is read from them.
                sceneInput.fillBatch(outline);
                sceneInput.uploadBuffers();
                int position = GLES20.glGetAttribLocation(scaledColorProgram.programId, "vPosition");
                GLES20.glEnableVertexAttribArray(position);
                // Each vertex is two floats, so the stride is 2 × 4 = 8 bytes. As triangles, the
                // list is read three vertices at a time.
                GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, sceneInput.vertexBuffer);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, sceneInput.vertexCount);
                // The attribute array is disabled after the manual draw so later draw calls do not
                // inherit it.
                GLES20.glDisableVertexAttribArray(position);
            }

            // Toggles, icon buttons and label buttons all draw through the scaled program, so they
            // shrink or grow with the panel.
            for (Toggle toggle : MenuScreen.activePanel.toggles) {
                sceneInput.drawQuad(scaledProgram, toggle.sprite.vertices, textureIds.get("switches"));
            }

            for (IconButton button : MenuScreen.activePanel.buttons) {
                sceneInput.drawQuad(scaledProgram, button.sprite.vertices, textureIds.get("buttons"));
            }

            for (LabelButton labelButton : MenuScreen.activePanel.labels) {
                // Each label button's sprite comes before its text so the label sits on top.
                sceneInput.drawQuad(scaledProgram, labelButton.sprite.vertices, textureIds.get("buttons"));
                sceneInput.drawBatch(scaledTintedProgram, labelButton.label.vertices, defaultFont.textureId);
            }
            // Plain text labels are drawn last, over every other panel element.
            for (TextLabel textLabel : MenuScreen.activePanel.texts) {
                sceneInput.drawBatch(scaledTintedProgram, textLabel.vertices, defaultFont.textureId);
            }
        }
    }
}
