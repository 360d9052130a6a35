package SolriNor;

import javax.media.opengl.GL2;

/**
 * Draw the points in a regular polygon inscribed in a circle of radius myRadius
 *
 */
public class CircularGameObject extends GameObject {

    /**
     * Circle is approximated by 32 vertices.
     */
    private static final int numPoints = 32;

    //radius of the circle the points lie on
    private double myRadius;

    //x,y coordinates relative to the position of the game object
    private double[] myPoints;

    //red green blue opacity
    private double[] myFillColour;

    private double[] myLineColour;

    public CircularGameObject(GameObject parent, double[] fillColour, double[] lineColour) {
        super(parent);
        myRadius = 1;
        // generatePoints replaces myPoints outright, so anything set earlier is discarded.
        generatePoints(myRadius);
        myFillColour = fillColour;
        myLineColour = lineColour;
    }

    public CircularGameObject(GameObject parent, double size, double[] fillColour, double[] lineColour) {
        super(parent);
        myRadius = size;
        generatePoints(myRadius);
        myFillColour = fillColour;
        myLineColour = lineColour;
    }

    //generate points on a circle of the given radius
    protected void generatePoints(double radius) {
        myPoints = new double[numPoints*2];

        for(int i = 0; i < numPoints; i++) {
            myPoints[i*2] = radius * Math.cos(i/((double) numPoints)*Math.PI*2);
            myPoints[i*2 +1] = radius * Math.sin(i/((double) numPoints)*Math.PI*2);
        }

    }

    public double[] getPoints() {
        return myPoints;
    }

    public double getRadius() {
        return myRadius;
    }

    /**
     * Replaces the outline only. myRadius keeps its old value, and circle collision uses that
     * radius.
     */
    public void setPoints(double[] points) {
        myPoints = points;
    }

    public double[] getFillColour() {
        return myFillColour;
    }

    public void setFillColour(double[] fillColour) {
        myFillColour = fillColour;
    }

    public double[] getLineColour() {
        return myLineColour;
    }

    public void setLineColour(double[] lineColour) {
        myLineColour = lineColour;
    }

    /**
     * Fill is drawn before the outline so the line stays visible on top. A null colour skips that
     * pass.
     */
    public void drawSelf(GL2 gl) {
        if(myFillColour != null) {
            gl.glBegin(GL2.GL_POLYGON);
            //source pointer for the array, offset
            gl.glColor4dv(myFillColour, 0);
            drawPoints(gl);
            gl.glEnd();
        }

        if(myLineColour != null) {
            gl.glBegin(GL2.GL_LINE_LOOP);
            gl.glColor4dv(myLineColour, 0);
            drawPoints(gl);
            gl.glEnd();
        }

    }


    private void drawPoints(GL2 gl) {
        for(int i = 0; i < myPoints.length; i += 2) {
            gl.glVertex3d(myPoints[i], myPoints[i+1], 0);
        }
    }

}
