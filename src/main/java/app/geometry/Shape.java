/*
 * Holds a vertex list, a closed flag, a texture and a start/end index pair.
 */
package app.geometry;

import sdk.stream.core.render.texture.Texture;

import java.util.ArrayList;

public class Shape
{
  public ArrayList<Vertex> vertices = new ArrayList<>();
  public boolean closed = false;
  public Texture texture;
  public int startIndex = -1;
  public int endIndex = -1;
}
