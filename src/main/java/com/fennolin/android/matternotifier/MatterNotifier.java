/*
 * The main screen: Today lists the matters (ShowMatter) and Add writes a new one (AddMatter). It
 * opens the matter library when it starts and, when it ends, commits the new matters to the
 * database and closes the library, so matters survive a restart.
 */
package com.fennolin.android.matternotifier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fennolin.android.matternotifier.data.MatterLib;
import com.fennolin.android.matternotifier.matter.AddMatter;
import com.fennolin.android.matternotifier.matter.ShowMatter;

public class MatterNotifier extends Activity {
	private Button mTodayButton = null;
	private Button mAddButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		MatterLib.getInstance().open(getApplicationContext());
		findViews();
		setListeners();
	}

	@Override
	public void onDestroy() {
		MatterLib.getInstance().commit();
		MatterLib.getInstance().close();
		super.onDestroy();
	}

	/**
	 * Find all the views.
	 */
	private void findViews() {
		mTodayButton = (Button) findViewById(R.id.today_button);
		mAddButton = (Button) findViewById(R.id.add_button);
	}

	/**
	 * Set the listeners for views.
	 */
	private void setListeners() {
		mTodayButton.setOnClickListener(mOnClickListener);
		mAddButton.setOnClickListener(mOnClickListener);
	}

	/**
	 * Click listener: Today opens the list, Add the new matter screen.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			Intent intent = new Intent();
			if (v.getId() == R.id.today_button) {
				intent.setClass(MatterNotifier.this, ShowMatter.class);
			} else if (v.getId() == R.id.add_button) {
				intent.setClass(MatterNotifier.this, AddMatter.class);
			}
			startActivity(intent);
		}
	};
}
