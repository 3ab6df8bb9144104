/*
 * Plays rounds on the board that Phone.round sets up, where cell (r, c) holds (r + 2c) mod 5.
 * Neighbours along a row differ by 2 and down a column by 1, so no cell matches a neighbour, and a
 * seeded Random makes refills repeatable. Tests edit cells, swap by taps, and set fields directly
 * to reach a target or the last move.
 */
package alvaLia;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Selector;

/* Swaps, matches, levels, the end of a round and the high score */
public class PlayTest {

    /* Row 3 starts with 0 0 and cell (4,2) holds a 0: swapping (4,2) up makes a line of three */
    private static int[][] lineAfterSwap() throws Exception {
        int[][] board = Phone.round();
        // Row 3 becomes 0,0,2,4,1 and row 4 becomes 4,1,0,0,2. Swapping (4,2) with (3,2) then
        // gives 0,0,0,4,1 and 4,1,2,0,2.
        board[3][0] = 0;
        board[4][2] = 0;
        return board;
    }

    @Test
    public void swapWithANeighbourMakesALineThatIsReplacedAndScored() throws Exception {
        int[][] board = lineAfterSwap();
        Phone.swap(4, 2, 3, 2);
        assertEquals(49, Phone.get("numberMove"));
        assertEquals(50.0, Phone.get("score"));
        // Only the matched cells change: columns 0 to 2 take row 2's 2,4,1, while columns 3 and 4
        // keep 4 and 1.
        assertArrayEquals(new int[] {2, 4, 1, 4, 1}, board[3]); // row 2 came down
        assertArrayEquals(new int[] {4, 1, 2, 0, 2}, board[4]);
        Selector selector = (Selector) Phone.get("selector");
        assertTrue(selector.getSprite().isVisible());
        Phone.play();
        Phone.await("displayScore", new Double(50));
        assertEquals(50.0, Phone.get("displayScore"));
        for (int i = 0; i < 500 && selector.isActive(); i++)
            Thread.sleep(10);
        assertFalse(selector.getSprite().isVisible()); // the animation has run to its end
    }

    @Test
    public void releaseOnACellThatIsNoNeighbourChangesNothing() throws Exception {
        int[][] board = lineAfterSwap();
        Phone.swap(4, 2, 3, 1);
        Phone.swap(4, 2, 4, 4);
        assertEquals(0, board[4][2]);
        assertEquals(50, Phone.get("numberMove"));
        assertEquals(0.0, Phone.get("score"));
    }

    @Test
    public void linesOfFourAndLinesInTheTopRowOrAColumnAreReplaced() throws Exception {
        int[][] board = Phone.round();
        // Row 4 becomes 1,1,3,1,2 and (5,2) holds 1, so the upward swap makes four 1s, which still
        // score 50.
        board[4][0] = 1;
        board[4][3] = 1;
        board[5][2] = 1;
        Phone.swap(5, 2, 4, 2);
        assertArrayEquals(new int[] {3, 0, 2, 4, 2}, board[4]); // all four came down from row 3
        assertEquals(50.0, Phone.get("score"));

        board = Phone.round();
        // Row 0 becomes 2,2,4,1,3 with a 2 below its third cell, which gives a line in the top
        // row.
        board[0][0] = 2;
        board[1][2] = 2;
        Phone.key(42); // paused: the tick waits while the upper rows are touched
        Phone.swap(1, 2, 0, 2);
        assertFalse(board[0][0] == 2 && board[0][1] == 2 && board[0][2] == 2);
        assertEquals(50.0, Phone.get("score"));

        board = Phone.round();
        // Column 1 gets a 4 at rows 4 and 6, and (5,0) holds 4, so swapping it right stacks three
        // 4s.
        board[4][1] = 4;
        board[6][1] = 4;
        board[5][0] = 4;
        Phone.swap(5, 0, 5, 1);
        assertFalse(board[4][1] == 4 && board[5][1] == 4 && board[6][1] == 4);
        assertEquals(50.0, Phone.get("score"));
    }

    @Test
    public void tickBreaksStandingLines() throws Exception {
        int[][] board = Phone.round();
        // These edits leave a standing 0,0,0 in row 5 and a standing 3,3,3 in column 4. Once play
        // lets the tick run, it must break both without scoring.
        board[5][1] = 0;
        board[5][2] = 0;
        board[1][4] = 3;
        board[2][4] = 3;
        Phone.play();
        for (int i = 0; i < 500 && (board[5][0] == board[5][2] || board[0][4] == board[2][4]); i++)
            Thread.sleep(10);
        assertFalse(board[5][0] == board[5][1] && board[5][1] == board[5][2]);
        assertFalse(board[0][4] == board[1][4] && board[1][4] == board[2][4]);
        assertEquals(0.0, Phone.get("displayScore"));
    }

    @Test
    public void reachingTheTargetShowsWinAndStartsTheNextLevel() throws Exception {
        lineAfterSwap();
        // 2450 plus this line's 50 gives 2500, which is enough to finish level 0 here. The next
        // level then starts with 65 moves.
        Phone.set("score", new Double(2450));
        Phone.set("animationCount", new Integer(1));
        Phone.swap(4, 2, 3, 2);
        Phone.play();
        Phone.await("levelIndex", new Integer(1));
        assertEquals(1, Phone.get("levelIndex"));
        assertEquals(65, Phone.get("numberMove"));
        assertEquals(0xF0BE28, Phone.pixel(120, 160)); // win
        Phone.await("levelComplete", Boolean.FALSE);
        assertTrue(GameCanvas.gamePlay);
    }

    @Test
    public void lastMoveBelowTheTargetShowsGameOverThenTheScoreBoard() throws Exception {
        Phone.round();
        Phone.set("numberMove", new Integer(1));
        Phone.set("animationCount", new Integer(70));
        // (4,0) holds 4 and (5,0) holds 0, so this swap makes no line, and with one move set the
        // round ends below the target.
        Phone.swap(4, 0, 5, 0);
        Phone.play();
        Phone.await("gameOverScreen", Boolean.TRUE);
        assertEquals(0xC81E1E, Phone.pixel(120, 160)); // game over
        Phone.await("showScores", Boolean.TRUE);
        assertEquals(0xEBE6C8, Phone.pixel(5, 100)); // score board
        assertEquals(0x288C3C, Phone.pixel(100, 310)); // footer banner
        // Point (100, 305) taps the footer banner on the score board and opens the review page.
        Phone.canvas.pointerPressed(100, 305);
        assertEquals("MIDlet requests that the device handle the following URL: " + Banner.reviewURL, Phone.awaitMessage());
    }

    @Test
    public void highScoreIsStoredAndKeptWhenTheGameStartsAgain() throws Exception {
        lineAfterSwap();
        // Storing 0.0 lets this swap's 50 become the high score. round then restarts the MIDlet,
        // so the 50 must come back from storage while the shown score starts at 0.
        Storage.write("HighScore", "0.0");
        Phone.swap(4, 2, 3, 2);
        Phone.play();
        Phone.await("highScore", new Double(50));
        Phone.round();
        Phone.play();
        Phone.await("highScore", new Double(50));
        assertEquals(50.0, Phone.get("highScore"));
        assertEquals(0.0, Phone.get("displayScore"));
    }
}
