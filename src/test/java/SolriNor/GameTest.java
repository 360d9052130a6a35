/*
 * Checks the first frame's picture, keyboard movement on each axis, and that a rock hitting the
 * unshielded hull ends the game once and leaves the ship inert.
 */
package SolriNor;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class GameTest extends GameTestBase
{
	@Test
	public void startDrawsTheShipAtTheCentreInsideItsShieldOnBlack()
	{
		frame();
		assertArrayEquals(new float[] {0, 0, 0, 0}, standIn.clearColour, 0);
		// hull, cockpit, highlight, shadow and cannon, all within 1.6 units of the centre of a view
		// 16 units tall
		double[][] parts = {{0.5f, 0.5f, 0.7f}, {0.1f, 0.1f, 0.8f}, {0.6f, 0.6f, 0.8f}, {0.4f, 0.4f, 0.5f}, {0.2f, 0.2f, 0.25f}};
		for(double[] colour: parts)
		{
			List<double[]> drawn = standIn.drawn(colour);
			assertFalse(drawn.isEmpty());
			for(double[] v: drawn)
				assertTrue(Math.hypot(v[0], v[1]) < 1.6 / 8);
		}
		// the whole blue ring of radius 2 around it
		List<double[]> ring = standIn.drawn(new double[] {0.4f, 0.4f, 1});
		// Forty points, four per health at the full health of 10.
		assertEquals(40, ring.size());
		for(double[] v: ring)
			assertEquals(2.0 / 8, Math.hypot(v[0], v[1]), DELTA);
	}
	
	@Test
	public void keysMoveTheShipFourUnitsPerSecondUntilEitherKeyOfTheAxisIsReleased()
	{
		key(KEY_PRESSED, VK_D);
		ship.update(1);
		assertArrayEquals(new double[] {4, 0}, ship.getPosition(), DELTA);
		key(KEY_PRESSED, VK_W);
		// Each axis moves at 4 units a second without normalising, so W with D adds (2, 2).
		ship.update(0.5);
		assertArrayEquals(new double[] {6, 2}, ship.getPosition(), DELTA);
		// A was never pressed, yet its release stops the x axis and only W moves the ship.
		key(KEY_RELEASED, VK_A);
		ship.update(0.5);
		assertArrayEquals(new double[] {6, 4}, ship.getPosition(), DELTA);
		key(KEY_PRESSED, VK_A);
		key(KEY_PRESSED, VK_S);
		ship.update(0.5);
		// A and S move left and down, undoing the last half second.
		assertArrayEquals(new double[] {4, 2}, ship.getPosition(), DELTA);
		// S is still held
		key(KEY_RELEASED, VK_W);
		ship.update(1);
		assertArrayEquals(new double[] {0, 2}, ship.getPosition(), DELTA);
	}
	
	@Test
	public void aRockOnTheBareHullEndsTheGameOnce()
	{
		LaserCannon cannon = cannon();
		assertEquals(String.format("Game Over%nscore: 0%n"), rockOnBareHull());
		assertFalse(GameObject.ROOT.getChildren().contains(ship));
		assertFalse(GameObject.ALL_OBJECTS.contains(ship));
		assertFalse(GameObject.ALL_OBJECTS.contains(ship.getHull()));
		assertFalse(GameObject.ALL_OBJECTS.contains(cannon));
		// A second rock after game over prints nothing.
		assertEquals("", rockOnBareHull());
		
		// the ship no longer moves, turns or fires
		key(KEY_PRESSED, VK_D);
		pointAt(300, 0);
		click();
		frame();
		double rotation = ship.getRotation();
		// Updating the destroyed ship and cannon directly still changes nothing.
		ship.update(1);
		cannon.update(1);
		assertArrayEquals(new double[] {0, 0}, ship.getPosition(), DELTA);
		assertEquals(rotation, ship.getRotation(), DELTA);
		assertTrue(all(Laser.class).isEmpty());
	}
}
