/*
 * Persists per-puzzle progress in app-private files as one serialized Map per grid type and level:
 * the undo history with its position, and the used hints. The last solved level is stored in a
 * type-wide file selected by level 0. Each getter and setter first makes the in-memory cache
 * mirror the requested type and level, reading that file if it does not. Only one file's map is
 * therefore held at a time. Setters update the cache and then rewrite the whole map to its file.
 * The public methods are synchronized, so switching the cache and writing happen as one step per
 * instance.
 */
package com.prisalor.sudoku.free;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProgressStore {

    /**
     * Besides the stored values, the map carries "type" and "level" entries that record which file
     * it mirrors; these are serialized with it.
     */
    private Map cache;
    private Context context;

    public ProgressStore(Context context) {
        this.context = context;
    }

    public synchronized int getLastSolvedLevel(String type) {
        Integer lastSolvedLevel =
          (Integer)this.loadValue("lastSolvedLevel", type, 0);
        // Yields 0 when nothing has been stored yet.
        return lastSolvedLevel == null ? 0 : lastSolvedLevel.intValue();
    }

    public synchronized void setLastSolvedLevel(Integer lastSolvedLevel, String type) {
        this.saveValue(lastSolvedLevel, "lastSolvedLevel", type, 0);
    }

    public synchronized List getHistory(String type, Integer level) {
        return (List<Map>)this.loadValue("history", type, level);
    }

    public synchronized void setHistory(List history, String type, Integer level) {
        this.saveValue(history, "history", type, level);
    }

    public synchronized Integer getHistoryPosition(String type, Integer level) {
        return (Integer)this.loadValue("historyPosition", type, level);
    }

    public synchronized void setHistoryPosition(Integer position, String type, Integer level) {
        this.saveValue(position, "historyPosition", type, level);
    }

    public synchronized Set getHints(String type, Integer level) {
        Set hints = (Set)this.loadValue("hints", type, level);
        // A missing entry gives a fresh empty set, which is not stored until setHints is called.
        return hints == null ? hints = new HashSet<String>() : hints;
    }

    public synchronized void setHints(Set hints, String type, Integer level) {
        this.saveValue(hints, "hints", type, level);
    }

    private Object loadValue(String key, String type, Integer level) {
        this.ensureLoaded(type, level);
        return this.cache.get(key);
    }

    private void saveValue(Object value, String key, String type, Integer level) {
        this.ensureLoaded(type, level);
        this.cache.put(key, value);
        // The whole map, including the type and level keys, is written out again. MODE_PRIVATE
        // replaces the file's previous contents.
        Map cache = this.cache;
        // save to file
        try (FileOutputStream fos = this.context.openFileOutput(
                    ProgressStore.fileName(type, level), Context.MODE_PRIVATE);
             ObjectOutputStream out = new ObjectOutputStream(fos)) {
            out.writeObject(cache);
        } catch (IOException ioe) {
            // On a write failure the cache already holds the new value but the file does not; the
            // error is only printed.
            ioe.printStackTrace();
        }
    }

    private void ensureLoaded(String type, Integer level) {
        // Reloads whenever type or level differs from the cached ones; Integer.equals compares
        // values, not identity.
        if (this.cache == null || !this.cache.get("type").equals(type) ||
                !this.cache.get("level").equals(level)) {
            // readFile returns an empty map on a missing, corrupt or unreadable file.
            this.cache = this.readFile(type, level);
            // Set after reading so the keys are present even when the file was missing or yielded
            // an empty map.
            this.cache.put("type", type);
            this.cache.put("level", level);
        }
    }

    private Map readFile(String type, Integer level) {
        Map map = new HashMap();
        // The File is used only for its name, since openFileInput takes a bare name inside the
        // app's files directory.
        File file = new File(ProgressStore.fileName(type, level));
        try (FileInputStream fis = this.context.openFileInput(file.getName());
             ObjectInputStream in = new ObjectInputStream(fis)) {
            // Any read failure leaves map as the empty HashMap created above, so callers always
            // get a usable map.
            map = (Map)in.readObject();
        } catch (FileNotFoundException fnfe) {
            map = new HashMap();
        } catch (StreamCorruptedException sce) {
            sce.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        return map;
    }

    private static String fileName(String type, Integer level) {
        // For example, ("9x9", 12) gives "Sudoku-9x9-12" and ("9x9", 0) gives "Sudoku-9x9". The
        // level must not be null, because the comparison unboxes it.
        return level > 0 ? "Sudoku-"+type+"-"+level.toString() :
                           "Sudoku-"+type;
    }

}
