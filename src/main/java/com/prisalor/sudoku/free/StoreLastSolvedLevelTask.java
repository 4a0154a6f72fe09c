/*
 * Records the level passed to saveUnlockedLevel for a puzzle type in the progress store, running
 * later on the looper thread.
 */
package com.prisalor.sudoku.free;

final class StoreLastSolvedLevelTask implements Runnable {

    private final Integer level;
    private final String type;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreLastSolvedLevelTask(ShelfThread caller, Integer level, String type) {
        this.owner = caller;
        this.level = level;
        this.type = type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // The handler runs tasks in queue order, so a later getUnlockedLevel fetch reads this
        // value.
        ShelfThread.cache.setLastSolvedLevel(level, type);
    }
}
