/*
 * A state of the game that Screen shows: entered with an argument, told when it is left, handed
 * key presses and releases, polled for input, updated with the elapsed milliseconds while it is
 * not paused, and painted. The layout id and group given to the constructor are not used.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Base class of the Screen states
public abstract class BaseState {

	final String name;

	protected final Screen canvas;

	boolean paused;

	public BaseState(String newIdentifier, Screen newCanvas, byte newLayoutId, int newGroupId)
	{
		name = newIdentifier;
		canvas = newCanvas;
	}

	public abstract boolean onEnter(Object data);

	public abstract void paint(Graphics g);

	public void update(int wallTime)
	{
	}

	public void handleInput()
	{
	}

	public void onKeyPressed(int keyCode)
	{
	}

	public void onKeyReleased(int keyCode)
	{
	}

	public void onHide()
	{
	}

	public void setPaused(boolean isPaused)
	{
		paused = isPaused;
	}

}
