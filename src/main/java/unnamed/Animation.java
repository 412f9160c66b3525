/*
 * A looping animation: square frames stacked in one image strip. draw shows frame number frame,
 * wrapped to the frame count, with the given transform, mode being the lcdui anchor of (x, y); a
 * disabled animation draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Frame animation
public final class Animation extends Sprite {

	public Animation(Image newImage)
	{
		super(newImage, newImage.getWidth(), newImage.getWidth());
	}

	public void draw(Graphics g, int x, int y, short frame, byte transform, int mode, boolean enabled)
	{
		if (enabled) {
			drawFrame(g, x, y, frame % getFrameCount(), transform, mode);
		}
	}

}
