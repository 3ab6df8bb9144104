package alvaLia;

import java.util.TimerTask;

/* One step of the game: the canvas ticks and repaints */
public final class GameTick extends TimerTask {
    private GameCanvas gameCanvas;

    public GameTick(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }

    /**
     * Runs on the timer's thread. It ticks before repainting so each frame shows the new state.
     */
    public void run() {
        gameCanvas.tick();
        gameCanvas.repaint();
    }
}
