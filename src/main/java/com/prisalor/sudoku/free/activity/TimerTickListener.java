/*
 * On each tick, replaces the chronometer's text with mm:ss elapsed since its base, measured
 * against the calendar clock. The stored puzzle is not used.
 */
package com.prisalor.sudoku.free.activity;

import android.widget.Chronometer;

import java.util.Calendar;

final class TimerTickListener implements
    Chronometer.OnChronometerTickListener {

  public final void onChronometerTick(Chronometer chronometer) {
      // Example: 125,000 ms elapsed gives 125000/60000 = 2 minutes and 125000/1000 % 60 = 5
      // seconds, shown as 02:05. Minutes are not wrapped, so one hour shows as 60:00.
      long minutes = (Calendar.getInstance().getTimeInMillis() - chronometer.getBase()) / TIME_FACTOR_MINUTES;
      long seconds = (Calendar.getInstance().getTimeInMillis() - chronometer.getBase()) / TIME_FACTOR_SECONDS % SECONDS_PER_MINUTE;

      chronometer.setText(
          new StringBuilder(String.format("%02d", minutes))
              .append(":")
              .append(String.format("%02d", seconds)).toString());
  }

  TimerTickListener(Puzzle puzzle) {
    this.puzzle = puzzle;
  }

  final Puzzle puzzle;

  private static final int SECONDS_PER_MINUTE = 60;

  private static final int TIME_FACTOR_MINUTES = SECONDS_PER_MINUTE * 1000;

  private static final int TIME_FACTOR_SECONDS = 1000;
}
