package alvaLia;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/* The game in MicroEmulator without a window, as the tests drive it */
final class Phone {
    static AlvaLia midlet;
    static GameCanvas canvas;
    /**
     * Set on the emulator's thread, read and cleared on the test thread.
     */
    static volatile String message;

    static {
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                message = text;
            }
        });
    }

    /* Starts the game, again once it was closed; the record store is kept under user.home */
    static synchronized GameCanvas start() throws Exception {
        if (!closed())
            return canvas;
        if (canvas != null)
            ((Timer) get("gameTimer")).cancel(); // the phone stops a closed MIDlet's timer
        // The system class loader gives the game the same classes, and so the same statics, as the
        // tests. File RMS keeps the record store across restarts.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--resizableDevice", "240", "320", "alvaLia.AlvaLia"});
        midlet = (AlvaLia) MIDletBridge.getCurrentMIDlet();
        canvas = null;
        // Waits up to 5 s, 500 x 10 ms, for startApp to show the canvas. Returns null if it never
        // does.
        for (int i = 0; i < 500 && canvas == null; i++) {
            Thread.sleep(10);
            canvas = (GameCanvas) Display.getDisplay(midlet).getCurrent();
        }
        return canvas;
    }

    static boolean closed() {
        // True before the first start, and once the emulator runs no MIDlet or another one.
        return midlet == null || MIDletBridge.getCurrentMIDlet() != midlet;
    }

    /* Closes the game and starts it again: its menu is open */
    static GameCanvas restart() throws Exception {
        if (!closed())
            midlet.exitGame();
        return start();
    }

    /* "Play" from a new game's menu, on a board with no line: the ready overlay is up and the tick waits */
    static int[][] round() throws Exception {
        restart();
        key(-5);
        set("random", new Random(3));
        // The game's own array: writes here change its board.
        int[][] board = (int[][]) get("typeIndex");
        for (int r = 0; r < 7; r++)
            for (int c = 0; c < 5; c++)
                board[r][c] = (r + 2 * c) % 5;
        return board;
    }

    /* A key press, on the phone's event thread as the phone delivers it */
    static void key(final int code) throws Exception {
        // An array so the inner class can set the flag. Waits up to 5 s for the event thread.
        final boolean[] done = {false};
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                canvas.keyPressed(code);
                done[0] = true;
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++)
            Thread.sleep(10);
    }

    /* A tap in the upper half dismisses the ready overlay */
    static void play() {
        canvas.pointerPressed(120, 100);
    }

    /* Press on one cell, release on another */
    static void swap(int row, int col, int toRow, int toCol) {
        // Cell centres for 48 x 45 cells: row 4, column 2 is at 120, 202.
        canvas.pointerPressed(col * 48 + 24, row * 45 + 22);
        canvas.pointerReleased(toCol * 48 + 24, toRow * 45 + 22);
    }

    static int pixel(int x, int y) {
        // Paints into a fresh 240 x 320 image so one pixel can be read. The mask drops alpha.
        Image image = Image.createImage(240, 320);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /* Waits up to five seconds until the field has the value */
    static void await(String name, Object value) throws Exception {
        // Returns quietly on timeout; callers assert afterwards.
        for (int i = 0; i < 500 && !value.equals(get(name)); i++)
            Thread.sleep(10);
    }

    static String awaitMessage() throws Exception {
        for (int i = 0; i < 500 && message == null; i++)
            Thread.sleep(10);
        String text = message;
        // Cleared so the next call waits for a new message. Returns null after 5 s with none.
        message = null;
        return text;
    }

    static Object get(String name) throws Exception {
        return field(name).get(canvas);
    }

    static void set(String name, Object value) throws Exception {
        field(name).set(canvas, value);
    }

    private static Field field(String name) throws Exception {
        // Private fields of GameCanvas, read and set on the current canvas.
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
