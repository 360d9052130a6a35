/*
 * Circular shield outline whose visible arc and colour follow its health. The full ring at
 * MAX_HEALTH shrinks to nothing at zero, and the colour changes at fixed health thresholds.
 */
package SolriNor;

import javax.media.opengl.GL2;

public class Shield extends GameObject
{
	private static final double   RADIUS     = 1;
	private static final int      MAX_HEALTH = 10;    
	private static final double[] HIGH_COLOR = {0.4f, 0.4f, 1, 1};
	private static final double[]  MID_COLOR = {0.5f, 0.4f, 0.7f, 1};
	private static final double[]  LOW_COLOR = {0.7f, 0.4f, 0.4f, 1};
	
	private int myHealth;
	private double myRadius;
	private double[] myPoints;

	public Shield(GameObject parent)
	{
		super(parent);
		myHealth = MAX_HEALTH;
		this.myRadius = RADIUS;
		generatePoints();
	}

	public Shield(GameObject parent, double radius)
	{
		super(parent);
		myHealth = MAX_HEALTH;
		this.myRadius = radius;
		generatePoints();
	}
	
	public void damage(int amount)
	{
		myHealth -= amount;
		// Health never goes below zero.
		if(myHealth < 0)
			myHealth = 0;
	}
	
	public double getRadius()
	{
		return myRadius;
	}

	// four circle points per health point
	private void generatePoints()
	{
		// Gives 40 points for MAX_HEALTH 10. The angle step divides by points - 1, so point 39
		// lands on 2π and meets point 0, closing the ring.
		int points = 4 * MAX_HEALTH;
		myPoints = new double[points * 2];

		for (int i = 0; i < points; i++) {
			myPoints[2 * i] = myRadius * Math.cos((double) i / (points - 1) * 2 * Math.PI);
			myPoints[2 * i + 1] = myRadius * Math.sin((double) i / (points - 1) * 2 * Math.PI);
		}
	}

	public int getHealth()
	{
		return myHealth;
	}

	//OVERRIDES
	@Override
	public void drawSelf(GL2 gl)
	{
		// Health 6 to 10 uses the high colour, 3 to 5 the mid colour, and 0 to 2 the low colour.
		if(myHealth >= 6)
			gl.glColor3dv(HIGH_COLOR, 0);
		else if(myHealth >= 3)
			gl.glColor3dv(MID_COLOR, 0);
		else
			gl.glColor3dv(LOW_COLOR, 0);

		gl.glBegin(GL2.GL_LINE_STRIP);
		// Draws 4 points per health point: health 10 draws all 40, health 5 draws 20 (about half
		// the ring), and health 0 draws none.
		for (int i = 0; i < myHealth * 2 * 2; i++) {
			gl.glVertex3d(myPoints[i *2], myPoints[i * 2 +1], 0);
		}
		gl.glEnd();
	}
}
