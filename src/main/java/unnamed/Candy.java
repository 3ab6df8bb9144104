/*
 * Scales the candy strip so each of its five frames is one cell, then cuts it into sprites. init
 * must come before load, and load before frameCount.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import alvaLia.GameCanvas;
import alvaLia.ImageUtil;

/* The candy strip: one frame a kind, one frame a cell of the 7 x 5 board */
public final class Candy {
    private static int frames = 5;
    private GameCanvas gameCanvas;
    private Image image;
    private Sprite sprite;

    public Candy(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }

    public void init() throws IOException {
        image = ImageUtil.resize(Image.createImage("/res/items/candy.png"), frames * cellWidth(), cellHeight());
    }

    public void load() {
        sprite = createSprite();
    }

    public Sprite createSprite() {
        return new Sprite(image, cellWidth(), cellHeight());
    }

    public int frameCount() {
        return sprite.getRawFrameCount();
    }

    private int cellWidth() {
        // A cell is a fifth of the canvas width and a seventh of its height: 240 by 320 gives 48
        // by 45, since 320/7 rounds down.
        return gameCanvas.canvasWidth / 5;
    }

    private int cellHeight() {
        return gameCanvas.canvasHeight / 7;
    }
}
