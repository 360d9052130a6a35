/*
 * Wires up and starts the game. main builds the scene under ROOT, hangs the camera beneath a
 * controller that trails the ship, registers keyboard, mouse and GL listeners on one panel, and
 * redraws at 60 frames per second. A Game instance serves only as the key listener: it turns W, A,
 * S and D presses into ship movement calls and releases into braking on the matching axis.
 */
package SolriNor;

import com.jogamp.opengl.util.FPSAnimator;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLProfile;
import javax.media.opengl.awt.GLJPanel;
import javax.swing.JFrame;

public class Game implements KeyListener{

    private MyCoolGameObject ship;

    public Game(MyCoolGameObject ship) {
        this.ship = ship;
    }

    public static void main(String[] args) {
        GLProfile pro = GLProfile.getDefault();
        GLCapabilities cap = new GLCapabilities(pro);
        GLJPanel gljpanel = new GLJPanel(cap);
        Camera theCamera = new Camera(GameObject.ROOT);
        //larger number lets you see less of the game
        theCamera.setScale(8.0);
        MyCoolGameObject ship = new MyCoolGameObject();
        new AsteroidSpawner(GameObject.ROOT, ship);
        CameraController cc = new CameraController(GameObject.ROOT, ship);
        // Reparenting under the controller makes the camera inherit the controller's trailing
        // motion.
        theCamera.setParent(cc);

        gljpanel.addKeyListener(new Game(ship));
        // GameEngine receives the same camera and ship, so its per-frame updates and collision
        // checks act on the objects built here.
        gljpanel.addGLEventListener(new GameEngine(theCamera, ship));

        final FPSAnimator animator = new FPSAnimator(60);
        animator.add(gljpanel);
        animator.start();

        gljpanel.addMouseListener(Mouse.theMouse);
        gljpanel.addMouseMotionListener(Mouse.theMouse);

        JFrame jframe = new JFrame("Asteroid Game");
        jframe.add(gljpanel);
        jframe.setSize(600,600);
        jframe.setVisible(true);
        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {

        switch(keyEvent.getKeyCode()) {
            case KeyEvent.VK_W:
                this.ship.moveUp();
                break;
            case KeyEvent.VK_S:
                this.ship.moveDown();
                break;
            case KeyEvent.VK_A:
                this.ship.moveLeft();
                break;
            case KeyEvent.VK_D:
                this.ship.moveRight();
                break;
        }
    }

    @Override
    public void keyReleased(KeyEvent keyEvent) {

        // W and S share one brake, as do A and D, so releasing either key of a pair calls that
        // axis's brake whatever the other key's state.
        switch(keyEvent.getKeyCode()) {
            case KeyEvent.VK_W:
            case KeyEvent.VK_S:
                this.ship.brakeVertical();
                break;
            case KeyEvent.VK_A:
            case KeyEvent.VK_D:
                this.ship.brakeHorizontal();
                break;
        }

    }

    @Override
    public void keyTyped(KeyEvent keyEvent) {
    }
}
