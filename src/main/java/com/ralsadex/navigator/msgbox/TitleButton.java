/*
 * Builds a title-bar button from an icon and a label placed side by side, for use from XML since
 * the only constructor takes inflation attributes. The layout's own touch listener swaps the icon
 * drawable and turns the label orange on press, then restores both on release or cancel. Unless
 * the XML declares android:onClick, a click finishes the hosting Activity, so the context must be
 * an Activity in that case.
 */
package com.ralsadex.navigator.msgbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleButton extends LinearLayout {
	private ImageView iv = null;
	private TextView tv = null;

	public TitleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		iv = new ImageView(context);
		LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(ivlp);
		iv.setBackgroundResource(R.drawable.title_img_normal);
		addView(iv);
		// The label receives the same XML attributes as the layout, so values such as the text set
		// on the element in XML reach this TextView, while the size and color set next override
		// any given there.
		tv = new TextView(context, attrs);
		LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvlp.setMargins(12, 0, 0, 0);
		tv.setLayoutParams(tvlp);
		tv.setTextSize(40f);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(tv);

		// Children do not consume touches, so the whole button reacts
		OnTouchListener passThrough = new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		};
		this.iv.setOnTouchListener(passThrough);
		this.tv.setOnTouchListener(passThrough);
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View viw, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					iv.setBackgroundResource(R.drawable.title_img_pressed);
					tv.setTextColor(Color.rgb(255, 114, 0));
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					iv.setBackgroundResource(R.drawable.title_img_normal);
					tv.setTextColor(Color.WHITE);
					break;
				}
				// Returning false leaves the event unconsumed, so the layout's normal touch
				// handling still runs and the click listener fires after ACTION_UP.
				return false;
			}
		});
		// attrs must be non-null here. Only the Android namespace is checked, and the View
		// constructor has already bound any declared onClick handler to this layout.
		String onClick = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "onClick");
		if (onClick == null || onClick.length() == 0) {
			this.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cast assumes an Activity context; any other context type throws
					// ClassCastException on click.
					Activity act = (Activity) getContext();
					act.finish();
				}
			});
		} else {
			tv.setClickable(false);
		}
		// A color value of 0 is fully transparent.
		this.setBackgroundColor(0);
		this.setPadding(30, 5, 30, 10);
		this.setGravity(Gravity.CENTER_VERTICAL);
	}

	@SuppressWarnings("unused")
	private void setINvisiable() {
		if (tv == null || iv == null)
			return;
		tv.setVisibility(View.INVISIBLE);
		iv.setVisibility(View.INVISIBLE);
	}

	@SuppressWarnings("unused")
	private void setVisiable() {
		if (tv == null || iv == null)
			return;
		tv.setVisibility(View.VISIBLE);
		iv.setVisibility(View.VISIBLE);
	}
}
