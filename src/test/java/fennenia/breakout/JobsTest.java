/*
 * Drives MainActivity end to end through the Play host, which feeds it touches, back presses,
 * lifecycle steps and 16 ms frames. Each test then checks the static game state, the labels, the
 * app's files and the intents that were started. Before each test the statics are reset, a fresh
 * activity and surface are started, and scene is taken from the new renderer. Helpers turn
 * game-space hit boxes into pixel taps, read and write the private save files, and take the next
 * started intent. Game state lives in statics, so a test must re-read scene after every restart.
 */
package fennenia.breakout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.game.GameWorld;
import app.game.MainMenu;
import app.game.MenuScreen;
import app.game.SceneRenderer;
import app.game.Settings;
import app.game.entity.Flipper;
import app.game.entity.Hinge;
import app.game.entity.Peg;
import app.game.ui.Panel;
import app.graphics.GameRenderer;
import app.graphics.HitBox;
import app.ui.model.GamePhase;
import app.ui.model.ScreenType;

import c.b.b.a.b.a.d.d.q;
import c.b.b.a.i.h.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import common.gl.util.texture.cache.TexCoords;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

/** One test a job, each run as the user runs it: MainActivity on the Play host. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own host and activity.
     */
    Play host = new Play();
    /**
     * Belongs to one renderer, so after any restart it must be assigned again from the new one.
     */
    SceneRenderer scene;

    @Before
    public void start() {
        // Statics outlive the activity, so without this a setting or save left by an earlier test
        // would leak into this one.
        Play.clean();
        host.start();
        scene = host.renderer.game;
    }

    void tap(HitBox box) {
        // Converts the box centre from game space to pixels and taps there: a down, a frame, an up
        // and a frame.
        host.tapAt(box.centerX, box.centerY);
    }

    String file(String name) throws Exception {
        // Reads a whole file from the app's private files directory, where the game keeps "saved"
        // and "settings".
        return new String(Files.readAllBytes(new File(host.activity.getFilesDir(), name).toPath()));
    }

    void write(String name, String text) throws Exception {
        // Used before a restart, so the next start reads the text as if an earlier run had left
        // it.
        Files.write(new File(host.activity.getFilesDir(), name).toPath(), text.getBytes());
    }

    /** New Game, then a touch on the paddle starts the round. */
    void play() {
        host.frames(1);
        tap(scene.menu.newGameButton);
        // From Pre, touching the paddle starts the round; the assert makes sure later steps run in
        // Progress.
        tap(scene.game.paddle);
        assertEquals(GamePhase.Progress, GameWorld.state);
    }

    Intent started() {
        // Returns and removes the next intent the activity started, or null if there is none, so
        // each call moves on to the next one.
        return shadowOf(host.activity).getNextStartedActivity();
    }

    @Test
    public void startLoadsEverythingAndDrawsTheMenu() {
        assertTrue(SceneRenderer.ready);
        // Counts are pinned so that a texture or glyph that fails to load shows up here.
        assertEquals(12, TexCoords.textureIds.size());
        assertEquals(95, GameRenderer.defaultFont.glyphs.size());
        assertEquals(ScreenType.Menu, SceneRenderer.screen);
        // The first ad request has already finished loading by the end of start.
        assertTrue(MainActivity.interstitialAd.a.e.loaded);
        host.frames(3);
        assertFalse(scene.menu.titleLabel.vertices.isEmpty());
    }

    @Test
    public void menuShowsTheSaveAndOffersContinueOnlyWithOne() throws Exception {
        // With no save file, Continue does nothing and the menu stays.
        tap(scene.menu.continueButton);
        assertEquals(ScreenType.Menu, SceneRenderer.screen);
        // The save holds level, lives and high score in that order; the three labels read the
        // fields back.
        write("saved", "4 2 1350");
        host.restart();
        scene = host.renderer.game;
        assertEquals("HIGH SCORE:1350", scene.menu.highScoreLabel.text);
        assertEquals("LEVEL:4", scene.menu.levelLabel.text);
        assertEquals("LIFES:2", scene.menu.lifesLabel.text);
        tap(scene.menu.continueButton);
        assertEquals(ScreenType.Game, SceneRenderer.screen);
        assertEquals(4, GameWorld.level);
        assertEquals(2, GameWorld.lives);
        // Continuing at level 4 starts the score at (4 - 1) * 448, not at the saved high score of
        // 1350.
        assertEquals(3 * 448, scene.game.score);
        // A save cut short still lets the menu start
        write("saved", "4 2");
        host.restart();
        assertEquals("LEVEL:4", host.renderer.game.menu.levelLabel.text);
    }

    @Test
    public void newGameLaunchesDragsAndBreaksBricks() {
        tap(scene.menu.newGameButton);
        assertEquals(ScreenType.Game, SceneRenderer.screen);
        assertEquals(GamePhase.Pre, GameWorld.state);
        // A new level has 112 bricks.
        assertEquals(112, scene.game.bricks.size());
        float x = host.pixelX(scene.game.paddle.centerX);
        float y = host.pixelY(scene.game.paddle.centerY);
        // A 60-pixel drag to the right from the paddle's centre both starts the round and moves
        // the paddle.
        host.drag(x, y, x + 60, y);
        assertEquals(GamePhase.Progress, GameWorld.state);
        assertTrue(scene.game.paddle.centerX > 0.2f);
        // Runs up to 300 frames and stops at the first frame that scores.
        for (int i = 0; i < 300 && scene.game.score == 0; i++) {
            host.frames(1);
        }
        // Sums type over the bricks still standing, because score is the total type of the bricks
        // broken. So it equals 448, the sum at level start, minus what is left: breaking one brick
        // of type t leaves left = 448 - t and score = t.
        int left = 0;
        for (Peg brick : scene.game.bricks) {
            left += brick.type;
        }
        assertTrue(scene.game.score > 0);
        assertFalse(scene.game.particles.isEmpty());
        // The particles and the ball's rope points show that both effects ran with their default
        // settings on.
        assertFalse(scene.game.ball.rope.points.isEmpty());
        assertEquals(448 - left, scene.game.score);
    }

    @Test
    public void lastLifeEndsInGameOverAndATapRetries() {
        // Puts an account where GameOverRunnable reads it, so the game over goes on to submit the
        // score.
        q.b(host.activity).b = new GoogleSignInAccount("player@example.com", 1000000L);
        play();
        // Last life, a known score and the ball just above the bottom heading straight down at
        // 180, so the next frame loses the ball.
        GameWorld.lives = 1;
        scene.game.score = 57;
        scene.game.ball.centerY = -0.95f;
        scene.game.ball.angle = 180;
        scene.game.ball.updateVelocity();
        host.frames(1);
        assertEquals(GamePhase.GameOver, GameWorld.state);
        assertEquals(0, GameWorld.lives);
        // Both savedScore and h.g must carry the round's score of 57.
        assertEquals(57, MainMenu.savedScore);
        assertEquals(57, h.g);
        // Any tap during GameOver starts a new round with 3 lives, score 0 and the full 112
        // bricks.
        host.tapAt(0, 0);
        assertEquals(GamePhase.Pre, GameWorld.state);
        assertEquals(3, GameWorld.lives);
        assertEquals(0, scene.game.score);
        assertEquals(112, scene.game.bricks.size());
    }

    @Test
    public void lastBrickCompletesTheLevelAndATapAdvances() {
        play();
        // Leaves one brick with the ball 0.001 below it, moving straight up at angle 0, so the
        // next frame breaks it.
        Peg last = scene.game.bricks.getFirst();
        scene.game.bricks.clear();
        scene.game.bricks.add(last);
        scene.game.ball.centerX = last.centerX;
        scene.game.ball.centerY = last.centerY - last.halfHeight - scene.game.ball.halfHeight - 0.001f;
        scene.game.ball.angle = 0;
        scene.game.ball.updateVelocity();
        host.frames(1);
        assertEquals(GamePhase.Completed, GameWorld.state);
        // The score is just that brick's type, since play() started the level from 0.
        assertEquals(last.type, scene.game.score);
        host.tapAt(0, 0);
        assertEquals(GamePhase.Pre, GameWorld.state);
        // Level 2 starts with 5 lives rather than the 3 of a new game.
        assertEquals(2, GameWorld.level);
        assertEquals(5, GameWorld.lives);
        assertEquals(112, scene.game.bricks.size());
    }

    @Test
    public void pauseResumeAndTheHudMenuButton() throws Exception {
        play();
        // The HUD pause button pauses, and touching the paddle resumes.
        tap(scene.game.hud.pauseButton);
        assertEquals(GamePhase.Paused, GameWorld.state);
        tap(scene.game.paddle);
        assertEquals(GamePhase.Progress, GameWorld.state);
        // Back while playing pauses; back while paused goes to the menu and writes the save as
        // level 1, 3 lives, high score 0.
        host.activity.onBackPressed();
        assertEquals(GamePhase.Paused, GameWorld.state);
        host.activity.onBackPressed();
        assertEquals(ScreenType.Menu, SceneRenderer.screen);
        assertEquals("1 3 0", file("saved"));
        play();
        // Changing the level first shows that the HUD menu button writes the current level, not
        // the starting one.
        GameWorld.level = 2;
        tap(scene.game.hud.menuButton);
        assertEquals(ScreenType.Menu, SceneRenderer.screen);
        assertEquals("2 3 0", file("saved"));
    }

    @Test
    public void leavingSavesTheGameAndContinueResumesItAfterARestart() {
        play();
        GameWorld.level = 3;
        // Leaving while playing pauses the game and writes the save, so after a restart Continue
        // resumes level 3.
        host.leave();
        assertEquals(GamePhase.Paused, GameWorld.state);
        host.restart();
        scene = host.renderer.game;
        assertTrue(MainMenu.hasSave);
        assertEquals("LEVEL:3", scene.menu.levelLabel.text);
        tap(scene.menu.continueButton);
        assertEquals(ScreenType.Game, SceneRenderer.screen);
        assertEquals(3, GameWorld.level);
        // The score starts at (3 - 1) * 448.
        assertEquals(2 * 448, scene.game.score);
    }

    @Test
    public void tutorialTurnsPagesAndPlaysTheDemo() {
        tap(scene.menu.tutorialButton);
        assertEquals(ScreenType.Tutorial, SceneRenderer.screen);
        // Prev on page 1 wraps to page 3, and next on page 3 wraps back to 1.
        tap(scene.tutorial.prevButton);
        assertEquals(3, scene.tutorial.tutorialPage);
        assertEquals("3/3", scene.tutorial.pageLabel.text);
        tap(scene.tutorial.nextButton);
        assertEquals("1/3", scene.tutorial.pageLabel.text);
        tap(scene.tutorial.prevButton);
        // The demo paddle follows a 40-pixel drag the same way the real paddle does.
        Hinge paddle = scene.tutorial.demoPaddle;
        float x = host.pixelX(paddle.centerX);
        float y = host.pixelY(paddle.centerY);
        host.drag(x, y, x + 40, y);
        assertTrue(paddle.centerX > 0.1f);
        Flipper ball = scene.tutorial.demoBalls.get(0);
        // After 60 frames the demo ball has moved away from its base height.
        host.frames(60);
        assertNotEquals(ball.baseY, ball.centerY, 0.01f);
        // The timer is set just under its wrap point, so one 16 ms frame resets it to 0 and puts
        // the ball back at baseY.
        ball.timer = 1.99f;
        host.frames(1);
        assertEquals(0, ball.timer, 0);
        assertEquals(ball.baseY, ball.centerY, 0);
        tap(scene.tutorial.menuButton);
        assertEquals(ScreenType.Menu, SceneRenderer.screen);
    }

    @Test
    public void settingsPanelTogglesAndIsSavedAndReadBack() throws Exception {
        tap(scene.layout.settingsButton);
        assertTrue(MenuScreen.panelOpen);
        Panel panel = MenuScreen.settingsPanel;
        host.frames(15);
        // Turning toggle 0 (vibration) on vibrates once for 50 ms; toggles 1 and 2 then turn the
        // next two settings off.
        tap(panel.toggles.get(0));
        assertTrue(Settings.vibrationEnabled);
        assertTrue(panel.toggles.get(0).on);
        assertEquals(50, shadowOf(MainActivity.vibrator).getMilliseconds());
        tap(panel.toggles.get(1));
        tap(panel.toggles.get(2));
        // Button 2 moves the theme forward from 0 to 1, and button 0 closes the panel.
        tap(panel.buttons.get(2));
        assertEquals(1, Settings.themeIndex);
        tap(panel.buttons.get(0));
        assertFalse(MenuScreen.panelOpen);
        // Leaving writes settings as version 1, then the three toggles, then the theme.
        host.leave();
        assertEquals("1 true false false 1", file("settings"));
        // The statics are changed here so that the restart has to read the values back from the
        // file.
        Settings.vibrationEnabled = false;
        Settings.themeIndex = 0;
        host.restart();
        assertTrue(Settings.vibrationEnabled);
        assertFalse(Settings.particlesEnabled);
        assertEquals(1, Settings.themeIndex);
        assertTrue(MenuScreen.settingsPanel.toggles.get(0).on);
    }

    @Test
    public void exitPanelOpensLinksAndExits() throws Exception {
        // Back on the menu opens the exit panel.
        host.activity.onBackPressed();
        Panel panel = MenuScreen.exitPanel;
        assertEquals(panel, MenuScreen.activePanel);
        host.frames(15);
        // Labels 1 to 3 each start a view intent: a store search by name, the stored link and the
        // store page of the package.
        tap(panel.labels.get(1));
        assertEquals("market://search?q=pub:Robin%20Sample", started().getDataString());
        tap(panel.labels.get(2));
        assertEquals("https://studio.example/breakout", started().getDataString());
        tap(panel.labels.get(3));
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.breakout", rate.getDataString());
        // Label 0 exits: the process is killed, the renderer is no longer ready, and settings are
        // written, here still the defaults.
        tap(panel.labels.get(0));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(SceneRenderer.ready);
        assertEquals("1 false true true 0", file("settings"));
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        // The chooser wraps a plain-text send intent whose text ends with the package name.
        tap(scene.menu.shareButton);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=fennenia.breakout"));
    }

    @Test
    public void adShowsOnlyAfter300SecondsAndRestoresTheScreen() {
        tap(scene.menu.newGameButton);
        // The shadow clock lets the last ad be placed exactly 300000 ms ago: exactly 300000 ms
        // shows nothing, 300001 ms shows an ad and stamps now.
        long now = ShadowSystem.currentTimeMillis();
        MainActivity.lastAdShownTime = now - 300000;
        MainActivity.showInterstitialAd();
        assertEquals(now - 300000, MainActivity.lastAdShownTime);
        MainActivity.lastAdShownTime = now - 300001;
        MainActivity.showInterstitialAd();
        assertEquals(now, MainActivity.lastAdShownTime);
        // The screen is still Game right after the ad is shown.
        assertEquals(ScreenType.Game, SceneRenderer.screen);
        assertTrue(MainActivity.interstitialAd.a.e.loaded);
        // With no loaded ad nothing is shown and the time stays, and the loaded flag is true again
        // after the call.
        MainActivity.interstitialAd.a.e.loaded = false;
        MainActivity.lastAdShownTime = now - 300001;
        MainActivity.showInterstitialAd();
        assertEquals(now - 300001, MainActivity.lastAdShownTime);
        assertTrue(MainActivity.interstitialAd.a.e.loaded);
    }

    @Test
    public void signInResultsAndTheSavedSignIn() {
        GoogleSignInAccount account = new GoogleSignInAccount("player@example.com", 1000000L);
        SceneRenderer.screen = ScreenType.Tutorial;
        // An OK result for 9011 stores the account and returns to the menu once the main looper
        // runs. It then starts an activity for result 9014 with the leaderboards action.
        host.activity.onActivityResult(9011, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(account, MainActivity.signedInAccount);
        assertEquals(ScreenType.Menu, SceneRenderer.screen);
        org.robolectric.shadows.ShadowActivity.IntentForResult board = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(9014, board.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", board.intent.getAction());
        // A cancelled 9011 shows the failure text in the shared toast.
        host.activity.onActivityResult(9011, Activity.RESULT_CANCELED, null);
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
        SceneRenderer.screen = ScreenType.Tutorial;
        // OK results for 9013 and 9014 both bring the menu back from any screen.
        host.activity.onActivityResult(9013, Activity.RESULT_OK, null);
        assertEquals(ScreenType.Menu, SceneRenderer.screen);
        SceneRenderer.screen = ScreenType.Tutorial;
        host.activity.onActivityResult(9014, Activity.RESULT_OK, null);
        assertEquals(ScreenType.Menu, SceneRenderer.screen);

        // A saved sign-in is reused only while now is more than 300 s before its expiry h
        MainActivity.signedInAccount = null;
        // The expiry is in seconds, so the clock is divided by 1000: at 1000 s, an expiry of 1300
        // is turned down and 1301 is accepted.
        long seconds = ShadowSystem.currentTimeMillis() / 1000L;
        q.b(host.activity).c_3 = GoogleSignInOptions.p;
        q.b(host.activity).b = new GoogleSignInAccount("player@example.com", seconds + 300);
        // Clears the log so that only this sign-in's messages are searched.
        ShadowLog.clear();
        host.activity.signIn();
        assertFalse(logged("Eligible saved sign in result found"));
        q.b(host.activity).b = account = new GoogleSignInAccount("player@example.com", seconds + 301);
        host.activity.signIn();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Eligible saved sign in result found"));
        assertEquals(account, MainActivity.signedInAccount);
    }

    /**
     * True if any captured log line has exactly this message.
     */
    boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void backAndLeavingTheApp() throws Exception {
        // Leaving during play writes both files: the save at level 1 with 3 lives, and the default
        // settings.
        play();
        host.leave();
        assertEquals(GamePhase.Paused, GameWorld.state);
        assertEquals("1 3 0", file("saved"));
        assertEquals("1 false true true 0", file("settings"));
        // Each back steps out one level: from the paused game to the menu, from the menu to the
        // exit panel, then the panel closes.
        host.activity.onBackPressed();
        assertEquals(ScreenType.Menu, SceneRenderer.screen);
        host.activity.onBackPressed();
        assertTrue(MenuScreen.panelOpen);
        host.frames(15);
        host.activity.onBackPressed();
        assertFalse(MenuScreen.panelOpen);
        // With the renderer not ready, back finishes the activity instead of opening the panel.
        SceneRenderer.ready = false;
        host.activity.onBackPressed();
        assertTrue(host.activity.isFinishing());
    }
}
