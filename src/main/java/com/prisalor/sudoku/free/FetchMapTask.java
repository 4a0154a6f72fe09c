package com.prisalor.sudoku.free;

/**
 * Fetches the statistics map on the looper thread and wakes the caller waiting in fetchMap.
 */
final class FetchMapTask implements Runnable {

    final ShelfThread owner;
    // Set under the lock when the result is in place, so the caller's wait loop can end
    boolean done;

    FetchMapTask(ShelfThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pendingMap = ShelfThread.store.getStatistics();
        // Locks whatever object mapLock refers to at this moment; fetchMap callers run one at a
        // time, so it is the object the caller is waiting on.
        synchronized (owner.mapLock) {
            done = true;
            owner.mapLock.notify();
        }
    }
}
