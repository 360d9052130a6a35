/*
 * Joins the game's objects as Game.main does, draws frames through GameEngine on the stand-in GL2,
 * feeds input through Game's key listener and the Mouse, and clears the global state a test adds.
 */
package SolriNor;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;

public abstract class GameTestBase
{
	protected static final double DELTA = 1e-6;
	
	protected final JPanel panel = new JPanel();
	protected StandInGL standIn;
	protected Camera camera;
	protected MyCoolGameObject ship;
	protected AsteroidSpawner spawner;
	protected CameraController controller;
	protected Game keys;
	protected GameEngine engine;
	
	@Before
	public void startGame() throws Exception
	{
		standIn = new StandInGL();
		camera = new Camera(GameObject.ROOT);
		camera.setScale(8.0);
		ship = new MyCoolGameObject();
		spawner = new AsteroidSpawner(GameObject.ROOT, ship);
		controller = new CameraController(GameObject.ROOT, ship);
		camera.setParent(controller);
		keys = new Game(ship);
		engine = new GameEngine(camera, ship);
		// what GameEngine.reshape hands the mouse once the camera has set the projection
		Mouse.theMouse.reshape(standIn.gl);
	}
	
	@After
	public void clearGame()
	{
		for(GameObject g: new ArrayList<GameObject>(GameObject.ROOT.getChildren()))
			g.destroy();
		Asteroid.ALL_ASTEROIDS.clear();
		// forgets presses that a test left
		Mouse.theMouse.update(standIn.gl);
		Mouse.theMouse.update(standIn.gl);
	}
	
	//one frame through GameEngine; init restarts its clock, so the frame's time step is close to 0
	protected void frame()
	{
		standIn.vertices.clear();
		engine.init(standIn.drawable);
		engine.display(standIn.drawable);
	}
	
	//breaks the shield, drops a rock on the hull and returns what the next frame prints
	protected String rockOnBareHull()
	{
		ship.getShield().damage(10);
		new Asteroid(GameObject.ROOT, ship.getGlobalPosition(), new double[] {0, 0}, ship);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			frame();
		}
		finally
		{
			System.setOut(out);
		}
		return printed.toString();
	}
	
	protected void key(int id, int keyCode)
	{
		KeyEvent event = new KeyEvent(panel, id, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
		if(id == KeyEvent.KEY_PRESSED)
			keys.keyPressed(event);
		else
			keys.keyReleased(event);
	}
	
	//moves the pointer to a window pixel, y running downwards
	protected void pointAt(int x, int y)
	{
		Mouse.theMouse.mouseMoved(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
	}
	
	protected void click()
	{
		Mouse.theMouse.mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 300, 300, 1, false, MouseEvent.BUTTON1));
	}
	
	protected LaserCannon cannon()
	{
		return all(LaserCannon.class).get(0);
	}
	
	protected static <T extends GameObject> List<T> all(Class<T> type)
	{
		List<T> result = new ArrayList<T>();
		for(GameObject g: GameObject.ALL_OBJECTS)
			if(type.isInstance(g))
				result.add(type.cast(g));
		return result;
	}
}
