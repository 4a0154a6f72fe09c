package com.prisalor.sudoku.free;

/**
 * Saves the history position on the looper thread; the arguments are index, tile prefs and tile
 * size, passed on in order.
 */
final class StoreIntegerTask implements Runnable {

    private final Integer id;
    private final String fileName;
    private final Integer value;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreIntegerTask(ShelfThread caller, Integer id,
                     String fileName, Integer value) {
        this.owner = caller;
        this.id = id;
        this.fileName = fileName;
        this.value = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        ShelfThread.cache.setHistoryPosition(id, fileName, value);
    }
}
