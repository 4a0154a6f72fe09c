/*
 * Paged level chooser that loads a game's level list and unlock progress from ShelfThread and
 * splits the levels into ViewPager pages of LevelsFragment. It also keeps a dot ValueIndicator in
 * step with the pager through listeners in both directions. As LevelData it answers per-level
 * questions for the fragments, with levels numbered from 1 and stored at list index levelNo - 1.
 * Picking a level starts Puzzle for a result, and onResume refetches the data so progress made in
 * a puzzle shows when the user returns.
 */
package com.prisalor.sudoku.free.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.ShelfThread;
import com.prisalor.sudoku.widget.ValueIndicator;
import com.prisalor.ui.ViewRecycler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LevelPicker extends FragmentActivity implements LevelData,
		LevelSelectListener {
	/**
	 * One LevelsFragment per page, each told its zero-based page number through its arguments.
	 */
	private ArrayList pages;

	/**
	 * Each element is a Map holding "hintsCount", "difficulty" and "solved" for one level.
	 */
	private List levels;
	/**
	 * Level 1 is always playable; with a value of 3, levels 1 through 4 count as unlocked.
	 */
	private Integer unlockedLevel;

	private String gameName;

	private ShelfThread shelfThread;

	Context context;

	@Override
	public final int getHintsCount(int levelNo) {
		// For levelNo 1 this reads index 0; the value is unboxed from the map entry.
		return (Integer) ((Map) levels.get(levelNo - 1)).get("hintsCount");
	}

	@Override
	public final boolean isUnlocked(int levelNo) {
		return levelNo <= unlockedLevel + 1;
	}

	@Override
	public final int getLevelCount() {
		return levels.size();
	}

	@Override
	public final int getDifficulty(int levelNo) {
		// The stored difficulty string is turned into a numeric index by ShelfThread.
		return ShelfThread
				.difficultyToIndex((String) ((Map) levels.get(levelNo - 1))
						.get("difficulty"));
	}

	@Override
	public final boolean isSolved(int levelNo) {
		return (Boolean) ((Map) levels.get(levelNo - 1)).get("solved");

	}

	@Override
	public final void onLevelSelected(int levelNo) {
		((ProgressBar) findViewById(R.id.progress))
				.setVisibility(View.VISIBLE);
		Intent i = new Intent(getApplication(), Puzzle.class);
		i.putExtra("game", gameName);
		i.putExtra("level", levelNo);
		// Request code 101; onActivityResult below does not check it.
		startActivityForResult(i, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes RESULT_OK on to this picker's own caller and closes the picker; any other result
		// leaves the picker open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewRecycler.releaseViewResources(findViewById(android.R.id.content));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(R.drawable.levels_background);
		setContentView(R.layout.levels);
		context = this;
		((ProgressBar) findViewById(R.id.progress)).getIndeterminateDrawable()
				.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);

		ViewPager levelPicker = (ViewPager) findViewById(R.id.level_picker);

		// The caller has to supply the game name as the "game" extra; it keys every ShelfThread
		// query.
		gameName = getIntent().getExtras().getString("game");

		shelfThread = ShelfThread.getInstance(context);
		levels = shelfThread.fetchList(gameName);
		unlockedLevel = shelfThread.getUnlockedLevel(gameName);

		int boardsPerPage;

		// Extra-large screens show more levels per page
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			boardsPerPage = 42;
		} else {
			boardsPerPage = 20;
		}

		pages = new ArrayList();
		// Ceiling division gives the page count: 45 levels at 20 per page make (45 + 19) / 20 = 3
		// pages, 40 make 2, and 0 make none.
		for (int i = 0; i < (levels.size() + boardsPerPage - 1)
				/ boardsPerPage; i++) {
			LevelsFragment f = new LevelsFragment();
			Bundle b = new Bundle();
			b.putInt("page", i);
			f.setArguments(b);
			pages.add(f);

		}

		levelPicker.setAdapter(new LevelPagerAdapter(this, getSupportFragmentManager(), pages));

		((ImageButton) findViewById(R.id.backButton))
				.setOnClickListener(new LevelPickerCancelListener(this));

		ValueIndicator indicator = (ValueIndicator) findViewById(R.id.value_indicator);

		// Uses the same page count, so each dot stands for one page.
		indicator.setCount((levels.size() + boardsPerPage - 1)
				/ boardsPerPage);
		indicator.setDotMode();

		indicator
				.setValueListener(new LevelPickerPageListener(this, levelPicker));
		levelPicker.setOnPageChangeListener(new LevelPickerPageChangeListener(this,
				indicator));

		// With nothing unlocked the pager stays on its first page. Otherwise it opens the page
		// holding unlockedLevel; for example, 21 at 20 per page gives page 2, which is indicator
		// value 2 and pager item 1, because the indicator counts from 1 and the pager from 0.
		if (unlockedLevel == 0) {
			indicator.setValue(1);
		} else {
			int pageNumber = (unlockedLevel + boardsPerPage - 1) / boardsPerPage;
			indicator.setValue(pageNumber);
			levelPicker.setCurrentItem(pageNumber - 1);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		((ProgressBar) findViewById(R.id.progress))
				.setVisibility(View.GONE);
		super.onResume();
		// The pages are not rebuilt here; fragments see the refreshed values the next time they
		// query this object.
		levels = shelfThread.fetchList(gameName);
		unlockedLevel = shelfThread.getUnlockedLevel(gameName);
	}
}
