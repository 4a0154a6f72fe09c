/*
 * Launcher screen that, on create, checks whether this app's task already holds more than one
 * activity and finishes if so. It then picks a layout by screen width, runs a one-time import when
 * the stored version differs from the installed one, and wires five menu buttons to their click
 * listeners. onResume hides the progress spinner.
 */
package com.prisalor.sudoku.free.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.prisalor.sudoku.free.R;

import java.util.List;

public class Main extends CommonActivity
{
    Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finish if this app's task already holds other activities
		boolean resume = true;
		ActivityManager amanager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Scans up to 1024 tasks and stops at the first one whose base activity belongs to this
		// package; resume stays true only when that task holds exactly one activity.
		List<RunningTaskInfo> rtasks = amanager.getRunningTasks(1024);
		if(!rtasks.isEmpty()){
			String packageName = getPackageName();
			for (int i = 0, size = rtasks.size(); i < size; ++i) {
				RunningTaskInfo runningTask = rtasks.get(i);
				if(packageName.equals(runningTask.baseActivity.getPackageName())){
					resume = runningTask.numActivities == 1;
					break;
				}
			}
		}
		if(!resume){
			finish();
		}
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(R.drawable.cover);
 	
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	
		int width = metrics.widthPixels;
    	Log.d("WIDTH",String.valueOf(width));
        // Only a width of exactly 320 pixels gets the small layout; any other width, such as 240
        // or 480, gets the regular one.
        if(width == 320)
        {
            setContentView(R.layout.main_small);
        }
        else
        {
            setContentView(R.layout.main);
        }

        context = this;
                
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // If the package lookup fails, this placeholder is what gets compared and stored.
        String currentVersion = "none";
        try
        {
        	currentVersion = getPackageManager().getPackageInfo(getPackageName(),0).versionName;
        } catch(PackageManager.NameNotFoundException e) {}
        // On first run nothing is stored, so the default differs from any non-empty version name
        // and the import runs with the previous version as "".
        String lastVersion = prefs.getString("upgradedToVersion", "");
        if(!lastVersion.equals(currentVersion)){
			// The new version is saved synchronously before the import is queued, so a later
			// launch does not start it again. The post makes the import run on the main thread
			// after onCreate returns.
			prefs.edit().putString("upgradedToVersion", currentVersion).commit();
			new Handler().post(new ImportRunnable(this,lastVersion));
        }
        
        ((ProgressBar) findViewById(R.id.progress)).getIndeterminateDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
        
		((Button)findViewById(R.id.playButton)).setOnClickListener(new ShelfClickListener(this));
		((Button)findViewById(R.id.statisticsButton)).setOnClickListener(new StatisticsClickListener(this));
		((Button)findViewById(R.id.settingsButton)).setOnClickListener(new SettingsClickListener(this));
		((Button)findViewById(R.id.helpAboutUsButton)).setOnClickListener(new HelpClickListener(this));
		((Button)findViewById(R.id.iLikeThisAppButton)).setOnClickListener(new RateClickListener(this));
	}

	@Override
	protected void onResume() {
		((ProgressBar) findViewById(R.id.progress)).setVisibility(View.GONE);
		super.onResume();
	}
}
