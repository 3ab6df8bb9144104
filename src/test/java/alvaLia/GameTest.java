/*
 * Drives the game in a headless emulator through Phone. Each test restarts or opens a round, sends
 * keys or taps, and then checks state fields and colours read from a fresh paint of a 240 by 320
 * image.
 */
package alvaLia;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;

/* Start, menu, ready overlay, exit and screen orientation */
public class GameTest {

    @Test
    public void startShowsTheFullScreenCanvasWithTheMenuOpen() throws Exception {
        GameCanvas canvas = Phone.restart();
        assertSame(canvas, Display.getDisplay(Phone.midlet).getCurrent());
        assertEquals(GameCanvas.STATE_MENU, GameCanvas.gameState);
        assertEquals(new Integer(0), Menu.screenIndex);
        assertEquals(240, canvas.canvasWidth);
        assertEquals(320, canvas.canvasHeight);
        // Pixel (65, 195) lies inside entry 0's bar, which spans x 60 to 180 and y 190 to 220.
        assertEquals(0xF6EA2E, Phone.pixel(65, 195)); // "Play" highlighted
    }

    @Test
    public void menuKeysMoveTheHighlightAndPlayShowsTheReadyBoard() throws Exception {
        Phone.restart();
        Phone.key(-2);
        // Down (-2) moves from entry 0 to 1 and then wraps back to 0, and two ups go 0 to 1 to 0.
        assertEquals(new Integer(1), Menu.screenIndex);
        assertEquals(0xF6EA2E, Phone.pixel(65, 255)); // "Exit" highlighted
        Phone.key(-2);
        assertEquals(new Integer(0), Menu.screenIndex);
        Phone.key(-1);
        Phone.key(-1);
        assertEquals(new Integer(0), Menu.screenIndex);
        Phone.key(-5);
        assertNull(Menu.screenIndex);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.gameState);
        assertEquals(0x5AAAC8, Phone.pixel(120, 160)); // the ready overlay
        assertFalse(Phone.closed());
    }

    @Test
    public void tapOnMenuEntriesPlaysOrExits() throws Exception {
        GameCanvas canvas = Phone.restart();
        // Point (120, 265) falls in Exit's bar, which spans y 250 to 280, so the release closes
        // the MIDlet. Phone.start then launches a fresh one, and (120, 205) lands on Play.
        canvas.pointerPressed(120, 265);
        canvas.pointerReleased(120, 265);
        assertTrue(Phone.closed());
        canvas = Phone.start();
        canvas.pointerPressed(120, 205);
        canvas.pointerReleased(120, 205);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.gameState);
        assertFalse(Phone.closed());
    }

    @Test
    public void tapInTheUpperHalfStartsTheRound() throws Exception {
        Phone.round();
        // A press in the lower half leaves the ready overlay up, while play presses at y 100, in
        // the upper half.
        Phone.canvas.pointerPressed(120, 250);
        assertEquals(0x5AAAC8, Phone.pixel(120, 160));
        Phone.play();
        assertEquals(Boolean.FALSE, Phone.get("readyScreen"));
        assertTrue(GameCanvas.gamePlay);
        assertEquals(0xFAFAFA, Phone.pixel(2, 318)); // moves in the footer
        assertEquals(0xE6781E, Phone.pixel(235, 315)); // menu icon
    }

    @Test
    public void selectOnTheReadyBoardStartsTheRound() throws Exception {
        Phone.round();
        Phone.key(-5);
        assertEquals(Boolean.FALSE, Phone.get("readyScreen"));
        assertEquals(0xFAFAFA, Phone.pixel(2, 318)); // moves in the footer
    }

    @Test
    public void rightSoftKeyOrMenuIconClosesTheGame() throws Exception {
        Phone.round();
        Phone.play();
        // Each route starts a new round, because the first close ends the MIDlet.
        Phone.key(-7);
        assertTrue(Phone.closed());
        Phone.round();
        Phone.play();
        Phone.canvas.pointerPressed(235, 315);
        assertTrue(Phone.closed());
    }

    @Test
    public void turnedScreenShowsTheOrientationMessageUntilTurnedBack() throws Exception {
        Phone.round();
        Phone.play();
        // Swapping width and height makes the canvas landscape and paints the dark orientation
        // message, and turning it back restores the game screen.
        Phone.canvas.sizeChanged(320, 240);
        assertEquals(0x191919, Phone.pixel(5, 5));
        Phone.canvas.sizeChanged(240, 320);
        assertEquals(0x962878, Phone.pixel(5, 5)); // the header banner
    }
}
