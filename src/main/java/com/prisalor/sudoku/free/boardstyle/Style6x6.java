/*
 * Fills every BoardStyle name array with a single 6x6 variant; for example, button 6 resolves
 * "button_6_6x6_selector".
 */
package com.prisalor.sudoku.free.boardstyle;

import android.content.Context;

public class Style6x6 extends BoardStyle {

	public Style6x6(Context context) {
		super(context);
		layoutNames = new String[]{"value_buttons_6x6",};
		buttonSuffixes = new String[]{"_6x6",};
		noteButtonNames = new String[]{"note_6x6",};
		squareNames = new String[]{"squares_6x6",};
		givenSquareNames = new String[]{"given_square_6x6",};
		squareNumberSuffixes = new String[]{"_6x6",};
		noteNumberSuffixes = new String[]{"_note_6x6",};
		givenNumberSuffixes = new String[]{"_given_6x6",};
		activeSquareNames = new String[]{"active_square_6x6",};
		wrongNumberNames = new String[]{"wrong_number_6x6",};
		
		// Five level names in one group; BoardStyle does not read them.
		levelNames = new String[][]{{"level_1","level_2","level_3","level_4","level_5",}};
	}

}
