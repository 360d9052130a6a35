/*
 * Draws a straight line segment between two local points with a given colour and width. It uses
 * the GameObject transform chain both to draw the segment and to report its endpoints in world
 * coordinates.
 */
package SolriNor;

import javax.media.opengl.GL2;

public class LineGameObject extends GameObject
{
	private static final double DEFAULT_THICKNESS = 1.0;
	
	// the positions of the start and end points and the line is
	// the line from start to end. The line Positions format has
	// x,y contiguous
	private double          myThickness;
	/**
	 * start is allocated here, while end is allocated in each constructor; both hold x then y.
	 */
	private double[] start = new double[2];
	private double[] end;
	private double[]       myLineColour;
	
	// a LineGameObject is a GameObject so it can be drawn;
	// this one defines a line of length 1 along the x axis
	public LineGameObject(GameObject parent, double[] lineColour)
	{
		super(parent);
		start[0] = 0;
		start[1] = 0;
		end = new double[2];
		end[0] = 1;
		end[1] = 0;
		myLineColour = lineColour;
		myThickness = DEFAULT_THICKNESS;
	}
	
	public LineGameObject(GameObject parent, 
							double startX, double startY, 
							double endX, double endY, 
							double[] lineColour)
	{
		super(parent);
		start[0] = startX;
		start[1] = startY;
		end = new double[2];
		end[0] = endX;
		end[1] = endY;
		myLineColour = lineColour;
		myThickness = DEFAULT_THICKNESS;
	}
	
	public LineGameObject(GameObject parent, 
							double startX, double startY, 
							double endX, double endY, 
							double[] lineColour, double thickness)
	{
		super(parent);
		start[0] = startX;
		start[1] = startY;
		end = new double[2];
		end[0] = endX;
		end[1] = endY;
		myLineColour = lineColour;
		myThickness = thickness;
	}
	
	public double[] getStart()
	{
		// Returns the stored array, so writing into it moves the endpoint; setStart and setEnd
		// likewise keep the caller's array rather than copying it.
		return start;
	}

	public double[] getGlobalStart()
	{
		// Recomputed on every call through getGlobalFromLocal, so it reflects the current pose of
		// this object and all of its ancestors.
		return getGlobalFromLocal(start);
	}

	public double[] getGlobalEnd()
	{
		return getGlobalFromLocal(end);
	}

	public double[] getEnd()
	{
		return end;
	}
	
	public double getGradient()
	{
		return (start[1] - end[1]) / (start[0] - end[0]);
	}

	public void setStart(double[] p)
	{
		start = p;
	}

	public void setEnd(double[] p)
	{
		end = p;
	}

	public double[] getLineColour()
	{
		return myLineColour;
	}

	public void setLineColour(double[] color)
	{
		myLineColour = color;
	}
	
	@Override
	public void drawSelf(GL2 gl)
	{
		// A null colour means the line is not drawn at all.
		if (myLineColour != null)
		{
			// set the width of the line from myThickness
			gl.glLineWidth((float) myThickness);
			// The width is set before glBegin because OpenGL rejects glLineWidth between glBegin
			// and glEnd.
			gl.glBegin(GL2.GL_LINES);
			// glColor3dv reads only the first three entries, so the alpha value in the colour
			// array has no effect here.
			gl.glColor3dv(myLineColour, 0);
			// line from the start to the end
			gl.glVertex3d(start[0], start[1], 0);
			gl.glVertex3d(end[0], end[1], 0);
			gl.glEnd();

			// reset line width to the default of 1.0
			gl.glLineWidth(1.0F);
		}
	}
}
