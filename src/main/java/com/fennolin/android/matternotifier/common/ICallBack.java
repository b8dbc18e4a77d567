/*
 * One-method interface whose execute receives an untyped Object argument.
 */
package com.fennolin.android.matternotifier.common;

public interface ICallBack {
	public void execute(Object param);
}
