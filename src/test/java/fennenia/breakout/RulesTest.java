/*
 * Checks single rules in isolation on a live activity. Each test starts from a reset level with no
 * bricks, in Progress, and places the ball or a brick by hand. aim then runs one tiny world
 * update, so a collision is resolved while the ball barely travels. The remaining tests call the
 * save, settings, theme, font, label, panel and hit-box code directly and compare files or
 * numbers.
 */
package fennenia.breakout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.GameWorld;
import app.game.MainMenu;
import app.game.MenuScreen;
import app.game.Settings;
import app.game.entity.Launcher;
import app.game.entity.Paddle;
import app.game.entity.Peg;
import app.game.ui.IconButton;
import app.game.ui.Panel;
import app.graphics.GameRenderer;
import app.graphics.HitBox;
import app.ui.model.GamePhase;
import app.ui.model.TextAlign;
import app.ui.text.Glyph;
import app.ui.text.TextLabel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: the ball, the paddle, the files, themes, the font and hit tests. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    Play host = new Play();
    GameWorld world;
    Launcher ball;
    Paddle paddle;

    @Before
    public void start() {
        Play.clean();
        host.start();
        world = host.renderer.game.game;
        // Bricks are cleared after the reset, so only bricks a test adds can be hit.
        world.reset(false);
        world.bricks.clear();
        GameWorld.state = GamePhase.Progress;
        ball = world.ball;
        paddle = world.paddle;
    }

    /**
     * Runs one update of 0.00001, so a ball placed overlapping something is pushed out and turned
     * without really moving. Progress is set on every call because a step can leave the round in
     * Pre, as a lost ball does.
     */
    void aim(float x, float y, double angle) {
        ball.centerX = x;
        ball.centerY = y;
        ball.angle = angle;
        ball.updateVelocity();
        GameWorld.state = GamePhase.Progress;
        world.update(0.00001);
    }

    Peg brick() {
        // A brick like this is worth 5: each hit adds 5 to the score.
        Peg brick = new Peg(0.1f, 0.3f, 0.04f, 0.016f, 5);
        world.bricks.add(brick);
        return brick;
    }

    @Test
    public void theSideOfTheBrickHitDecidesHowTheBallTurns() {
        Peg brick = brick();
        // The ball overlaps the bottom face by 0.001 while moving up at 30, so it turns to 180 -
        // 30 = 150 and is moved flush below the brick.
        aim(brick.centerX, brick.centerY - brick.halfHeight - ball.halfHeight + 0.001f, 30);
        assertEquals(150, ball.angle, 1e-9);
        assertEquals(brick.centerY - brick.halfHeight - ball.halfHeight, ball.centerY, 1e-4);
        assertEquals(5, world.score);
        assertTrue(world.bricks.isEmpty());

        brick = brick();
        // Overlapping the left face at 60 reverses the sideways part, so 60 becomes -60 and the
        // ball sits flush on the left.
        aim(brick.centerX - brick.halfWidth - ball.halfWidth + 0.001f, brick.centerY, 60);
        assertEquals(-60, ball.angle, 1e-9);
        assertEquals(brick.centerX - brick.halfWidth - ball.halfWidth, ball.centerX, 1e-4);

        // A top face touched while already moving up counts as a side hit
        brick = brick();
        aim(brick.centerX, brick.centerY + brick.halfHeight + ball.halfHeight - 0.001f, 30);
        // Moving up at 30 turns to -30 and the ball is pushed out on the left; three hits make the
        // score 15.
        assertEquals(-30, ball.angle, 1e-9);
        assertEquals(brick.centerX - brick.halfWidth - ball.halfWidth, ball.centerX, 1e-4);
        assertEquals(15, world.score);
    }

    @Test
    public void thePaddleSendsTheBallBetween10And45Degrees() {
        // 0.001 into the paddle's top.
        float onPaddle = paddle.centerY + paddle.halfHeight + ball.halfHeight - 0.001f;
        // Straight down at the centre leaves at 10 degrees, just left of centre at -10, and near
        // the edge at 45.
        aim(0, onPaddle, 180);
        assertEquals(10, ball.angle, 1e-4);
        assertEquals(paddle.centerY + paddle.halfHeight + ball.halfHeight, ball.centerY, 1e-4);
        aim(-0.01f, onPaddle, 180);
        assertEquals(-10, ball.angle, 1e-4);
        aim(paddle.halfWidth + ball.halfWidth - 0.00001f, onPaddle, 180);
        assertEquals(45, ball.angle, 0.01);
    }

    @Test
    public void theBallSpeedsUpOnTheFourthAndEighthBounceOnly() {
        float onPaddle = paddle.centerY + paddle.halfHeight + ball.halfHeight - 0.001f;
        float speed = ball.speed;
        // A bounce taking the counter from 3 to 4 raises speed by 5%; the next one, 4 to 5, leaves
        // it unchanged.
        ball.counter = 3;
        aim(0, onPaddle, 180);
        assertEquals(4, ball.counter);
        assertEquals(speed * 1.05f, ball.speed, 1e-6);
        aim(0, onPaddle, 180);
        assertEquals(5, ball.counter);
        assertEquals(speed * 1.05f, ball.speed, 1e-6);
    }

    @Test
    public void theCeilingTurnsTheBallAndShrinksThePaddle() {
        float width = paddle.halfWidth;
        // 0.0005 into the ceiling at 0.7 while moving at 20: the ball turns to 180 - 20 = 160 and
        // the paddle's half width drops to its thickness.
        aim(0, 0.7f - ball.halfHeight + 0.0005f, 20);
        assertEquals(160, ball.angle, 1e-9);
        assertEquals(paddle.thickness, paddle.halfWidth, 0);
        assertTrue(paddle.thickness < width);
    }

    @Test
    public void aLostBallCostsALifeAndTheRoundStartsAgain() {
        // Straight down at -0.95 loses the ball: lives go from 3 to 2, the round goes back to Pre
        // and the ball is placed back above -0.9.
        aim(0.5f, -0.95f, 180);
        assertEquals(2, GameWorld.lives);
        assertEquals(GamePhase.Pre, GameWorld.state);
        assertTrue(ball.centerY > -0.9f);
    }

    String file(String name) throws Exception {
        return new String(Files.readAllBytes(new File(host.activity.getFilesDir(), name).toPath()));
    }

    @Test
    public void theSaveKeepsTheHighestLevelAndAtLeast3Lives() throws Exception {
        // Saved level 2 and score 900, with the current level 5 and 1 life: the file gets the
        // higher level, lives raised to 3 and the kept score. A later save at level 4 leaves level
        // 5.
        MainMenu.savedLevel = 2;
        MainMenu.savedScore = 900;
        GameWorld.level = 5;
        GameWorld.lives = 1;
        GameWorld.saveScore();
        assertEquals("5 3 900", file("saved"));
        GameWorld.level = 4;
        GameWorld.saveScore();
        assertEquals("5 3 900", file("saved"));
    }

    @Test
    public void settingsAreWrittenAsVersion1AndOtherVersionsAreIgnored() throws Exception {
        // Written as version 1, the flags, then the theme. A version 2 file, or a version 1 line
        // cut short, is ignored and the statics stay as they were.
        Settings.vibrationEnabled = true;
        Settings.particlesEnabled = false;
        Settings.themeIndex = 6;
        Settings.saveSettings();
        assertEquals("1 true false true 6", file("settings"));
        Files.write(new File(host.activity.getFilesDir(), "settings").toPath(), "2 false true false 3".getBytes());
        new Settings();
        assertTrue(Settings.vibrationEnabled);
        assertFalse(Settings.particlesEnabled);
        assertEquals(6, Settings.themeIndex);
        Files.write(new File(host.activity.getFilesDir(), "settings").toPath(), "1 false".getBytes());
        new Settings();
        assertTrue(Settings.vibrationEnabled);
    }

    @Test
    public void themesWrapAroundBothWays() {
        // 7 forward wraps to 0, and 0 backward wraps to 7.
        Settings.themeIndex = 7;
        Settings.cycleTheme(true);
        assertEquals(0, Settings.themeIndex);
        Settings.cycleTheme(false);
        assertEquals(7, Settings.themeIndex);
    }

    @Test
    public void theFontParserReadsTheShippedFont() {
        // Glyph 48 is '0' and 32 is the space; each metric is its pixel value divided by 2048.
        Glyph zero = GameRenderer.defaultFont.glyphs.get(48);
        assertEquals(996f / 2048, zero.uv[0], 0);
        assertEquals((996f + 78) / 2048, zero.uv[1], 1e-7);
        assertEquals(2f / 2048, zero.uv[2], 0);
        assertEquals(107f / 2048, zero.height, 0);
        assertEquals(-1f / 2048, zero.xOffset, 0);
        assertEquals(15f / 2048, zero.yOffset, 0);
        assertEquals((92f - 16) / 2048, zero.xAdvance, 0);
        assertEquals(40f / 2048, GameRenderer.defaultFont.glyphs.get(32).width, 0);
    }

    @Test
    public void labelsStartEndOrCentreOnTheirAnchor() {
        // The width is measured at the labels' size of 0.025. The first vertex's x is then the
        // anchor, the anchor plus width, or the anchor plus half the width, depending on the
        // alignment.
        float width = GameRenderer.defaultFont.measureWidth("LEVEL:10", 0.025f);
        assertEquals(0.3f, new TextLabel("LEVEL:10", 0.3f, 0, 0.025f, TextAlign.Left).vertices.get(0)[0], 1e-6);
        assertEquals(0.3f + width, new TextLabel("LEVEL:10", 0.3f, 0, 0.025f, TextAlign.Right).vertices.get(0)[0], 1e-6);
        assertEquals(0.3f + width / 2, new TextLabel("LEVEL:10", 0.3f, 0, 0.025f, TextAlign.Centered).vertices.get(0)[0], 1e-6);
    }

    @Test
    public void aPressedButtonShowsItsCellOfTheSheet() {
        IconButton close = MenuScreen.settingsPanel.buttons.get(0);
        close.press();
        // frame 13 of the 4 x 4 sheet: column 1 of the last row, v0 on its top edge
        float[] corners = close.sprite.vertices;
        // u0 and u1 sit at entries 2 and 10, v0 and v1 at 7 and 3. 13 % 4 = 1 gives u0 0.25 and u1
        // 0.5; 13 / 4 = 3 gives v0 0.75 and v1 1.
        assertEquals(0.25f, corners[2], 0);
        assertEquals(0.5f, corners[10], 0);
        assertEquals(0.75f, corners[7], 0);
        assertEquals(1f, corners[3], 0);
    }

    @Test
    public void aPanelAwayFromTheCentreKeepsItsCloseButtonAndTitleInside() {
        // A panel placed at (0.2, 0.1) puts its close button at (0.58, 0.6) and its title at (0.2,
        // 0.58), both placed from the panel's own position.
        Panel panel = new Panel(0.2f, 0.1f, 0.44f, 0.56f, true, "SETTINGS");
        assertEquals(0.58f, panel.buttons.get(0).centerX, 1e-6);
        assertEquals(0.6f, panel.buttons.get(0).centerY, 1e-6);
        assertEquals(0.2f, panel.texts.get(0).x, 0);
        assertEquals(0.58f, panel.texts.get(0).y, 1e-6);
    }

    @Test
    public void aPointOnAHitBoxEdgeIsOutside() {
        // Edges count as outside: x 1 and y -1 fail while 0.999 passes. Scaled by 1.5 the reach
        // becomes 1.5, so 1.49 is in and 1.5 is out.
        HitBox box = new HitBox(0, 0, 1, 1);
        assertTrue(box.contains(0.999f, -0.999f));
        assertFalse(box.contains(1, 0));
        assertFalse(box.contains(0, -1));
        assertTrue(box.containsScaled(1.49f, 0, 1.5f));
        assertFalse(box.containsScaled(1.5f, 0, 1.5f));
    }
}
