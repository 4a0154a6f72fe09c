package com.prisalor.sudoku.free;

/**
 * Writes the last solved level to the progress store on the looper thread; owner is stored but not
 * used.
 */
final class StoreNameTask implements Runnable {

    private final Integer level;
    private final String prefs;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreNameTask(ShelfThread caller, Integer level, String prefs) {
        this.owner = caller;
        this.level = level;
        this.prefs = prefs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // The argument order is level, then prefs, as saveUnlockedLevel passed them.
        ShelfThread.cache.setLastSolvedLevel(level, prefs);
    }
}
