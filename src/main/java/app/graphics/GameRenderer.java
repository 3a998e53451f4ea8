/*
 * Runs the game loop on the GL thread and draws each frame. onDrawFrame clears the screen and
 * measures a capped frame time. It then copies the touch state from GameSurfaceView into
 * SceneRenderer and sends the touch to the open panel or to the active screen. After that it
 * consumes the touch flags, advances animations and simulation for the active screen, and finally
 * calls game.render. onSurfaceCreated builds the shaders, texture cache, font, timer and scene,
 * and only then sets SceneRenderer.ready, which gates all of onDrawFrame's work; onSurfaceChanged
 * needs those shader programs to exist because it pushes the new projection matrix into every one
 * of them.
 */
package app.graphics;

import android.app.Activity;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import app.ContactAction;
import app.OpenLinkAction;
import app.RateAction;
import app.ShareAction;
import app.game.GameWorld;
import app.game.MainMenu;
import app.game.MenuScreen;
import app.game.SceneRenderer;
import app.game.Settings;
import app.game.entity.Flipper;
import app.game.entity.Hinge;
import app.ui.model.GamePhase;
import app.ui.model.MenuItem;
import app.ui.model.ScreenType;
import app.ui.text.BitmapFont;

import common.gl.util.texture.cache.TexCoords;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import fennenia.breakout.MainActivity;
import fennenia.breakout.R;

/**
 * GLSurfaceView calls these three methods on its own render thread. The shaders, mesh, font and
 * aspect ratio are static so that other classes can reach them without a reference to this
 * renderer.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
    /**
     * All eight programs share the same projection uniform, which onSurfaceChanged sets. textured
     * samples a texture, color fills with uColor, tinted multiplies the texture's alpha by uColor,
     * the scaled variants multiply x and y by uScale, camera subtracts uCam, and gradient blends
     * two colours along the texture's y coordinate.
     */
    public static ShaderProgram texturedProgram, colorProgram, tintedProgram, scaledProgram, cameraProgram, scaledTintedProgram, scaledColorProgram,
            gradientProgram;
    /**
     * Created once per surface creation in onSurfaceCreated.
     */
    public static QuadMesh sceneInput;

    /**
     * Loaded from the "fonts/default" asset path with the argument 8 each time the surface is
     * created.
     */
    public static BitmapFont defaultFont;

    /**
     * Width divided by height; it is the horizontal half-extent of the orthographic projection.
     * For example, a 1080x1920 surface gives 0.5625, so x runs from -0.5625 to 0.5625 while y runs
     * from -1 to 1.
     */
    public static float aspectRatio;

    /**
     * A 4x4 matrix in the column-major layout that android.opengl.Matrix uses; onSurfaceChanged
     * refills it on every size change.
     */
    public final float[] projectionMatrix = new float[16];
    /**
     * Its startTime holds the timestamp of the last processed frame; onDrawFrame rewrites it each
     * frame.
     */
    public ElapsedTimer frameTimer;
    /**
     * Replaced with a new instance every time onSurfaceCreated runs, so scene state does not
     * survive a surface re-creation.
     */
    public SceneRenderer game;

    /**
     * Handles one frame: timing, input dispatch, per-screen updates, then rendering. Input is
     * processed before the updates so that state changes made by a touch show up in the same
     * frame.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // The clear runs even when the frame is skipped, so the screen is black, the clear colour,
        // while not ready or while an ad is showing.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // While skipped, startTime is not advanced, so the first frame after an ad sees a large
        // gap; the cap below then limits that jump to 33 ms.
        if (SceneRenderer.ready && SceneRenderer.screen != ScreenType.AdShow) {
            // Frame time is capped at 33 ms
            long currentTime = System.currentTimeMillis();
            long frameTime = currentTime - frameTimer.startTime;
            // Example: if 120 ms passed since the last frame, frameTime becomes 33 and elapsedTime
            // 0.033 s; a 16 ms frame passes through unchanged as 0.016 s.
            if (frameTime > 33) {
                frameTime = 33;
            }
            // Stores the real current time rather than start plus capped time, so a capped frame
            // drops the excess instead of carrying it over.
            frameTimer.startTime = currentTime;
            double elapsedTime = frameTime / 1000.0;

            // The three touch flags are copied once per frame and read through SceneRenderer.
            // touchStarted starts a touch and picks a target. touchPressed continues it and
            // presses or releases that target as the finger moves. touchReleased ends it and acts
            // only if the finger is still inside the target.
            SceneRenderer.touchStarted = GameSurfaceView.touchStarted;
            SceneRenderer.touchPressed = GameSurfaceView.touchPressed;
            SceneRenderer.touchReleased = GameSurfaceView.touchReleased;
            // Every hit test below reads these copies, so all checks in one frame use a single
            // position even if the view updates its fields meanwhile.
            game.touchX = GameSurfaceView.touchX;
            game.touchY = GameSurfaceView.touchY;

            // While a panel is open, only the panel sees touches; the settings button, menu, game
            // and tutorial branches are skipped completely.
            if (MenuScreen.panelOpen) {
                // While the panel's opening animation runs, opening is set and the panel ignores
                // all touches.
                if (!MenuScreen.activePanel.opening) {
                    // The selection is cleared first, so a touch on empty space selects nothing.
                    // The search order is buttons, then toggles, then labels, and the first item
                    // that contains the point wins.
                    if (SceneRenderer.touchStarted) {
                        game.overlay.selected = null;
                        for (int i = 0; i < MenuScreen.activePanel.buttons.size(); i++) {
                            if (MenuScreen.activePanel.buttons.get(i).contains(game.touchX, game.touchY)) {
                                game.overlay.selected = MenuScreen.activePanel.buttons.get(i);
                                break;
                            }
                        }

                        if (game.overlay.selected == null) {
                            for (int i = 0; i < MenuScreen.activePanel.toggles.size(); i++) {
                                if (MenuScreen.activePanel.toggles.get(i).contains(game.touchX, game.touchY)) {
                                    game.overlay.selected = MenuScreen.activePanel.toggles.get(i);
                                    break;
                                }
                            }
                        }

                        if (game.overlay.selected == null) {
                            for (int i = 0; i < MenuScreen.activePanel.labels.size(); i++) {
                                if (MenuScreen.activePanel.labels.get(i).contains(game.touchX, game.touchY)) {
                                    game.overlay.selected = MenuScreen.activePanel.labels.get(i);
                                    break;
                                }
                            }
                        }
                    }

                    // During a drag, the selected item is pressed while the finger is inside it
                    // and released while outside, but it stays selected, so sliding back in
                    // presses it again. Release handling runs only on frames where touchPressed is
                    // false.
                    if (SceneRenderer.touchPressed) {
                        if (game.overlay.selected != null) {
                            if (game.overlay.selected.contains(game.touchX, game.touchY)) {
                                game.overlay.selected.press();
                            } else {
                                game.overlay.selected.release();
                            }
                        }
                    } else if (SceneRenderer.touchReleased) {
                        // An action runs only if the finger lifts inside the item that was picked
                        // at touch start; lifting elsewhere just cancels it.
                        if (game.overlay.selected != null) {
                            if (game.overlay.selected.contains(game.touchX, game.touchY)) {
                                // Exit panel items are identified by list position: button 0
                                // closes the panel, label 0 saves and ends the process, and labels
                                // 1 to 3 post contact, link and rate actions. Reordering the
                                // panel's lists changes which action runs. These actions are
                                // posted with runOnUiThread because this method runs on the GL
                                // thread.
                                if (MenuScreen.activePanel == MenuScreen.exitPanel) {
                                    if (game.overlay.selected == MenuScreen.activePanel.buttons.get(0)) {
                                        MenuScreen.finishTransition();
                                    } else if (game.overlay.selected == MenuScreen.activePanel.labels.get(0)) {
                                        // Settings are saved before the process is killed; ready
                                        // is cleared so any frame still being drawn skips all game
                                        // logic.
                                        Settings.saveSettings();
                                        SceneRenderer.ready = false;
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    } else if (game.overlay.selected == MenuScreen.activePanel.labels.get(1)) {
                                        ((Activity) GameSurfaceView.context).runOnUiThread(new ContactAction("Robin Sample",
                                            ((Activity) GameSurfaceView.context)));
                                    } else if (game.overlay.selected == MenuScreen.activePanel.labels.get(2)) {
                                        ((Activity) GameSurfaceView.context).runOnUiThread(new OpenLinkAction(
                                            "https://studio.example/breakout", ((Activity) GameSurfaceView.context)));
                                    } else if (game.overlay.selected == MenuScreen.activePanel.labels.get(3)) {
                                        ((Activity) GameSurfaceView.context).runOnUiThread(new RateAction(
                                            "com.example.breakout", ((Activity) GameSurfaceView.context)));
                                    }
                                } else if (MenuScreen.activePanel == MenuScreen.settingsPanel) {
                                    // Settings panel indices matter the same way. Button 0 closes,
                                    // buttons 1 and 2 cycle the theme backwards and forwards, and
                                    // toggles 0 to 2 map to vibration, particles and tail.
                                    if (game.overlay.selected == MenuScreen.activePanel.buttons.get(0)) {
                                        // finishTransition closes the panel here as well as for
                                        // the exit panel's first button.
                                        MenuScreen.finishTransition();
                                    } else if (game.overlay.selected == MenuScreen.activePanel.buttons.get(1)) {
                                        Settings.cycleTheme(false);
                                    } else if (game.overlay.selected == MenuScreen.activePanel.buttons.get(2)) {
                                        Settings.cycleTheme(true);
                                    } else if (game.overlay.selected == MenuScreen.activePanel.toggles.get(0)) {
                                        Settings.vibrationEnabled = !Settings.vibrationEnabled;
                                        // on is set from the setting's new value, so the
                                        // switch graphic always matches the stored flag.
                                        MenuScreen.activePanel.toggles.get(0).on = Settings.vibrationEnabled;
                                    } else if (game.overlay.selected == MenuScreen.activePanel.toggles.get(1)) {
                                        // Same toggle pattern as vibration: flip the setting, then
                                        // copy it into the switch.
                                        Settings.particlesEnabled = !Settings.particlesEnabled;
                                        MenuScreen.activePanel.toggles.get(1).on = Settings.particlesEnabled;
                                    } else if (game.overlay.selected == MenuScreen.activePanel.toggles.get(2)) {
                                        Settings.tailEnabled = !Settings.tailEnabled;
                                        MenuScreen.activePanel.toggles.get(2).on = Settings.tailEnabled;
                                    }
                                }

                                // Feedback fires for every release inside the selected item,
                                // including items that have no action above.
                                MainActivity.vibrate(50);
                                MainActivity.playClickSound();
                            }
                            // Every release ends with the item released and the selection cleared,
                            // whether or not the action ran, so the next touch starts fresh.
                            game.overlay.selected.release();
                            game.overlay.selected = null;
                        }
                    }
                }
            } else {
                // Every target outside panels is tested through containsScaled with the same
                // factor 1.2f, while panel items use contains.
                if (SceneRenderer.touchStarted) {
                    game.layout.selected = null;
                    if (game.layout.settingsButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                        game.layout.selected = game.layout.settingsButton;
                    }
                }

                // The settings button has its own selected field, separate from each screen's, so
                // a single touch is tracked by both this block and the screen block below.
                if (SceneRenderer.touchPressed) {
                    if (game.layout.selected != null) {
                        if (game.layout.selected.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.layout.selected.press();
                        } else {
                            game.layout.selected.release();
                        }
                    }
                } else if (SceneRenderer.touchReleased) {
                    if (game.layout.selected != null) {
                        if (game.layout.selected.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            if (game.layout.selected == game.layout.settingsButton) {
                                // Opening the panel only sets state; the screen branch below still
                                // processes this same release, and panel routing starts on the
                                // next frame.
                                MenuScreen.openPanel(MenuItem.Settings);
                            }
                            MainActivity.vibrate(50);
                            MainActivity.playClickSound();
                        }
                        game.layout.selected.release();
                        game.layout.selected = null;
                    }
                }

                // Menu hit order is share, continue (only when a save exists), new game, tutorial,
                // exit; the first match wins, so overlapping areas resolve in that order.
                if (SceneRenderer.screen == ScreenType.Menu) {
                    if (SceneRenderer.touchStarted) {
                        game.menu.selected = null;
                        if (game.menu.shareButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.menu.selected = game.menu.shareButton;
                        } else if (MainMenu.hasSave && game.menu.continueButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.menu.selected = game.menu.continueButton;
                        } else if (game.menu.newGameButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.menu.selected = game.menu.newGameButton;
                        } else if (game.menu.tutorialButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.menu.selected = game.menu.tutorialButton;
                        } else if (game.menu.exitButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.menu.selected = game.menu.exitButton;
                        }
                    }

                    if (SceneRenderer.touchPressed) {
                        if (game.menu.selected != null) {
                            if (game.menu.selected.containsScaled(game.touchX, game.touchY, 1.2f)) {
                                game.menu.selected.press();
                            } else {
                                game.menu.selected.release();
                            }
                        }
                    } else if (SceneRenderer.touchReleased) {
                        if (game.menu.selected != null) {
                            if (game.menu.selected.containsScaled(game.touchX, game.touchY, 1.2f)) {
                                // Continue and new game both reset the world before switching
                                // screens; only the boolean passed to reset differs between them.
                                if (game.menu.selected == game.menu.exitButton) {
                                    MenuScreen.openPanel(MenuItem.Exit);
                                } else if (game.menu.selected == game.menu.shareButton) {
                                    ((Activity) GameSurfaceView.context).runOnUiThread(new ShareAction(((Activity) GameSurfaceView.context)));
                                } else if (game.menu.selected == game.menu.continueButton) {
                                    // reset(true) is used for the continue button and reset(false)
                                    // for new game; the screen is switched only after the reset
                                    // returns.
                                    game.menu.game.reset(true);
                                    SceneRenderer.screen = ScreenType.Game;
                                } else if (game.menu.selected == game.menu.newGameButton) {
                                    game.menu.game.reset(false);
                                    SceneRenderer.screen = ScreenType.Game;
                                } else if (game.menu.selected == game.menu.tutorialButton) {
                                    SceneRenderer.screen = ScreenType.Tutorial;
                                }

                                MainActivity.vibrate(50);
                                MainActivity.playClickSound();
                            }
                            game.menu.selected.release();
                            game.menu.selected = null;
                        }
                    }
                } else if (SceneRenderer.screen == ScreenType.Game) {
                    // The menu button is always selectable in the game screen; pause can be
                    // selected only while the round is in Progress.
                    if (SceneRenderer.touchStarted) {
                        game.game.hud.selected = null;
                        if (game.game.hud.menuButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.game.hud.selected = game.game.hud.menuButton;
                        } else if (GameWorld.state == GamePhase.Progress && game.game.hud.pauseButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.game.hud.selected = game.game.hud.pauseButton;
                        }
                    }

                    if (SceneRenderer.touchPressed) {
                        if (game.game.hud.selected != null) {
                            if (game.game.hud.selected.containsScaled(game.touchX, game.touchY, 1.2f)) {
                                game.game.hud.selected.press();
                            } else {
                                game.game.hud.selected.release();
                            }
                        }
                    } else if (SceneRenderer.touchReleased) {
                        if (game.game.hud.selected != null) {
                            if (game.game.hud.selected.containsScaled(game.touchX, game.touchY, 1.2f)) {
                                if (game.game.hud.selected == game.game.hud.menuButton) {
                                    // The score is saved before leaving for the menu, and the
                                    // interstitial is requested after the screen switch.
                                    GameWorld.saveScore();
                                    SceneRenderer.screen = ScreenType.Menu;
                                    MainActivity.showInterstitialAd();
                                } else if (game.game.hud.selected == game.game.hud.pauseButton) {
                                    // Paused is handled together with Pre below, so the next touch
                                    // near the paddle resumes play.
                                    GameWorld.state = GamePhase.Paused;
                                }
                                MainActivity.vibrate(50);
                                MainActivity.playClickSound();
                            }
                            game.game.hud.selected.release();
                            game.game.hud.selected = null;
                        }
                    }

                    // Gameplay touches are handled after the HUD, so a HUD touch can also reach
                    // these branches in the same frame.
                    if (GameWorld.state == GamePhase.Progress) {
                        if (SceneRenderer.touchStarted) {
                            // running marks whether this touch steers the paddle: only touches
                            // that start with touchY below SceneRenderer.baseScale count. Dragging
                            // with such a touch keeps steering wherever the finger goes.
                            game.game.running = game.touchY < SceneRenderer.baseScale;
                        }
                        if (SceneRenderer.touchPressed) {
                            if (game.game.running) {
                                // Only the target is set here; the paddle's own update moves it
                                // toward that target.
                                game.game.paddle.targetX = game.touchX;
                            }
                        } else if (SceneRenderer.touchReleased) {
                            // Lifting the finger ends steering; a new touch must start below
                            // baseScale to steer again.
                            game.game.running = false;
                        }
                    } else if (GameWorld.state == GamePhase.Pre || GameWorld.state == GamePhase.Paused) {
                        if (SceneRenderer.touchStarted) {
                            // A touch on or around the paddle starts the round
                            float paddleX = game.game.paddle.centerX;
                            float halfWidth = game.game.paddle.halfWidth;
                            // Example: with halfWidth 0.1, reach is 0.15, so x must lie strictly
                            // within paddleX ± 0.15.
                            float reach = 1.5f * halfWidth;
                            boolean touched;
                            if (game.touchX > paddleX - reach && game.touchX < reach + paddleX) {
                                float paddleY = game.game.paddle.centerY;
                                // The vertical window is asymmetric: from centerY - 2*halfWidth to
                                // centerY + halfWidth, exclusive. With halfWidth 0.1 that is -0.2
                                // to +0.1 around centerY.
                                if (game.touchY < paddleY + halfWidth && game.touchY > paddleY - halfWidth * 2.0f) {
                                    touched = true;
                                } else {
                                    touched = false;
                                }
                            } else {
                                touched = false;
                            }
                            // running is set along with the state change, so the same touch steers
                            // the paddle from the next frame on through the Progress branch.
                            game.game.running = touched;
                            if (touched) {
                                GameWorld.state = GamePhase.Progress;
                            }
                        }
                    } else if (GameWorld.state == GamePhase.Completed) {
                        // Completed and GameOver work alike: a touch arms the action if it starts
                        // with touchY below baseScale, and the release triggers it. The release is
                        // not checked against any area.
                        if (SceneRenderer.touchStarted) {
                            game.game.running = false;
                            if (game.touchY < SceneRenderer.baseScale) {
                                game.game.running = true;
                            }
                        } else if (SceneRenderer.touchReleased) {
                            if (game.game.running) {
                                // saveReady stays false while the level, paddle, ball and HUD are
                                // rebuilt, and becomes true only after all of them are done.
                                GameWorld.saveReady = false;
                                game.game.running = false;
                                // Advancing also grants two lives; for example, finishing level 2
                                // with 1 life starts level 3 with 3 lives.
                                GameWorld.level++;
                                GameWorld.lives += 2;
                                game.game.buildLevel();
                                game.game.paddle.updateLayout();
                                game.game.ball.reset();
                                game.game.hud.updateHud();
                                GameWorld.saveReady = true;
                                game.game.running = false;
                                GameWorld.state = GamePhase.Pre;
                                MainActivity.showInterstitialAd();
                            }
                        }
                    } else if (GameWorld.state == GamePhase.GameOver) {
                        if (SceneRenderer.touchStarted) {
                            game.game.running = false;
                            if (game.touchY < SceneRenderer.baseScale) {
                                game.game.running = true;
                            }
                        } else if (SceneRenderer.touchReleased) {
                            if (game.game.running) {
                                GameWorld.saveReady = false;
                                game.game.running = false;
                                // The level is unchanged, so the same level is rebuilt; the score
                                // is reset to (level - 1) * 448, e.g. 0 on level 1 and 1344 on
                                // level 4.
                                GameWorld.lives = 3;
                                game.game.score = (GameWorld.level - 1) * 448;
                                game.game.buildLevel();
                                game.game.paddle.updateLayout();
                                game.game.ball.reset();
                                game.game.hud.updateHud();
                                GameWorld.saveReady = true;
                                game.game.running = false;
                                GameWorld.state = GamePhase.Pre;
                                MainActivity.showInterstitialAd();
                            }
                        }
                    }
                } else if (SceneRenderer.screen == ScreenType.Tutorial) {
                    // Buttons and the demo paddle are both tested on the same touch start, so one
                    // touch can select a button and also grab the paddle.
                    if (SceneRenderer.touchStarted) {
                        game.tutorial.selected = null;
                        if (game.tutorial.menuButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.tutorial.selected = game.tutorial.menuButton;
                        } else if (game.tutorial.prevButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.tutorial.selected = game.tutorial.prevButton;
                        } else if (game.tutorial.nextButton.containsScaled(game.touchX, game.touchY, 1.2f)) {
                            game.tutorial.selected = game.tutorial.nextButton;
                        }

                        // A touch on or around the demo paddle starts dragging it
                        float paddleX = game.tutorial.demoPaddle.centerX;
                        float halfWidth = game.tutorial.demoPaddle.halfWidth;
                        float reach = 1.5f * halfWidth;
                        boolean touched;
                        // Same hit window as the game paddle: ±1.5 half-widths in x, and from -2
                        // to +1 half-widths around centerY in y.
                        if (game.touchX > paddleX - reach && game.touchX < reach + paddleX) {
                            float paddleY = game.tutorial.demoPaddle.centerY;
                            if (game.touchY < paddleY + halfWidth && game.touchY > paddleY - halfWidth * 2.0f) {
                                touched = true;
                            } else {
                                touched = false;
                            }
                        } else {
                            touched = false;
                        }
                        game.tutorial.touched = touched;
                    }

                    if (SceneRenderer.touchPressed) {
                        if (game.tutorial.selected != null) {
                            if (game.tutorial.selected.containsScaled(game.touchX, game.touchY, 1.2f)) {
                                game.tutorial.selected.press();
                            } else {
                                game.tutorial.selected.release();
                            }
                        }

                        // Only the target moves here; the page 3 update below walks the paddle
                        // toward it at limited speed.
                        if (game.tutorial.touched) {
                            game.tutorial.demoPaddle.targetX = game.touchX;
                        }
                    } else if (SceneRenderer.touchReleased) {
                        if (game.tutorial.selected != null) {
                            if (game.tutorial.selected.containsScaled(game.touchX, game.touchY, 1.2f)) {
                                if (game.tutorial.selected == game.tutorial.menuButton) {
                                    SceneRenderer.screen = ScreenType.Menu;
                                } else if (game.tutorial.selected == game.tutorial.prevButton) {
                                    game.tutorial.turnPage(false);
                                } else if (game.tutorial.selected == game.tutorial.nextButton) {
                                    game.tutorial.turnPage(true);
                                }
                                MainActivity.vibrate(50);
                                MainActivity.playClickSound();
                            }
                            game.tutorial.selected.release();
                            game.tutorial.selected = null;
                        }
                        // Any release ends the paddle drag, whether or not a button was selected.
                        game.tutorial.touched = false;
                    }
                }
            }

            // touchStarted is consumed after one frame, so a target is picked only once per touch.
            // Ending a touch clears all three flags.
            if (SceneRenderer.touchStarted) {
                // Only the view's flag is cleared; the SceneRenderer copy stays true for the rest
                // of this frame's updates.
                GameSurfaceView.touchStarted = false;
            }
            // A release resets the view's whole touch state, so a new touchStarted from the view
            // is needed before anything is selected again.
            if (SceneRenderer.touchReleased) {
                GameSurfaceView.touchReleased = false;
                GameSurfaceView.touchStarted = false;
                GameSurfaceView.touchPressed = false;
            }

            // Opening animation of the active panel
            if (MenuScreen.panelOpen) {
                if (MenuScreen.activePanel.opening) {
                    // Scale grows by 5 per second; for example, from 0 it reaches 1 after 0.2 s,
                    // and a capped 33 ms frame adds 0.165. Once clamped to 1, opening is cleared
                    // and the panel starts accepting touches.
                    MenuScreen.activePanel.scale = (float) (5.0 * elapsedTime + MenuScreen.activePanel.scale);
                    if (MenuScreen.activePanel.scale > 1.0f) {
                        MenuScreen.activePanel.scale = 1.0f;
                        MenuScreen.activePanel.opening = false;
                    }
                }
            }

            if (SceneRenderer.screen == ScreenType.Menu) {
                // The three labels are rebuilt from the saved values on every menu frame, so
                // changes to the saved data appear without an explicit refresh.
                game.menu.highScoreLabel.text = "HIGH SCORE:" + MainMenu.savedScore;
                game.menu.highScoreLabel.rebuild();
                game.menu.levelLabel.text = "LEVEL:" + MainMenu.savedLevel;
                game.menu.levelLabel.rebuild();
                game.menu.lifesLabel.text = "LIFES:" + MainMenu.savedLives;
                game.menu.lifesLabel.rebuild();
                if (MainMenu.hasSave) {
                    // Only when a save exists are new game and tutorial moved, and tutorial is
                    // placed 0.2 below new game. Example with scale and baseScale both 1: (1 -
                    // 0.3333 - 0.4444 - 1) / 2 = -0.3889, and tutorial goes to -0.5889.
                    float newGameY = (SceneRenderer.baseScale - SceneRenderer.scale / 3f - SceneRenderer.scale * 14f / 31.5f - 1f) / 2f;
                    game.menu.newGameButton.centerY = newGameY;
                    game.menu.newGameButton.label.rebuildAt(0, newGameY, 0.032f);
                    // A new Sprite is built from the updated centre each menu frame while a save
                    // exists, so the drawn rectangle matches the moved centerY.
                    game.menu.newGameButton.sprite = new Sprite(game.menu.newGameButton.centerX, game.menu.newGameButton.centerY,
                        game.menu.newGameButton.halfWidth, game.menu.newGameButton.halfHeight, game.menu.newGameButton.model);

                    game.menu.tutorialButton.centerY = newGameY - 0.2f;
                    game.menu.tutorialButton.label.rebuildAt(0, newGameY - 0.2f, 0.032f);
                    game.menu.tutorialButton.sprite = new Sprite(game.menu.tutorialButton.centerX, game.menu.tutorialButton.centerY,
                        game.menu.tutorialButton.halfWidth, game.menu.tutorialButton.halfHeight, game.menu.tutorialButton.model);
                }
            } else if (SceneRenderer.screen == ScreenType.Game) {
                // The world update receives the capped elapsed time in seconds.
                game.game.update(elapsedTime);
            } else if (SceneRenderer.screen == ScreenType.Tutorial) {
                // The demo paddle and balls are simulated only on tutorial page 3; other pages
                // have no per-frame update here.
                if (game.tutorial.tutorialPage == 3) {
                    // Demo paddle follows its target with limited speed
                    Hinge demoPaddle = game.tutorial.demoPaddle;
                    // The speed is in units per second and scales with SceneRenderer.scale.
                    // Example: scale 1 and a 0.016 s frame give step 0.16, so a target 0.5 away is
                    // approached by 0.16 per frame.
                    float speed = SceneRenderer.scale * 10.0f;
                    float paddleX = demoPaddle.centerX;
                    float targetX = demoPaddle.targetX;
                    float distance = paddleX - targetX;
                    // Takes the absolute value so that distance can be compared with the positive
                    // step in both directions.
                    if (distance < 0.0f) {
                        distance *= -1.0f;
                    }
                    double step = speed * elapsedTime;
                    float newX;
                    if (paddleX > targetX) {
                        // When the step would reach or pass the target, the paddle lands exactly
                        // on it, so it never overshoots and oscillates; for example, step 0.16
                        // with distance 0.1 moves exactly 0.1.
                        if (!(step < distance)) {
                            newX = paddleX - distance;
                        } else {
                            newX = (float) (paddleX - step);
                        }
                    } else if (!(step < distance)) {
                        newX = paddleX + distance;
                    } else {
                        newX = (float) (paddleX + step);
                    }
                    demoPaddle.centerX = newX;
                    // Keeps the demo paddle's centre within ±SceneRenderer.scale horizontally.
                    float limit = SceneRenderer.scale;
                    if (demoPaddle.centerX > limit) {
                        demoPaddle.centerX = limit;
                    } else if (demoPaddle.centerX < -limit) {
                        demoPaddle.centerX = -limit;
                    }
                    demoPaddle.sprite.setRect(demoPaddle.centerX, demoPaddle.centerY, demoPaddle.halfWidth, demoPaddle.halfHeight);
                    // The handle is a square of 0.65*size placed 0.8*size below the paddle centre;
                    // with size 0.2 that is 0.13 wide, 0.16 below.
                    float indicatorSize = demoPaddle.size * 0.65f;
                    demoPaddle.handle.setRect(demoPaddle.centerX, demoPaddle.centerY - 0.8f * demoPaddle.size, indicatorSize, indicatorSize);

                    // Demo balls bounce off the paddle and restart every two seconds
                    for (Flipper ball : game.tutorial.demoBalls) {
                        // offsetX and offsetY serve as per-second velocities, so movement scales
                        // with the elapsed time.
                        ball.timer = (float) (ball.timer + elapsedTime);
                        float ballX = (float) (ball.offsetX * elapsedTime + ball.centerX);
                        ball.centerX = ballX;
                        float ballY = (float) (ball.offsetY * elapsedTime + ball.centerY);
                        ball.centerY = ballY;
                        HitBox paddleBox = ball.hinge;
                        float ballHalfWidth = ball.halfWidth;
                        float boxX = paddleBox.centerX;
                        float boxHalfWidth = paddleBox.halfWidth;
                        boolean hit;
                        // An axis-aligned overlap test. Edges that only touch count as no hit,
                        // because the separation checks use <= and >=.
                        if (!(ballX + ballHalfWidth <= boxX - boxHalfWidth) && !(ballX - ballHalfWidth >= boxX + boxHalfWidth)) {
                            float ballHalfHeight = ball.halfHeight;
                            float boxY = paddleBox.centerY;
                            float boxHalfHeight = paddleBox.halfHeight;
                            if (!(ballY + ballHalfHeight <= boxY - boxHalfHeight) && !(ballY - ballHalfHeight >= boxY + boxHalfHeight)) {
                                hit = true;
                            } else {
                                hit = false;
                            }
                        } else {
                            hit = false;
                        }
                        if (hit) {
                            // offset is the hit point across the combined half-widths, from -1 at
                            // the left edge to +1 at the right. Values within ±0.2222 of centre
                            // are pushed out to ±0.2222, so the bounce angle is at least 10
                            // degrees. Example: 0.05 off centre over a combined 0.15 gives 0.333,
                            // so 15 degrees; a dead-centre hit gives 10 degrees.
                            float offset = (ballX - boxX) / (boxHalfWidth + ballHalfWidth);
                            if (offset >= 0.0f && offset <= 0.22222222f) {
                                offset = 0.22222222f;
                            } else if (offset > -0.22222222f && offset < 0.0f) {
                                offset = -0.22222222f;
                            }
                            float angle = offset * 45.0f + 0.0f;
                            // Placing the ball's bottom exactly on the box's top leaves them
                            // touching only at the edge, which the strict test above counts as no
                            // hit, so the ball cannot bounce twice in a row.
                            ball.centerY = paddleBox.centerY + paddleBox.halfHeight + ball.halfHeight;
                            ball.angle = angle;
                            // updateOffset is called after each angle change here and at the
                            // restart below, before the next frame moves the ball.
                            ball.updateOffset();
                        }
                        // Every two seconds of its own timer, a ball returns to its base position
                        // with angle 180, so the demo repeats.
                        if (ball.timer > 2.0f) {
                            ball.timer = 0.0f;
                            ball.centerX = ball.baseX;
                            ball.centerY = ball.baseY;
                            ball.angle = 180.0;
                            ball.updateOffset();
                        }
                        ball.sprite.setRect(ball.centerX, ball.centerY, ball.halfWidth, ball.halfHeight);
                    }
                }
            }

            // Animating settings button rotation
            game.layout.settingsButton.angle += elapsedTime * game.layout.settingsButton.speed;
            // Wraps the angle into range; for example, 359 plus a 3 degree step gives 2. This spin
            // runs on every screen, even while a panel is open.
            if (game.layout.settingsButton.angle > 360) {
                game.layout.settingsButton.angle -= 360;
            }
            game.layout.settingsButton.sprite.setRotatedRect(game.layout.settingsButton.centerX, game.layout.settingsButton.centerY,
                game.layout.settingsButton.scale, game.layout.settingsButton.scale, game.layout.settingsButton.angle);

            // Rendering runs after input and all updates, so it draws this frame's final state.
            game.render();
        }
    }

    /**
     * Runs whenever GLSurfaceView creates a surface, including after the GL context is lost.
     * Programs, textures and the scene are all rebuilt, because GL objects from an earlier context
     * cannot be reused.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Creating all the materials that will be used
        texturedProgram = new ShaderProgram(
            "uniform mat4 uVPMatrix;" + "attribute vec4 vPosition;" + "attribute vec2 vTexCoords;" + "varying vec2 TexCoords;" + "void main() {" + "  TexCoords = vTexCoords;" + "  gl_Position = uVPMatrix * vPosition;" + "}",
            "precision mediump float;" +

                "uniform sampler2D vSample;" + "varying vec2 TexCoords;" + "void main() {" + "vec4 FragColor = texture2D(vSample,TexCoords);" + "   gl_FragColor = FragColor;" + "}");
        // Same vertex stage as the textured program; the fragment stage ignores the texture and
        // outputs uColor alone.
        colorProgram = new ShaderProgram(
            "uniform mat4 uVPMatrix;" + "attribute vec4 vPosition;" + "attribute vec2 vTexCoords;" + "varying vec2 TexCoords;" + "void main() {" + "  TexCoords = vTexCoords;" + "  gl_Position = uVPMatrix * vPosition;" + "}",
            "precision mediump float;" +

                "uniform vec4 uColor;" + "void main() {" + "   gl_FragColor = uColor;" + "}");
        // Only the texture's alpha channel is used, multiplied by uColor, so a texture acts as a
        // mask tinted in any colour.
        tintedProgram = new ShaderProgram(
            "uniform mat4 uVPMatrix;" + "attribute vec4 vPosition;" + "attribute vec2 vTexCoords;" + "varying vec2 TexCoords;" + "void main() {" + "  TexCoords = vTexCoords;" + "  gl_Position = uVPMatrix * vPosition;" + "}",
            "precision mediump float;" +

                "uniform sampler2D vSample;" + "uniform vec4 uColor;" + "varying vec2 TexCoords;" + "void main() {" + "   gl_FragColor = texture2D(vSample,TexCoords).w*uColor;" + "}");
        // The vertex stage drops z and scales x and y by uScale before projection, so one mesh can
        // be drawn at many sizes.
        scaledProgram = new ShaderProgram(
            "uniform mat4 uVPMatrix;" + "uniform float uScale;" + "attribute vec4 vPosition;" + "attribute vec2 vTexCoords;" + "varying vec2 TexCoords;" + "void main() {" + "  TexCoords = vTexCoords;" + "  vec4 pos = vec4(vPosition.x*uScale,vPosition.y*uScale,0,1);" + "  gl_Position = uVPMatrix * pos;" + "}",
            "precision mediump float;" +

                "uniform sampler2D vSample;" + "varying vec2 TexCoords;" + "void main() {" + "vec4 FragColor = texture2D(vSample,TexCoords);" + "   gl_FragColor = FragColor;" + "}");
        // Subtracting uCam from each vertex shifts the whole drawing opposite to the camera
        // position.
        cameraProgram = new ShaderProgram(
            "uniform mat4 uVPMatrix;" + "uniform vec2 uCam;" + "attribute vec4 vPosition;" + "attribute vec2 vTexCoords;" + "varying vec2 TexCoords;" + "void main() {" + "  TexCoords = vTexCoords;" + "  vec4 pos = vec4(vPosition.x-uCam.x,vPosition.y-uCam.y,0,1);" + "  gl_Position = uVPMatrix * pos;" + "}",
            "precision mediump float;" +

                "uniform sampler2D vSample;" + "varying vec2 TexCoords;" + "void main() {" + "vec4 FragColor = texture2D(vSample,TexCoords);" + "   gl_FragColor = FragColor;" + "}");
        // Combines the uScale vertex stage with the alpha-times-uColor fragment stage.
        scaledTintedProgram = new ShaderProgram(
            "uniform mat4 uVPMatrix;" + "uniform float uScale;" + "attribute vec4 vPosition;" + "attribute vec2 vTexCoords;" + "varying vec2 TexCoords;" + "void main() {" + "  TexCoords = vTexCoords;" + "  vec4 pos = vec4(vPosition.x*uScale,vPosition.y*uScale,0,1);" + "  gl_Position = uVPMatrix * pos;" + "}",
            "precision mediump float;" +

                "uniform sampler2D vSample;" + "uniform vec4 uColor;" + "varying vec2 TexCoords;" + "void main() {" + "   gl_FragColor = texture2D(vSample,TexCoords).w*uColor;" + "}");
        // Combines the uScale vertex stage with the flat uColor fragment stage.
        scaledColorProgram = new ShaderProgram(
            "uniform mat4 uVPMatrix;" + "uniform float uScale;" + "attribute vec4 vPosition;" + "attribute vec2 vTexCoords;" + "varying vec2 TexCoords;" + "void main() {" + "  TexCoords = vTexCoords;" + "  vec4 pos = vec4(vPosition.x*uScale,vPosition.y*uScale,0,1);" + "  gl_Position = uVPMatrix * pos;" + "}",
            "precision mediump float;" +

                "uniform vec4 uColor;" + "void main() {" + "   gl_FragColor = uColor;" + "}");
        // The colour blends linearly along the texture's y coordinate: 0 gives uColor1, 1 gives
        // uColor2 and 0.5 their average, masked by the texture's alpha.
        gradientProgram = new ShaderProgram(
            "uniform mat4 uVPMatrix;" + "attribute vec4 vPosition;" + "attribute vec2 vTexCoords;" + "varying vec2 TexCoords;" + "void main() {" + "  TexCoords = vTexCoords;" + "  gl_Position = uVPMatrix * vPosition;" + "}",
            "precision mediump float;" +

                "uniform sampler2D vSample;" + "uniform vec4 uColor1;" + "uniform vec4 uColor2;" + "varying vec2 TexCoords;" + "void main() {" + "   vec4 color = uColor1*(1.0-TexCoords.y)+uColor2*TexCoords.y;" + "   gl_FragColor = texture2D(vSample,TexCoords).w*color;" + "}");
        // Created only after the GL context exists, since it is built inside onSurfaceCreated.
        sceneInput = new QuadMesh();

        // A first estimate from the whole display; onSurfaceChanged replaces it with the actual
        // surface size.
        aspectRatio = (float) Resources.getSystem().getDisplayMetrics().widthPixels / (float) Resources.getSystem().getDisplayMetrics().heightPixels;

        // Creating the texture cache
        TexCoords.textureIds = new HashMap<>();
        TexCoords.textureIds.put("services", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.services));
        TexCoords.textureIds.put("buttons", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.buttons));
        TexCoords.textureIds.put("switches", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.switches));
        TexCoords.textureIds.put("commons", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.commons));
        TexCoords.textureIds.put("circle", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.circle));
        TexCoords.textureIds.put("ball", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.ball));
        TexCoords.textureIds.put("brick", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.brick));
        TexCoords.textureIds.put("tut1", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.tut1));
        TexCoords.textureIds.put("tut2", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.tut2));
        TexCoords.textureIds.put("tut3", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.tut3));
        TexCoords.textureIds.put("tail", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.tail));
        TexCoords.textureIds.put("particle", TexCoords.loadTexture(GameSurfaceView.context, R.drawable.particle));

        // Loaded after the texture cache has been filled.
        defaultFont = new BitmapFont(8, "fonts/default");

        // Setting background color
        GLES20.glClearColor(0, 0, 0, 1.0f);

        // Setting up frame time calculation class
        frameTimer = new ElapsedTimer();

        // The scene is created last, after the shaders, texture cache and font exist.
        game = new SceneRenderer();

        // Enabling transparency
        GLES20.glEnable(GLES20.GL_BLEND);
        // Blending with ONE and ONE_MINUS_SRC_ALPHA expects premultiplied colour: the source is
        // added fully and the background is scaled by one minus the source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Indicating that everything is set up
        SceneRenderer.ready = true;
    }

    /**
     * Called after onSurfaceCreated and again whenever the size changes, such as on rotation.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Recomputed from the real surface size, so the projection matches the drawable area
        // rather than the whole display.
        aspectRatio = (float) width / (float) height;
        // Sets up the viewport and projection matrix
        GLES20.glViewport(0, 0, width, height);
        // One vertical unit is half the surface height; for example, a 1920x1080 surface gives x
        // from -1.778 to 1.778 and y from -1 to 1.
        Matrix.orthoM(projectionMatrix, 0, -aspectRatio, aspectRatio, -1, 1, -1, 1);
        // Reset all shader's matrices
        texturedProgram.setMatrix(projectionMatrix);
        colorProgram.setMatrix(projectionMatrix);
        tintedProgram.setMatrix(projectionMatrix);
        scaledProgram.setMatrix(projectionMatrix);
        cameraProgram.setMatrix(projectionMatrix);
        scaledTintedProgram.setMatrix(projectionMatrix);
        scaledColorProgram.setMatrix(projectionMatrix);
        gradientProgram.setMatrix(projectionMatrix);
    }
}
