/*
 * Runnable that starts an AssetCopyTask for the given Main, passing the stored lastVersion as its
 * only argument.
 */
package com.prisalor.sudoku.free.activity;

final class ImportRunnable implements Runnable {
  ImportRunnable(Main main, String lastVersion) {
    activity = main;
    this.lastVersion = lastVersion;
  }

  public final void run() {
    new AssetCopyTask(activity).execute(new String[] { lastVersion });
  }

  final Main activity;

  private final String lastVersion;
}
