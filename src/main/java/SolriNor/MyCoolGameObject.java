/*
 * Player ship built from child parts: four layered polygons, a rotating shield and a laser cannon,
 * all placed under ROOT. Input handlers set a constant velocity on each axis. Each update moves
 * the ship, emits exhaust puffs and turns the ship towards the mouse. After destroy, the alive
 * flag stops all of this and also silences the cannon, which polls isAlive.
 */
package SolriNor;

public class MyCoolGameObject extends GameObject
{
	private static final double[] HULL = {
			 1.0,  0.0,
			 0.5,  1.0,
			-0.5,  1.5,
			-1.0,  0.0,
			-0.5, -1.5,
			 0.5, -1.0 };
	
	private static final double[] COCKPIT = {
			 0.75,  0.0,
			 0.25,  0.5,
			 0.5 ,  0.0,
			 0.25, -0.5 };
	
	private static final double[] HIGHLIGHT = {
			 0.5,  0.0,
			 0.25, 0.5,
			-0.5,  0.0,
			 0.25,-0.5 };
	
	private static final double[] SHADOW = {
			-0.75, 0.0,
			-0.5, 1.5,
			-1.0, 0.0,
			-0.5, -1.5 };
	
	private static final double[] OUTLINE_COLOR = {0.0f, 0.0f, 0.0f, 1};
	private static final double[]  HULL_COLOR = {0.5f, 0.5f, 0.7f, 1};
	private static final double[]  COCKPIT_COLOR = {0.1f, 0.1f, 0.8f, 1};
	private static final double[]  HIGHLIGHT_COLOR = {0.6f, 0.6f, 0.8f, 1};
	private static final double[]  SHADOW_COLOR = {0.4f, 0.4f, 0.5f, 1};
	
	private static final int    SHIELD_HEALTH = 10;
	private static final int    HULL_HEALTH   = 10;
	private static final double EXHAUST_TIME      = 0.005f;
	private static final double ROTATION_SPEED = 150;
	private static final double SPEED = 4.0;
	
	/**
	 * Field initialisers run after super(ROOT), so each part attaches to an already constructed
	 * ship. Creation order is draw order, so later parts such as the cockpit and shadow paint over
	 * the hull.
	 */
	private PolygonalGameObject hull      = new PolygonalGameObject(this, HULL,      HULL_COLOR,      OUTLINE_COLOR);
	private PolygonalGameObject cockpit   = new PolygonalGameObject(this, COCKPIT,   COCKPIT_COLOR,   OUTLINE_COLOR);
	private PolygonalGameObject highlight = new PolygonalGameObject(this, HIGHLIGHT, HIGHLIGHT_COLOR, OUTLINE_COLOR);
	private PolygonalGameObject shadow    = new PolygonalGameObject(this, SHADOW,    SHADOW_COLOR,    OUTLINE_COLOR);
	/**
	 * The shield is given radius 2.
	 */
	private ShieldGenerator shieldGenerator = new ShieldGenerator(this, 2);
	private LaserCannon laserCannon = new LaserCannon(this);

	private double exhaustTimer;
	private double[] movement;
	private boolean alive;

	public MyCoolGameObject()
	{
		super(ROOT);
		// Puts the cannon near the hull's nose, which sits at x 1.
		laserCannon.setPosition(0.9, 0);
		exhaustTimer = 0;
		movement = new double[2];
		movement[0] = 0;
		movement[1] = 0;
		alive = true;
	}

	@Override
	public void destroy() {
		super.destroy();
		// Set after super.destroy has removed the ship and all its parts from the tree.
		alive = false;
	}

	public boolean isAlive()
	{
		return alive;
	}
	
	public Shield getShield()
	{
		return shieldGenerator.getShield();
	}
	
	public PolygonalGameObject getHull()
	{
		return hull;
	}
	
	//MODIFIERS
	public void moveUp()
	{
		// Each direction sets one velocity component to SPEED units per second, so holding two
		// keys moves the ship diagonally at about 5.66.
		movement[1] = SPEED;
	}
	public void moveDown()
	{
		movement[1] = -SPEED;
	}
	public void moveLeft()
	{
		movement[0] = -SPEED;
	}
	public void moveRight()
	{
		movement[0] = SPEED;
	}
	public void brakeVertical()
	{
		movement[1] = 0;
	}
	public void brakeHorizontal()
	{
		movement[0] = 0;
	}
	
	//OVERRIDES
	@Override
	public void update(double deltaTime)
	{
		if(this.alive)
		{
			move(deltaTime);
			updateExhaust(deltaTime);
			updateRotation(deltaTime);
		}
	}

	private void updateRotation(double deltaTime) {
		double[] myPos = getGlobalPosition();
		double[] mousePos = Mouse.theMouse.getPosition();
		double mouseAngle = Math.atan2(mousePos[1] - myPos[1], mousePos[0] - myPos[0]) * (180 / Math.PI);

		double targetRotation = 0;
		// Same half-turn wrap as the cannon, but with no arc limit; the turn rate is 150 degrees
		// per second.
		if (mouseAngle - getGlobalRotation() <= -180) {
			targetRotation = 360;
		}
		else if (mouseAngle - getGlobalRotation() >= 180){
			targetRotation = -360;
		}
		targetRotation = targetRotation + mouseAngle - getGlobalRotation();
		targetRotation = MathUtil.clamp(targetRotation, -ROTATION_SPEED * deltaTime, ROTATION_SPEED * deltaTime);
		rotate(targetRotation);
	}

	private void updateExhaust(double deltaTime)
	{
		exhaustTimer += deltaTime;

		// The timer resets to zero instead of subtracting EXHAUST_TIME, so at most one puff is
		// spawned per update, whatever the frame length.
		if (exhaustTimer >= EXHAUST_TIME)
		{
			exhaustTimer = 0;
			ShipExhaust exhaust = new ShipExhaust(this);
			// Spawns at the rear of the hull, x -1, then moves to ROOT keeping its world pose, so
			// the puff stays where it was emitted while the ship moves on.
			exhaust.translate(-1, 0);
			exhaust.setParent(ROOT);
		}
	}

	private void move(double deltaTime)
	{
		// Velocity times elapsed time, applied in the parent's frame, which is ROOT's.
		this.translate(movement[0] * deltaTime, movement[1] * deltaTime);
	}
}
