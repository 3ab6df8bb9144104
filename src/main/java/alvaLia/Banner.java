/*
 * Holds the about and review page addresses and two banner images, which load once when the class
 * is first used. A failed load is printed, and any image not yet loaded stays null.
 */
package alvaLia;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/* The header and footer banners and the pages they open */
public final class Banner {
    public static String aboutURL = "http://localhost/alvaLia/about";
    public static String reviewURL = "http://localhost/alvaLia/review";
    public static Image titleImage;
    public static Image gameOverImage;

    static {
        try {
            titleImage = Image.createImage("/res/banner/title.png");
            gameOverImage = Image.createImage("/res/banner/gameover.png");
        } catch (IOException exception) {
            System.out.println("Exception loadImage--Banner " + exception);
        }
    }
}
