/*
 * Starts the game: the first startApp builds the canvas and opens the menu on entry 0, and
 * exitGame ends the MIDlet.
 */
package alvaLia;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/* The MIDlet: the phone starts the game here */
public final class AlvaLia extends MIDlet {
    private GameCanvas gameCanvas;

    protected void startApp() {
        // A later startApp keeps the existing canvas and its state, and only shows it again.
        if (gameCanvas == null) {
            gameCanvas = new GameCanvas(this);
            GameCanvas.gameState = GameCanvas.STATE_MENU;
            Menu.screenIndex = new Integer(0);
        }
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void exitGame() {
        destroyApp(true);
        notifyDestroyed();
    }
}
