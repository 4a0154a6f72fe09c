package com.prisalor.sudoku.free;

/**
 * Posted by saveHintsCount; stores the hints count on the looper thread, passing the fields on
 * in order.
 */
final class StoreLevelTask implements Runnable {

    private final Integer level;
    private final String options;
    private final Integer savedSelectedMask;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreLevelTask(ShelfThread caller, Integer level, String options,
                   Integer savedSelectedMask) {
        this.owner = caller;
        this.level = level;
        this.options = options;
        this.savedSelectedMask = savedSelectedMask;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // savedSelectedMask is passed through without change.
        ShelfThread.store.updateHintsCount(level, options, savedSelectedMask);
    }
}
