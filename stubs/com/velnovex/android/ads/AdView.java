/*
 * Stand-in for the ad network's banner view, which cannot be had here: it shows the project's own
 * default ad (Ad.createDefaultAd) and a tap calls that ad's clicked(), which opens its link. No
 * network, no ad server.
 */
package com.velnovex.android.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
	/** Placeholder icon of the default ad: one solid square. */
	static Bitmap defaultIcon;

	private Ad mAd;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (defaultIcon == null) {
			defaultIcon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
			defaultIcon.eraseColor(Color.rgb(255, 160, 0));
		}
		mAd = Ad.createDefaultAd(context);
		setText(mAd.getText());
		setCompoundDrawablesWithIntrinsicBounds(
				new BitmapDrawable(getResources(), mAd.getIcon()), null, null, null);
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mAd.clicked();
			}
		});
	}
}
