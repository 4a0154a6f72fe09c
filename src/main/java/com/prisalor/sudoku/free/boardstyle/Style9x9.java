/*
 * Fills every BoardStyle name array with a single 9x9 variant. Squares and numbers use unsuffixed
 * base names, so square number 5 resolves "s_5".
 */
package com.prisalor.sudoku.free.boardstyle;

import android.content.Context;

public class Style9x9 extends BoardStyle {

	public Style9x9(Context context) {
		super(context);
		layoutNames = new String[]{"value_buttons_9x9",};
		buttonSuffixes = new String[]{"_9x9",};
		noteButtonNames = new String[]{"note_9x9",};
		squareNames = new String[]{"square",};
		givenSquareNames = new String[]{"given_square",};
		squareNumberSuffixes = new String[]{"",};
		noteNumberSuffixes = new String[]{"_note",};
		givenNumberSuffixes = new String[]{"_given",};
		activeSquareNames = new String[]{"active_square_9x9",};
		wrongNumberNames = new String[]{"wrong_number_9x9",};
		
		// Five level names in one group; BoardStyle does not read them.
		levelNames = new String[][]{{"level_1","level_2","level_3","level_4","level_5",}};
	}

}
