/*
 * Builds the statistics screen from the map returned by ShelfThread.fetchMap. For each game key in
 * sorted order, it adds a header with the type, score and completion percentage. It then adds one
 * row per difficulty entry, with the solved count and the best and average times as mm:ss. The
 * static calculatePoints turns a solved game's hints, seconds and difficulty into a score from
 * fixed time bands. onCreate sets the window features before setContentView, because Android
 * accepts requestWindowFeature only before content is set.
 */
package com.prisalor.sudoku.free.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.ShelfThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Display game statistics page.
 *
 */
public class Statistics extends CommonActivity {

    /**
     * Shared instance obtained in onCreate; it supplies the stats map and the per-type solved and
     * level counts.
     */
    private ShelfThread statsManager;

    /**
     * Calculate points for a solved game (the faster, the more points)
     *
     * @param hintsCount        number of hints used, each halving the points
     * @param timeSpent         time consumed, in seconds
     * @param difficulty        difficulty index, 0 (Very easy) to 4 (Very hard)
     * @return the points
     */
    public static int calculatePoints(int hintsCount, long timeSpent, int difficulty) {

        // Stays 0 for any difficulty without a case below, so unknown difficulties score nothing.
        int points = 0;

        // Each case turns seconds into whole minutes, picks a base score from time bands and
        // halves it once per hint by right shift.
        switch (difficulty) {
            // Minutes are truncated, so a 119 second solve counts as 1 minute and lands in the 150
            // band.
            case 0:

                // change into minutes
                timeSpent /= 60;

                if (timeSpent < 1) {
                    // With 2 hints this gives 200 >> 2 = 50.
                    points = 200 >> hintsCount;
                } else if (timeSpent < 2) {
                    points = 150 >> hintsCount;
                } else if (timeSpent < 5) {
                    points = 125 >> hintsCount;
                } else if (timeSpent < 10) {
                    points = 110 >> hintsCount;
                } else {
                    // Ten minutes or more earns this difficulty's lowest base score.
                    points = 100 >> hintsCount;
                }

                break;

            // Difficulty 1 bands end at 2, 5, 10 and 15 minutes, stepping from 400 down to 200.
            case 1:

                // change into minutes
                timeSpent /= 60;

                if (timeSpent < 2) {
                    // A 90 second solve is 1 minute here; with no hints it scores 400.
                    points = 400 >> hintsCount;
                } else if (timeSpent < 5) {
                    points = 300 >> hintsCount;
                } else if (timeSpent < 10) {
                    points = 250 >> hintsCount;
                } else if (timeSpent < 15) {
                    points = 225 >> hintsCount;
                } else {
                    points = 200 >> hintsCount;
                }

                break;

            case 2:

                // change into minutes
                timeSpent /= 60;

                // A 7 minute solve, 420 seconds, lands in the 450 band; with 1 hint that
                // gives 225.
                if (timeSpent < 5) {
                    points = 600 >> hintsCount;
                } else if (timeSpent < 10) {
                    points = 450 >> hintsCount;
                } else if (timeSpent < 15) {
                    points = 375 >> hintsCount;
                } else if (timeSpent < 20) {
                    points = 340 >> hintsCount;
                } else {
                    points = 300 >> hintsCount;
                }

                break;

            case 3:

                // change into minutes
                timeSpent /= 60;

                // The difficulty 3 bands start at 10 minutes.
                if (timeSpent < 10) {
                    // A 9 minute solve with 3 hints gives 800 >> 3 = 100.
                    points = 800 >> hintsCount;
                } else if (timeSpent < 15) {
                    points = 600 >> hintsCount;
                } else if (timeSpent < 20) {
                    points = 500 >> hintsCount;
                } else if (timeSpent < 25) {
                    points = 450 >> hintsCount;
                } else {
                    points = 400 >> hintsCount;
                }

                break;

            case 4:

                // change into minutes
                timeSpent /= 60;

                // Difficulty 4 has the largest scores and the widest bands; a shift of 10 or more brings
                // even 1000 down to 0.
                if (timeSpent < 15) {
                    points = 1000 >> hintsCount;
                } else if (timeSpent < 20) {
                    points = 750 >> hintsCount;
                } else if (timeSpent < 25) {
                    points = 625 >> hintsCount;
                } else if (timeSpent < 30) {
                    points = 560 >> hintsCount;
                } else {
                    // Thirty minutes or more with 1 hint gives 500 >> 1 = 250.
                    points = 500 >> hintsCount;
                }

                break;
        }

        return points;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawableResource(R.drawable.levels_background);

        setContentView(R.layout.statistics);

        LinearLayout statistics = (LinearLayout) findViewById(R.id.statistics);

        // stats
        statsManager = ShelfThread.getInstance(getApplicationContext());
        // Each outer key maps to a game's data: a "type" string plus one nested stats map per
        // difficulty entry.
        Map<String, Map<String, Object>> data = statsManager.fetchMap();

        // A null or empty map adds no rows, leaving only the close button wired up.
        if (data != null && data.size() > 0) {
            View header = null;
            TextView textView = null;
            List<String> dataKeys = new ArrayList<String>(data.keySet());
            // Sorting gives the games a stable display order, since the map's own key order is not
            // relied on.
            Collections.sort(dataKeys);

            for (String key : dataKeys) {

                int points = 0;
                int totalLevelCount = 0;
                int levelCompleted = 0;
                int percentageCompleted = 0;
                String type = (String) data.get(key).get("type");

                // fetch values
                points = ShelfThread.getScore(type, "%");
                levelCompleted = statsManager.getSolvedCount(type);
                totalLevelCount = statsManager.getLevelCount(type);
                // Float division keeps the fraction before the cast truncates it: 2 of 3 levels
                // gives 66.666 and so 66.
                percentageCompleted = (int) (((float) levelCompleted / (float) totalLevelCount) * 100);

                // sets the overview section
                header = getLayoutInflater().inflate(
                        R.layout.game_statistics_header, null);

                textView = (TextView) header.findViewById(R.id.statisticsGameType);
                textView.setText(type);

                textView = (TextView) header.findViewById(R.id.statisticsPoints);
                textView.setText(String.valueOf(points));

                textView = (TextView) header.findViewById(R.id.statisticsAchievement);
                textView.setText(new StringBuilder().append(percentageCompleted).append("%").toString());

                statistics.addView(header);

                // the rest of the details
                List<String> statsKey = new ArrayList<String>(data.get(key).keySet());
                // Sorting the inner keys puts the difficulty rows in key order under each header.
                Collections.sort(statsKey);

                for (String stats : statsKey) {

                    int solvedCount = 0;
                    long bestSolvedIn = 0;
                    long averageSolvedIn = 0;
                    String rawString = null;

                    int resourceId = 0;
                    String difficultyLevel = null;

                    // The "type" entry is a String, not a stats map, so it must be skipped before
                    // the cast below.
                    if (stats.equals("type")) continue;

                    Map<String, Object> levelStats = (Map<String, Object>) data.get(key).get(stats);

                    // resolve difficulty level name
                    rawString = (String) levelStats.get("difficulty");
                    // The difficulty text becomes a string resource name, so "Very easy" is looked
                    // up as very_easy; if no such resource exists, getIdentifier returns 0 and
                    // getString throws Resources.NotFoundException.
                    rawString = rawString.toLowerCase().replace(" ", "_");
                    resourceId = getResources().getIdentifier(rawString, "string", getPackageName());
                    difficultyLevel = getResources().getString(resourceId);

                    // The casts need an Integer count and Long times, or they throw
                    // ClassCastException; a missing entry unboxes null and throws
                    // NullPointerException.
                    solvedCount = (Integer) levelStats.get("solved_COUNT");
                    bestSolvedIn = (Long) levelStats.get("timeSpent_MIN");
                    averageSolvedIn = (Long) levelStats.get("timeSpent_AVG");

                    View view = getLayoutInflater().inflate(
                            R.layout.game_statistics, null);

                    textView = (TextView) view.findViewById(R.id.statisticsDifficultyLevel);
                    textView.setText(difficultyLevel);

                    textView = (TextView) view.findViewById(R.id.statisticsQuizzesPlayed);
                    textView.setText(String.valueOf(solvedCount));

                    textView = (TextView) view.findViewById(R.id.statisticsBestTime);
                    // Seconds are shown as mm:ss, so 125 seconds gives 02:05; %02d only pads, so
                    // 100 minutes or more prints three minute digits.
                    textView.setText(new StringBuilder().append(String.format("%02d", (bestSolvedIn / 60)))
                            .append(":").append(String.format("%02d", (bestSolvedIn % 60))).toString());

                    textView = (TextView) view.findViewById(R.id.statisticsAverageTime);
                    textView.setText(new StringBuilder().append(String.format("%02d", (averageSolvedIn / 60)))
                            .append(":").append(String.format("%02d", (averageSolvedIn % 60))).toString());

                    statistics.addView(view);
                }
            }
        }

        // Close statistics
        Button back = (Button) findViewById(R.id.statisticsClose);
        // The close button just finishes this activity.
        back.setOnClickListener(new StatisticsCloseListener(this));
    }
}
