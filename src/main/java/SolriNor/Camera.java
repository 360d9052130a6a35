package SolriNor;

import javax.media.opengl.GL2;
import javax.media.opengl.glu.GLU;

public class Camera extends GameObject {

    //red green blue alpha (opacity)
    private float[] myBackground = new float[4];

    public Camera(GameObject parent) {
        super(parent);
    }

    public Camera() {
        this(ROOT);
    }

    public float[] getBackground() {
        return myBackground;
    }

    public void setBackground(float[] background) {
        myBackground = background;
    }

    //set up matrix to draw objects from camera perspective
    public void setView(GL2 gl) {

        //set background colour
        gl.glClearColor(myBackground[0], myBackground[1], myBackground[2], myBackground[3]);
        // Without clearing, the previous frame would stay behind under the new one.
        gl.glClear(GL2.GL_COLOR_BUFFER_BIT); //very important

        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glLoadIdentity();
        //note that the view is transformed opposite to how its parent is
        gl.glScaled(1/this.getGlobalScale(), 1/this.getGlobalScale(), 1);
        gl.glRotated(-this.getGlobalRotation(), 0, 0, 1);
        double[] position = this.getGlobalPosition();
        gl.glTranslated(-position[0], -position[1], 0);

    }

    //adjust the projection so that we maintain a 1:1 aspect ratio
    public void reshape(GL2 gl, int x, int y, int width, int height) {
        GLU glu = new GLU();
        //maintain aspect ratio
        double aspectRatio = 1.0*width/height;
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();
        double viewSize = 1.0;
        if(aspectRatio >= 1.0) {
            glu.gluOrtho2D(-viewSize * aspectRatio, viewSize * aspectRatio, -viewSize, viewSize);
        } else {
            glu.gluOrtho2D(-viewSize, viewSize, -viewSize / aspectRatio, viewSize / aspectRatio);
        }
    }

}
