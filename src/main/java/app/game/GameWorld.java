/*
 * Holds the whole state of a brick-breaking round: the brick list, paddle, ball, particle emitters
 * and HUD, plus static level, lives and game phase that other screens read and write. reset()
 * resets or restores level and lives, calls buildLevel() to lay out the bricks, then repositions
 * paddle and ball. update() runs once per frame: it moves the paddle, sub-steps the ball against
 * paddle, bricks and walls, then ages particles and refreshes the HUD labels. After every change
 * to the brick list, sortBricksByRow() regroups the brick vertex arrays by type. saveScore()
 * writes progress to a new file and then swaps it into place by renaming.
 */
package app.game;

import android.app.Activity;

import app.GameOverRunnable;
import app.game.entity.Emitter;
import app.game.entity.EntryValueComparator;
import app.game.entity.Launcher;
import app.game.entity.Paddle;
import app.game.entity.Particle;
import app.game.entity.Peg;
import app.game.entity.Point;
import app.game.entity.Rope;
import app.graphics.GameSurfaceView;
import app.ui.model.GamePhase;
import app.ui.model.TextAlign;
import app.ui.text.TextLabel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import fennenia.breakout.MainActivity;

public class GameWorld {
   /**
    * Shared across all instances and read by update() to pick its branch; reset() and the
    * constructor set it to Pre, and update() moves it to Completed or GameOver.
    */
   public static GamePhase state;
   /**
    * The static block starts these at level 1 and 3 lives; reset() overwrites them from the saved
    * values or back to 1 and 3.
    */
   public static int level, lives;
   /**
    * Gate for saveScore(). reset() clears it first and sets it only after the level, paddle, ball
    * and HUD are rebuilt, so a save requested during the rebuild is skipped.
    */
   public static boolean saveReady;
   public boolean running;
   public int score;
   /**
    * Stays null until buildLevel() runs; update() removes a brick when it is hit, and an empty
    * list ends the level.
    */
   public LinkedList<Peg> bricks;
   /**
    * Gets one emitter per brick hit when particles are enabled; update() drops an emitter once it
    * turns inactive.
    */
   public Vector<Emitter> particles;
   public Hud hud;
   public Paddle paddle;
   public Launcher ball;
   /**
    * Each of the four lists holds the sprite vertex arrays of one brick type (7, 5, 3 and 1).
    * sortBricksByRow() rebuilds all four from the current brick list.
    */
   public Vector<float[]> topBrickVertices;
   public Vector<float[]> upperBrickVertices;
   public Vector<float[]> lowerBrickVertices;
   public Vector<float[]> bottomBrickVertices;
   
   static {
      GameWorld.level = 1;
      GameWorld.lives = 3;
   }
   
   /**
    * Does not build bricks. The ball's half-size is scale / 75 on both axes, and the paddle starts
    * as a zero rectangle until updateLayout() is called in reset().
    */
   public GameWorld() {
      this.running = false;
      this.score = 0;
      GameWorld.state = GamePhase.Pre;
      this.particles = new Vector<Emitter>();
      this.paddle = new Paddle(0.0f, 0.0f, 0.0f, 0.0f);
      this.ball = new Launcher(0.0f, 0.0f, SceneRenderer.scale / 75.0f, SceneRenderer.scale / 75.0f, this);
      this.hud = new Hud(this);
   }
   
   /**
    * Lays out 8 rows of 14 bricks, 112 in all. Rows 0–1 are type 7, rows 2–3 type 5, rows 4–5 type
    * 3 and rows 6–7 type 1. Since the type is also the score per brick, a cleared level is worth
    * 14 × 2 × (7 + 5 + 3 + 1) = 448 points.
    */
   public final void buildLevel() {
      this.particles.clear();
      // With a half-width of scale / 14, the 14 columns span exactly 2 × scale. The first centre
      // sits at -scale + halfWidth, and the last brick's right edge lands at -scale + 28 × scale /
      // 14 = scale.
      final float halfWidth = SceneRenderer.scale / 14.0f;
      final float halfHeight = halfWidth / 2.25f;
      final float xOffset = -SceneRenderer.scale + halfWidth;
      final float yOffset = SceneRenderer.baseScale - SceneRenderer.scale / 3.0f;
      final float stepX = halfWidth * 2.0f;
      final float stepY = halfHeight * 2.0f;
      this.bricks = new LinkedList<Peg>();
      for (int row = 0; row < 8; ++row) {
         for (int col = 0; col < 14; ++col) {
            int type;
            if (row <= 5) {
               if (row > 3) {
                  type = 3;
               }
               else if (row > 1) {
                  type = 5;
               }
               else {
                  type = 7;
               }
            }
            else {
               type = 1;
            }
            // Each cell passes 90% of its half-width and 80% of its half-height to the brick,
            // which leaves visible gaps between neighbours.
            this.bricks.add(new Peg(xOffset + col * stepX, yOffset - row * stepY, halfWidth * 0.9f, halfHeight * 0.8f, type));
         }
      }
      // Has to follow the rebuild so the four vertex groups match the new bricks rather than the
      // previous list.
      sortBricksByRow();
   }
   
   /**
    * When restoring, the score is set to the full value of every cleared level, for example saved
    * level 3 gives (3 - 1) × 448 = 896.
    */
   public void reset(final boolean fromSave) {
      saveReady = false;
      this.running = false;
      GameWorld.state = GamePhase.Pre;
      if (fromSave) {
         GameWorld.level = MainMenu.savedLevel;
         GameWorld.lives = MainMenu.savedLives;
         this.score = (GameWorld.level - 1) * 448;
      }
      else {
         GameWorld.level = 1;
         GameWorld.lives = 3;
         this.score = 0;
      }
      // The bricks are built before the paddle layout, ball reset and HUD refresh; saveReady is
      // set last.
      this.buildLevel();
      this.paddle.updateLayout();
      this.ball.reset();
      this.hud.updateHud();
      saveReady = true;
   }
   
   /**
    * Writes "level lives bestScore" to savedNew. It then renames saved to savedOld and savedNew to
    * saved, and deletes savedOld only when both renames succeed. If the write throws, the existing
    * saved file is left untouched.
    */
   public static void saveScore() {
      if (GameWorld.saveReady) {
         final String rootDir = GameSurfaceView.context.getFilesDir() + "/saved";
         final String newRootDir = rootDir + "New";
         final String oldRootDir = rootDir + "Old";
         final File root = new File(rootDir);
         final File rootNew = new File(newRootDir);
         final File rootOld = new File(oldRootDir);
         try {
            // Writes only when the current level is at least the saved one. For example, with
            // saved level 4 and current level 3 nothing is written, but hasSave is still set.
            if (GameWorld.level >= MainMenu.savedLevel) {
               MainMenu.savedLevel = GameWorld.level;
               MainMenu.savedLives = GameWorld.lives;
               // The stored lives never go below 3, so restoring a run that was down to 1 life
               // starts with 3.
               if (MainMenu.savedLives < 3) {
                  MainMenu.savedLives = 3;
               }
               try (final BufferedWriter out = new BufferedWriter(new FileWriter(rootNew))) {
                  out.write(MainMenu.savedLevel + " " + MainMenu.savedLives + " " + MainMenu.savedScore);
               }
               // When no saved file exists yet, the first rename is skipped and savedNew is moved
               // straight into place.
               if ((!root.exists() || root.renameTo(rootOld)) && rootNew.renameTo(root)) {
                  rootOld.delete();
               }
            }
            MainMenu.hasSave = true;
         }
         catch (IOException e) {
            e.printStackTrace();
         }
      }
   }
   
   /**
    * Bricks of any type other than 7, 5, 3 or 1 are left out of all groups. update() calls this
    * after any frame in which a brick was removed.
    */
   public void sortBricksByRow() {
      this.topBrickVertices = new Vector<float[]>();
      this.upperBrickVertices = new Vector<float[]>();
      this.lowerBrickVertices = new Vector<float[]>();
      this.bottomBrickVertices = new Vector<float[]>();
      for (final Peg brick : this.bricks) {
         if (brick.type == 7) {
            this.topBrickVertices.add(brick.sprite.vertices);
         }
         else if (brick.type == 5) {
            this.upperBrickVertices.add(brick.sprite.vertices);
         }
         else if (brick.type == 3) {
            this.lowerBrickVertices.add(brick.sprite.vertices);
         }
         else {
            if (brick.type != 1) {
               continue;
            }
            this.bottomBrickVertices.add(brick.sprite.vertices);
         }
      }
   }
   
   /**
    * Paddle and ball move only in Progress. Particles advance in every phase except Paused, and
    * the HUD labels are refreshed every call.
    */
   public void update(final double delta) {
      if (GameWorld.state == GamePhase.Progress) {
         final float moveDistance = SceneRenderer.scale * 10.0f;
         // The paddle moves toward its targetX at scale × 10 per unit of delta. It stops exactly on
         // targetX instead of overshooting.
         final double paddleStepDist = moveDistance * delta;
         float distanceX = this.paddle.centerX - this.paddle.targetX;
         if (distanceX < 0.0f) {
            distanceX *= -1.0f;
         }
         if (this.paddle.centerX > this.paddle.targetX) {
            if (paddleStepDist < distanceX) {
               this.paddle.centerX = (float)(this.paddle.centerX - paddleStepDist);
            }
            else {
               this.paddle.centerX -= distanceX;
            }
         }
         else if (paddleStepDist < distanceX) {
            this.paddle.centerX = (float)(this.paddle.centerX + paddleStepDist);
         }
         else {
            this.paddle.centerX += distanceX;
         }
         // Only the paddle centre is clamped to ±scale, so at the limit half of the paddle lies
         // past the wall.
         if (this.paddle.centerX > SceneRenderer.scale) {
            this.paddle.centerX = SceneRenderer.scale;
         }
         else if (this.paddle.centerX < -SceneRenderer.scale) {
            this.paddle.centerX = -SceneRenderer.scale;
         }
         this.paddle.sprite.setRect(this.paddle.centerX, this.paddle.centerY, this.paddle.halfWidth, this.paddle.halfHeight);
         // The touch handle sits below the paddle at 0.8 × size and is 0.65 × size square.
         this.paddle.handle.setRect(this.paddle.centerX, this.paddle.centerY - 0.8f * this.paddle.size, 0.65f * this.paddle.size, 0.65f * this.paddle.size);
         final GamePhase phase = GameWorld.state;
         if (phase == GamePhase.Progress) {
            // Box covering the ball over half of this frame's movement, used to pick candidate bricks
            final float stepDelta = (float)delta;
            final float halfStepX = this.ball.dx * stepDelta / 2.0f;
            final float sweepX = this.ball.centerX + halfStepX;
            final float halfStepY = stepDelta * this.ball.dy / 2.0f;
            final float sweepY = this.ball.centerY + halfStepY;
            // Each half-size grows by half the step, so the box spans the ball's start and end
            // positions. For example, if dx × delta = 0.2 then halfStepX = 0.1, and the box runs
            // from centerX - halfWidth to centerX + 0.2 + halfWidth.
            final float sweepHalfWidth = this.ball.halfWidth + (halfStepX < 0.0f ? halfStepX * -1.0f : halfStepX);
            final float sweepHalfHeight = this.ball.halfHeight + (halfStepY < 0.0f ? halfStepY * -1.0f : halfStepY);
            // Maps each candidate brick to its squared distance from the sweep centre. The
            // LinkedHashMap keeps iteration in insertion order, which the re-sort below relies on.
            Map<Peg, Float> impactMap = new LinkedHashMap<Peg, Float>();
            for (int k = 0; k < this.bricks.size(); ++k) {
               // The overlap test is strict, so a brick that only touches the sweep box edge to
               // edge is not a candidate.
               if (!(sweepX - sweepHalfWidth >= this.bricks.get(k).centerX + this.bricks.get(k).halfWidth) && !(sweepX + sweepHalfWidth <= this.bricks.get(k).centerX - this.bricks.get(k).halfWidth) && !(sweepY - sweepHalfHeight >= this.bricks.get(k).centerY + this.bricks.get(k).halfHeight) && !(sweepY + sweepHalfHeight <= this.bricks.get(k).centerY - this.bricks.get(k).halfHeight)) {
                  final Peg peg = this.bricks.get(k);
                  final float dx = sweepX - this.bricks.get(k).centerX;
                  final float dy = sweepY - this.bricks.get(k).centerY;
                  impactMap.put(peg, dy * dy + dx * dx);
               }
            }
            boolean hit = false;
            // The ball advances in 50 sub-steps of 1/50 of the frame movement each. A paddle hit
            // ends the loop and drops the remaining movement, while a brick hit only stops the
            // brick scan and the sub-steps carry on.
            for (int i = 0; i < 50; ++i) {
               this.ball.centerX = (float)(this.ball.dx * (1.0f / 50) * delta + this.ball.centerX);
               this.ball.centerY = (float)(this.ball.dy * (1.0f / 50) * delta + this.ball.centerY);
               if (!(this.ball.centerX + this.ball.halfWidth <= this.paddle.centerX - this.paddle.halfWidth) && !(this.ball.centerX - this.ball.halfWidth >= this.paddle.centerX + this.paddle.halfWidth) && !(this.ball.centerY + this.ball.halfHeight <= this.paddle.centerY - this.paddle.halfHeight) && !(this.ball.centerY - this.ball.halfHeight >= this.paddle.centerY + this.paddle.halfHeight)) {
                  // p is the ball's horizontal offset from the paddle centre, scaled by the
                  // combined half-widths. Values between -0.222 and 0.222 are pushed out to
                  // ±0.222, so the new angle is at least 10 degrees (0.222 × 45) from 0 and at
                  // most 45. An exact centre hit, p = 0, goes to +10.
                  float p = (this.ball.centerX - this.paddle.centerX) / (this.paddle.halfWidth + this.ball.halfWidth);
                  if (p >= 0.0f && p <= 0.22222222f) {
                     p = 0.22222222f;
                  }
                  else if (p > -0.22222222f && p < 0.0f) {
                     p = -0.22222222f;
                  }
                  // The ball is placed on top of the paddle so the next frame does not register
                  // the same hit again.
                  this.ball.centerY = this.paddle.centerY + this.paddle.halfHeight + this.ball.halfHeight;
                  this.ball.angle = p * 45.0f + 0.0f;
                  // The counter counts paddle bounces. Speed rises by 5% at bounces 4, 8, 16, 32,
                  // 64 and 128, six times in all, which is about 1.34 times the starting speed.
                  ++this.ball.counter;
                  if (this.ball.counter == 4 || this.ball.counter == 8 || this.ball.counter == 16 || this.ball.counter == 32 || this.ball.counter == 64 || this.ball.counter == 128) {
                     this.ball.speed *= 1.05f;
                  }
                  this.ball.updateVelocity();
                  MainActivity.vibrate(25);
                  break;
               }
               // Nearest candidate bricks are tested first
               if (impactMap.size() > 1) {
                  // Distances are recomputed from the ball's current sub-step position, and the
                  // map is rebuilt from the list sorted by EntryValueComparator. This only happens
                  // when there are at least two candidates.
                  final Map<Peg, Float> impactMap2 = new LinkedHashMap<Peg, Float>();
                  for (final Map.Entry<Peg, Float> entry : impactMap.entrySet()) {
                     final float dx2 = this.ball.centerX - entry.getKey().centerX;
                     final float dy2 = this.ball.centerY - entry.getKey().centerY;
                     impactMap2.put(entry.getKey(), dy2 * dy2 + dx2 * dx2);
                  }
                  final List<Map.Entry<Peg, Float>> registerList = new LinkedList<Map.Entry<Peg, Float>>(impactMap2.entrySet());
                  Collections.sort(registerList, new EntryValueComparator());
                  impactMap = new LinkedHashMap<Peg, Float>();
                  for (final Map.Entry<Peg, Float> entry2 : registerList) {
                     impactMap.put(entry2.getKey(), entry2.getValue());
                  }
               }
               // At most one brick is resolved per sub-step, namely the first overlapping entry in
               // map order.
               for (final Map.Entry<Peg, Float> entry3 : impactMap.entrySet()) {
                  if (!Launcher.overlaps(this.ball, entry3.getKey())) {
                     continue;
                  }
                  // The side with the smallest penetration is the side that was hit
                  final double topTest = entry3.getKey().centerY + entry3.getKey().halfHeight - (this.ball.centerY - this.ball.halfHeight);
                  final double bottomTest = this.ball.centerY + this.ball.halfHeight - (entry3.getKey().centerY - entry3.getKey().halfHeight);
                  final double rightTest = this.ball.centerX + this.ball.halfWidth - (entry3.getKey().centerX - entry3.getKey().halfWidth);
                  final double leftTest = entry3.getKey().centerX + entry3.getKey().halfWidth - (this.ball.centerX - this.ball.halfWidth);
                  // Edge 1 is the brick's top face, 2 its bottom, 3 its left face (the ball's
                  // right edge went in) and 4 its right face. On ties the earlier test wins, in
                  // the order top, bottom, right, left.
                  int edge = 0;
                  if (topTest <= bottomTest && topTest <= rightTest && topTest <= leftTest) {
                     edge = 1;
                  }
                  else if (bottomTest <= topTest && bottomTest <= rightTest && bottomTest <= leftTest) {
                     edge = 2;
                  }
                  else if (rightTest <= bottomTest && rightTest <= topTest && rightTest <= leftTest) {
                     edge = 3;
                  }
                  else if (leftTest <= bottomTest && leftTest <= rightTest && leftTest <= topTest) {
                     edge = 4;
                  }
                  else {
                     System.out.println("Shit");
                  }
                  if (Settings.particlesEnabled) {
                     this.particles.add(new Emitter(entry3.getKey().centerX, entry3.getKey().centerY, entry3.getKey().halfWidth, entry3.getKey().halfHeight, this.ball.speed, this.ball.angle, entry3.getKey().type));
                  }
                  // As with the walls below, 180 - angle reverses the vertical motion and 0 -
                  // angle the horizontal one. If the ball is moving away from the face found, the
                  // hit is treated as a side hit instead: the angle is negated and the ball is
                  // pushed out on the side it came from.
                  if (edge == 1) {
                     if (this.ball.dy < 0.0f) {
                        this.ball.angle = 180.0 - this.ball.angle;
                        this.ball.centerY = entry3.getKey().centerY + entry3.getKey().halfHeight + this.ball.halfHeight;
                     }
                     else {
                        this.ball.angle = 0.0 - this.ball.angle;
                        if (this.ball.dx > 0.0f) {
                           this.ball.centerX = entry3.getKey().centerX - entry3.getKey().halfWidth - this.ball.halfWidth;
                        }
                        else {
                           this.ball.centerX = entry3.getKey().centerX + entry3.getKey().halfWidth + this.ball.halfWidth;
                        }
                     }
                  }
                  else if (edge == 2) {
                     if (this.ball.dy > 0.0f) {
                        this.ball.angle = 180.0 - this.ball.angle;
                        this.ball.centerY = entry3.getKey().centerY - entry3.getKey().halfHeight - this.ball.halfHeight;
                     }
                     else {
                        this.ball.angle = 0.0 - this.ball.angle;
                        if (this.ball.dx > 0.0f) {
                           this.ball.centerX = entry3.getKey().centerX - entry3.getKey().halfWidth - this.ball.halfWidth;
                        }
                        else {
                           this.ball.centerX = entry3.getKey().centerX + entry3.getKey().halfWidth + this.ball.halfWidth;
                        }
                     }
                  }
                  else if (edge == 3) {
                     if (this.ball.dx > 0.0f) {
                        this.ball.angle = 0.0 - this.ball.angle;
                        this.ball.centerX = entry3.getKey().centerX - entry3.getKey().halfWidth - this.ball.halfWidth;
                     }
                     else {
                        this.ball.angle = 180.0 - this.ball.angle;
                        if (this.ball.dy > 0.0f) {
                           this.ball.centerY = entry3.getKey().centerY - entry3.getKey().halfHeight - this.ball.halfHeight;
                        }
                        else {
                           this.ball.centerY = entry3.getKey().centerY + entry3.getKey().halfHeight + this.ball.halfHeight;
                        }
                     }
                  }
                  else if (edge == 4) {
                     if (this.ball.dx < 0.0f) {
                        this.ball.angle = 0.0 - this.ball.angle;
                        this.ball.centerX = entry3.getKey().centerX + entry3.getKey().halfWidth + this.ball.halfWidth;
                     }
                     else {
                        this.ball.angle = 180.0 - this.ball.angle;
                        if (this.ball.dy > 0.0f) {
                           this.ball.centerY = entry3.getKey().centerY - entry3.getKey().halfHeight - this.ball.halfHeight;
                        }
                        else {
                           this.ball.centerY = entry3.getKey().centerY + entry3.getKey().halfHeight + this.ball.halfHeight;
                        }
                     }
                  }
                  // Velocity is recomputed after the new angle is set, and the score grows by the
                  // brick type, so 7, 5, 3 or 1 points.
                  this.ball.updateVelocity();
                  this.score += entry3.getKey().type;
                  // The brick is dropped from both collections so the remaining sub-steps cannot
                  // hit it again.
                  this.bricks.remove(entry3.getKey());
                  impactMap.remove(entry3.getKey());
                  hit = true;
                  break;
               }
               // The ceiling is at baseScale. The first ceiling touch shrinks the paddle's
               // half-width to its thickness, and later touches find it already shrunk.
               if (this.ball.centerY > SceneRenderer.baseScale - this.ball.halfHeight) {
                  this.ball.centerY = SceneRenderer.baseScale - this.ball.halfHeight;
                  this.ball.angle = 180.0 - this.ball.angle;
                  this.ball.updateVelocity();
                  if (this.paddle.halfWidth > this.paddle.thickness) {
                     this.paddle.halfWidth = this.paddle.thickness;
                     this.paddle.sprite.setRect(this.paddle.centerX, this.paddle.centerY, this.paddle.thickness, this.paddle.halfHeight);
                  }
               }
               // The side walls are at ±scale, and the ball is clamped inside them before its
               // horizontal motion is reversed.
               if (this.ball.centerX > SceneRenderer.scale - this.ball.halfWidth) {
                  this.ball.centerX = SceneRenderer.scale - this.ball.halfWidth;
                  this.ball.angle = 0.0 - this.ball.angle;
                  this.ball.updateVelocity();
               }
               else if (this.ball.centerX < -SceneRenderer.scale + this.ball.halfWidth) {
                  this.ball.centerX = -SceneRenderer.scale + this.ball.halfWidth;
                  this.ball.angle = 0.0 - this.ball.angle;
                  this.ball.updateVelocity();
               }
            }
            // If a brick was hit this frame, the lost-ball check below is skipped until the next
            // frame.
            if (hit) {
               this.sortBricksByRow();
               if (this.bricks.size() < 1) {
                  this.running = false;
                  GameWorld.state = GamePhase.Completed;
               }
            }
            else if (this.ball.centerY < -0.9f) {
               // The ball counts as lost once its centre drops below -0.9. Losing a life puts the
               // ball back on the paddle in Pre; losing the last one ends the game.
               --GameWorld.lives;
               this.running = false;
               this.hud.updateHud();
               if (GameWorld.lives > 0) {
                  this.paddle.updateLayout();
                  this.ball.reset();
                  GameWorld.state = GamePhase.Pre;
               }
               else {
                  // The final score replaces savedScore only if it is higher, and the game-over
                  // runnable is handed to the activity's UI thread.
                  final int score = this.score;
                  if (score > MainMenu.savedScore) {
                     MainMenu.savedScore = score;
                  }
                  GameWorld.state = GamePhase.GameOver;
                  final Activity a = (Activity)GameSurfaceView.context;
                  a.runOnUiThread(new GameOverRunnable(a, score));
               }
            }
            // The sprite is synced once, after all sub-steps, with the final position.
            this.ball.sprite.setRect(this.ball.centerX, this.ball.centerY, this.ball.halfWidth, this.ball.halfHeight);
            // The tail keeps at most 4 points: the newest ball position is pushed to the front and
            // the oldest is dropped. The front point's angle is first turned toward the ball
            // before the new point is added.
            if (Settings.tailEnabled) {
               final Rope rope = this.ball.rope;
               if (rope.points.size() > 0) {
                  final float x = rope.owner.centerX - rope.points.get(0).posX;
                  final float y = rope.owner.centerY - rope.points.get(0).posY;
                  rope.points.get(0).angle = Math.toDegrees(Math.atan2(x, y));
               }
               rope.layout();
               rope.points.push(new Point(rope.owner.centerX, rope.owner.centerY, rope.owner.angle));
               if (rope.points.size() > 4) {
                  rope.points.removeLast();
               }
            }
         }
         else if (phase == GamePhase.Pre) {
            this.ball.centerX = this.paddle.centerX;
            this.ball.sprite.setRect(this.ball.centerX, this.ball.centerY, this.ball.halfWidth, this.ball.halfHeight);
         }
      }
      // Each emitter lives 0.75 time units. Particles fall with a gravity of 1 per unit, and after
      // 0.25 the emitter scale shrinks by 2 per unit, which is 1.0 over its remaining 0.5.
      if (GameWorld.state != GamePhase.Paused) {
         for (final Emitter emitter : this.particles) {
            emitter.time += delta;
            if (emitter.time > 0.75) {
               emitter.active = false;
            }
            else {
               for (final Particle particle : emitter.particles) {
                  particle.centerX = (float)(particle.dx * delta + particle.centerX);
                  particle.centerY = (float)(particle.dy * delta + particle.centerY);
                  particle.phase = particle.jitter * delta + particle.phase;
                  particle.dy = (float)(particle.dy - 1.0 * delta);
                  // Horizontal drift slows down towards zero but never reverses
                  if (particle.startDx > 0.0f && particle.dx > 0.0f) {
                     particle.dx = (float)(particle.dx - 0.1f * delta);
                  }
                  else if (particle.startDx > 0.0f && particle.dx < 0.0f) {
                     particle.dx = 0.0f;
                  }
                  else if (particle.startDx < 0.0f && particle.dx < 0.0f) {
                     particle.dx = (float)(0.1f * delta + particle.dx);
                  }
                  else if (particle.startDx < 0.0f && particle.dx > 0.0f) {
                     particle.dx = 0.0f;
                  }
                  particle.sprite.setRotatedRect(particle.centerX, particle.centerY, particle.halfWidth, particle.halfHeight, particle.phase);
               }
               if (emitter.time > 0.25) {
                  emitter.scale = (float)(emitter.scale - 2.0 * delta);
               }
            }
         }
         // Removal walks backwards so deleting an element does not shift the indices still to be
         // visited.
         for (int l = this.particles.size() - 1; l > -1; --l) {
            if (!this.particles.get(l).active) {
               this.particles.removeElementAt(l);
            }
         }
      }
      final Hud hud = this.hud;
      final TextLabel scoreLabel = hud.scoreLabel;
      scoreLabel.text = "SCORE:" + hud.game.score;
      scoreLabel.rebuild();
      final TextLabel fpsLabel = hud.fpsLabel;
      // FPS is the reciprocal of this frame's delta, truncated; for example, delta 0.016 shows 62.
      fpsLabel.text = "FPS:" + (int)(1.0 / delta);
      fpsLabel.rebuild();
      // A new bounce-count label is created every frame, placed scale / 7.5 below the paddle
      // centre.
      hud.bounceLabel = new TextLabel(Integer.toString(hud.game.ball.counter), hud.game.paddle.centerX, hud.game.paddle.centerY - SceneRenderer.scale / 7.5f, 0.025f, TextAlign.Centered);
      hud.tapToText.update(delta);
      hud.touchPaddleText.update(delta);
   }
}
