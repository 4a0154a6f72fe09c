/*
 * Shows a web page in a titleless, cancelable dialog, with a close image above the WebView. show
 * builds the whole view tree on each call, so each call opens a new dialog. Both the close image
 * and the back key cancel it.
 */
package com.prisalor.analytics;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.prisalor.sudoku.free.R;

public final class InfoDialog {
	/**
	 * контекст
	 */
	private Context context;

	/**
	 * URL страницы для показа
	 */
	private String url;

	/**
	 * ресурс изображения для кнопки закрытия
	 */
	private int imageResId;

	public InfoDialog(Context context, String url) {
		this.context = context;
		this.url = url;
		this.imageResId = R.drawable.close_dialog;
	}

	public final void show() {
		Dialog dialog = new Dialog(context);

		// убрать заголовок
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// создать основной layout
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		// Example: on a display 1280 pixels high the layout is at least 896 pixels high, because
		// the product is truncated to an int.
		layout.setMinimumHeight((int) (display.getHeight() * 0.7));

		// закрыть кнопка (см. imageResId)
		ImageView btnClose = new ImageView(context);
		LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Right gravity inside a vertical LinearLayout pushes the image to the right edge.
		btnParams.gravity = Gravity.RIGHT;
		btnClose.setImageResource(imageResId);
		btnClose.setLayoutParams(btnParams);
		layout.addView(btnClose);

		// WebView
		WebView wv = new WebView(context);
		LayoutParams wvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Weight 1 gives the WebView the vertical space that the close image does not use.
		wvParams.weight = 1;
		wv.setLayoutParams(wvParams);
		layout.addView(wv);

		dialog.setContentView(layout);
		// Being cancelable lets the back key dismiss the dialog as well as the close image.
		dialog.setCancelable(true);

		// загрузить страницу
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Loading starts before the dialog is shown, so the page may still be loading when the
		// dialog appears.
		wv.loadUrl(url);

		// обработчик закрыть
		btnClose.setOnClickListener(new CloseListener(this, dialog));

		// показать 
		dialog.show();
	}
}
