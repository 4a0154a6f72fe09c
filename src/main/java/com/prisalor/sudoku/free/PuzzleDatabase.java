/*
 * Wraps the table created by DatabaseHelper. importPuzzles loads CSV rows for one grid type. The
 * single-row getters each read one column of the puzzle found by type and level, and the update
 * methods write progress columns back. getScore, getStatistics and listLevelStats aggregate over
 * the rows. open must be called before any query, update or close; only importPuzzles opens the
 * database by itself. The single-row reads return null, 0 or false when no row matches.
 */
package com.prisalor.sudoku.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import csv.CsvReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PuzzleDatabase {

    private final Context context;

    private DatabaseHelper helper;
    private SQLiteDatabase database;

    public PuzzleDatabase(Context context) {
        this.context = context;
    }

    /**
     * Reuses an already open connection and returns this for chaining. The first
     * getWritableDatabase call creates the table through DatabaseHelper.onCreate.
     */
    public PuzzleDatabase open() {
        if (this.database == null || !this.database.isOpen()) {
            this.helper = new DatabaseHelper(this.context);
            this.database = this.helper.getWritableDatabase();
        }
        return this;
    }

    // Sums the points of solved puzzles: each difficulty has a base value with a bonus
    // for fast solving, and every hint used halves the result.
    public Integer getScore(String type, String levelPattern) {
        Integer score = 0;
        // timeSpent is REAL, so /60 gives minutes as a real number. Each hint halves the points by
        // a right shift, rounding down. For example, an Easy puzzle solved in 240 s with one hint
        // gives 4 < 5, so (200+100)>>1 = 150. Level is matched with LIKE, so a pattern such as "%"
        // covers every level. A difficulty outside the five yields NULL, which SUM skips.
        String queryString =
          "SELECT SUM(CASE " +
            "WHEN difficulty='Very easy' THEN CASE WHEN timeSpent/60<1 THEN (100+100)>>hintsCount WHEN timeSpent/60<2 THEN (100+50)>>hintsCount WHEN timeSpent/60<5 THEN (100+25)>>hintsCount WHEN timeSpent/60<10 THEN (100+10)>>hintsCount ELSE 100>>hintsCount END " +
            "WHEN difficulty='Easy' THEN CASE WHEN timeSpent/60<2 THEN (200+200)>>hintsCount WHEN timeSpent/60<5 THEN (200+100)>>hintsCount WHEN timeSpent/60<10 THEN (200+50)>>hintsCount WHEN timeSpent/60<15 THEN (200+25)>>hintsCount ELSE 200>>hintsCount END " +
            "WHEN difficulty='Moderate' THEN CASE WHEN timeSpent/60<5 THEN (300+300)>>hintsCount WHEN timeSpent/60<10 THEN (300+150)>>hintsCount WHEN timeSpent/60<15 THEN (300+75)>>hintsCount WHEN timeSpent/60<20 THEN (300+40)>>hintsCount ELSE 300>>hintsCount END " +
            "WHEN difficulty='Hard' THEN CASE WHEN timeSpent/60<10 THEN (400+400)>>hintsCount WHEN timeSpent/60<15 THEN (400+200)>>hintsCount WHEN timeSpent/60<20 THEN (400+100)>>hintsCount WHEN timeSpent/60<25 THEN (400+50)>>hintsCount ELSE 400>>hintsCount END " +
            "WHEN difficulty='Very hard' THEN CASE WHEN timeSpent/60<15 THEN (500+500)>>hintsCount WHEN timeSpent/60<20 THEN (500+250)>>hintsCount WHEN timeSpent/60<25 THEN (500+125)>>hintsCount WHEN timeSpent/60<30 THEN (500+60)>>hintsCount ELSE 500>>hintsCount END " +
            "END) " +
          "FROM SudokuPuzzles " +
          "WHERE solved=? AND type=? AND level LIKE ? " +
          "GROUP BY type";
        Cursor cursor = this.database.rawQuery(queryString, new String[] {"1", type, levelPattern});
        // When no solved rows match, the query returns no row and the score stays 0.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            score = cursor.getInt(0);
        }
        cursor.close();
        return score;
    }

    public String getDifficulty(String type, Integer level) {
        String difficulty = null;
        Cursor cursor = this.database.query("SudokuPuzzles", new String[] {"difficulty"},
                "type=? AND level=?", new String[] {type, level.toString()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            difficulty = cursor.getString(0);
        }
        cursor.close();
        return difficulty;
    }

    public String getSolution(String type, Integer level) {
        String solution = null;
        Cursor cursor = this.database.query("SudokuPuzzles", new String[] {"solution"},
                "type=? AND level=?", new String[] {type, level.toString()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            solution = cursor.getString(0);
        }
        cursor.close();
        return solution;
    }

    public String getFilledValues(String type, Integer level) {
        String filledValues = null;
        Cursor cursor = this.database.query("SudokuPuzzles", new String[] {"filledValues"},
                "type=? AND level=?", new String[] {type, level.toString()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            filledValues = cursor.getString(0);
        }
        cursor.close();
        return filledValues;
    }

    public String getFilledNotes(String type, Integer level) {
        String filledNotes = null;
        Cursor cursor = this.database.query("SudokuPuzzles", new String[] {"filledNotes"},
                "type=? AND level=?", new String[] {type, level.toString()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            filledNotes = cursor.getString(0);
        }
        cursor.close();
        return filledNotes;
    }

    /**
     * Read as a long, so fractional seconds stored in the REAL column are dropped.
     */
    public long getTimeSpent(String type, Integer level) {
        long timeSpent = 0;
        Cursor cursor = this.database.query("SudokuPuzzles", new String[] {"timeSpent"},
                "type=? AND level=?", new String[] {type, level.toString()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            timeSpent = cursor.getLong(0);
        }
        cursor.close();
        return timeSpent;
    }

    public boolean isSolved(String type, Integer level) {
        boolean solved = false;
        Cursor cursor = this.database.query("SudokuPuzzles", new String[] {"solved"},
                "type=? AND level=?", new String[] {type, level.toString()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Only a stored 1 counts as solved; 0 and any other value give false.
            solved = (cursor.getInt(0) == 1);
        }
        cursor.close();
        return solved;
    }

    public String loadPuzzle(String type, Integer level) {
        String puzzle = null;
        Cursor cursor = this.database.query("SudokuPuzzles", new String[] {"puzzle"},
                "type=? AND level=?", new String[] {type, level.toString()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            puzzle = cursor.getString(0);
        }
        cursor.close();
        return puzzle;
    }

    /**
     * COUNT(*) always yields exactly one row, which is 0 when the type has no puzzles.
     */
    public Integer countPuzzles(String type) {
        Integer count = 0;
        Cursor cursor = this.database.query("SudokuPuzzles", new String[] {"COUNT(*)"},
                "type=?", new String[] {type}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public Integer countSolved(String type) {
        Integer count = 0;
        Cursor cursor = this.database.query("SudokuPuzzles", new String[] {"COUNT(*)"},
                "type=? AND solved=?", new String[] {type, "1"}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Returns a map keyed by type code ("1" to "8"). Each entry holds "type" plus maps keyed by
     * difficulty code ("1" to "5"), and each of those holds the difficulty name, the solved count
     * and the minimum and average time. Returns null when no puzzle is solved.
     */
    public Map getStatistics() {
        Map<String, Object> statistics = new HashMap<String, Object>();
        String queryString =
          "SELECT type, " +
            "CASE WHEN difficulty='Very easy' THEN 1 WHEN difficulty='Easy' THEN 2 WHEN difficulty='Moderate' THEN 3 WHEN difficulty='Hard' THEN 4 WHEN difficulty='Very hard' THEN 5 END AS difficulty_CODE, " +
            "CASE WHEN type='4x4' THEN 1 WHEN type='4x4plus' THEN 2 WHEN type='6x6' THEN 3 WHEN type='6x6plus' THEN 4 WHEN type='9x9' THEN 5 WHEN type='9x9plus' THEN 6 WHEN type='12x12' THEN 7 WHEN type='12x12plus' THEN 8 END AS type_CODE, " +
            "difficulty, COUNT(solved) AS COUNT, MIN(timeSpent) AS MIN, AVG(timeSpent) AS AVG " +
          "FROM SudokuPuzzles " +
          "WHERE solved=? " +
          "GROUP BY type, difficulty " +
          "ORDER BY type_CODE, difficulty_CODE";
        Cursor cursor = this.database.rawQuery(queryString, new String[] {"1"});
        if (cursor != null && cursor.getCount() > 0) {
            // Placing the cursor before the first row lets the loop's moveToNext visit every row,
            // starting with the first.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                Map<String, Object> typeDifficultyMap;
                String type_CODE = cursor.getString(cursor.getColumnIndex("type_CODE"));
                // Rows come one per type and difficulty pair, so a type appears on several rows;
                // its map is created on the first of them and reused afterwards.
                if (statistics.containsKey(type_CODE)) {
                    typeDifficultyMap = (Map<String, Object>)statistics.get(type_CODE);
                } else {
                    typeDifficultyMap = new HashMap<String, Object>();
                    typeDifficultyMap.put("type", cursor.getString(cursor.getColumnIndex("type")));
                    statistics.put(type_CODE, typeDifficultyMap);
                }
                Map<String, Object> difficultyMap = new HashMap<String, Object>();
                String difficulty_CODE = cursor.getString(cursor.getColumnIndex("difficulty_CODE"));
                difficultyMap.put("difficulty", cursor.getString(cursor.getColumnIndex("difficulty")));
                difficultyMap.put("solved_COUNT", cursor.getInt(cursor.getColumnIndex("COUNT")));
                difficultyMap.put("timeSpent_MIN", cursor.getLong(cursor.getColumnIndex("MIN")));
                // AVG yields a real number, and getLong truncates it to whole seconds.
                difficultyMap.put("timeSpent_AVG", cursor.getLong(cursor.getColumnIndex("AVG")));
                typeDifficultyMap.put(difficulty_CODE, difficultyMap);
            }
        } else {
            statistics = null;
        }
        cursor.close();
        return statistics;
    }

    /**
     * Returns one map per puzzle of the type, in ascending level order, so list position follows
     * level order rather than the level number itself. Returns null when the type has no rows.
     */
    public List listLevelStats(String type) {
        List<Map<String, Object>> stats = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> result = null;
        Cursor cursor = this.database.query("SudokuPuzzles",
                new String[] {"hintsCount", "solved", "difficulty"},
                "type=?", new String[] {type}, null, null, "level");;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                Map<String, Object> levelStats = new HashMap<String, Object>();
                levelStats.put("hintsCount", cursor.getInt(0));
                levelStats.put("solved", (cursor.getInt(1) == 1));
                levelStats.put("difficulty", cursor.getString(2));
                stats.add(levelStats);
            }
            result = stats;
        }
        cursor.close();
        return result;
    }

    public void importPuzzles(InputStream inputStream, String type) {
        if (this.database == null || !this.database.isOpen()) {
            open();
        }
        // All rows of one import commit together; on an IOException setTransactionSuccessful is
        // skipped, so endTransaction rolls every insert back.
        this.database.beginTransaction();
        try {
            CsvReader reader = new CsvReader(new InputStreamReader(inputStream , "UTF-8"));
            // The first record is read and discarded as the header row.
            String[] row = reader.readRecord();
            while ((row = reader.readRecord()) != null) {
                ContentValues cv = new ContentValues();
                cv.put("type", type);
                // CSV columns are level, puzzle, solution, solutionCount and difficulty.
                // filledValues, filledNotes and timeSpent stay NULL, and hintsCount takes its
                // default of 0.
                cv.put("level", row[0]);
                cv.put("puzzle", row[1]);
                cv.put("solution", row[2]);
                cv.put("solutionCount", row[3]);
                cv.put("difficulty", row[4]);
                cv.put("solved", 0);
                // A duplicate puzzle string makes this insert fail and return -1 without stopping
                // the loop.
                this.database.insert("SudokuPuzzles", null, cv);
            }
            this.database.setTransactionSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            this.database.endTransaction();
        }
    }

    public void clearPuzzles() {
        // Removes the rows of every type at once; the ProgressStore files are left untouched.
        this.database.execSQL("DELETE FROM SudokuPuzzles");
    }

    public void updateFilledState (
            String filledValues, String filledNotes, String type, Integer level) {
        ContentValues cv = new ContentValues();
        cv.put("filledValues", filledValues);
        cv.put("filledNotes", filledNotes);
        // If no puzzle with this type and level was imported, the update matches no row and
        // changes nothing.
        this.database.update("SudokuPuzzles", cv, "type=? AND level=?",
                new String[] {type, level.toString()});
    }

    public void updateSolved(String type, Integer level, boolean solved) {
        ContentValues cv = new ContentValues();
        // The boolean is stored as 1 or 0, which is the form isSolved and the solved=1 filters
        // compare against.
        cv.put("solved", solved);
        this.database.update("SudokuPuzzles", cv, "type=? AND level=?",
                new String[] {type, level.toString()});
    }

    public void updateHintsCount(Integer hintsCount, String type, Integer level) {
        ContentValues cv = new ContentValues();
        cv.put("hintsCount", hintsCount);
        this.database.update("SudokuPuzzles", cv, "type=? AND level=?",
                new String[] {type, level.toString()});
    }

    public void updateTimeSpent(long timeSpent, String type, Integer level) {
        ContentValues cv = new ContentValues();
        cv.put("timeSpent", timeSpent);
        this.database.update("SudokuPuzzles", cv, "type=? AND level=?",
                new String[] {type, level.toString()});
    }

    public void close() {
        // helper is set only by open, so close requires a prior open.
        this.helper.close();
    }

}
