/*
 * Pairs a bitmap with its delay and links frames into a chain through nextFrame.
 */
package com.android.utils.view;

import android.graphics.Bitmap;

public class GifFrame {

	public GifFrame(Bitmap im, int del) {
		image = im;
		delay = del;
	}

	public Bitmap image;
	
	public int delay;
	
	public GifFrame nextFrame = null;

}
