package com.prisalor.sudoku.free;

import java.util.Set;

/**
 * Saves the hint cell set on the looper thread. The set is kept by reference until the task runs.
 */
final class StoreSetTask implements Runnable {

    private final Set history;
    private final String fileName;
    private final Integer id;
    final ShelfThread owner;
    
    StoreSetTask(ShelfThread caller, Set history,
                 String fileName, Integer id) {
        this.owner = caller;
        this.history = history;
        this.fileName = fileName;
        this.id = id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        ShelfThread.cache.setHints(history, fileName, id);
    }
}
