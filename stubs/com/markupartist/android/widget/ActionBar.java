// Stand-in for the markupartist ActionBar widget: a horizontal bar with a title and one image button per action.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Just a title and buttons built in code; the library inflates a layout with home and progress
 * views.
 */
public class ActionBar extends LinearLayout {
	private TextView titulo;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		titulo = new TextView(context);
		addView(titulo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitle(CharSequence titulo) {
		this.titulo.setText(titulo);
	}

	public void addAction(final Action action) {
		ImageButton b = new ImageButton(getContext());
		b.setImageResource(action.getDrawable());
		b.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				action.performAction(v);
			}
		});
		addView(b);
	}

	public interface Action {
		int getDrawable();

		void performAction(View view);
	}
}
