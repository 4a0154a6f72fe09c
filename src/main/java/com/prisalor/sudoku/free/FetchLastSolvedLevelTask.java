package com.prisalor.sudoku.free;

/**
 * Reads the last solved level on the looper thread and passes it back through
 * owner.pendingInteger.
 */
final class FetchLastSolvedLevelTask implements Runnable {

    /**
     * Read only in run, which executes on the looper thread.
     */
    private final String type;
    final ShelfThread owner;
    // Set under the lock when the result is in place, so the caller's wait loop can end
    boolean done;

    FetchLastSolvedLevelTask(ShelfThread owner, String type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void run() {
        // Set before notify under integerLock, so getUnlockedLevel reads it after it wakes.
        owner.pendingInteger = ShelfThread.cache.getLastSolvedLevel(type);
        synchronized (owner.integerLock) {
            done = true;
            // done is set and notify sent under one lock, so a waiter that checks done under that
            // lock first cannot miss the wake-up.
            owner.integerLock.notify();
        }
    }
}
