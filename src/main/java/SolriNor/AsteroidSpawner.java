/*
 * Periodically launches a rock from a random point 20 units from the target, aimed straight at it.
 * The gap between spawns shrinks and the speed grows as elapsed time rises.
 */
package SolriNor;

public class AsteroidSpawner extends GameObject {

    private static final double STARTING_ASTEROID_RATE = 3;

    private static final double END_ASTEROID_RATE = 0.7;

    private static final double D_ASTEROID_RATE = STARTING_ASTEROID_RATE - END_ASTEROID_RATE;

    private static final double ASTEROID_RATE_TIME = 0.02;

    private static final double STARTING_ASTEROID_SPEED = 2;

    private static final double END_ASTEROID_SPEED = 8;

    private static final double D_ASTEROID_SPEED = END_ASTEROID_SPEED - STARTING_ASTEROID_SPEED;

    private static final double ASTEROID_SPEED_TIME = 0.08;

    private static final double ASTEROID_DISTANCE = 20;

    private GameObject target;

    private double asteroidTimer;

    private double asteroidRate;

    private double asteroidSpeed;

    private double time;

    public AsteroidSpawner(GameObject parent, GameObject target) {
        super(parent);
        asteroidRate = STARTING_ASTEROID_RATE;
        // The first rock appears after 3 seconds.
        asteroidTimer = asteroidRate;
        asteroidSpeed = STARTING_ASTEROID_SPEED;
        this.target = target;
        time = 0;
    }

    public void update(double deltaTime) {
        time += deltaTime;
        //spawn asteroids
        asteroidTimer -= deltaTime;
        if(asteroidTimer <= 0) {
            // The timer reloads with the gap computed at the previous spawn, before the new gap is
            // worked out.
            asteroidTimer = asteroidRate;
            // The gap eases from 3 toward 0.7 s; at t = 50 s it is 0.7 + 2.3/e ≈ 1.55 s.
            asteroidRate = END_ASTEROID_RATE + D_ASTEROID_RATE / Math.exp(time * ASTEROID_RATE_TIME);
            // The speed eases from 2 toward 8; at t = 12.5 s it is 8 - 6/e ≈ 5.79.
            asteroidSpeed = END_ASTEROID_SPEED - D_ASTEROID_SPEED / Math.exp(time * ASTEROID_SPEED_TIME);
            double[] targetPos = target.getGlobalPosition();
            double direction = Math.random() * Math.PI * 2;
            double[] offset = {ASTEROID_DISTANCE * Math.cos(direction), ASTEROID_DISTANCE * Math.sin(direction)};
            // Negating the offset and dividing by its length of 20 gives a unit vector toward the
            // target, which is then scaled by the current speed.
            double[] speed = {offset[0]*(-asteroidSpeed)/ASTEROID_DISTANCE, offset[1]*(-asteroidSpeed)/ASTEROID_DISTANCE};
            offset[0] += targetPos[0];
            offset[1] += targetPos[1];
            new Asteroid(ROOT, offset, speed, target);
        }

    }
}
