/*
 * Reloads the shelf store on a background thread from eight bundled CSV assets, one for each board
 * size with and without the plus variant, each tagged with its size name. A progress dialog is
 * shown in onPreExecute and dismissed in onPostExecute. The first argument gates the work: only an
 * empty string triggers the reload.
 */
package com.prisalor.sudoku.free.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.ShelfThread;

import java.io.IOException;

final class AssetCopyTask extends AsyncTask {
   AssetCopyTask(Main main) {
      activity = main;
   }

   private Void copyAssets(String... lastVersion) {
      // Any non-empty value skips the reload entirely, and the task only shows and dismisses the
      // dialog.
      if (lastVersion[0].equals("")) {
         ShelfThread.getInstance(activity.getApplicationContext());
         try {
            // The store is cleared before the eight loads run.
            ShelfThread.clearStore();
            ShelfThread.loadStream(this.activity.getAssets().open(
                  "sudoku_4x4.csv"), "4x4");
            ShelfThread.loadStream(this.activity.getAssets().open(
                  "sudoku_4x4plus.csv"), "4x4plus");
            ShelfThread.loadStream(this.activity.getAssets().open(
                  "sudoku_6x6.csv"), "6x6");
            ShelfThread.loadStream(this.activity.getAssets().open(
                  "sudoku_6x6plus.csv"), "6x6plus");
            ShelfThread.loadStream(this.activity.getAssets().open(
                  "sudoku_9x9.csv"), "9x9");
            ShelfThread.loadStream(this.activity.getAssets().open(
                  "sudoku_9x9plus.csv"), "9x9plus");
            ShelfThread.loadStream(this.activity.getAssets().open(
                  "sudoku_12x12.csv"), "12x12");
            ShelfThread.loadStream(this.activity.getAssets().open(
                  "sudoku_12x12plus.csv"), "12x12plus");
         } catch (IOException ie) {
            // An IOException on any asset skips the loads after it, and the task still returns, so
            // the dialog is dismissed.
            ie.printStackTrace();
         }
      }
      return null;
   }

   protected final Object doInBackground(Object params[]) {
      // The cast holds because ImportRunnable passes a String array, which reaches here as that
      // array.
      return copyAssets((String[]) params);
   }

   protected final void onPostExecute(Object obj) {
      dialog.dismiss();
   }

   protected final void onPreExecute() {
      // This indeterminate dialog is shown on the UI thread before the work starts.
      dialog =
         ProgressDialog.show(activity.context, "", activity.getResources().getString(R.string.please_wait),
               true);
   }

   final Main activity;

   ProgressDialog dialog;

}
