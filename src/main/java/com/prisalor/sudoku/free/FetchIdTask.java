package com.prisalor.sudoku.free;

/**
 * Reads the last solved level on the looper thread and passes it back through
 * owner.pendingInteger.
 */
final class FetchIdTask implements Runnable {

    private final String differ;
    final ShelfThread owner;
    // Set under the lock when the result is in place, so the caller's wait loop can end
    boolean done;

    FetchIdTask(ShelfThread owner, String differ) {
        this.owner = owner;
        this.differ = differ;
    }

    @Override
    public final void run() {
        // Set before notify under integerLock, so getUnlockedLevel reads it after it wakes.
        owner.pendingInteger = ShelfThread.cache.getLastSolvedLevel(differ);
        synchronized (owner.integerLock) {
            done = true;
            owner.integerLock.notify();
        }
    }
}
