/*
 * Draws the board background, scaled to the canvas size. init reads that size when it is called
 * and must run before draw, which paints the image from the top-left corner.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import alvaLia.GameCanvas;
import alvaLia.ImageUtil;

/* The board's background, under the candies */
public final class Board {
    private GameCanvas gameCanvas;
    private Image image;

    public Board(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }

    public void init() throws IOException {
        image = ImageUtil.resize(Image.createImage("/res/items/board.png"), gameCanvas.canvasWidth, gameCanvas.canvasHeight);
    }

    public void draw(Graphics graphics) {
        graphics.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
