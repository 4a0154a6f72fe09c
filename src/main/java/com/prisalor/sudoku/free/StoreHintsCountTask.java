package com.prisalor.sudoku.free;

/**
 * Posted by saveHintsCount; stores the hints count on the looper thread.
 */
final class StoreHintsCountTask implements Runnable {

    private final Integer hintsCount;
    private final String type;
    private final Integer level;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreHintsCountTask(ShelfThread caller, Integer hintsCount, String type,
                   Integer level) {
        this.owner = caller;
        this.hintsCount = hintsCount;
        this.type = type;
        this.level = level;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // The store is a static of ShelfThread read when the task runs, so the write goes to
        // whichever store is current then.
        ShelfThread.store.updateHintsCount(hintsCount, type, level);
    }
}
