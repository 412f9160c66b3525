/*
 * How the last level ended: result 0 for won, anything else for lost, and the score it gave.
 */
package unnamed;

// Last level's outcome
public final class GameState {

	public static int result;

	public static int score;

}
