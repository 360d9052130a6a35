/*
 * Drives rock spawning, rock motion and laser hits on GameTestBase's game, where the ship starts
 * at the origin. Spawning is stepped through the spawner's clock, motion by updating one rock, and
 * hits by placing a laser and running one engine frame that splits or removes the rock and scores.
 */
package SolriNor;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class AsteroidTest extends GameTestBase
{
	@Test
	public void rocksComeTwentyUnitsOutAimedAtTheShipThenMoreOftenAndFaster()
	{
		// The first rock appears after more than 2.9 s and by 3.1 s.
		spawner.update(2.9);
		assertTrue(Asteroid.ALL_ASTEROIDS.isEmpty());
		spawner.update(0.2);
		assertEquals(1, Asteroid.ALL_ASTEROIDS.size());
		Asteroid first = Asteroid.ALL_ASTEROIDS.get(0);
		// With the ship at the origin, this is the rock's distance from the ship.
		assertEquals(20, Math.hypot(first.getPosition()[0], first.getPosition()[1]), DELTA);
		double firstSpeed = speedTowardsShip(first);
		assertTrue(firstSpeed > 2 && firstSpeed < 4);
		assertNotEquals(0, first.getRotation(), 0);
		
		// 100 s on, rocks come little more than 1 s apart, and faster
		int count = 1;
		// The first rock is counted at 3.1 s; interval keeps only the gap between the last two
		// spawns.
		double last = 3.1;
		double interval = 0;
		for(double time = 3.1; time < 100; time += 0.01)
		{
			spawner.update(0.01);
			if(Asteroid.ALL_ASTEROIDS.size() > count)
			{
				count++;
				interval = time - last;
				last = time;
			}
		}
		assertTrue(interval > 0.7 && interval < 1.1);
		assertTrue(speedTowardsShip(Asteroid.ALL_ASTEROIDS.get(count - 1)) > 6);
	}
	
	//how far the rock comes in 1 s, checking that it moves straight at the ship
	private double speedTowardsShip(Asteroid rock)
	{
		double[] from = rock.getPosition();
		rock.update(1);
		double[] to = rock.getPosition();
		double travelled = Math.hypot(to[0] - from[0], to[1] - from[1]);
		// Straight at the origin, the distance to it drops by exactly the distance travelled.
		assertEquals(Math.hypot(from[0], from[1]) - travelled, Math.hypot(to[0], to[1]), DELTA);
		return travelled;
	}
	
	@Test
	public void aRockBeyondTwentyFiveUnitsLeavesPlayForGood()
	{
		Asteroid rock = new Asteroid(GameObject.ROOT, new double[] {24.9, 0}, new double[] {1, 0}, ship);
		rock.update(0.5);
		assertFalse(GameObject.ALL_OBJECTS.contains(rock));
		assertFalse(GameObject.ROOT.getChildren().contains(rock));
		assertFalse(Asteroid.ALL_ASTEROIDS.contains(rock));
	}
	
	@Test
	public void aLaserSplitsABigRockDestroysASmallOneAndScoresEachHit()
	{
		Asteroid rock = new Asteroid(GameObject.ROOT, new double[] {10, 10}, new double[] {0, 0}, ship);
		rock.setPoints(new double[] {1, 0, 0, 1, -1, 0, 0, -1});
		Laser laser = shoot(10.2, 10.1);
		frame();
		assertFalse(GameObject.ALL_OBJECTS.contains(laser));
		assertFalse(Asteroid.ALL_ASTEROIDS.contains(rock));
		List<Asteroid> halves = Asteroid.ALL_ASTEROIDS;
		assertEquals(2, halves.size());
		Asteroid a = halves.get(0);
		Asteroid b = halves.get(1);
		// two halves of the area 2, either side of the line through the centre and the hit point
		assertEquals(1, Math.abs(area(a.getGlobalPoints())), DELTA);
		assertEquals(1, Math.abs(area(b.getGlobalPoints())), DELTA);
		assertTrue(side(a) * side(b) < 0);
		double gap = distance(a, b);
		a.update(1);
		b.update(1);
		assertTrue(distance(a, b) > gap);
		
		double[] centre = a.getGlobalPosition();
		// Half a has area 1, and a laser on it destroys it instead of splitting it again.
		shoot(centre[0], centre[1]);
		frame();
		assertEquals(1, Asteroid.ALL_ASTEROIDS.size());
		assertSame(b, Asteroid.ALL_ASTEROIDS.get(0));
		// One split and one destruction score 2.
		assertTrue(rockOnBareHull().endsWith(String.format("score: 2%n")));
	}
	
	//a laser whose tip is at the point
	private Laser shoot(double x, double y)
	{
		Laser laser = new Laser(GameObject.ROOT);
		laser.setPosition(x - 0.3, y);
		return laser;
	}
	
	private static double area(double[] points)
	{
		double sum = 0;
		for(int i = 0; i < points.length; i += 2)
			sum += points[i] * points[(i + 3) % points.length] - points[(i + 2) % points.length] * points[i + 1];
		return sum / 2;
	}
	
	//which side of the split line the rock's centre is on
	private static double side(Asteroid rock)
	{
		double[] p = rock.getGlobalPosition();
		// Cross product of the hit direction (0.2, 0.1) from the centre (10, 10) with the offset
		// of p; opposite signs mean opposite sides.
		return 0.2 * (p[1] - 10) - 0.1 * (p[0] - 10);
	}
	
	private static double distance(Asteroid a, Asteroid b)
	{
		return Math.hypot(a.getPosition()[0] - b.getPosition()[0], a.getPosition()[1] - b.getPosition()[1]);
	}
}
