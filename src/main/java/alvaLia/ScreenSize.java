package alvaLia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/* The phone's full-screen size, measured once before the game canvas is made */
public final class ScreenSize {
    public static int width;
    public static int height;

    static {
        Canvas canvas = new Canvas() {
            protected void paint(Graphics graphics) {
            }
        };
        // Set before reading, so the size is the full-screen one. It is measured only once, when
        // the class loads.
        canvas.setFullScreenMode(true);
        width = canvas.getWidth();
        height = canvas.getHeight();
    }
}
