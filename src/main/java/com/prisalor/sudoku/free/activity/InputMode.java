package com.prisalor.sudoku.free.activity;

/**
 * Represents how the user is currently adding information to the puzzle.
 *
 */
enum InputMode {

    // Inserting values or notes directly into open cells.
    INSERT_VALUE,
    /**
     * INSERT_NOTE toggles candidates in the tapped cell using the chosen value.
     */
    INSERT_NOTE,

    // Selecting an individual cell for insertion of multiple values or notes.
    FILL_CELL,
    /**
     * NOTE_IN_CELL edits candidates in one selected cell.
     */
    NOTE_IN_CELL
}
