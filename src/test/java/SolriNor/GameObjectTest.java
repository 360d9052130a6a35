/*
 * Checks that a child's world pose composes its parent chain, that drawing walks the tree and
 * skips hidden branches, and that reparenting keeps the world pose while destroy removes a whole
 * subtree.
 */
package SolriNor;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameObjectTest extends GameTestBase
{
	private static final double[] COLOUR = {0.3, 0.6, 0.9};
	
	@Test
	public void childrenArePlacedThroughTheChainAndDrawnUnlessHidden()
	{
		GameObject parent = new GameObject(GameObject.ROOT);
		parent.translate(2, 0);
		parent.rotate(90);
		parent.scale(2);
		PolygonalGameObject child = new PolygonalGameObject(parent, new double[] {1, 0, 0, 1}, COLOUR, null);
		child.setPosition(1, 0);
		child.setRotation(120);
		child.setScale(0.5);
		// Local (1, 0) scaled by 2 is (2, 0), turned 90 degrees is (0, 2), moved by (2, 0) is (2,
		// 2); rotation 90 + 120 = 210 wraps to -150, and scale is 2 × 0.5 = 1.
		assertArrayEquals(new double[] {2, 2}, child.getGlobalPosition(), DELTA);
		assertEquals(-150, child.getGlobalRotation(), DELTA);
		assertEquals(1, child.getGlobalScale(), DELTA);
		double[] points = child.getGlobalPoints();
		double[] expected = {
			2 + Math.cos(Math.toRadians(-150)), 2 + Math.sin(Math.toRadians(-150)),
			2 + Math.cos(Math.toRadians(-60)), 2 + Math.sin(Math.toRadians(-60)) };
		assertArrayEquals(expected, points, DELTA);
		
		parent.draw(standIn.gl);
		assertEquals(2, standIn.drawn(COLOUR).size());
		assertArrayEquals(new double[] {points[2], points[3]}, new double[] {standIn.vertices.get(1)[0], standIn.vertices.get(1)[1]}, DELTA);
		standIn.vertices.clear();
		parent.show(false);
		parent.draw(standIn.gl);
		assertTrue(standIn.vertices.isEmpty());
	}
	
	@Test
	public void setParentKeepsTheWorldPoseAndDestroyTakesTheSubtree()
	{
		GameObject parent = new GameObject(GameObject.ROOT);
		parent.setPosition(2, 0);
		parent.setScale(2);
		PolygonalGameObject child = new PolygonalGameObject(parent, new double[] {1, 0, 0, 1}, null, null);
		child.setPosition(1, 0);
		child.setRotation(30);
		GameObject other = new GameObject(GameObject.ROOT);
		other.setPosition(-3, 1);
		other.setRotation(-45);
		other.setScale(4);
		double[] points = child.getGlobalPoints();
		child.setParent(other);
		// To keep rotation 30 and scale 2 under other's -45 and 4, the child's local pose must
		// become 75 degrees and 0.5.
		assertArrayEquals(points, child.getGlobalPoints(), DELTA);
		assertEquals(30, child.getGlobalRotation(), DELTA);
		assertEquals(2, child.getGlobalScale(), DELTA);
		assertTrue(other.getChildren().contains(child));
		assertFalse(parent.getChildren().contains(child));
		
		// moving to ROOT leaves ROOT where it is
		GameObject.ROOT.setPosition(1, 0);
		try
		{
			points = child.getGlobalPoints();
			child.setParent(GameObject.ROOT);
			assertArrayEquals(new double[] {1, 0}, GameObject.ROOT.getPosition(), DELTA);
			assertArrayEquals(points, child.getGlobalPoints(), DELTA);
		}
		finally
		{
			// ROOT is shared by every test, so its position is restored even if an assertion
			// fails.
			GameObject.ROOT.setPosition(0, 0);
		}
		
		child.setParent(parent);
		parent.destroy();
		assertFalse(GameObject.ROOT.getChildren().contains(parent));
		assertFalse(GameObject.ALL_OBJECTS.contains(parent));
		assertFalse(GameObject.ALL_OBJECTS.contains(child));
	}
}
