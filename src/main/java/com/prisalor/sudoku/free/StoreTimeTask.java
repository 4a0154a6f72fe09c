package com.prisalor.sudoku.free;

/**
 * Posted by saveElapsedSeconds; writes the elapsed time for a type and level on the looper thread.
 */
final class StoreTimeTask implements Runnable {

    private final long elapsedTime;
    private final String type;
    private final Integer level;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreTimeTask(ShelfThread caller, long elapsedTime,
                  String type, Integer level) {
        this.owner = caller;
        this.elapsedTime = elapsedTime;
        this.type = type;
        this.level = level;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Runs after any writes that were posted earlier for the same puzzle.
        ShelfThread.store.updateTimeSpent(elapsedTime, type, level);
    }
}
