/*
 * Posted by saveHistory, this task writes a move history list for a puzzle type and level into the
 * progress store on the looper thread.
 */
package com.prisalor.sudoku.free;

import java.util.List;

final class StoreListTask implements Runnable {

    private final List history;
    private final String type;
    private final Integer level;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreListTask(ShelfThread caller, List history,
                  String type, Integer level) {
        this.owner = caller;
        // The caller's list object itself is kept, so edits made before run reach the store.
        this.history = history;
        this.type = type;
        this.level = level;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        ShelfThread.cache.setHistory(history, type, level);
    }
}
