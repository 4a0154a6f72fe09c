/*
 * Creates the on-device SQLite database that stores every imported puzzle in one SudokuPuzzles
 * table. Each row holds the puzzle's definition (type, level, solution, difficulty) and the
 * player's progress on it (entries, notes, time, hints, solved flag).
 */
package com.prisalor.sudoku.free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper {

    private final static int DATABASE_VERSION = 1;
    private final static String DATABASE_NAME = "SudokuShelf";

    DatabaseHelper(Context context) {
        super(context, DatabaseHelper.DATABASE_NAME, null, DatabaseHelper.DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets creation run harmlessly on an existing table. Because puzzle is the
        // primary key, a second insert of the same puzzle string fails instead of adding a
        // duplicate row.
        db.execSQL("CREATE TABLE IF NOT EXISTS SudokuPuzzles (" +
                "type TEXT NOT NULL, " +
                "level INTEGER, " +
                "puzzle TEXT PRIMARY KEY, " +
                "solution TEXT, " +
                "solutionCount INTEGER, " +
                "difficulty TEXT, " +
                "filledValues TEXT, " +
                "filledNotes TEXT, " +
                "timeSpent REAL, " +
                "hintsCount INTEGER DEFAULT 0 NOT NULL, " +
                "solved INTEGER DEFAULT 0 NOT NULL" +
                ");"
        );
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
