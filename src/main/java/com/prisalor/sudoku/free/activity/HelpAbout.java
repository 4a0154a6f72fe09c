/*
 * Builds a full-screen help screen by composing two text blocks from string resources and package
 * metadata, then wires the close button to a listener that receives this activity.
 */
package com.prisalor.sudoku.free.activity;

import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prisalor.sudoku.free.R;

public class HelpAbout extends CommonActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Window features have to be requested before setContentView adds content, which is why
		// this setup comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(R.drawable.levels_background);
		
		setContentView(R.layout.help_about);

		TextView helptext = (TextView) findViewById(R.id.helpAbout1);
        PackageManager pm = getPackageManager();
        try
        {
        	// First block reads like "Label v.1.2", a blank line, the help header, a blank line,
        	// then the how-to-play heading and its three lines, each ending in a newline. If the
        	// package lookup throws NameNotFoundException, the view keeps its layout text.
        	helptext.setText(pm.getApplicationLabel(getApplicationInfo()) + " v." + pm.getPackageInfo(getPackageName(),0).versionName + "\n\n" +
        			getResources().getString(R.string.help_header) + "\n\n" +
        			getResources().getString(R.string.how_to_play) + "\n" +
        			getResources().getString(R.string.help_how_to_play_1) + "\n" +
                    getResources().getString(R.string.help_how_to_play_2) + "\n" +
                    getResources().getString(R.string.help_how_to_play_3) + "\n");
        } catch(PackageManager.NameNotFoundException e) {}
        
        // The variable is reused for the second view, whose four sections are separated by blank
        // lines.
        helptext = (TextView) findViewById(R.id.helpAbout2);
        helptext.setText(getResources().getString(R.string.legend_hint_warning)+ "\n\n" +
        		getResources().getString(R.string.help_resposibility)+ "\n\n" +         		
        		getResources().getString(R.string.help_contacts)+ "\n\n" + 
        		getResources().getString(R.string.help_copyright));
        
        ((Button) findViewById(R.id.helpAboutClose)).setOnClickListener(new HelpAboutCloseListener(this));
	}
	
}
