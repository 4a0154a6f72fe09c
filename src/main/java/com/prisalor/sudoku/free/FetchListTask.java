package com.prisalor.sudoku.free;

/**
 * Runs on the looper thread and puts the list result into owner.pendingList for fetchList.
 */
final class FetchListTask implements Runnable {

    private final String type;
    final ShelfThread owner;
    // Set under the lock when the result is in place, so the caller's wait loop can end
    boolean done;
    
    FetchListTask(ShelfThread owner, String type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void run() {
        // The result is set before notify so the waiting caller reads it after it wakes.
        owner.pendingList = ShelfThread.store.listLevelStats(type);
        synchronized (owner.listLock) {
            done = true;
            owner.listLock.notify();
        }
    }
}
