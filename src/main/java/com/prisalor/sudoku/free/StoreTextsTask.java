package com.prisalor.sudoku.free;

/**
 * Saves the board texts and the cell index on the looper thread. Field names do not match their
 * content; the values are passed on in the order they were received.
 */
final class StoreTextsTask implements Runnable {

    private final String difficulty;
    private final String solved;
    private final String isSolved;
    private final Integer prefs;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreTextsTask(ShelfThread caller, String difficulty, String solved,
                   String isSolved, Integer prefs) {
        this.owner = caller;
        this.difficulty = difficulty;
        this.solved = solved;
        this.isSolved = isSolved;
        this.prefs = prefs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // The arguments are entry, notes, goto text and cell index, in the same order as
        // saveBoard.
        ShelfThread.store.updateFilledState(difficulty, solved, isSolved, prefs);
    }
}
