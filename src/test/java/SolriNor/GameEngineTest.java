/*
 * Checks through whole engine frames that a rock on the shield costs one health and vanishes, that
 * the ring's colour and size follow health, that the camera trails the ship by at most three
 * units, and which objects GameEngine.collision reports at a point.
 */
package SolriNor;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class GameEngineTest extends GameTestBase
{
	@Test
	public void aRockTouchingTheShieldCostsOneHealthAndTheRingFollowsHealth()
	{
		Shield shield = ship.getShield();
		Asteroid rock = new Asteroid(GameObject.ROOT, new double[] {2, 0}, new double[] {0, 0}, ship);
		frame();
		assertEquals(9, shield.getHealth());
		assertFalse(Asteroid.ALL_ASTEROIDS.contains(rock));
		assertFalse(GameObject.ALL_OBJECTS.contains(rock));
		assertTrue(ship.isAlive());
		// 4 points per health: blue at 6 and more, purple at 3 to 5, red below
		assertEquals(36, standIn.drawn(new double[] {0.4f, 0.4f, 1}).size());
		shield.damage(4);
		frame();
		assertEquals(20, standIn.drawn(new double[] {0.5f, 0.4f, 0.7f}).size());
		shield.damage(3);
		frame();
		assertEquals(8, standIn.drawn(new double[] {0.7f, 0.4f, 0.4f}).size());
		
		double rotation = shield.getRotation();
		shield.getParent().update(0.1);
		// Updating the ship turns its shield by 10π degrees in 0.1 s, wrapped into [-180, 180).
		assertEquals(MathUtil.normaliseAngle(rotation + 10 * Math.PI), shield.getRotation(), DELTA);
	}
	
	@Test
	public void theViewFollowsTheShipWithinThreeUnitsAndIsCentredOnTheCamera()
	{
		camera.setBackground(new float[] {0.1f, 0.2f, 0.3f, 1});
		pointAt(300, 300);
		key(KEY_PRESSED, VK_D);
		// Four units a second for 2 s takes the ship to x = 8, and the camera stops 3 units behind
		// at 5.
		ship.update(2);
		key(KEY_RELEASED, VK_D);
		frame();
		// drawn from where the camera was after the previous update
		frame();
		assertArrayEquals(new double[] {5, 0}, camera.getGlobalPosition(), DELTA);
		assertArrayEquals(new float[] {0.1f, 0.2f, 0.3f, 1}, standIn.clearColour, 0);
		// the hull's vertices average on the ship, 3 units right of the centre of a view 16 units tall
		List<double[]> hull = standIn.drawn(new double[] {0.5f, 0.5f, 0.7f});
		double x = 0;
		double y = 0;
		for(double[] v: hull)
		{
			x += v[0] / hull.size();
			y += v[1] / hull.size();
		}
		// The camera's scale 8 maps world units to eye units, so 3 units off-centre is 3 / 8.
		assertEquals(3.0 / 8, x, DELTA);
		assertEquals(0, y, DELTA);
		// and the pointer at the window's centre is over the camera
		assertArrayEquals(new double[] {5, 0}, Mouse.theMouse.getPosition(), DELTA);
	}
	
	@Test
	public void collisionListsThePlainShapesCoveringAPoint()
	{
		// Radius 1 scaled by 2 covers points up to 2 units from (20, 20).
		CircularGameObject circle = new CircularGameObject(GameObject.ROOT, 1, null, null);
		circle.setPosition(20, 20);
		circle.setScale(2);
		assertTrue(engine.collision(new double[] {21.9, 20}).contains(circle));
		assertFalse(engine.collision(new double[] {22.1, 20}).contains(circle));
		
		// Runs from (0, 0) to (2, 1), so (1, 0.5) is on it and (1, 0.6) is not.
		LineGameObject diagonal = new LineGameObject(GameObject.ROOT, 0, 0, 2, 1, null);
		assertTrue(engine.collision(new double[] {1, 0.5}).contains(diagonal));
		assertFalse(engine.collision(new double[] {1, 0.6}).contains(diagonal));
		assertEquals(0.5, diagonal.getGradient(), DELTA);
		LineGameObject level = new LineGameObject(GameObject.ROOT, 0, 3, 2, 3, null);
		assertTrue(engine.collision(new double[] {1, 3}).contains(level));
		LineGameObject turned = new LineGameObject(GameObject.ROOT, 0, 0, 2, 0, null);
		// Turned 45 degrees, the segment passes one unit out along the diagonal.
		turned.rotate(45);
		assertTrue(engine.collision(new double[] {Math.sqrt(0.5), Math.sqrt(0.5)}).contains(turned));
		
		// a square has upright edges; a rock is no plain polygon and is not listed
		PolygonalGameObject square = new PolygonalGameObject(GameObject.ROOT, new double[] {10, 10, 11, 10, 11, 11, 10, 11}, null, null);
		Asteroid rock = new Asteroid(GameObject.ROOT, new double[] {10.5, 10.5}, new double[] {0, 0}, ship);
		// List.of equality demands the square alone, though the rock's centre is the same point.
		assertEquals(List.of(square), engine.collision(new double[] {10.5, 10.5}));
		assertTrue(engine.collision(new double[] {11.5, 10.5}).isEmpty());
		assertTrue(engine.collision(new double[] {0, 0.2}).contains(ship.getHull()));
	}
}
