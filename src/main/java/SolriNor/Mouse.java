package SolriNor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;
import java.util.Set;

import javax.media.opengl.GL2;
import javax.media.opengl.glu.GLU;

/**
 * The pointer in world coordinates and the buttons pressed since the last frame. AWT delivers
 * events on its own thread, so they are only stored there; update, called once a frame on the
 * drawing thread, turns them into what the game reads during that frame.
 */
public class Mouse implements MouseListener, MouseMotionListener {

    public static final Mouse theMouse = new Mouse();

    //x, y, width, height of the viewport in window pixels
    private int[] myViewport = new int[4];

    //column-major 4x4 matrices as GL hands them out
    private double[] myProjection = new double[16];

    private double[] myModelview = new double[16];

    //pointer in window pixels, y running downwards
    private int myX;

    private int myY;

    //pointer in world coordinates, x then y
    private double[] myPosition = new double[2];

    //buttons pressed since the last update, and those that update handed to the current frame
    private Set<Integer> myPresses = new HashSet<Integer>();

    private Set<Integer> myFramePresses = new HashSet<Integer>();

    private Mouse() {
    }

    //called after the camera has set the projection
    public void reshape(GL2 gl) {
        gl.glGetIntegerv(GL2.GL_VIEWPORT, myViewport, 0);
        gl.glGetDoublev(GL2.GL_PROJECTION_MATRIX, myProjection, 0);
    }

    //called every frame after the camera has set the view, so the position follows the camera
    public synchronized void update(GL2 gl) {
        gl.glGetDoublev(GL2.GL_MODELVIEW_MATRIX, myModelview, 0);
        double[] world = new double[3];
        // GL counts window y upwards from the bottom of the viewport. Before the first reshape the
        // matrices cannot be inverted and the old position stays.
        if(new GLU().gluUnProject(myX, myViewport[3] - myY, 0, myModelview, 0, myProjection, 0, myViewport, 0, world, 0)) {
            myPosition = new double[] {world[0], world[1]};
        }
        myFramePresses = myPresses;
        myPresses = new HashSet<Integer>();
    }

    public synchronized double[] getPosition() {
        return myPosition.clone();
    }

    //true during the one frame after each press of the button
    public synchronized boolean wasPressed(int button) {
        return myFramePresses.contains(button);
    }

    @Override
    public synchronized void mousePressed(MouseEvent mouseEvent) {
        myPresses.add(mouseEvent.getButton());
    }

    @Override
    public synchronized void mouseMoved(MouseEvent mouseEvent) {
        myX = mouseEvent.getX();
        myY = mouseEvent.getY();
    }

    @Override
    public void mouseDragged(MouseEvent mouseEvent) {
        mouseMoved(mouseEvent);
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
    }

    @Override
    public void mouseReleased(MouseEvent mouseEvent) {
    }

    @Override
    public void mouseEntered(MouseEvent mouseEvent) {
    }

    @Override
    public void mouseExited(MouseEvent mouseEvent) {
    }
}
