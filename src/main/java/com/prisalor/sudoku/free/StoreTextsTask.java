package com.prisalor.sudoku.free;

/**
 * Saves the board's values and notes for a type and level on the looper thread.
 */
final class StoreTextsTask implements Runnable {

    private final String values;
    private final String notes;
    private final String type;
    private final Integer level;
    final ShelfThread owner;
    
    /**
     * Class constructor storing the parameters in local members
     */
    StoreTextsTask(ShelfThread caller, String values, String notes,
                   String type, Integer level) {
        this.owner = caller;
        this.values = values;
        this.notes = notes;
        this.type = type;
        this.level = level;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        ShelfThread.store.updateFilledState(values, notes, type, level);
    }
}
