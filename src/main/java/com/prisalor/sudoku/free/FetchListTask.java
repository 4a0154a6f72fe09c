package com.prisalor.sudoku.free;

/**
 * Runs on the looper thread and puts the list result into owner.pendingList for fetchList.
 */
final class FetchListTask implements Runnable {

    private final String differ;
    final ShelfThread owner;
    // Set under the lock when the result is in place, so the caller's wait loop can end
    boolean done;
    
    FetchListTask(ShelfThread owner, String differ) {
        this.owner = owner;
        this.differ = differ;
    }

    @Override
    public final void run() {
        // The result is set before notify so the waiting caller reads it after it wakes.
        owner.pendingList = ShelfThread.store.listLevelStats(differ);
        synchronized (owner.listLock) {
            done = true;
            owner.listLock.notify();
        }
    }
}
