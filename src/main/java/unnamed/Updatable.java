/*
 * Something advanced by the elapsed milliseconds; a MenuLayout keeps the screen that owns it as its
 * listener.
 */
package unnamed;

// Time-driven listener
public interface Updatable {

	public void update(int wallTime);

}
