package com.prisalor.sudoku.free.activity;

final class ImportRunnable implements Runnable {
  ImportRunnable(Main main, String s) {
    activity = main;
    action = s;
  }

  public final void run() {
    // The byte argument only selects the package-visible constructor.
    new AssetCopyTask(activity, (byte) 0).execute(new String[] { action });
  }

  final Main activity;

  private final String action;
}
