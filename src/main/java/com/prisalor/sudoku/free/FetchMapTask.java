package com.prisalor.sudoku.free;

/**
 * Fetches the statistics map on the looper thread and wakes the caller waiting in fetchMap.
 */
final class FetchMapTask implements Runnable {

    final ShelfThread owner;

    FetchMapTask(ShelfThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pendingMap = ShelfThread.store.getStatistics();
        // Locks whatever object mapLock refers to at this moment, which may not be the object the
        // caller is waiting on.
        synchronized (owner.mapLock) {
            owner.mapLock.notify();
        }
    }
}
