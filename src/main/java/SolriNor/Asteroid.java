/*
 * Models rock polygons that drift, spin and break into two smaller rocks when hit, keeping every
 * live rock in a shared static list. Each constructor adds the new rock to ALL_ASTEROIDS and
 * destroy removes it. update moves and spins a rock each frame and destroys it once it strays too
 * far from its target. split cuts the outline along a line through the rock's centre, builds two
 * children one level lower under ROOT, and then destroys the parent.
 */
package SolriNor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Asteroid extends PolygonalGameObject {

    /**
     * Registry of live rocks; GameEngine walks a copy of it for collision checks, since split and
     * destroy change the list during those loops.
     */
    public static final List<Asteroid> ALL_ASTEROIDS = new ArrayList<>();

    private static final double[] FILL_COLOR = {.5, .2, .15, 1.0};

    private static final double[] LINE_COLOR = {.8, .4, .2, 1.0};

    private static final int NUM_POINTS = 7;

    private static final double MAX_DIST = 1;

    private static final double MIN_DIST = 0.5;

    /**
     * A spawned rock starts at level 2, so its first split yields two level-1 pieces, and each of
     * those is destroyed outright by the next split.
     */
    private static final int START_LEVEL = 2;

    //degrees per second
    private static final double MAX_ROTATION_SPEED = 30;

    /**
     * Compared in squared form in update: a rock more than 25 units from its target (625 squared)
     * is destroyed.
     */
    private static final double MAX_DISTANCE_FROM_TARGET = 25;

    //the "level" of the asteroid, split until 1 to destroy
    private int myLevel;

    private double[] mySpeed;

    private double rotationSpeed;

    private GameObject target;


    public Asteroid(GameObject parent, double[] position, double[] speed, GameObject target) {
        super(parent, null, FILL_COLOR, LINE_COLOR);
        super.setPoints(generatePoints());
        this.translate(position[0], position[1]);
        myLevel = START_LEVEL;
        mySpeed = speed;
        // Uniform spin in [-30, 30) degrees per second, so rocks may turn either way.
        rotationSpeed = Math.random() * MAX_ROTATION_SPEED * 2 - MAX_ROTATION_SPEED;
        this.target = target;
        ALL_ASTEROIDS.add(this);
    }

    /**
     * Called only from split: the points arrive already centred on the piece's own position, and
     * the level is the parent's minus one.
     */
    private Asteroid(GameObject parent, int level, double[] position, double[] speed, double[] points, GameObject target) {
        super(parent, null, FILL_COLOR, LINE_COLOR);
        super.setPoints(points);
        this.translate(position[0], position[1]);
        myLevel = level;
        mySpeed = speed;
        rotationSpeed = Math.random() * MAX_ROTATION_SPEED * 2 - MAX_ROTATION_SPEED;
        this.target = target;
        ALL_ASTEROIDS.add(this);
    }

    public void destroy() {
        super.destroy();
        ALL_ASTEROIDS.remove(this);
    }

    //splits in two along the line through the asteroid's position and the given point
    public void split(double[] splitPoint) {
        //destroy immediately if level is low enough
        if(myLevel <= 1) {
            this.destroy();
            return;
        }

        // The split point is shifted in place into this rock's frame, so the caller's array is
        // left holding the relative value.
        double[] position = this.getGlobalPosition();
        splitPoint[0] -= position[0];
        splitPoint[1] -= position[1];
        // points relative to this asteroid's position, with the first point repeated at the end
        double[] globalPoints = super.getGlobalPoints();
        double[] relativePoints = new double[globalPoints.length + 2];
        for(int i = 0; i < relativePoints.length-2; i += 2) {
            relativePoints[i] = globalPoints[i] - position[0];
            relativePoints[i+1] = globalPoints[i+1] - position[1];
        }
        // Repeating the first vertex lets the loop read each edge as point i to point i+2,
        // including the closing edge.
        relativePoints[relativePoints.length-2] = relativePoints[0];
        relativePoints[relativePoints.length-1] = relativePoints[1];

        //gradient of splitting line
        double gSplit = splitPoint[1]/splitPoint[0];

        //y = gSplit * x + c
        double c1 = 0;

        //a value of 1 means the point is below the split line, 2 means above
        int below = 1;

        //store points
        LinkedList<double[]> below1 = new LinkedList<>();
        LinkedList<double[]> below2 = new LinkedList<>();

        // Walks the outline once, adding each vertex to the current list (below2 first, since
        // below starts at 1). Where an edge crosses the cutting line, the crossing point goes into
        // both lists and the current list swaps, so each list traces one closed piece of the
        // outline.
        for(int i = 0; i < relativePoints.length - 2; i += 2) {
            double[] p1 = {relativePoints[i], relativePoints[i+1]};
            if(below != 1) {
                below1.add(p1);
            } else {
                below2.add(p1);
            }

            //y = gCurrent * x + c
            double gCurrent = (relativePoints[i+1] - relativePoints[i+3])/(relativePoints[i] - relativePoints[i+2]);
            // Edges nearly parallel to the cutting line (slopes within 0.001) are skipped, because
            // the divisor gSplit - gCurrent would be at or near zero.
            if(gSplit - 0.001 <= gCurrent && gSplit + 0.001 >= gCurrent) {
                continue;
            }
            c1 = (relativePoints[i+1] - gCurrent * relativePoints[i]);
            double[] p2 = new double[2];
            // Solving gCurrent*x + c1 = gSplit*x gives x = c1/(gSplit - gCurrent); for example,
            // the edge y = -x + 1 against y = x gives x = 1/2 and y = 0.5.
            p2[0] = c1 / (gSplit - gCurrent);
            p2[1] = gSplit * p2[0]; //the split line has intercept 0 because splitPoint is relative to asteroid
            // A crossing counts only if it lies inside the edge's bounding box, that is on the
            // segment itself rather than on its extension.
            if (MathUtil.within(p2[0], relativePoints[i], relativePoints[i + 2]) && MathUtil.within(p2[1], relativePoints[i+1], relativePoints[i+3])) {
                below1.add(p2);
                below2.add(p2);
                below = (below==1)?2:1;
            }

        }

        //calculate first asteroid (below)
        double[] points1 = new double[below1.size()*2];
        int j = 0;
        // The vertex average of the piece becomes the new piece's centre.
        double[] middle = {0, 0};
        for(double[] p : below1) {
            points1[j] = p[0];
            points1[j+1] = p[1];
            middle[0] += p[0];
            middle[1] += p[1];
            j += 2;
        }
        middle[0] /= points1.length/2;
        middle[1] /= points1.length/2;

        // The piece keeps the parent's velocity plus its offset from the old centre, so the halves
        // drift apart; a piece centred 0.3 units to the right gains 0.3 units per second
        // rightward.
        double[] speed1 = {this.mySpeed[0] + middle[0], this.mySpeed[1] + middle[1]};

        for(int i = 0; i < points1.length; i += 2) {
            points1[i] -= middle[0];
            points1[i+1] -= middle[1];
        }

        // Adds the parent's position back to get the child's global position.
        middle[0] += position[0];
        middle[1] += position[1];

        new Asteroid(ROOT, myLevel-1, middle, speed1, points1, target);

        //calculate second asteroid (above)
        double[] points2 = new double[below2.size()*2];

        int k = 0;
        // Reset before reuse for the second piece; the first child has already read its position
        // from this array.
        middle[0] = 0;
        middle[1] = 0;
        for(double[] p : below2) {
            points2[k] = p[0];
            points2[k+1] = p[1];
            middle[0] += p[0];
            middle[1] += p[1];
            k += 2;
        }

        middle[0] /= (points2.length/2);
        middle[1] /= (points2.length/2);


        double[] speed2 = {this.mySpeed[0] + middle[0], this.mySpeed[1] + middle[1]};

        for(int i = 0; i < points2.length; i += 2) {
            points2[i] -= middle[0];
            points2[i+1] -= middle[1];
        }

        middle[0] += position[0];
        middle[1] += position[1];

        new Asteroid(ROOT, myLevel-1, middle, speed2, points2, target);
        // The parent is destroyed only after both children exist, which also removes it from
        // ALL_ASTEROIDS.
        this.destroy();


    }


    //generate new points for the asteroid based on MAX/MIN DIST and NUM_POINTS properties
    private double[] generatePoints() {

        double[] points = new double[NUM_POINTS*2];

        for(int i = 0; i < NUM_POINTS; i++) {
            // Vertex i sits at angle i/7 of a full turn; x and y draw separate radii in [0.5, 1),
            // so i = 0 gives (r, 0).
            points[i*2] = (MIN_DIST + Math.random()*(MAX_DIST - MIN_DIST)) * Math.cos(i/((double) NUM_POINTS)* Math.PI*2);
            points[i*2 +1] = (MIN_DIST + Math.random()*(MAX_DIST - MIN_DIST)) * Math.sin(i/((double) NUM_POINTS)*Math.PI*2);
        }

        return points;
    }

    /**
     * Spins first, then moves by velocity times frame time; a speed of (2, 0) over 0.5 s moves the
     * rock 1 unit right.
     */
    public void update(double deltaTime) {
        this.rotate(rotationSpeed * deltaTime);
        this.translate(mySpeed[0] * deltaTime, mySpeed[1] * deltaTime);
        double[] pos = super.getGlobalPosition();
        double[] targetPos = target.getGlobalPosition();
        if((pos[0]-targetPos[0])*(pos[0]-targetPos[0])+ (pos[1]-targetPos[1])*(pos[1]-targetPos[1])> MAX_DISTANCE_FROM_TARGET*MAX_DISTANCE_FROM_TARGET) {
            this.destroy();
        }
    }
}
