package unnamed;

/**
 * Integer to record bytes helper
 */
public final class IntBytes {

	/**
	 * @param value
	 * @return the four bytes of the value, most significant first
	 */
	public static byte[] toBytes(
			final int value) {
		return new byte[] {
				(byte) (value >> 24),
				(byte) (value >> 16),
				(byte) (value >> 8),
				(byte) value };
	}
}
