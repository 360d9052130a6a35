/*
 * Filled and outlined polygon given as a flat x,y point array in local coordinates. It is drawn
 * through the GameObject transform and can report its vertices in world coordinates.
 */
package SolriNor;

import javax.media.opengl.GL2;

public class PolygonalGameObject extends GameObject
{
	//INITIALISE
	private double[] myPoints;
	private double[] myFillColour;
	private double[] myLineColour;
	
	public PolygonalGameObject(GameObject parent, double[] points, double[] fillColour, double[] lineColour)
	{
		super(parent);
		this.myPoints     = points;
		this.myFillColour = fillColour;
		this.myLineColour = lineColour;
	}
	
	//REFLECTION
	public double[] getPoints()
	{
		return this.myPoints;
	}

	public double[] getGlobalPoints()
	{
		// Each x,y pair goes through getGlobalFromLocal. The loop stops at length - 1, so a
		// trailing odd value is left at zero in the result.
		double[] result = new double[myPoints.length];
		double[] scratch;
		double[] local = new double[2];

		for (int i = 0; i < result.length - 1; i += 2) {
			local[0] = myPoints[i];
			local[1] = myPoints[i+1];
			scratch = getGlobalFromLocal(local);
			result[i] = scratch[0];
			result[i+1] = scratch[1];

		}

		return result;
	}

	public void setPoints(double[] points)
	{
		this.myPoints = points;
	}
	
	public double[] getFillColour()
	{
		return this.myFillColour;
	}
	
	public void setFillColour(double[] fillColour)
	{
		this.myFillColour = fillColour;
	}
	
	public double[] getLineColour()
	{
		return this.myLineColour;
	}
	
	public void setLineColour(double[] lineColour)
	{
		this.myLineColour = lineColour;
	}
	
	//OVERRIDES
	@Override
	public void drawSelf(GL2 gl)
	{
		//if fillcolour
		if(this.myFillColour != null)
		{
			// The fill is drawn before the outline so the outline stays visible on top, and a null
			// colour skips that pass. GL_POLYGON draws only convex shapes correctly.
			gl.glBegin(GL2.GL_POLYGON);
			gl.glColor3dv(this.myFillColour, 0);
				this.drawPoints(gl);
			gl.glEnd();
		}
		//if linecolour
		if(this.myLineColour != null)
		{
			gl.glBegin(GL2.GL_LINE_LOOP);
			gl.glColor3dv(this.myLineColour, 0);
				this.drawPoints(gl);
			gl.glEnd();
		}
	}
	
	//HELPER
	private void drawPoints(GL2 gl)
	{
		// Reads the points in pairs, so the array length is expected to be even.
		for(int i=0;i<this.myPoints.length;i+=2)
			gl.glVertex3d(this.myPoints[i], this.myPoints[i+1], 0);
	}
}
