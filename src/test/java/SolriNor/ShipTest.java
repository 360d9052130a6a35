package SolriNor;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class ShipTest extends GameTestBase
{
	@Test
	public void shipTurnsTowardsThePointerAtMost150DegreesPerSecondTheShortWay()
	{
		// straight above the ship, at the top of the view
		pointAt(300, 0);
		frame();
		assertArrayEquals(new double[] {0, 8}, Mouse.theMouse.getPosition(), DELTA);
		double start = ship.getRotation();
		ship.update(0.2);
		assertEquals(start + 30, ship.getRotation(), DELTA);
		ship.update(1);
		assertEquals(90, ship.getRotation(), DELTA);
		
		// from -170 towards 170 the short way is through 180
		ship.setRotation(-170);
		pointAt(5, 248);
		frame();
		start = ship.getRotation();
		ship.update(0.1);
		assertEquals(MathUtil.normaliseAngle(start - 15), ship.getRotation(), DELTA);
	}
	
	@Test
	public void cannonAimsWithinThirtyDegreesAndEachPressFiresOneLaser()
	{
		LaserCannon cannon = cannon();
		// straight below the ship, 90 degrees off its heading
		pointAt(300, 600);
		frame();
		double start = cannon.getRotation();
		cannon.update(0.05);
		assertEquals(start - 9, cannon.getRotation(), DELTA);
		cannon.update(1);
		assertEquals(-30, cannon.getRotation(), DELTA);
		
		// a press shows in the next frame only, and fires from the muzzle along the cannon
		click();
		Mouse.theMouse.update(standIn.gl);
		cannon.update(0);
		Mouse.theMouse.update(standIn.gl);
		cannon.update(0);
		List<Laser> lasers = all(Laser.class);
		assertEquals(1, lasers.size());
		Laser laser = lasers.get(0);
		assertArrayEquals(cannon.getGlobalFromLocal(new double[] {0.4, 0}), laser.getPosition(), DELTA);
		assertEquals(cannon.getGlobalRotation(), laser.getRotation(), DELTA);
		frame();
		assertEquals(2, standIn.drawn(new double[] {0, 1, 0}).size());
		
		// 14 units a second along its heading, gone after 1 s
		double[] from = laser.getPosition();
		double heading = Math.toRadians(laser.getRotation());
		laser.update(0.5);
		assertArrayEquals(new double[] {from[0] + 7 * Math.cos(heading), from[1] + 7 * Math.sin(heading)}, laser.getPosition(), DELTA);
		laser.update(0.5);
		assertFalse(GameObject.ALL_OBJECTS.contains(laser));
	}
	
	@Test
	public void exhaustStaysWhereEmittedThenShrinksFadesAndGoesIn03Seconds()
	{
		ship.update(0.01);
		ShipExhaust puff = all(ShipExhaust.class).get(0);
		double[] emitted = puff.getGlobalPosition();
		assertEquals(1, Math.hypot(emitted[0], emitted[1]), DELTA);
		ship.moveRight();
		ship.update(1);
		puff.update(0.15);
		assertArrayEquals(emitted, puff.getGlobalPosition(), DELTA);
		assertEquals(0.15f / 2, puff.getPoints()[0], DELTA);
		assertEquals(0.8f / 4, puff.getFillColour()[1], DELTA);
		puff.update(0.16);
		assertFalse(GameObject.ALL_OBJECTS.contains(puff));
	}
}
