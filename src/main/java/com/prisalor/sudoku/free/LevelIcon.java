package com.prisalor.sudoku.free;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A level icon that is used in the level selection grid. Displays the level number, stars won
 * for that puzzle and forwards clicks to the given listener.
 */
public class LevelIcon extends RelativeLayout {

    // Button icon instance
    private Button levelButton;
    // Icon overlay drawing component instance
    private LevelIconView levelOverlay;
    // Level number
    int level = 0;
    // Number of stars won
    private int stars = 0;
    // Index of the selector drawable
    private int selectorIndex = 0;
    // Whether to overlay the pencil icon
    boolean pencilMode = false;
    // Ones, tens and hundreds digit drawables
    Drawable onesDrawable;
    /**
     * Holds the tens digit, level % 100 / 10; for level 47 this is 4, and for a single-digit level
     * it is 0.
     */
    Drawable tensDrawable;
    Drawable hundredsDrawable;
    // Star drawable for the current star count
    Drawable starDrawable;
    // Pencil drawable
    Drawable pencilDrawable;
    // Scale for fitting with the current screen and the screen density
    float scale, density;

    // Resource ids for various object configurations
    int[] starDrawables = {
            R.drawable.s_1_star,
            R.drawable.s_2_stars,
            R.drawable.s_3_stars,
    };
    /**
     * Indexed directly by setSelectorIndex, so valid indexes are 0 to 4 and anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] selectorDrawables = {
            R.drawable.level_1_selector,
            R.drawable.level_2_selector,
            R.drawable.level_3_selector,
            R.drawable.level_4_selector,
            R.drawable.level_5_selector,
    };

    /**
     * {@inheritDoc}
     * */
    public LevelIcon(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * {@inheritDoc}
     * */
    public LevelIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Initializes level icon views
     *
     * @param context Context instance
     * */
    private void initViews(Context context) {
        // Reads the height scale from SudokuApplication, so the application context must be that
        // class and its onCreate must already have run.
        scale = ((SudokuApplication)getContext().getApplicationContext()).heightScale;
        density = getResources().getDisplayMetrics().density;
        // Create background view
        ImageView background = new ImageView(getContext());
        background.setBackgroundResource(R.drawable.level_unlocked_background);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // Children are added in draw order: background first, then the button, then the overlay on
        // top, all filling the icon.
        this.addView(background, backgroundParams);
        // Extra-large screens get fixed pixel margins, while large and normal screens scale the
        // margins by the height scale.
        if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            ((RelativeLayout.LayoutParams)background.getLayoutParams()).setMargins(19, 10, 10, 20);
        else if ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE)
            ((RelativeLayout.LayoutParams)background.getLayoutParams()).setMargins(
                    (int)(19 * scale), (int)(10 * scale), (int)(10 * scale), (int)(20 * scale));
        else ((RelativeLayout.LayoutParams)background.getLayoutParams()).setMargins(
                    (int)(14 * scale), (int)(8 * scale), (int)(8 * scale), (int)(12 * scale));
        // Create button itself
        levelButton = new Button(context);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // The button takes clicks and shows the selector background, so setOnClickListener and
        // setEnabled forward to it.
        this.addView(levelButton, buttonParams);
        // Create icon overlay
        levelOverlay = new LevelIconView(this, context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        this.addView(levelOverlay, iconParams);
    }

    /**
     * Sets the number of stars that the current level has.
     *
     * @param stars Number of stars from 0 to 3, inclusive
     * */
    public final void setStars(int stars) {
        this.stars = stars;
        // Index 0 of starDrawables holds one star, so stars 1 to 3 map to indexes 0 to 2; for 0
        // stars the previous drawable stays as it was.
        if (stars > 0) starDrawable = getResources().getDrawable(starDrawables[stars - 1]);
    }

    /**
     * Enables or disables the pencil icon
     *
     * @param pencilMode whether to overlay pencil icon on this level icon
     * */
    public final void setPencilMode(boolean pencilMode) {
        this.pencilMode = pencilMode;
        // The pencil drawable is loaded even when pencil mode is off.
        pencilDrawable = getResources().getDrawable(R.drawable.pencil);
    }

    /**
     * Sets the level number displayed on this icon
     *
     * @param level Level number to display
     * */
    public final void setLevel(int level) {
        this.level = level;
        // Each digit is looked up by the resource name "s_<digit>_level"; level 305 gives ones 5,
        // tens 0 and hundreds 3. Names that do not exist resolve to id 0.
        onesDrawable = getResources().getDrawable(getResources().
                getIdentifier("s_" + level % 10 + "_level",
                        "drawable", getContext().getPackageName()));
        tensDrawable = getResources().getDrawable(getResources().
                getIdentifier("s_" + level % 100 / 10 + "_level",
                        "drawable", getContext().getPackageName()));
        // level / 100 is not bounded, so levels of 1000 or more would look up a name with two
        // digits.
        hundredsDrawable = getResources().getDrawable(getResources().
                getIdentifier("s_" + level / 100 + "_level",
                        "drawable", getContext().getPackageName()));
    }

    /**
     * Sets the border selector
     *
     * @param selectorIndex Selector index in the prepared selector array
     * */
    public final void setSelectorIndex(int selectorIndex) {
        this.selectorIndex = selectorIndex;
        levelButton.setBackgroundResource(selectorDrawables[selectorIndex]);
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public void setEnabled(boolean flag) {
        levelButton.setEnabled(flag);
        // The overlay is hidden while the icon is disabled; the RelativeLayout's own enabled state
        // is left unchanged.
        levelOverlay.hidden = !flag;
    }

    /**
     * {@inheritDoc}
     * */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        levelButton.setOnClickListener(listener);
    }

    /**
     * Clears drawables to let them be garbage collected and prevent leaks
     * */
    public final void releaseDrawables() {
        // The digits must already be set by setLevel; the star and pencil are set only for a
        // positive star count and after setPencilMode.
        onesDrawable.setCallback(null);
        tensDrawable.setCallback(null);
        hundredsDrawable.setCallback(null);
        if (starDrawable != null) starDrawable.setCallback(null);
        if (pencilDrawable != null) pencilDrawable.setCallback(null);
    }
}
