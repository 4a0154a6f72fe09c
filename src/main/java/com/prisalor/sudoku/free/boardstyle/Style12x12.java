/*
 * Fills every BoardStyle name array with a single 12x12 variant, so the getters resolve names such
 * as "s_11_given_12x12" for given number 11.
 */
package com.prisalor.sudoku.free.boardstyle;

import android.content.Context;

public class Style12x12 extends BoardStyle {

	public Style12x12(Context context) {
		super(context);
		layoutNames = new String[]{"value_buttons_12x12",};
		buttonSuffixes = new String[]{"_12x12",};
		noteButtonNames = new String[]{"note_12x12",};
		squareNames = new String[]{"squares_12x12",};
		givenSquareNames = new String[]{"given_square_12x12",};
		squareNumberSuffixes = new String[]{"_12x12",};
		noteNumberSuffixes = new String[]{"_note_12x12",};
		givenNumberSuffixes = new String[]{"_given_12x12",};
		activeSquareNames = new String[]{"active_square_12x12",};
		wrongNumberNames = new String[]{"wrong_number_12x12",};
		
		// Five level names in one group; BoardStyle does not read them.
		levelNames = new String[][]{{"level_1","level_2","level_3","level_4","level_5",}};
	}

}
