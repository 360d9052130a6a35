/*
 * Turret mounted on the ship that turns towards the mouse at a limited rate within a fixed arc and
 * fires a laser on each left-button press. Both firing and aiming stop once the ship is no longer
 * alive.
 */
package SolriNor;

import java.awt.event.MouseEvent;

public class LaserCannon extends PolygonalGameObject
{
	private static final double[] FILL_COLOR  = {0.2f, 0.2f, 0.25f, 1};
	private static final double[] LINE_COLOR  = {0,0,0, 1};
	private static final double[] POINTS = 
		{
			-0.1,    0    ,
			0   ,   -0.1  ,
			0.1 ,   -0.05 ,
			0.4 ,   -0.05 ,
			0.4 ,    0.05 ,
			0.1 ,    0.05 ,
			0   ,    0.1  ,
		};
	private static final double ROTATION_SPEED = 180;
	private static final double MIN_ROTATION = -30;
	private static final double MAX_ROTATION = +30;

	private MyCoolGameObject ship;

	public LaserCannon(MyCoolGameObject parent)
	{
		super(parent, POINTS, FILL_COLOR, LINE_COLOR);
		this.ship = parent;
	}
	
	@Override
	public void update(double deltaTime)
	{
		if(!ship.isAlive())
			return;

		if (Mouse.theMouse.wasPressed(MouseEvent.BUTTON1)) {
			// The laser starts as a child of the cannon, so translate moves it along the cannon's
			// local x to the muzzle at x 0.4; setParent to ROOT then keeps that world pose while
			// detaching it from the ship.
			Laser projectile = new Laser(this);
			projectile.translate(0.4, 0);
			projectile.setParent(ROOT);
		}

		double[] cannonPos = getGlobalPosition();
		double[] mousePos = Mouse.theMouse.getPosition();
		double mouseAngle = Math.atan2(mousePos[1] - cannonPos[1], mousePos[0] - cannonPos[0]) * (180 / Math.PI);

		double targetRotation = 0;
		// Wraps the aim error into a half turn. With the mouse at 170 and a global rotation of
		// -170 the difference is 340, so -360 makes it -20, a short turn the other way.
		if (mouseAngle - getGlobalRotation() <= -180) {
			targetRotation = 360;
		}
		else if (mouseAngle - getGlobalRotation() >= 180){
			targetRotation = -360;
		}
		targetRotation = targetRotation + mouseAngle - getGlobalRotation();
		// Limits the step to 180 degrees per second, then adds it to the local rotation so that
		// the ±30 clamp applies relative to the ship; rotate receives only the change.
		targetRotation = MathUtil.clamp(targetRotation, -ROTATION_SPEED * deltaTime, ROTATION_SPEED * deltaTime);
		targetRotation += getRotation();
		targetRotation = MathUtil.clamp(targetRotation, MIN_ROTATION, MAX_ROTATION);
		double rotationDelta = targetRotation - getRotation();
		rotate(rotationDelta);
	}
}
