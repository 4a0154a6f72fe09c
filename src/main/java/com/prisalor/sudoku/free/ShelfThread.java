package com.prisalor.sudoku.free;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prisalor.sudoku.game.GameStorage;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Looper thread giving access to the puzzle database and the progress store. Writes are posted to
 * the thread's queue, some reads wait for the result of a posted task.
 */
public final class ShelfThread extends Thread
        implements GameStorage {

    // Singleton objects of store and cache holders
    static PuzzleDatabase store = null;
    /**
     * Static so that the tasks can reach the store and the cache without the instance; both are
     * set only by the constructor.
     */
    static ProgressStore cache = null;
    // Singleton instance
    private static ShelfThread instance = null;
    // Handler allowing to post operations to its queue
    private Handler handler;
    // Counted down by run() once the handler is set
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    // Pending results of various types
    List pendingList;
    Integer pendingInteger;
    Map pendingMap;
    // Lock monitors
    Object listLock = new Object();
    Object integerLock = new Object();
    Object mapLock = new Object();

    /**
     * Class constructor that opens the puzzle database, creates the progress store and starts
     * the thread.
     *
     * @param applicationContext Application context to create the database object in
     * */
    private ShelfThread(Context applicationContext) {
        store = new PuzzleDatabase(applicationContext);
        store.open();
        cache = new ProgressStore(applicationContext);
        // handler is assigned on the new thread in run(), so wait for it before any post.
        this.start();
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an initialized instance of the class, creating it on first call
     *
     * @param applicationContext Context used to create the instance
     * @return Persistence service thread instance
     * */
    public static ShelfThread getInstance(Context applicationContext) {
        // The check is not synchronized, so the first call should come from a single thread, such
        // as Application.onCreate.
        if (instance == null)
            instance = new ShelfThread(applicationContext.getApplicationContext());
        return instance;
    }

    /**
     * Sums the points of the solved puzzles of a type whose level matches a LIKE pattern
     *
     * @param type         Puzzle type
     * @param levelPattern LIKE pattern of the levels, "%" for all
     * @return Score from the puzzle store
     * */
    public static Integer getScore(String type, String levelPattern) {
        // Uses the static store, so this needs getInstance to have run first.
        return store.getScore(type, levelPattern);
    }

    /**
     * Imports puzzle records into the puzzle store from a stream
     *
     * @param inputStream Stream to read records from
     * @param type        Puzzle type the records are stored under
     * */
    public static void loadStream(InputStream inputStream, String type) {
        store.importPuzzles(inputStream, type);
    }

    /**
     * Deletes all the records from the puzzle store.
     * */
    public static void clearStore() {
        store.clearPuzzles();
    }

    /**
     * Maps puzzle difficulty name to its index
     *
     * @param difficulty Difficulty name
     * @return Difficulty index, 0 for unknown names
     */
    public static int difficultyToIndex(String difficulty) {
        int diffIndex = 0;
        // "Very easy" and any unrecognized name both give index 0.
        if (!difficulty.equals("Very easy")) {
            if (difficulty.equals("Easy"))
                diffIndex = 1;
            else if (difficulty.equals("Moderate"))
                diffIndex = 2;
            else if (difficulty.equals("Hard"))
                diffIndex = 3;
            else if (difficulty.equals("Very hard"))
                diffIndex = 4;
        }
        return diffIndex;
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final String loadPuzzle(String size, Integer index) {
        return store.loadPuzzle(size, index);
    }

    /**
     * Retrieves the list from the puzzle store on the looper thread
     *
     * @param type Puzzle type
     * @return List returned by the store
     * */
    public final synchronized List fetchList(String type) {
        synchronized (listLock) {
            FetchListTask waiter = new FetchListTask(this, type);
            handler.post(waiter);
            try {
                // The wait runs while listLock is held, and the task can notify only after wait
                // releases it, so the notify is not lost. An interruption returns whatever
                // pendingList holds.
                while (!waiter.done)
                    listLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Callers run one at a time, so pendingList holds this call's result.
        List result = pendingList;
        pendingList = null;
        return result;
    }

    /**
     * Retrieves the statistics map from the puzzle store on the looper thread
     *
     * @return Statistics map returned by the store
     * */
    public final synchronized Map fetchMap() {
        // A new monitor is made on every call and the task reads the mapLock field when it runs;
        // the method is synchronized, so no other caller replaces it in between.
        mapLock = new Object();
        synchronized (mapLock) {
            FetchMapTask waiter = new FetchMapTask(this);
            handler.post(waiter);
            try {
                while (!waiter.done)
                    mapLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Map result = pendingMap;
        pendingMap = null;
        return result;
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void saveElapsedSeconds(long elapsedSeconds, String puzzleKey, Integer level) {
        StoreTimeTask task = new StoreTimeTask(this, elapsedSeconds, puzzleKey, level);
        // Writes are posted in order to a single looper, so they run one after another.
        handler.post(task);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void saveUnlockedLevel(Integer level, String puzzleKey) {
        StoreLastSolvedLevelTask task = new StoreLastSolvedLevelTask(this, level, puzzleKey);
        handler.post(task);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void saveHintsCount(Integer hintsCount, String puzzleKey, Integer level) {
        StoreHintsCountTask task = new StoreHintsCountTask(this, hintsCount, puzzleKey, level);
        handler.post(task);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void saveCompleted(String puzzleKey, Integer level, boolean completed) {
        StoreSolvedTask task = new StoreSolvedTask(this, puzzleKey, level, completed);
        handler.post(task);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void saveBoard(String values, String notes, String puzzleKey, Integer level) {
        StoreTextsTask task = new StoreTextsTask(this, values, notes, puzzleKey, level);
        handler.post(task);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void saveHistory(List history, String puzzleKey, Integer level) {
        StoreListTask task = new StoreListTask(this, history, puzzleKey, level);
        handler.post(task);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void saveHintCells(Set hints, String puzzleKey, Integer level) {
        StoreSetTask task = new StoreSetTask(this, hints, puzzleKey, level);
        handler.post(task);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final Integer getLevelCount(String size) {
        // Reads like this one call the store directly on the caller's thread, not on the looper.
        return store.countPuzzles(size);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void saveHistoryIndex(Integer historyIndex, String puzzleKey, Integer level) {
        StoreIntegerTask task = new StoreIntegerTask(this, historyIndex, puzzleKey, level);
        handler.post(task);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final boolean loadCompleted(String size, Integer index) {
        return store.isSolved(size, index);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final Integer getSolvedCount(String size) {
        return store.countSolved(size);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final String loadDifficulty(String size, Integer index) {
        return store.getDifficulty(size, index);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final synchronized Integer getUnlockedLevel(String size) {
        synchronized (integerLock) {
            FetchLastSolvedLevelTask waiter = new FetchLastSolvedLevelTask(this, size);
            handler.post(waiter);
            try {
                // Must not be called on this looper thread itself, because the wait would block
                // the task that has to notify it.
                while (!waiter.done)
                    integerLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Integer result = pendingInteger;
        pendingInteger = null;
        return result;
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final String loadSolution(String size, Integer index) {
        return store.getSolution(size, index);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final long loadElapsedSeconds(String size, Integer index) {
        return store.getTimeSpent(size, index);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final String loadFilledValues(String size, Integer index) {
        return store.getFilledValues(size, index);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    protected final void finalize() throws Throwable {
        // Closes the database only when the singleton is finalized; there is no other close.
        store.close();
        super.finalize();
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final String loadNotes(String size, Integer index) {
        return store.getFilledNotes(size, index);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final List loadHistory(String type, Integer level) {
        return cache.getHistory(type, level);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final Integer loadHistoryIndex(String type, Integer level) {
        return cache.getHistoryPosition(type, level);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final Set loadHintCells(String type, Integer level) {
        return cache.getHints(type, level);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public final void run() {
        try {
            // Prepare, create the handler, then loop; a Handler made before prepare would have no
            // looper.
            Looper.prepare();
            Log.i("Sudoku Shelf looper thread", "Entering the loop");
            handler = new Handler();
            handlerReady.countDown();
            Looper.loop();
            Log.i("Sudoku Shelf looper thread", "Exiting gracefully");
        } catch (Throwable t) {
            // Any error ends the loop, and later posts are no longer processed.
            Log.e("Sudoku Shelf looper thread", "Halted due to an error", t);
        }
    }
}
