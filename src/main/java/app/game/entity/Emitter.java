/*
 * Builds a fixed grid of ten particles inside a box around (cX, cY) and files each particle's
 * sprite vertex array into a list by kind, so each kind can be handled as one batch. Every
 * particle receives the emitter's type as its kind. One emitter therefore fills at most one of the
 * four lists, and none when type is not 7, 5, 3 or 1.
 */
package app.game.entity;

import java.util.Random;
import java.util.Vector;

public class Emitter {

    public float scale = 1.0f;

    public Vector<Particle> particles;

    public Vector<float[]> kind7Points;
    public Vector<float[]> kind5Points;
    public Vector<float[]> kind3Points;
    public Vector<float[]> kind1Points;

    public double time = 0.0;

    public boolean active = true;

    public Emitter(float cX, float cY, float width, float height, float scale, double angle, int type) {

        particles = new Vector<>();

        kind7Points = new Vector<>();
        kind5Points = new Vector<>();
        kind3Points = new Vector<>();
        kind1Points = new Vector<>();

        Random r = new Random();

        // Each row holds five particles spaced two sizes apart; e.g. width 10 gives size 2 and x
        // positions cX-8, cX-4, cX, cX+4, cX+8.
        float particleSize = width / 5.0f;

        // The first row sits one size below the top edge, and each following row moves down by two
        // sizes.
        float particlePosY = cY + height - particleSize;

        for (int i = 0; i < 2; i++) {

            // each row starts again at the left edge
            float particlePosX = cX - width + particleSize;

            for (int j = 0; j < 5; j++) {

                // Each heading is the emitter angle shifted by a whole number from -20 to 20
                // degrees.
                particles.add(new Particle(particlePosX, particlePosY, particleSize, particleSize, type, angle + r.nextInt(41) - 20, scale));

                particlePosX += particleSize * 2;
            }

            particlePosY -= particleSize * 2;
        }

        // Particles of any kind other than 7, 5, 3 or 1 stay in particles but land in no vertex
        // list.
        for (Particle particle : particles) {

            if (particle.kind == 7) {
                kind7Points.add(particle.sprite.vertices);
            } else if (particle.kind == 5) {
                kind5Points.add(particle.sprite.vertices);
            } else if (particle.kind == 3) {
                kind3Points.add(particle.sprite.vertices);
            } else if (particle.kind == 1) {
                kind1Points.add(particle.sprite.vertices);
            }
        }
    }
}
