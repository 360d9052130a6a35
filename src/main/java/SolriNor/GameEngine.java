package SolriNor;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;

/**
 * Per frame: set the view, update every object, resolve laser and ship collisions, then draw the
 * scene tree from ROOT.
 */
public class GameEngine implements GLEventListener {

    private Camera myCamera;

    private long myTime;

    private MyCoolGameObject ship;

    private int score;

    private boolean playing;

    public GameEngine(Camera camera, MyCoolGameObject ship) {
        myCamera = camera;
        this.ship = ship;
        score = 0;
        playing = true;
    }
    public void init(GLAutoDrawable glAutoDrawable) {
        //reset timestamp for what "now" is
        myTime = System.currentTimeMillis();
    }

    public void dispose(GLAutoDrawable glAutoDrawable) {
    }

    public void reshape(GLAutoDrawable glAutoDrawable, int x, int y, int width, int height) {
        GL2 gl = glAutoDrawable.getGL().getGL2();
        myCamera.reshape(gl, x, y, width, height);
        Mouse.theMouse.reshape(gl);
    }

    public void display(GLAutoDrawable glAutoDrawable) {
        GL2 gl = glAutoDrawable.getGL().getGL2();
        // setView runs before update, so the frame is drawn with the camera placement from the
        // previous update.
        myCamera.setView(gl);
        Mouse.theMouse.update(gl);
        this.update();
        GameObject.ROOT.draw(gl);
    }

    //compute time elapsed, update objects over the elapsed time
    private void update() {
        long currentTime = System.currentTimeMillis();
        //time in seconds
        double deltaTime = (currentTime - myTime) / 1000.0;
        myTime = currentTime;
        // Iterate over a copy because updates and splits create and destroy objects during the
        // loop.
        for (GameObject g : new ArrayList<GameObject>(GameObject.ALL_OBJECTS)) {
            g.update(deltaTime);
            // Exact class match, so subclasses of Laser are not tested against asteroids.
            if(g.getClass() == Laser.class) {
                Laser l = (Laser) g;
                // A laser tip inside several asteroids splits each of them and scores once per
                // asteroid.
                for (Asteroid a : new ArrayList<>(Asteroid.ALL_ASTEROIDS)) {
                    if(polygonCollides(l.getGlobalEnd(), a)) {
                        a.split(l.getGlobalEnd());
                        l.destroy();
                        score++;
                    }
                }
            }
        }

        // While shield health is above 0, a rock vertex inside the shield circle costs 1 health
        // and removes the rock. The hull is only tested once health is 0 or less.
        if(this.ship.getShield().getHealth() > 0) {
            for (Asteroid a : new ArrayList<>(Asteroid.ALL_ASTEROIDS)) {
                double[] points = a.getGlobalPoints();
                double[] evalPoint = new double[2];
                //check all vertices for collision
                for (int i = 0; i < points.length; i += 2) {
                    evalPoint[0] = points[i];
                    evalPoint[1] = points[i + 1];
                    if (shieldCollides(evalPoint, this.ship.getShield())) {
                        this.ship.getShield().damage(1);
                        a.destroy();
                        // At most one hit per asteroid per frame.
                        break;
                    }
                }
            }

        } else {
            for(Asteroid a : new ArrayList<>(Asteroid.ALL_ASTEROIDS)) {
                double[] points = a.getGlobalPoints();
                double[] evalPoint = new double[2];
                //check all vertices for collision
                for(int i = 0; i < points.length; i+=2) {
                    evalPoint[0] = points[i];
                    evalPoint[1] = points[i+1];
                    // Only asteroid vertices are tested against the hull polygon.
                    if(polygonCollides(evalPoint, this.ship.getHull())) {
                        a.destroy();
                        this.gameOver();
                        break;
                    }
                }
            }
        }

    }

    //called the first time the ship collides with a rock while the shield is down
    private void gameOver() {
        // playing ensures the ship is destroyed and the score printed once, even if more rocks hit
        // later.
        if(this.playing) {
            this.playing = false;
            this.ship.destroy();
            System.out.println("Game Over");
            System.out.println("score: " + this.score);
        }
    }

    public List<GameObject> collision(double[] point) {
        List<GameObject> result = new ArrayList<GameObject>();
        for(GameObject g : new ArrayList<GameObject>(GameObject.ALL_OBJECTS)) {
            if(collides(point, g)) {
                result.add(g);
            }
        }

        return result;
    }

    private boolean collides(double[] p, GameObject g) {
        // Exact class match: subclasses such as Asteroid or Shield never match here and yield
        // false.
        if(g.getClass() == CircularGameObject.class) {
            return circleCollides(p, (CircularGameObject) g);
        } else if(g.getClass() == LineGameObject.class) {
            return lineCollides(p, (LineGameObject) g);
        } else if(g.getClass() == PolygonalGameObject.class) {
            return polygonCollides(p, (PolygonalGameObject) g);
        }
        return false;
    }

    private boolean circleCollides(double[] p, CircularGameObject g) {
        double[] position = g.getGlobalPosition();
        // Squared distance against the squared scaled radius; a point exactly on the edge counts
        // as inside.
        if((p[0]-position[0])*(p[0]-position[0]) + (p[1]-position[1])*(p[1]-position[1]) <= g.getRadius()*g.getGlobalScale()*(g.getRadius()*g.getGlobalScale())) {
            return true;
        }
        return false;
    }

    private boolean shieldCollides(double[] p, Shield g) {
        double[] position = g.getGlobalPosition();
        if((p[0]-position[0])*(p[0]-position[0]) + (p[1]-position[1])*(p[1]-position[1]) <= g.getRadius()*g.getGlobalScale()*(g.getRadius()*g.getGlobalScale())) {
            return true;
        }
        return false;
    }

    private boolean lineCollides(double[] p, LineGameObject g) {

        double[] start = g.getGlobalStart();
        double[] end = g.getGlobalEnd();
        // The cross product of the segment with start-to-p is the segment's length times p's
        // distance from the line through the global ends.
        double cross = (end[0] - start[0]) * (p[1] - start[1]) - (end[1] - start[1]) * (p[0] - start[0]);
        // Within 0.001 of the line and inside the segment's bounding box.
        if (Math.abs(cross) <= .001 * Math.hypot(end[0] - start[0], end[1] - start[1]) && MathUtil.within(p[0], start[0], end[0]) && MathUtil.within(p[1], start[1], end[1])) {
            return true;
        }
        return false;
    }

    /**
     * Even-odd rule: an odd number of edge crossings at or right of p along y = p[1] means p is
     * inside.
     */
    private boolean polygonCollides(double[] p, PolygonalGameObject g) {
        double[] vertices = g.getGlobalPoints();
        boolean collides = false;
        // test whether a line horizontal to y = p[1] will intersect the polygon an even or odd number of times
        for(int i = 0; i < vertices.length-2; i += 2) {
            if(MathUtil.within(p[1], vertices[i+1], vertices[i+3])) {
                // calculate x coordinate (p[0]) of intersection with the line segment
                // by moving along the edge in proportion to y, which also holds for upright edges
                double px = vertices[i] + (p[1] - vertices[i+1])*(vertices[i+2] - vertices[i])/(vertices[i+3] - vertices[i+1]);
                if(p[0] <= px) {
                    collides = !collides;
                }
            }
        }
        // Closing edge from the last vertex back to the first, which the loop does not cover.
        if(MathUtil.within(p[1], vertices[1], vertices[vertices.length-1])) {
            // calculate x coordinate (p[0]) of intersection with the line segment
            // by moving along the edge in proportion to y, which also holds for upright edges
            double px = vertices[0] + (p[1] - vertices[1])*(vertices[vertices.length-2] - vertices[0])/(vertices[vertices.length-1] - vertices[1]);
            if(p[0] <= px) {
                collides = !collides;
            }
        }
        return collides;
    }

}
