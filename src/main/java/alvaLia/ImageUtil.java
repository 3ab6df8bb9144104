/*
 * Loads the menu icon once and scales images to the sizes the board and candies need.
 */
package alvaLia;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageUtil {
    public static Image menuIcon;

    static {
        try {
            menuIcon = Image.createImage("/res/menu.png");
        } catch (IOException exception) {
            System.out.println("Exception loadImage--ImageUtil " + exception);
        }
    }

    /* Scales the image to the given size, nearest pixel, transparency kept */
    public static Image resize(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourceRgb = new int[sourceWidth * sourceHeight];
        source.getRGB(sourceRgb, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] rgb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each target pixel takes the source pixel at the same fraction of each side,
                // rounded down by integer division: scaling 10 wide to 4, x = 3 reads column
                // 3*10/4 = 7.
                rgb[y * width + x] = sourceRgb[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        // Passing true keeps the alpha byte of each copied pixel.
        return Image.createRGBImage(rgb, width, height, true);
    }
}
