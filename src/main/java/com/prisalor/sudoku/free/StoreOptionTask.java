package com.prisalor.sudoku.free;

/**
 * Records a puzzle's solved state in the database; the parameter names prefs and savedSelectedMask
 * actually carry the score and the solved flag.
 */
final class StoreOptionTask implements Runnable {

    private final String difficulty;
    private final Integer solved;
    private final boolean isSolved;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreOptionTask(ShelfThread caller, String difficulty, Integer prefs,
                    boolean savedSelectedMask) {
        this.owner = caller;
        this.difficulty = difficulty;
        this.solved = prefs;
        this.isSolved = savedSelectedMask;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Runs on the looper thread, in the order the save calls were posted.
        ShelfThread.store.updateSolved(difficulty, solved, isSolved);
    }
}
