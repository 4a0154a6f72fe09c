/*
 * Fills every BoardStyle name array with a single 4x4 variant; for example, note number 2 resolves
 * "s_2_note_4x4".
 */
package com.prisalor.sudoku.free.boardstyle;

import android.content.Context;

public class Style4x4 extends BoardStyle {

	public Style4x4(Context context) {
		super(context);
		layoutNames = new String[]{"value_buttons_4x4",};
		buttonSuffixes = new String[]{"_4x4",};
		noteButtonNames = new String[]{"note_4x4",};
		squareNames = new String[]{"square_4x4",};
		givenSquareNames = new String[]{"given_square_4x4",};
		squareNumberSuffixes = new String[]{"_4x4",};
		noteNumberSuffixes = new String[]{"_note_4x4",};
		givenNumberSuffixes = new String[]{"_given_4x4",};
		activeSquareNames = new String[]{"active_square_4x4",};
		wrongNumberNames = new String[]{"wrong_number_4x4",};
		
		// Five level names in one group; BoardStyle does not read them.
		levelNames = new String[][]{{"level_1","level_2","level_3","level_4","level_5",}};
	}

}
