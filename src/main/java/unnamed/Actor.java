/*
 * Base for game objects that share a tick counter and a bounding rectangle.
 */
package unnamed;

public abstract class Actor {

	protected int ticks;
	protected Rect box;

}
