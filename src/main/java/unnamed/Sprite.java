/*
 * An image cut into frames of frameWidth by frameHeight, numbered left to right and top to bottom.
 * drawFrame draws one frame with an lcdui Sprite transform, its top-left corner at (x, y).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Frame sheet
public class Sprite {

	public final Image image;

	public final int frameWidth;

	public final int frameHeight;

	public Sprite(Image newImage, int newFrameWidth, int newFrameHeight)
	{
		image = newImage;
		frameWidth = newFrameWidth;
		frameHeight = newFrameHeight;
	}

	public int getFrameCount()
	{
		return (image.getWidth() / frameWidth) * (image.getHeight() / frameHeight);
	}

	public void drawFrame(Graphics g, int x, int y, int frame, int transform)
	{
		drawFrame(g, x, y, frame, transform, Graphics.TOP | Graphics.LEFT);
	}

	protected void drawFrame(Graphics g, int x, int y, int frame, int transform, int anchor)
	{
		int columns = image.getWidth() / frameWidth;
		g.drawRegion(image, (frame % columns) * frameWidth, (frame / columns) * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
	}

}
