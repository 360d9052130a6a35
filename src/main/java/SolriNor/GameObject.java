/*
 * Maintains a scene tree of 2D objects, each holding a rotation in degrees, a uniform scale and an
 * x,y translation relative to its parent. Every object is registered in a global list and hangs
 * under a parent, with ROOT at the top; subclasses supply per-frame behaviour through update and
 * their shape through drawSelf. draw walks the tree, applying each local transform to the OpenGL
 * matrix. The getGlobal methods compose the same transforms on the CPU by recursing up the parent
 * chain, and setParent uses them to move an object between parents without it visibly jumping.
 */
package SolriNor;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL2;

public class GameObject
{
	//INITIALISE/DESTROY
	public static final List<GameObject> ALL_OBJECTS = new ArrayList<GameObject>();
	// root exists only as a tree of children, it is not defined by any
	// other GameObject
	public static final GameObject ROOT = new GameObject();
	private GameObject myParent;

	private List<GameObject> myChildren;
	private double     myRotation;
	private double     myScale;
	private double[]   myTranslation;
	private boolean    amShowing;
	
	/**
	 * Used only for ROOT; because it has no parent, the global getters stop their recursion here.
	 */
	private GameObject()
	{
		myParent      = null; //i have no parent, i am root
		myChildren    = new ArrayList<GameObject>();
		myRotation    = 0;
		myScale       = 1;
		myTranslation = new double[2];
		myTranslation[0] = 0;
		myTranslation[1] = 0;
		amShowing     = true;
		
		ALL_OBJECTS.add(this);
	}
	
	public GameObject(GameObject parent)
	{
		this.myParent   = parent;
		this.myChildren = new ArrayList<GameObject>();
		// The child is appended, so it is drawn after siblings created earlier and ends up on top
		// of them.
		parent.myChildren.add(this);
		
		this.myRotation    = 0;
		this.myScale       = 1;
		this.myTranslation = new double[2];
		this.myTranslation[0] = 0;
		this.myTranslation[1] = 0;
		this.amShowing     = true;
		
		ALL_OBJECTS.add(this);
	}
	
	/**
	 * removes all children of this node and itself from tree
	 */
	public void destroy()
	{
		// Iterates over a copy because each child's destroy removes that child from myChildren,
		// which would otherwise change the list mid-loop; children go first so the whole subtree
		// leaves ALL_OBJECTS.
		for(GameObject child: new ArrayList<GameObject>(myChildren))
			child.destroy();
		this.myParent.myChildren.remove(this);
		ALL_OBJECTS.remove(this);
	}
	
	//PARENT/CHILDREN
	public GameObject getParent()
	{
		return this.myParent;
	}
	
	public List<GameObject> getChildren()
	{
		// Returns the live list, so a caller that adds or removes entries changes the tree
		// directly.
		return this.myChildren;
	}
	
	//ROTATION
	public double getRotation()
	{
		return this.myRotation;
	}
	
	public void setRotation(double angle)
	{
		this.myRotation = MathUtil.normaliseAngle(angle);
	}
	
	public void rotate(double angle)
	{
		this.myRotation += angle;
		this.myRotation = MathUtil.normaliseAngle(this.myRotation);
	}
	
	//SCALE
	public double getScale()
	{
		return this.myScale;
	}
	
	public void setScale(double scale)
	{
		this.myScale = scale;
	}
	
	public void scale(double deltaScale)
	{
		this.myScale *= deltaScale;
	}
	
	//TRANSLATION (x,y order)
	public double[] getPosition()
	{
		// Returns a copy, so writing into the array does not move the object.
		double[] result = new double[2];
		result[0] = myTranslation[0];
		result[1] = myTranslation[1];
		return result;
	}
	
	public void setPosition(double x, double y)
	{
		this.myTranslation[0] = x;
		this.myTranslation[1] = y;
	}
	
	public void translate(double x, double y)
	{
		this.myTranslation[0] += x;
		this.myTranslation[1] += y;
	}
	
	//VISIBILITY
	public boolean isShowing()
	{
		return this.amShowing;
	}
	
	public void show(boolean showing)
	{
		this.amShowing = showing;
	}
	
	//THE IMPORTANT STUFF
	public void update(double deltaTime)
	{
		//i do nothing, i believe subclasses will override
	}
	
	/**
	 * to be overriden by subclasses. GameObject's base behaviour
	 * is to do nothing, so this method is here as a convenience
	 * so that instantiable classes needn't override update() and draw()
	 * @param gl the gl to draw with
	 */
	public void drawSelf(GL2 gl)
	{
		
	}
	
	public void draw(GL2 gl)
	{
		//i'm not showing? get out
		if(!this.amShowing)
			return;
		
		//transform self
		gl.glTranslated(myTranslation[0], myTranslation[1], 0);
		// Translate, then rotate about z, then scale, so vertices are scaled first and the scale
		// never stretches the offset from the parent; getGlobalPosition composes its matrices in
		// the same order.
		gl.glRotated(myRotation, 0, 0, 1);
		gl.glScaled(myScale, myScale, 1);
		
		//draw children
		for(GameObject child: myChildren)
		{
			// Push and pop around each child so its transform leaks neither into its siblings nor
			// into this object's own drawSelf, which runs after the children and so paints over
			// them.
			gl.glPushMatrix();
			child.draw(gl);
			gl.glPopMatrix();
		}
		
		//draw myself
		drawSelf(gl);
	}
	
	/**
	 * Maps a point in this object's local frame to world space by applying T*R*S, built from this
	 * object's global position, rotation and scale, to (x, y, 1).
	 */
	protected double[] getGlobalFromLocal(double[] local)
	{
		double[] local3 = {local[0], local[1], 1};
		double[] result = new double[2];
		double[] result3 = 
			MathUtil.multiply(
				MathUtil.multiply(
					MathUtil.multiply(
							MathUtil.translationMatrix(this.getGlobalPosition()),
						MathUtil.rotationMatrix(this.getGlobalRotation()) ),
					MathUtil.scaleMatrix(this.getGlobalScale())), 
				local3 );
		
		result[0] = result3[0];
		result[1] = result3[1];
		
		return result;
	}
	
	//GLOBAL TRANSFORM STATE
	public double[] getGlobalPosition()
	{
		//root
		if(this.myParent == null)
			return getPosition();
		
		//recurse
		double[] one = {myTranslation[0], myTranslation[1], 1};
		// Places the local translation in the parent's world frame by scaling with the parent's
		// global scale, rotating by its global rotation, then adding its global position. Example:
		// a parent at (2,0) with scale 2 and rotation 0 maps local (1,0) to (4,0).
		double[] two =
			MathUtil.multiply(
				MathUtil.multiply(
					MathUtil.multiply(
							MathUtil.translationMatrix(this.myParent.getGlobalPosition()),
						MathUtil.rotationMatrix(this.myParent.getGlobalRotation()) ), 
					MathUtil.scaleMatrix(this.myParent.getGlobalScale()) ), 
				one );
		
		return new double[] {two[0], two[1]};
	}
	
	public double getGlobalRotation()
	{
		//recurse
		if(this.myParent != null)
			return MathUtil.normaliseAngle( this.myParent.getGlobalRotation() + this.myRotation );
		
		//root, return my rotation
		return this.myRotation;
	}
	
	/**
	 * Global scale is the product of scales along the chain, so a scale of 2 under a parent of 0.5
	 * gives 1.
	 */
	public double getGlobalScale()
	{
		//recurse
		if(this.myParent != null)
			return this.myParent.getGlobalScale() * this.myScale;
		
		//root, return my scale
		return this.myScale;
	}

	// reparents this object while keeping its global position, rotation and scale
	public void setParent(GameObject newParent)
	{
		// The global pose is captured before the parent changes, because every getGlobal call
		// afterwards reads the new chain.
		double[] globalPosition = getGlobalPosition();
		double[] one = {globalPosition[0], globalPosition[1], 1};
		double globalScale = getGlobalScale();
		double globalRotation = getGlobalRotation();
		
		this.myParent.myChildren.remove(this);
		this.myParent = newParent;
		this.myParent.myChildren.add(this);

		// Applies the new parent's inverse transform, S^-1 R^-1 T^-1, to the saved world point to
		// get the new local translation. Example: a new parent at (2,0) with scale 2 and rotation
		// 0, object at world (4,0): subtracting gives (2,0), and dividing by 2 gives local (1,0).
		double[][] m1 = MathUtil.multiply(MathUtil.scaleMatrix(1 / this.myParent.getGlobalScale()),
										  MathUtil.rotationMatrix(-this.myParent.getGlobalRotation()));

		double[] globalPosition1 = newParent.getGlobalPosition();
		globalPosition1[0] = -globalPosition1[0];
		globalPosition1[1] = -globalPosition1[1];

		double[] result = MathUtil.multiply(MathUtil.multiply(m1, MathUtil.translationMatrix(globalPosition1)), one);
		myTranslation[0] = result[0];
		myTranslation[1] = result[1];
		// Scale and rotation are made relative in the same way, by dividing by and subtracting the
		// new parent's globals.
		myScale = globalScale / newParent.getGlobalScale();
		myRotation = MathUtil.normaliseAngle(globalRotation - newParent.getGlobalRotation());
	}
}
