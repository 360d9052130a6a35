/*
 * Holder object that owns one Shield as its child and spins it every frame.
 */
package SolriNor;

public class ShieldGenerator extends GameObject
{
	private static double RPS = 1;
	
	private Shield shield;
	public ShieldGenerator(GameObject parent, double shieldRadius)
	{
		super(parent);
		this.shield = new Shield(this, shieldRadius);
	}

	public ShieldGenerator(GameObject parent)
	{
		super(parent);
		this.shield = new Shield(this);
	}
	
	public Shield getShield()
	{
		return shield;
	}
	
	public boolean hasShield()
	{
		return shield.getHealth() != 0;
	}
	
	@Override
	public void update(double deltaTime)
	{
		// With RPS at 1 this is 100π times deltaTime, about 314 degrees of shield rotation per
		// second.
		double deltaRotation = 100 * (deltaTime / RPS) * Math.PI;
		shield.rotate(deltaRotation);
	}
}
