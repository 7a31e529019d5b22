/*
 * Holds a rectangle as its left and top corner plus a width and height, all public and mutable.
 */
package unnamed;

public final class Rect
{
  public int left;
  public int top;
  public int width;
  public int height;

  public Rect(int left, int top, int width, int height)
  {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }
}
