/*
 * Resolves the layout and drawables for one board size by building resource names from per-style
 * string arrays and looking them up by name in the app package. Subclasses fill the arrays in
 * their constructors. Every getter indexes the arrays with variant, which stays 0 here, so each
 * array needs at least one entry.
 */
package com.prisalor.sudoku.free.boardstyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public abstract class BoardStyle {
	protected String[] layoutNames;
	protected String[] buttonSuffixes;
	protected String[] noteButtonNames;
	protected String[] squareNames;
	protected String[] givenSquareNames;
	protected String[] squareNumberSuffixes;
	protected String[] noteNumberSuffixes;
	protected String[] givenNumberSuffixes;
	protected String[] activeSquareNames;
	protected String[] wrongNumberNames;
	
	protected String[][] levelNames;
	
	/**
	 * Shared index into all name arrays; nothing shown changes it from 0.
	 */
	private int variant = 0;
	
	private Context context;
	
	public BoardStyle(Context context){
		this.context = context;
	}
	
	/**
	 * Looks the name up among drawables; a missing name yields identifier 0, and getDrawable then
	 * throws Resources.NotFoundException. From Lollipop on, the context theme is passed as well.
	 */
	private Drawable loadDrawable(String name){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			return context.getResources().getDrawable(
					context.getResources().getIdentifier(name, "drawable", context.getPackageName()),
					context.getTheme());
		}
		else{
			return context.getResources().getDrawable(
					context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
		}
	}
	
	public final int getLayoutId()
	{
		return context.getResources().getIdentifier(layoutNames[variant], "layout", context.getPackageName());
	}
	
	public final Drawable getButtonDrawable(int number)
	{
		// With suffix "_9x9", number 3 resolves "button_3_9x9_selector".
		return loadDrawable("button_" + number + buttonSuffixes[variant] + "_selector");
	}

	public final Drawable getGivenNumberDrawable(Integer number)
	{
		// Returns null for a null number, so an empty cell gets no drawable; otherwise, for
		// example, 4 with "_given_6x6" resolves "s_4_given_6x6".
		return number != null ? loadDrawable("s_" + number.toString() + givenNumberSuffixes[variant]) : null;
	}
	
	public final Drawable getNoteButtonDrawable()
	{
		return loadDrawable("button_" + noteButtonNames[variant] + "_selector");
	}
	
	public final Drawable getSquareNumberDrawable(Integer number)
	{
		return number != null ? loadDrawable("s_" + number.toString() + squareNumberSuffixes[variant]) : null;
	}
	
	public final Drawable getSquareDrawable()
	{
		return loadDrawable(squareNames[variant]);
	}

	public final Drawable getNoteNumberDrawable(Integer number)
	{
		return number != null ? loadDrawable("s_" + number.toString() + noteNumberSuffixes[variant]) : null;
	}
	
	public final Drawable getGivenSquareDrawable()
	{
		return loadDrawable(givenSquareNames[variant]);
	}
	
	public final Drawable getActiveSquareDrawable()
	{
		return loadDrawable(activeSquareNames[variant]);
	}
	
	public final Drawable getWrongNumberDrawable()
	{
		return loadDrawable(wrongNumberNames[variant]);
	}
	
}
