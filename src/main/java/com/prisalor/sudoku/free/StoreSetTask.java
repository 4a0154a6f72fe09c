/*
 * Posted by saveHintCells, this task writes the set of hinted cells for a puzzle type and level
 * into the progress store on the looper thread.
 */
package com.prisalor.sudoku.free;

import java.util.Set;

final class StoreSetTask implements Runnable {

    private final Set hints;
    private final String type;
    private final Integer level;
    final ShelfThread owner;
    
    StoreSetTask(ShelfThread caller, Set hints,
                 String type, Integer level) {
        this.owner = caller;
        // The caller's set object itself is kept, not a copy.
        this.hints = hints;
        this.type = type;
        this.level = level;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        ShelfThread.cache.setHints(hints, type, level);
    }
}
