package app.geometry;

import sdk.stream.core.render.gl.util.GlUtils;

/**
 * A point with a position and a set of texture coordinates.
 */
public abstract class Vertex implements Cloneable
{
	public float x, y, z;
	public final float[] uvCoords = new float[] { 0,1,1,1,0,0,1,0 };
  
  public Vertex()
  {
    // Adjusts this instance's own uvCoords array in place, once per construction.
    GlUtils.adjustTexCoords(uvCoords);
  }
  
  @Override
  public Vertex clone()
  {
    Vertex vertexClone=null;
    try
    {
      // Shallow copy: the clone shares this vertex's uvCoords array, so changes to one show in
      // both.
      vertexClone=(Vertex)super.clone();
    }catch(CloneNotSupportedException exc)
    {
      exc.printStackTrace();
    }
    
    return vertexClone;
  }
}
