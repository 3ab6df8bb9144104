/*
 * Draws and drives the start menu. The static screenIndex holds the highlighted entry, and the
 * arrow keys move it with wraparound. Select or a tap chooses an entry: Play clears the index and
 * switches the canvas to the game state, while Exit ends the MIDlet. setSize must run before
 * drawing or tapping, because every position comes from the stored size.
 */
package alvaLia;

import javax.microedition.lcdui.Graphics;

/* The menu of GameCanvas.STATE_MENU: "Play" and "Exit", in the lower half of the screen */
public final class Menu {
    public static Integer screenIndex;

    private static String[] entries = {"Play", "Exit"};
    private static int entryHeight = 30;
    private AlvaLia midlet;
    private int width;
    private int height;

    public Menu(AlvaLia midlet) {
        this.midlet = midlet;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private int entryTop(int index) {
        // Entries start at mid-height with one entry's gap between them: on a 320-high screen,
        // entry 0 spans 190 to 220 and entry 1 spans 250 to 280.
        return height / 2 + entryHeight * (2 * index + 1);
    }

    public void draw(Graphics graphics) {
        graphics.setColor(40, 20, 70);
        graphics.fillRect(0, 0, width, height);
        for (int i = 0; i < entries.length; i++) {
            if (screenIndex != null && screenIndex.intValue() == i) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(width / 4, entryTop(i), width / 2, entryHeight);
                graphics.setColor(0, 0, 0);
            } else {
                graphics.setColor(255, 255, 255);
            }
            graphics.drawString(entries[i], width / 2, entryTop(i) + 8, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void keyPressed(int key) {
        int index = screenIndex.intValue();
        if (key == -1) {
            // Adding entries.length before the modulo keeps the result non-negative: up from 0
            // gives (0+2-1)%2 = 1.
            screenIndex = new Integer((index + entries.length - 1) % entries.length);
        } else if (key == -2) {
            screenIndex = new Integer((index + 1) % entries.length);
        } else if (key == -5) {
            choose(index);
        }
    }

    public void pointerReleased(int x, int y) {
        for (int i = 0; i < entries.length; i++) {
            if (x > width / 4 && x < 3 * width / 4 && y > entryTop(i) && y < entryTop(i) + entryHeight) {
                choose(i);
            }
        }
    }

    private void choose(int index) {
        if (index == 0) {
            screenIndex = null;
            GameCanvas.gameState = GameCanvas.STATE_GAME;
        } else {
            midlet.exitGame();
        }
    }
}
