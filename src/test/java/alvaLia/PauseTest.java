/*
 * Checks the pause states through Phone. Keys 42 and 35 are the star and hash codes, and up and
 * down move a cursor over the header, board and footer. Opening a page shows up as the emulator's
 * URL request message.
 */
package alvaLia;

import static org.junit.Assert.*;

import org.junit.Test;

/* Pause, the cursor over header, board and footer, and the about page */
public class PauseTest {
    /**
     * This is the prefix of the text the emulator reports when the MIDlet asks the device to open
     * a URL.
     */
    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

    @Test
    public void starPausesHashOrATapInTheMiddleResumes() throws Exception {
        Phone.round();
        Phone.play();
        Phone.key(42);
        assertFalse(GameCanvas.gamePlay);
        assertEquals(0x285ADC, Phone.pixel(120, 160)); // pause
        Phone.key(35);
        assertTrue(GameCanvas.gamePlay);
        assertEquals(Boolean.FALSE, Phone.get("pause"));
        Phone.key(42);
        Phone.canvas.pointerPressed(120, 160);
        assertEquals(Boolean.FALSE, Phone.get("pause"));
        assertTrue(GameCanvas.gamePlay);
    }

    @Test
    public void cursorSelectsHeaderBoardOrFooter() throws Exception {
        Phone.round();
        Phone.play();
        // Up from play pauses with the header marked, and a second up reaches the footer. Two
        // downs then return to the board, where select resumes play.
        Phone.key(-1);
        assertEquals(Boolean.TRUE, Phone.get("pause"));
        assertEquals(0xF6EA2E, Phone.pixel(5, 35)); // the line under the header
        Phone.key(-5);
        assertEquals(REQUEST + Banner.aboutURL, Phone.awaitMessage());
        Phone.key(-1);
        assertEquals(0xF6EA2E, Phone.pixel(5, 283)); // the line over the footer
        Phone.key(-5);
        assertEquals(REQUEST + Banner.reviewURL, Phone.awaitMessage());
        Phone.key(-2);
        Phone.key(-2);
        Phone.key(-5);
        assertEquals(Boolean.FALSE, Phone.get("pause"));
        assertTrue(GameCanvas.gamePlay);
    }

    @Test
    public void tapOnTheHeaderOpensTheAboutPageAndPauses() throws Exception {
        Phone.round();
        Phone.play();
        Phone.canvas.pointerPressed(120, 10);
        assertEquals(REQUEST + Banner.aboutURL, Phone.awaitMessage());
        assertEquals(Boolean.TRUE, Phone.get("pause"));
    }
}
