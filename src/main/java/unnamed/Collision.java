package unnamed;

/**
 * Collision detection
 */
public final class Collision {

	public static boolean intersects(Rect a, Rect b) {
		// calculate half extents along x axis for each object
		int a_extent = a.width >> 1;
		int b_extent = b.width >> 1;
		// calculate half extents along y axis for each object
		int a_extent_y = a.height >> 1;
		int b_extent_y = b.height >> 1;

		// calculate centers
		int xa = a.left + a_extent;
		int xb = b.left + b_extent;
		int ya = a.top + a_extent_y;
		int yb = b.top + b_extent_y;

		// calculate and compare distance against sum of half extents

		if (Math.abs(xa - xb) < (a_extent + b_extent + 1)) {
			if (Math.abs(ya - yb) < (a_extent_y + b_extent_y + 1)) {
				return true;
			}
		}
		return false;
	}
}
