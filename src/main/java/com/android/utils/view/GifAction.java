package com.android.utils.view;

public interface GifAction {
	/**
	 * Call when load gif image over.
	 * 
	 * @param parseStatus
	 * @param frameIndex
	 */
	public void parseOk(boolean parseStatus, int frameIndex);
}
