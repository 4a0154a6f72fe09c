/*
 * Button handler that opens the Statistics activity using the application context of the given
 * Main; the clicked view is ignored.
 */
package com.prisalor.sudoku.free.activity;

import android.content.Intent;
import android.view.View;

final class StatisticsClickListener implements android.view.View.OnClickListener {
   StatisticsClickListener(Main main) {
      activity = main;
   }

   public final void onClick(View view) {
      Intent intent = new Intent(activity.getApplication(),
            com.prisalor.sudoku.free.activity.Statistics.class);
      activity.startActivity(intent);
   }

   final Main activity;
}
