/*
 * Short-lived green line projectile that flies along its own rotation at a fixed speed and removes
 * itself once its one-second lifetime runs out.
 */
package SolriNor;

public class Laser extends LineGameObject
{
	/**
	 * Speed in units per second; it is multiplied by deltaTime each frame.
	 */
	private static final double SPEED = 7 * 2;
	private static final double[] DEFAULT_COLOR = {0,1,0, 1};
	private static final double[] START = {0,0};
	private static final double[] END = {0.3,0};
	private static final double LIFETIME  = 1.0;
	private static final double THICKNESS = 3.0;
	
	private double life;
	
	public Laser(GameObject parent)
	{
		super(parent, START[0], START[1], END[0], END[1], DEFAULT_COLOR, THICKNESS );
		life = LIFETIME;
	}
	
	@Override
	public void update(double deltaTime)
	{
		life -= deltaTime;
		if(life <= 0)
			this.destroy();
		
		// Rotation is stored in degrees, so it is converted to radians here; because the cannon
		// reparents each laser to ROOT, this rotation is also its world heading.
		this.translate(Math.cos(this.getRotation() * Math.PI/180) * SPEED * deltaTime, 
					   Math.sin(this.getRotation() * Math.PI/180) * SPEED * deltaTime);
	}
}
