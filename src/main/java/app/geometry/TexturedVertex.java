package app.geometry;

import android.graphics.Bitmap;

import sdk.stream.core.render.gl.util.GlUtils;

/**
 * A vertex carrying a bitmap; a clone gets its own copy of the bitmap.
 */
public class TexturedVertex extends Vertex
{
	public Bitmap bitmap = null;
  
  public TexturedVertex()
  {
    x = y = z = 0;
    
    float[] uvArray={0,0,0,0,0,0,0,0};
    GlUtils.adjustTexCoords(uvArray);
    
  }
  
  @Override
  public TexturedVertex clone()
  {
    // The clone shares uvCoords with this vertex; only the bitmap is duplicated below.
    TexturedVertex vertexClone=(TexturedVertex)super.clone();
    // A null or recycled bitmap is not copied, so the clone keeps the same reference.
    if(bitmap!=null&&!bitmap.isRecycled())
    {
      vertexClone.bitmap= bitmap.copy(bitmap.getConfig(),bitmap.isMutable());
    }
    return vertexClone;
    
  }
}
