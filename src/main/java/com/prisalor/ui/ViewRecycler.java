/*
 * Releases a view tree depth first by detaching drawable callbacks, clearing backgrounds and
 * emptying each view group.
 */
package com.prisalor.ui;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewRecycler {
	public static void releaseViewResources (View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
			// View.setBackground exists only from API 16, so on older versions the background
			// stays set.
			if (Build.VERSION.SDK_INT > 15) {
				view.setBackground(null);
			}
		}
		// Non-image views throw ClassCastException here, and an ImageView without a drawable
		// throws NullPointerException; both are ignored.
		try {
			((ImageView)view).getDrawable().setCallback(null);
		} catch (Exception e) {
			// ignore exception
		}
		try {
			for (Drawable drawable : ((TextView) view).getCompoundDrawables()) {
				if (drawable != null) {
					drawable.setCallback(null);
				}
			}
		} catch (Exception e) {
			// ignore exception
		}
		// Children are released before removeAllViews, while the group still lists them.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ViewRecycler.releaseViewResources(((ViewGroup) view).getChildAt(i));
			}
			try {
				((ViewGroup) view).removeAllViews();
			} catch (Exception e) {
				// ignore exception
			}
		}
	}
}
