/*
 * Stand-in for the larger game's play state ("Game"), whose code is not part of this project. It
 * takes LevelLoadState's hand-over, shows the level label and draws the board and the animation
 * that the level file loaded into pool 1, from the resource index it was given. Fire or the left
 * soft key ends the level won, scoring 100 a brick and opening the next level; the right soft key
 * ends it lost with no score. Either way "GameOver" follows. * toggles the music.
 */
package unnamed;

import app.BreakQuestMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Play state stand-in
public final class GamePlayState extends BaseState {

	private Polygon[] bricks;

	private Animation ball;

	private short level;

	private short frame;

	private final Sprite font;

	public GamePlayState(String newIdentifier, Screen newCanvas, byte newLayoutId, int newGroupId)
	{
		super(newIdentifier, newCanvas, newLayoutId, newGroupId);

		font = (Sprite) ResourceManager.getInstance().getResource("FONT_NORMAL", BreakQuestMIDlet.menusResourcesPoolId);
	}

	public boolean onEnter(Object data)
	{
		Object[] arguments = (Object[]) data;
		short index = ((Short) arguments[1]).shortValue();
		level = ((Short) arguments[2]).shortValue();
		bricks = (Polygon[]) ResourceManager.getInstance().getResource(index, 1);
		ball = (Animation) ResourceManager.getInstance().getResource(index + 1, 1);
		return true;
	}

	public void onKeyPressed(int keyCode)
	{
		if (keyCode == Canvas.KEY_STAR) {
			BreakQuestMIDlet.toggleMusic();
		} else if (keyCode == -5 || keyCode == -6) {
			GameState.result = 0;
			GameState.score = bricks.length * 100;

			if (level < 30 && level > Profile.current.lastUnlockedLevel) {
				Profile.current.lastUnlockedLevel = (byte) level;
			}

			Profile.current.currentLevel = (short) Math.min(level + 1, 30);
			canvas.showState("GameOver");
		} else if (keyCode == -7) {
			GameState.result = 1;
			GameState.score = 0;
			canvas.showState("GameOver");
		}
	}

	public void update(int wallTime)
	{
		// Five updates a frame, wrapping after the last so that the count never turns negative.
		frame = (short) ((frame + 1) % (5 * ball.getFrameCount()));
	}

	public void paint(Graphics g)
	{
		g.setColor(0x101828);
		g.fillRect(0, 0, 176, 220);

		for (int i = 0; i < bricks.length; i++) {
			g.setColor(0xEDAB2C);
			GameUtil.fillShape(g, bricks[i], ScreenConfig.rotated);
			g.setColor(0xFFFFFF);
			GameUtil.drawShapeOutline(g, bricks[i], ScreenConfig.rotated);
		}

		GameUtil.drawAnimFrame(g, ball, 20 << Constants.SHIFT, 88 << Constants.SHIFT, (short) (frame / 5), Graphics.HCENTER | Graphics.VCENTER, true);

		Renderer.getInstance().setFont(font);
		Renderer.getInstance().drawText(g, 5, 3, Resources.levelLabel[GameSettings.selection], Profile.current.getOrientation() == 0 ? (byte) 1 : (byte) 0);
	}

}
