/*
 * A saved game that the "Game" state resumes. The level select starts levels afresh and passes
 * none, so LevelLoadState hands on null.
 */
package unnamed;

// Saved game handed to "Game"
public interface SavedState {

}
