/*
 * The full-screen game canvas. It holds the states by name and shows one at a time: changeState
 * tells the state it leaves (onHide) and enters the next with the argument. frame runs one step of
 * the current state: input, update, paint, flush. Key presses and releases go to the current
 * state, and hiding or showing the canvas pauses or resumes it. Key events and frames take turns.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.game.GameCanvas;

// Game canvas and state registry
public final class Screen extends GameCanvas {

	private final Hashtable states = new Hashtable();

	BaseState current;

	public Screen()
	{
		super(false);
		setFullScreenMode(true);
	}

	public void addState(BaseState state)
	{
		states.put(state.name, state);
	}

	public synchronized void changeState(String name, Object argument)
	{
		if (current != null) {
			current.onHide();
		}

		current = (BaseState) states.get(name);
		current.onEnter(argument);
	}

	public void showState(String name)
	{
		changeState(name, null);
	}

	public void frame(int wallTime)
	{
		synchronized (this) {
			current.handleInput();

			if (!current.paused) {
				current.update(wallTime);
			}

			current.paint(getGraphics());
		}

		// The flush waits for the event thread, which may be waiting to hand over a key.
		flushGraphics();
	}

	protected synchronized void keyPressed(int keyCode)
	{
		current.onKeyPressed(keyCode);
	}

	protected synchronized void keyReleased(int keyCode)
	{
		current.onKeyReleased(keyCode);
	}

	protected void hideNotify()
	{
		if (current != null) {
			current.setPaused(true);
		}
	}

	protected void showNotify()
	{
		if (current != null) {
			current.setPaused(false);
		}
	}

}
