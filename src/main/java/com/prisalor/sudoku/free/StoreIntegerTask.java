package com.prisalor.sudoku.free;

/**
 * Saves the history position for a type and level on the looper thread.
 */
final class StoreIntegerTask implements Runnable {

    private final Integer position;
    private final String type;
    private final Integer level;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreIntegerTask(ShelfThread caller, Integer position,
                     String type, Integer level) {
        this.owner = caller;
        this.position = position;
        this.type = type;
        this.level = level;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        ShelfThread.cache.setHistoryPosition(position, type, level);
    }
}
