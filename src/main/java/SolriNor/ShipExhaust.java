/*
 * Exhaust puff that shrinks and fades from pale pink towards dark red over its 0.3 second life,
 * then removes itself from the tree.
 */
package SolriNor;

public class ShipExhaust extends CircularGameObject
{
	private static final double[] FILL_COLOR  = {1, 0.8f, 0.8f, 1};
	private static final double[] LINE_COLOR  = null;
	private static final double   RADIUS      = 0.15f;
	private static final double   LIFETIME  = 0.3f;

	private double life;
	
	public ShipExhaust(GameObject parent)
	{
		super(parent, RADIUS, FILL_COLOR, LINE_COLOR);
		life = LIFETIME;
	}

	@Override
	public void update(double deltaTime)
	{

		this.life -= deltaTime;

		if (this.life < 0) {
			destroy();
		}
		else
		{
		    // The radius falls linearly with remaining life, so at half life 0.15 becomes 0.075.
		    super.generatePoints(RADIUS * life / LIFETIME);
            // Cloned so the shared constant is not altered. At half life red stays 1 while green
            // and blue drop to 0.8 × 0.25 = 0.2; red falls towards half only in the second half of
            // the puff's life.
            double[] colour = FILL_COLOR.clone();
            colour[0] *= MathUtil.clamp((2*life/LIFETIME), 0.5, 1.0);
            colour[1] *= (life / LIFETIME) * (life / LIFETIME);
            colour[2] *= (life / LIFETIME) * (life / LIFETIME);
            super.setFillColour(colour);
        }

	}
}
