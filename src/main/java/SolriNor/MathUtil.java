/*
 * Static helpers for angles and ranges, and for the 3x3 homogeneous matrices of 2D transforms.
 * A matrix is held as double[row][column] and applied to column vectors (x, y, 1).
 */
package SolriNor;

public class MathUtil
{
	//ANGLES AND RANGES
	/**
	 * The same angle in degrees in [-180, 180), so -10 stays -10 and 190 becomes -170.
	 */
	public static double normaliseAngle(double angle)
	{
		return ((angle + 180) % 360 + 360) % 360 - 180;
	}
	
	public static double clamp(double value, double min, double max)
	{
		return Math.max(min, Math.min(max, value));
	}
	
	/**
	 * True when value lies between a and b, both ends included, whichever of the two is larger.
	 */
	public static boolean within(double value, double a, double b)
	{
		return value >= Math.min(a, b) && value <= Math.max(a, b);
	}
	
	//MATRICES
	public static double[][] translationMatrix(double[] v)
	{
		return new double[][] {
			{1, 0, v[0]},
			{0, 1, v[1]},
			{0, 0, 1} };
	}
	
	/**
	 * Counter-clockwise rotation by the given angle in degrees.
	 */
	public static double[][] rotationMatrix(double angle)
	{
		double cos = Math.cos(Math.toRadians(angle));
		double sin = Math.sin(Math.toRadians(angle));
		return new double[][] {
			{cos, -sin, 0},
			{sin,  cos, 0},
			{0,    0,   1} };
	}
	
	public static double[][] scaleMatrix(double scale)
	{
		return new double[][] {
			{scale, 0,     0},
			{0,     scale, 0},
			{0,     0,     1} };
	}
	
	public static double[][] multiply(double[][] a, double[][] b)
	{
		double[][] result = new double[3][3];
		for(int row = 0; row < 3; row++)
			for(int column = 0; column < 3; column++)
				for(int i = 0; i < 3; i++)
					result[row][column] += a[row][i] * b[i][column];
		return result;
	}
	
	public static double[] multiply(double[][] m, double[] v)
	{
		double[] result = new double[3];
		for(int row = 0; row < 3; row++)
			for(int i = 0; i < 3; i++)
				result[row] += m[row][i] * v[i];
		return result;
	}
}
