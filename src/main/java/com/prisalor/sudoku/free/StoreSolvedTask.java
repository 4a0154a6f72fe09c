package com.prisalor.sudoku.free;

/**
 * Records a puzzle's solved state in the database.
 */
final class StoreSolvedTask implements Runnable {

    private final String type;
    private final Integer level;
    /**
     * Final and primitive, so the value written is always the one given to the constructor.
     */
    private final boolean solved;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreSolvedTask(ShelfThread caller, String type, Integer level,
                    boolean solved) {
        this.owner = caller;
        this.type = type;
        this.level = level;
        this.solved = solved;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Runs on the looper thread, in the order the save calls were posted.
        ShelfThread.store.updateSolved(type, level, solved);
    }
}
