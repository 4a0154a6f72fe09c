/*
 * Base activity that stores the typed application object on create and registers itself as the
 * application's current activity while resumed. It sends usage stats on every start and releases
 * view resources on destroy.
 */
package com.prisalor.sudoku.free.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.prisalor.types.AppStore;
import com.prisalor.sudoku.free.SudokuApplication;
import com.prisalor.ui.ViewRecycler;

public abstract class CommonActivity extends Activity {
	
	/**
	 * Assigned in onCreate, so every later lifecycle method here relies on it being set.
	 */
	public SudokuApplication application;
	
	/**
	 * Linear search that returns the first matching index or -1, e.g. {"a","b","b"} with "b" gives
	 * 1; every element must be non-null because equals is called on it.
	 */
	public static int indexOf(String[] array, String value)
	{
		for (int i = 0, length = array.length; i < length; i++)
		{
			if(array[i].equals(value))
			{
				return i;
			}
		}
		return -1;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (SudokuApplication) getApplication();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewRecycler.releaseViewResources(findViewById(android.R.id.content));
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Activity currentActivity = application.getCurrentActivity();
		// Clears the registration only if it still points at this activity, so an entry set by
		// another activity stays in place.
		if(currentActivity != null && currentActivity.equals(this)){
			application.setCurrentActivity(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		application.setCurrentActivity(this);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.i("CommonActivity", "Performing net log");
		// Runs on each start, passing the first launch date along with the store constant.
		application.getAnalyticsReporter().sendStats(getApplicationContext(), AppStore.GOOGLE_PLAY,
				application.getFirstLaunchDate());
	}
}
