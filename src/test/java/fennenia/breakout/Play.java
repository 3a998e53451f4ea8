package fennenia.breakout;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import app.game.GameWorld;
import app.game.MainMenu;
import app.game.MenuScreen;
import app.game.SceneRenderer;
import app.game.Settings;
import app.graphics.GameRenderer;

import c.b.b.a.b.a.d.d.q;
import c.b.b.a.i.h.h;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host. Robolectric is the phone but never gives the GLSurfaceView a surface, so this class
 * plays the GL thread (surface created and changed, one onDrawFrame every 16 ms of the clock) and
 * the touchscreen and keys, from a steps file, one step a line:
 * tap X Y | drag X1 Y1 X2 Y2 | frames N | back | leave | restart (X, Y in pixels).
 * Start: mvn -q test -Dtest=Play -Dsteps=FILE (without steps it draws a few frames of the menu).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public GameRenderer renderer;
    public int width, height;
    public int toasts;

    /** Puts the statics that outlive an activity back to a new process's values, for tests. */
    public static void clean() {
        Settings.vibrationEnabled = false;
        Settings.particlesEnabled = true;
        Settings.tailEnabled = true;
        Settings.themeIndex = 0;
        MainMenu.savedLevel = MainMenu.savedLives = MainMenu.savedScore = 0;
        q.b(null).b = null;
        q.b(null).c_3 = null;
        MainActivity.signedInAccount = null;
        h.g = 0;
    }

    /** Starts MainActivity and plays the surface's creation, then draws one frame. */
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        renderer = ReflectionHelpers.getField(activity.gameView, "mRenderer");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        frames(1);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            renderer.onDrawFrame(null);
        }
    }

    public void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        activity.gameView.dispatchTouchEvent(event);
        event.recycle();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            frames(3);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(1);
    }

    /** The pixel column and row that a point of the game's space (y up, height -1..1) falls on. */
    public float pixelX(float x) {
        return (x * height + width) / 2;
    }

    public float pixelY(float y) {
        return (height - y * height) / 2;
    }

    public void tapAt(float x, float y) {
        tap(pixelX(x), pixelY(y));
    }

    /** The user leaves the app and comes back. */
    public void leave() {
        controller.userLeaving().pause();
        controller.resume();
    }

    /** A new activity and surface on the same app files. */
    public void restart() {
        controller.pause().stop().destroy();
        start();
    }

    /** One line: screen, game phase, level, lives, score, bricks left, page, panel, what started. */
    public String line() {
        StringBuilder text = new StringBuilder();
        text.append("screen=").append(SceneRenderer.screen).append(" phase=").append(GameWorld.state)
            .append(" level=").append(GameWorld.level).append(" lives=").append(GameWorld.lives)
            .append(" score=").append(renderer.game.game.score)
            .append(" bricks=").append(renderer.game.game.bricks == null ? 0 : renderer.game.game.bricks.size())
            .append(" page=").append(renderer.game.tutorial.tutorialPage)
            .append(" panel=").append(!MenuScreen.panelOpen ? "none" : MenuScreen.activePanel == MenuScreen.settingsPanel ? "Settings" : "Exit");
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
            text.append(" started=").append(started.getAction()).append(' ')
                .append(inner != null ? inner.getStringExtra(Intent.EXTRA_TEXT) : started.getDataString());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            text.append(" toast=").append(ShadowToast.getTextOfLatestToast());
        }
        return text.toString();
    }

    public void step(String step) {
        String[] word = step.trim().split("\\s+");
        switch (word[0]) {
            case "tap": tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
            case "drag": drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4])); break;
            case "frames": frames(Integer.parseInt(word[1])); break;
            case "back": activity.onBackPressed(); break;
            case "leave": leave(); break;
            case "restart": restart(); break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    @Test
    public void play() throws Exception {
        start();
        System.out.println("start " + width + "x" + height + ": " + line());
        String steps = System.getProperty("steps");
        if (steps == null || steps.isEmpty()) {
            frames(10);
            System.out.println("frames 10: " + line());
            return;
        }
        for (String step : Files.readAllLines(Paths.get(steps))) {
            if (!step.trim().isEmpty()) {
                step(step);
                System.out.println(step.trim() + ": " + line());
            }
        }
    }
}
