package unnamed;

public final class LevelData {

	// Required amount of each material, indexed by [material][level]
	public static int[][] thresholds = {
			{
					15, 20, 18, 15,
					30, 35, 35, 40,
					30, 40, 35, 40
			},
			{
					12, 10, 20, 20,
					10, 10, 8, 9,
					10, 10, 20, 10
			},
			{
					5, 6, 7, 9,
					7, 5, 4, 10,
					8, 30, 15, 15
			} };

	// Cumulative odds of each producer appearing, indexed by [producer][level]
	public static final int[][] producerOdds = {
			{
					4, 4, 6, 6,
					8, 10, 8, 10,
					2, 4, 4, 4
			},
			{
					10, 12, 12, 12,
					10, 12, 12, 14,
					10, 10, 12, 14
			},
			{
					12, 14, 14, 16,
					14, 16, 15, 18,
					16, 13, 15, 17
			},
			{
					13, 15, 15, 17,
					16, 18, 17, 20,
					18, 15, 18, 20
			} };

	// A roll below [0][level], out of [1][level], drops a wanted material
	public static final int[][] materialOdds = {
			{
					10, 10, 9, 9,
					8, 8, 7, 7,
					6, 6, 5, 5
			},
			{
					16, 18, 20, 22,
					24, 26, 28, 30,
					32, 35, 38, 40
			}
	};

}
