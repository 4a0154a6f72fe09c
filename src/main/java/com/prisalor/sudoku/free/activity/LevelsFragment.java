/*
 * Shows one page of level icons as a table; the page number comes from the "page" argument read in
 * onCreate. onAttach casts the host activity to both the select listener and the level data
 * source, so the activity must implement both. onCreateView sizes the page by screen class and
 * builds rows of icons. onResume restyles the same icons by looking them up by view id, so changes
 * in solve state show whenever the fragment resumes. onDestroyView releases icon resources.
 */
package com.prisalor.sudoku.free.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.prisalor.sudoku.free.LevelIcon;
import com.prisalor.sudoku.free.R;
import com.prisalor.sudoku.free.SudokuApplication;
import com.prisalor.ui.ViewRecycler;

public final class LevelsFragment extends Fragment {
  LevelSelectListener listener;

  /**
   * Walks children depth-first and releases the icons' drawables; anything thrown by the release,
   * including the cast of a group that is not an icon, is swallowed so teardown continues.
   */
  private static void recycleIcons(View view) {
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        recycleIcons(((ViewGroup) view).getChildAt(i));
      }
      try {
        ((LevelIcon) view).releaseDrawables();
      } catch (Exception de) {
      }
    }
  }

  /**
   * Zero-based page index; page p covers indexes p*iconsPerPage through (p+1)*iconsPerPage-1,
   * capped at the level count.
   */
  int page;

  LevelData levelData;

  private TableLayout levelTable;

  /**
   * Reads all state from levelData by the icon's view id, so setId must come before this call.
   */
  private void styleIcon(LevelIcon icon) {
    final int id = icon.getId();
    icon.setLevel(id);
    if (levelData.isSolved(id)) {
      int hintsCount = levelData.getHintsCount(id);
      int stars;
      // More than 3 hints earn one star, 1 to 3 earn two, none earns three.
      if (hintsCount > 3) {
        stars = 1;
      } else if (hintsCount > 0) {
        stars = 2;
      } else {
        stars = 3;
      }
      icon.setStars(stars);
      icon.setPencilMode(false);
    } else {
      icon.setPencilMode(true);
    }
    icon.setSelectorIndex(levelData.getDifficulty(id));
    icon.setEnabled(levelData.isUnlocked(id));
  }

  /**
   * Both are set in onCreateView, and onResume depends on them, so onResume must run after
   * onCreateView.
   */
  private int iconsPerPage;

  private int iconsPerRow;

  public final View onCreateView(LayoutInflater inflater,
        ViewGroup viewGroup, Bundle savedInstanceState) {
    float scale =
      ((SudokuApplication) getActivity().getApplicationContext()).heightScale;

    // Extra-large screens get 42 icons per page in rows of 6; all other screens get 20 icons in
    // rows of 5.
    if ((Configuration.SCREENLAYOUT_SIZE_XLARGE & getResources().getConfiguration().screenLayout)
        == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
      iconsPerPage = 7 * 6;
      iconsPerRow = 6;
    } else {
      iconsPerPage = 4 * 5;
      iconsPerRow = 5;
    }

    levelTable =
        (TableLayout) inflater.inflate(R.layout.levels_fragment, viewGroup, false);

    TableRow row = null;
    // Example: on a normal screen, page 1 covers i from 20 to 39, which are levels 21 to 40; with
    // 30 levels the loop stops after i = 29.
    for (int i = page * iconsPerPage; i < (page + 1) * iconsPerPage
        && i < levelData.getLevelCount();
        i++) {
      // Level ids are 1-based and double as view ids, which is how onResume() finds icons again.
      final int level = i + 1;

      LevelIcon icon = (LevelIcon) inflater.inflate(R.layout.level_icon, null);
      icon.setId(level);
      styleIcon(icon);
      icon.setOnClickListener(new LevelClickListener(this, level));

      // A page always starts at a multiple of iconsPerRow, since 42 divides by 6 and 20 by 5. So
      // the first icon always opens a row, and row is never null when it is used.
      if (i % iconsPerRow == 0) {
        row = new TableRow(getActivity());
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        levelTable.addView(row,
            new TableLayout.LayoutParams(LayoutParams.FILL_PARENT,
                  LayoutParams.WRAP_CONTENT));
      }

      final float dp = getResources().getDisplayMetrics().density;
      TableRow.LayoutParams layoutParams;
      if ((Configuration.SCREENLAYOUT_SIZE_XLARGE & getResources().getConfiguration().screenLayout)
          == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
        // Extra-large screens use fixed pixel sizes. Large and normal screens scale the size by
        // heightScale and the margins by density; normal screens use negative side margins and
        // taller vertical margins.
        layoutParams = new TableRow.LayoutParams(120, 135);
        layoutParams.setMargins(-4, 8, -4, 8);
      } else if ((Configuration.SCREENLAYOUT_SIZE_LARGE & getResources().getConfiguration().screenLayout)
          == Configuration.SCREENLAYOUT_SIZE_LARGE) {
        layoutParams = new TableRow.LayoutParams((int) (82 * scale), (int) (93 * scale));
        layoutParams.setMargins((int) (4 * dp), (int) (8 * dp), (int) (4 * dp), (int) (8 * dp));
      } else {
        layoutParams = new TableRow.LayoutParams((int) (82 * scale), (int) (93 * scale));
        layoutParams.setMargins((int) (-4 * dp), (int) (11 * dp), (int) (-4 * dp), (int) (11 * dp));
      }
      row.addView(icon, layoutParams);
    }
    return levelTable;
  }

  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // If the activity lacks either interface, the exception is printed and any field not yet
      // assigned stays null, so later use of it throws.
      listener = (LevelSelectListener) activity;
      levelData = (LevelData) activity;
    } catch (ClassCastException ce) {
      ce.printStackTrace();
    }
  }

  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without a "page" key the page defaults to 0; with no arguments bundle at all, this call
    // throws.
    page = getArguments().getInt("page");
  }

  public final void onResume() {
    super.onResume();
    for (int i = page * iconsPerPage; i < (page + 1) * iconsPerPage
        && i < levelData.getLevelCount();
        i++) {
      // Relies on view ids equal to level numbers, as set in onCreateView.
      LevelIcon icon = (LevelIcon) levelTable.findViewById(i + 1);
      styleIcon(icon);
    }
  }

  public final void onDestroyView() {
    super.onDestroyView();
    // Icons are released before ViewRecycler removes them from the table.
    recycleIcons(levelTable);
    ViewRecycler.releaseViewResources(levelTable);
  }
}
