/*
 * Test stand-in for GL2, generated with Byte Buddy: GL2 has too many methods for
 * java.lang.reflect.Proxy or Mockito. It follows the modelview matrix (identity, translate, rotate
 * about z, scale, push and pop) and records each vertex in eye coordinates with the colour current
 * at the time. glGet hands out that matrix, an identity projection and a 600x600 viewport. Every
 * other call does nothing.
 */
package SolriNor;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.implementation.MethodDelegation;
import net.bytebuddy.implementation.bind.annotation.AllArguments;
import net.bytebuddy.implementation.bind.annotation.Origin;
import net.bytebuddy.implementation.bind.annotation.RuntimeType;
import net.bytebuddy.implementation.bind.annotation.StubValue;
import net.bytebuddy.matcher.ElementMatchers;

public class StandInGL
{
	private static Class<?> generated;
	
	public final GL2 gl;
	public final GLAutoDrawable drawable;
	
	//x, y, red, green, blue of each vertex drawn
	public final List<double[]> vertices = new ArrayList<double[]>();
	public float[] clearColour;
	
	//x' = m[0]*x + m[1]*y + m[2], y' = m[3]*x + m[4]*y + m[5]
	private double[] myMatrix = {1, 0, 0, 0, 1, 0};
	private final Deque<double[]> myStack = new ArrayDeque<double[]>();
	private double[] myColour = new double[3];
	
	public StandInGL() throws Exception
	{
		if(generated == null)
			generated = new ByteBuddy().subclass(Object.class).implement(GL2.class)
				.defineField("standIn", StandInGL.class, Visibility.PUBLIC)
				.method(ElementMatchers.isAbstract())
				.intercept(MethodDelegation.withDefaultConfiguration()
					.filter(ElementMatchers.named("intercept")).toField("standIn"))
				.make().load(GL2.class.getClassLoader()).getLoaded();
		Object instance = generated.getDeclaredConstructor().newInstance();
		generated.getField("standIn").set(instance, this);
		gl = (GL2) instance;
		drawable = (GLAutoDrawable) Proxy.newProxyInstance(GLAutoDrawable.class.getClassLoader(),
			new Class<?>[] {GLAutoDrawable.class}, (proxy, method, args) -> gl);
	}
	
	//the vertices drawn in the given colour
	public List<double[]> drawn(double[] colour)
	{
		List<double[]> result = new ArrayList<double[]>();
		for(double[] v: vertices)
			if(Math.abs(v[2] - colour[0]) + Math.abs(v[3] - colour[1]) + Math.abs(v[4] - colour[2]) < 1e-6)
				result.add(v);
		return result;
	}
	
	@RuntimeType
	public Object intercept(@Origin(cache = false) Method method, @AllArguments Object[] args, @StubValue Object stub)
	{
		switch(method.getName())
		{
			case "getGL":
			case "getGL2":
				return gl;
			case "glLoadIdentity":
				myMatrix = new double[] {1, 0, 0, 0, 1, 0};
				break;
			case "glPushMatrix":
				myStack.push(myMatrix.clone());
				break;
			case "glPopMatrix":
				myMatrix = myStack.pop();
				break;
			case "glTranslated":
				transform(1, 0, (Double) args[0], 0, 1, (Double) args[1]);
				break;
			case "glRotated":
				double angle = Math.toRadians((Double) args[0]);
				transform(Math.cos(angle), -Math.sin(angle), 0, Math.sin(angle), Math.cos(angle), 0);
				break;
			case "glScaled":
				transform((Double) args[0], 0, 0, 0, (Double) args[1], 0);
				break;
			case "glColor3dv":
			case "glColor4dv":
				double[] colour = (double[]) args[0];
				int offset = (Integer) args[1];
				myColour = new double[] {colour[offset], colour[offset + 1], colour[offset + 2]};
				break;
			case "glVertex3d":
				double x = (Double) args[0];
				double y = (Double) args[1];
				vertices.add(new double[] {myMatrix[0]*x + myMatrix[1]*y + myMatrix[2],
					myMatrix[3]*x + myMatrix[4]*y + myMatrix[5], myColour[0], myColour[1], myColour[2]});
				break;
			case "glClearColor":
				clearColour = new float[] {(Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3]};
				break;
			case "glGetIntegerv":
				if((Integer) args[0] == GL2.GL_VIEWPORT)
					System.arraycopy(new int[] {0, 0, 600, 600}, 0, args[1], (Integer) args[2], 4);
				break;
			case "glGetDoublev":
				double[] m = (Integer) args[0] == GL2.GL_MODELVIEW_MATRIX ? myMatrix : new double[] {1, 0, 0, 0, 1, 0};
				// column-major 4x4, as GL hands matrices out
				double[] matrix = {m[0], m[3], 0, 0, m[1], m[4], 0, 0, 0, 0, 1, 0, m[2], m[5], 0, 1};
				System.arraycopy(matrix, 0, args[1], (Integer) args[2], 16);
				break;
		}
		return stub;
	}
	
	//myMatrix = myMatrix * (a b c; d e f; 0 0 1)
	private void transform(double a, double b, double c, double d, double e, double f)
	{
		double[] m = myMatrix;
		myMatrix = new double[] {
			m[0]*a + m[1]*d, m[0]*b + m[1]*e, m[0]*c + m[1]*f + m[2],
			m[3]*a + m[4]*d, m[3]*b + m[4]*e, m[3]*c + m[4]*f + m[5] };
	}
}
