/*
 * Shows a 5 by 6 grid of level tiles, with a dither overlay on every level after the last unlocked
 * one and a two-pixel frame on the selected cell. The profile orientation picks one of two
 * layouts. Orientation 0 uses the level strip as it is and numbers cells column by column from the
 * bottom left. Orientation 1 builds a mirrored strip and numbers the cells turned by 180 degrees.
 * onEnter rebuilds the layer for the current orientation, handleInput moves the static selection
 * with wrap-around, onKeyPressed starts an unlocked level, and update counts down the repeat delay
 * and returns to the main menu.
 */
package unnamed;

import app.BreakQuestMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Screen for choosing one of 30 levels, shown as a grid of 5 columns by 6 rows.
 * Locked levels are covered by the grid layer.
 */
public final class LevelSelectScreen extends BaseState {

    /**
     * Tile size taken from the level strip: its full width, and one thirtieth of its height
     * because the strip stacks its 30 tiles vertically.
     */
    private static byte cellWidth;
    private static byte cellHeight;
    /**
     * Only one of levelLayer and darkLayer is kept at a time; each builder sets the other to null.
     */
    private TiledLayer levelLayer;
    private TiledLayer darkLayer;
    private TiledLayer gridLayer;
    /**
     * Top-left corner shared by the level layer, the grid layer and the highlight frame.
     */
    private int layerX;
    private int layerY;

    private int highlightWidth;
    private int highlightHeight;

    private boolean leaving;
    /**
     * 0 while levelLayer is the built layer, 1 while darkLayer is.
     */
    private short mode;
    private BitmapFont normalFont;
    private BitmapFont highlightFont;

    /**
     * Zero-based level index in 0..29; being static, it outlives any single instance.
     */
    private static int selectedLevel;

    /**
     * Milliseconds until a held direction key may move the selection again.
     */
    private int timer = 200;

    public LevelSelectScreen(String newIdentifier, Screen newCanvas, byte newLayoutId,
                             int newGroupId) {
        super(newIdentifier, newCanvas, newLayoutId, newGroupId);

        Image levelImage = (Image) ResourceManager.getInstance().getResource(
                "LEVELMENU_LEVELS", BreakQuestMIDlet.menusResourcesPoolId);

        cellWidth = (byte) levelImage.getWidth();
        cellHeight = (byte) (levelImage.getHeight() / 30);

        Image gridImage = (Image) ResourceManager.getInstance().getResource(
                "DITHER_GRID", BreakQuestMIDlet.menusResourcesPoolId);

        // The grid uses the same cell size, so its tiles line up with the level cells.
        gridLayer = new TiledLayer(5, 6, gridImage,
                cellWidth, cellHeight);
        highlightWidth = cellWidth;
        highlightHeight = cellHeight;

        // Orientation 0 builds the plain layer; any other value builds the mirrored one.
        if (Profile.current.getOrientation() == 0) {
            mode = 0;
            buildLightLayer(levelImage);
        } else {
            mode = 1;
            buildDarkLayer(levelImage);
        }
        gridLayer.setPosition(layerX, layerY);

        normalFont = (BitmapFont) ResourceManager.getInstance()
                .getResource("FONT_NORMAL", BreakQuestMIDlet.menusResourcesPoolId);
        highlightFont = (BitmapFont) ResourceManager.getInstance()
                .getResource("FONT_HIGHLIGHTED_2", BreakQuestMIDlet.menusResourcesPoolId);
    }

    private void buildLightLayer(Image levelImage) {
        // The layer is created once and refilled on every call, so levels unlocked since the last
        // visit show up.
        if (levelLayer == null) {
            levelLayer = new TiledLayer(5, 6, levelImage,
                    cellWidth, cellHeight);
        }

        fillCells(levelLayer);
        // Centres the layer on (88, 110), half of 176 by 220, then shifts it 3 pixels right and 1
        // up.
        layerX = 88 - levelLayer.getWidth() / 2 + 3;
        layerY = 110 - levelLayer.getHeight() / 2 - 1;
        levelLayer.setPosition(layerX, layerY);

        // Dropping the other layer before collecting frees its image memory.
        darkLayer = null;
        gridLayer.setPosition(layerX, layerY);

        System.gc();
    }

    private void buildDarkLayer(Image levelImage) {
        if (darkLayer == null) {
            Image backgroundTile = (Image) ResourceManager.getInstance().getResource(
                    "MAINMENU_BG_TILE", BreakQuestMIDlet.menusResourcesPoolId);
            // New strip with the same size as the level image, one tile per row.
            Image mirroredImage = Image.createImage(levelImage.getWidth(),
                    levelImage.getHeight());
            Graphics imageGraphics = mirroredImage.getGraphics();
            for (int i = 0; i < 30; i++) {
                // Each row gets a cell-sized piece of the background tile cut from (3, 3), and the
                // level tile for that row is drawn over it, mirrored horizontally.
                imageGraphics.drawRegion(backgroundTile, 3, 3, cellWidth, cellHeight, 0, 0,
                        i * cellHeight, 0);
                imageGraphics.drawRegion(levelImage, 0, i * cellHeight, cellWidth,
                        cellHeight, Sprite.TRANS_MIRROR, 0, i * cellHeight, 0);
            }
            darkLayer = new TiledLayer(5, 6, mirroredImage, cellWidth,
                    cellHeight);
        }
        fillCellsReversed(darkLayer);
        // Same centring as the plain layer, but shifted 3 pixels left instead of right.
        layerX = 88 - darkLayer.getWidth() / 2 - 3;
        layerY = 110 - darkLayer.getHeight() / 2 - 1;
        darkLayer.setPosition(layerX, layerY);

        gridLayer.setPosition(layerX, layerY);

        levelLayer = null;
        System.gc();
    }

    /**
     * Walks the columns left to right and each column's rows bottom to top, so index = x*6 + (5 -
     * y). TiledLayer tiles are numbered from 1, hence index + 1. Grid tile 0 leaves a cell clear
     * and tile 1 covers it. Example: with lastUnlocked 7, all of column 0 and the bottom two cells
     * of column 1 stay clear.
     */
    private void fillCells(TiledLayer layer) {
        byte lastUnlocked = Profile.current.lastUnlockedLevel;
        int index = 0;
        for (int x = 0; x < 5; x++)
            for (int y = 5; y >= 0; y--) {
                layer.setCell(x, y, index + 1);
                if (index <= lastUnlocked) gridLayer.setCell(x, y, 0);
                else gridLayer.setCell(x, y, 1);
                index++;
            }
        // Refilling also cancels any pending exit request.
        leaving = false;
    }

    /**
     * Walks the columns right to left and the rows top to bottom, so index = (4 - x)*6 + y, the
     * plain numbering turned by 180 degrees with level 0 in the top right cell.
     */
    private void fillCellsReversed(TiledLayer layer) {
        byte lastUnlocked = Profile.current.lastUnlockedLevel;
        int index = 0;
        for (int x = 4; x >= 0; x--)
            for (int y = 0; y < 6; y++) {
                layer.setCell(x, y, index + 1);
                if (index <= lastUnlocked) gridLayer.setCell(x, y, 0);
                else gridLayer.setCell(x, y, 1);
                index++;
            }
        leaving = false;
    }

    public final boolean onEnter(Object data) {
        leaving = false;

        Image levelImage = (Image) ResourceManager.getInstance().getResource(
                "LEVELMENU_LEVELS", BreakQuestMIDlet.menusResourcesPoolId);

        // Brings mode in line with any orientation change since the last visit.
        if ((this.mode == 0) && (Profile.current.getOrientation() == 1)) {
            this.mode = 1;
        } else if ((this.mode == 1) && (Profile.current.getOrientation() == 0)) {
            this.mode = 0;
        }

        // Rebuilding on every entry refreshes the lock overlay.
        if (this.mode == 0) {
            buildLightLayer(levelImage);
        } else {
            buildDarkLayer(levelImage);
        }

        ((GameCanvas) canvas).getKeyStates();
        // The key read above drops presses latched on the previous screen before the 200 ms pause.
        try {
            Thread.sleep(200);
        } catch (Exception ex) {
        }
        // currentLevel is one-based; setSelectedLevel clamps the result into 0..29.
        setSelectedLevel(Profile.current.currentLevel - 1);
        return true;
    }

    public final void handleInput() {
        int direction = 0;
        // Polled state, so a held key repeats its move once per 200 ms, and only the first held
        // key in the order up, down, left, right counts.
        int keysState = ((GameCanvas) canvas).getKeyStates();

        if ((keysState & GameCanvas.UP_PRESSED) != 0) {
            if (timer <= 0) {
                // While leaving is set, the move is swallowed and the exit request is cancelled
                // instead.
                if (!leaving) {
                    // Up adds one level, one row higher in the grid; left and right move by a
                    // whole column of 6.
                    ++direction;
                }
                leaving = false;
                timer = 200;
            }
        } else if ((keysState & GameCanvas.DOWN_PRESSED) != 0) {
            if (timer <= 0) {
                if (!leaving) {
                    --direction;
                }
                leaving = false;
                timer = 200;
            }
        } else if ((keysState & GameCanvas.LEFT_PRESSED) != 0) {
            if (timer <= 0) {
                if (!leaving) {
                    direction -= 6;
                }
                leaving = false;
                timer = 200;
            }
        } else if ((keysState & GameCanvas.RIGHT_PRESSED) != 0) {
            if (timer <= 0) {
                if (!leaving) {
                    direction += 6;
                }
                leaving = false;
                timer = 200;
            }
        }

        if (direction != 0) {
            // Orientation 1 lays the cells out turned around, so the step is negated. Wrap-around:
            // from 27, right gives 33, which becomes 3; from 2, left gives -4, which becomes 26.
            // One correction is enough because a step is at most 6.
            selectedLevel = Profile.current.getOrientation() == 0 ? selectedLevel + direction : selectedLevel - direction;
            if (selectedLevel < 0) {
                selectedLevel = 30 + selectedLevel;
            }

            if (selectedLevel >= 30) {
                selectedLevel -= 30;
            }
        }
    }

    public final void onKeyPressed(int key) {
        // A level starts only if it is unlocked; the next state gets the level as a one-based
        // short.
        if ((key == -5 || key == Canvas.KEY_NUM5 || key == -6)
                && selectedLevel <= Profile.current.lastUnlockedLevel) {
            canvas.changeState("LoadingLevel", new Object[] {
                    new Byte((byte) 0), new Short((short) (selectedLevel + 1)), new Boolean(true), null});
        }
        // This key only sets the flag; update switches to MainMenu on its next call.
        if (key == -7)
            leaving = true;
        if (key == Canvas.KEY_STAR) {
            BreakQuestMIDlet.toggleMusic();
        }
    }

    public final void update(int delta) {
        // The timer stops at 0, so the next poll of a held key moves at once.
        timer -= delta;
        if (timer < 0) {
            timer = 0;
        }
        if (leaving) {
            canvas.showState("MainMenu");
        }
    }

    public final void paint(Graphics g) {
        BreakQuestMIDlet.renderMenuBackground(g);

        Renderer.getInstance()
                .setFont(normalFont);
        // Title is centred on x 110 using a width measured from its character count, then moved 20
        // pixels one way or the other by orientation; the last argument is 1 for orientation 0 and
        // 0 otherwise.
        Renderer.getInstance().drawText(
                g,
                110 -
                        (Renderer.getInstance().getTextWidth(Resources.levelSelectTitle[GameSettings.selection]
                                .length()) >> 1) + (Profile.current.getOrientation() == 0
                                ? 20 : -20), 16, Resources.levelSelectTitle[GameSettings.selection],
                Profile.current.getOrientation() == 0
                        ? (byte) 1 : (byte) 0);
        Renderer.getInstance()
                .setFont(highlightFont);
        // Back label sits bottom left under orientation 0 and top right otherwise, 5 pixels from
        // the side; the select label below goes at the other end of the same side.
        Renderer.getInstance().drawText(g,
                (Profile.current.getOrientation() == 0
                        ? 5 : 220 - Renderer.getInstance().getTextWidth(Resources.backSoftkeyText[GameSettings.selection].length()) - 5),
                Profile.current.getOrientation() == 0
                        ? 176 -
                        Renderer.getInstance().getLineHeight(1) - 3 : 3, Resources.backSoftkeyText[GameSettings.selection],
                Profile.current.getOrientation() == 0
                        ? (byte) 1 : (byte) 0);
        // The select label appears only when the selection can be started, the same test onKeyPressed
        // uses.
        if (selectedLevel <= Profile.current.lastUnlockedLevel) {
            Renderer.getInstance().drawText(
                    g,
                    (Profile.current.getOrientation() == 0 ? 5 : 220 - Renderer.getInstance()
                            .getTextWidth(Resources.selectSoftkeyText[GameSettings.selection].length()) - 5),
                    (Profile.current.getOrientation() == 0 ? 3 : 176 - Renderer.getInstance()
                            .getLineHeight(1) - 3), Resources.selectSoftkeyText[GameSettings.selection],
                    Profile.current.getOrientation() == 0
                            ? (byte) 1 : (byte) 0);
        }


        // Orientation 1 draws the mirrored layer and any other value the plain one; the grid is
        // painted on top to dim locked cells.
        Layer c = (Profile.current.getOrientation() == 1) ? darkLayer
                : levelLayer;

        c.paint(g);
        gridLayer.paint(g);

        // cellX is the column and cellY the row from the bottom. Orientation 1 turns both around
        // to match fillCellsReversed.
        int cellX = selectedLevel / 6;

        int cellY = selectedLevel - cellX * 6;

        if (Profile.current.getOrientation() == 1) {
            cellX = 5 - cellX - 1;
            cellY = 6 - cellY - 1;
        }

        // Converts to pixels, flipping the bottom-based row against the top. Example: level 13
        // under orientation 0 is column 2, row 1 from the bottom, drawn at layerX + 2*cellWidth,
        // layerY + 4*cellHeight.
        cellX = layerX + cellX * cellWidth;

        cellY = layerY + (6 - cellY - 1) * cellHeight;
        g.setColor(0xF4BD00);
        // drawRect spans width + 1 pixels, so the inner rectangle covers exactly the cell and the
        // outer one lies one pixel outside it, giving a two-pixel frame.
        g.drawRect(cellX, cellY, highlightWidth - 1, highlightHeight - 1);
        g.drawRect(cellX - 1, cellY - 1, highlightWidth + 1,
                highlightHeight + 1);
    }

    /**
     * Clamps instead of wrapping: 30 or more becomes 29, and a negative value becomes 0.
     */
    public static void setSelectedLevel(int level) {
        selectedLevel = level;
        if (selectedLevel >= 30) {
            selectedLevel = 29;
        } else if (selectedLevel < 0) {
            selectedLevel = 0;
        }
    }

    public final void setPaused(boolean mustShow) {
        // Also toggles pause at the MIDlet level.
        super.setPaused(mustShow);
        BreakQuestMIDlet.togglePause(mustShow);
    }
}
