/*
 * A monospaced font sheet: 16 columns by 6 rows of glyph cells holding the characters 32 to 127,
 * so frame c - 32 draws character c.
 */
package unnamed;

import javax.microedition.lcdui.Image;

// Bitmap font
public final class BitmapFont extends Sprite {

	public BitmapFont(Image newImage)
	{
		super(newImage, newImage.getWidth() / 16, newImage.getHeight() / 6);
	}

}
