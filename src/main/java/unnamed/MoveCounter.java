package unnamed;

/* Counts the moves made */
public final class MoveCounter {
    private int moves;

    /**
     * Adds count to the total; a negative count lowers it.
     */
    public void incrementMove(int count) {
        moves += count;
    }
}
