/*
 * Game-type picker. It builds one clickable tile and one header image for each entry of three
 * parallel arrays and passes them to a FeaturedHorizontalScrollView with sizes chosen by the
 * screen size class. The scroll view is linked both ways to a dot ValueIndicator: the indicator
 * drives the shelf and the shelf's page drives the indicator. An optional "currentGame" extra
 * chooses the starting page, and a RESULT_OK from a started activity closes this screen too.
 */
package com.prisalor.sudoku.free.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.SudokuApplication;
import com.prisalor.sudoku.widget.FeaturedHorizontalScrollView;
import com.prisalor.sudoku.widget.ValueIndicator;

import java.util.ArrayList;

public class Shelf extends CommonActivity {

    Context context;
    float density;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts; other result codes leave the shelf open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Remove notification bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawableResource(R.drawable.shelf_background);
        setContentView(R.layout.shelf);
        context = this;

        // Used only to turn the application's height scale into the scroll view's X and Y scale
        // factors.
        density = (getResources().getDisplayMetrics().density);

        ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
        // The multiply filter tints the spinner green.
        progress.getIndeterminateDrawable().setColorFilter(Color.GREEN, android.graphics.PorterDuff.Mode.MULTIPLY);

        FeaturedHorizontalScrollView shelf = (FeaturedHorizontalScrollView) findViewById(R.id.shelf);
        ArrayList<View> items = new ArrayList<View>();
        ArrayList<ImageView> featuredItems = new ArrayList<ImageView>();

        // Index i refers to the same game in all three arrays, so they must stay the same length
        // and order.
        for (int i = 0; i < buttonDrawables.length; i++) {
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.game, null);
            view.setBackgroundResource(buttonDrawables[i]);

            ImageView imageView = new ImageView(this);
            imageView.setImageResource(categoryDrawables[i]);

            // Each tile carries its game name, one of the names the puzzle screen accepts in its
            // "game" extra.
            final String value = gameNames[i];
            view.setOnClickListener(new ShelfLevelClickListener(this, value));

            items.add(view);
            featuredItems.add(imageView);
        }

        // scaleX and scaleY equal scale/density in every branch; for example, scale 1.5 at density
        // 2 gives 0.75.
        float scale = ((SudokuApplication) getApplicationContext()).heightScale;
        int height = 0;
        int width = 0;
        int y = 0;
        int featuredWidth = 0;
        float scaleX = scale / density;
        float scaleY = scale / density;
        int margin = 0;
        int leftMargin = 0;

        // Tests bits without SCREENLAYOUT_SIZE_MASK. Among the size values 1 to 4, only XLARGE (4)
        // has that bit, and only LARGE (3) passes the second test; an undefined size falls to the
        // last branch.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            width = (int) (260 * scale);
            height = (int) (245 * scale);
            // On xlarge and on small or normal screens the featured width equals the height, while
            // large screens use a separate width.
            featuredWidth = height;
            scaleX = scale / density;
            scaleY = scale / density;
            margin = (int) (55 * scale);
            leftMargin = (int) (40 * scale);

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            width = (int) (210 * scale);
            featuredWidth = (int) (570 * scale);
            height = (int) (524 * scale);
            scaleX = scale / density;
            scaleY = scale / density;
            margin = (int) (46 * scale);
            leftMargin = (int) (10 * scale);
        } else {
            width = (int) (147 * scale);
            height = (int) (524 * scale);
            featuredWidth = height;
            scaleX = scale / density;
            scaleY = scale / density;
            margin = (int) (25 * scale);
            leftMargin = (int) (10 * scale);
        }
        shelf.addItems(items, leftMargin, featuredWidth, height, width, scaleX, scaleY, margin);

        // On xlarge screens the header sizes are fixed and not scaled; on the others they scale
        // with the height scale.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            width = 433;
            y = -15;
            height = 500;
            margin = 235;
        } else {
            width = (int) (432 * scale);
            y = (int) (-16 * scale);
            height = (int) (500 * scale);
            margin = (int) (15 * scale);
        }
        shelf.addHeaderItems(featuredItems, width, height, margin, scaleX, scaleY, y);

        ValueIndicator indicator = ((ValueIndicator) findViewById(R.id.value_indicator));
        // One dot per tile.
        indicator.setCount(items.size());
        indicator.setDotMode();
        indicator.setValueListener(new ShelfScrollListener(this, shelf));
        shelf.setPageListener(new ShelfValueIndicatorListener(this, indicator));

        if (getIntent().hasExtra("currentGame")) {
            // The starting page is the index of the "currentGame" name within gameNames.
            shelf.setCurrentPage(indexOf(gameNames, getIntent().getExtras().getString("currentGame")));
        }

        ImageButton close = (ImageButton) findViewById(R.id.backButton);
        close.setOnClickListener(new ShelfCloseListener(this));
    }

    @Override
    protected void onResume() {
        // Hidden on every resume, including the return from an activity this screen started.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        super.onResume();
    }

    private static final int[] buttonDrawables = { R.drawable.s_4x4_button_selector, R.drawable.s_4x4plus_button_selector,
            R.drawable.s_6x6_button_selector, R.drawable.s_6x6plus_button_selector, R.drawable.s_9x9_button_selector, R.drawable.s_9x9plus_button_selector,
            R.drawable.s_12x12_button_selector, R.drawable.s_12x12plus_button_selector };

    private static final int[] categoryDrawables = { R.drawable.s_4x4_cat_game, R.drawable.s_4x4_game, R.drawable.s_6x6_game, R.drawable.s_6x6_game,
            R.drawable.s_9x9_game, R.drawable.s_9x9_game, R.drawable.s_12x12_game, R.drawable.s_12x12_game };

    private static final String[] gameNames = { "4x4", "4x4plus", "6x6", "6x6plus", "9x9", "9x9plus", "12x12", "12x12plus" };

}
