/*
 * Feeds a list view from two parallel string lists, one of matter contents and one of dates. Each
 * row inflates the matter layout and fills its two text views by position. setData must be called
 * before the list asks for rows, since getCount reads the content list, and the date list must be
 * at least as long as it. A nested listener colors a given view by spinner position.
 */
package com.fennolin.android.matternotifier.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennolin.android.matternotifier.R;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
	private List<String> mStrContentList;
	private List<String> mStrDateList;
	private LayoutInflater mInflater;

	public CustomAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count comes from the content list alone, so a shorter date list would fail in
		// getView.
		return mStrContentList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row keeps its inflated layout, and only its texts are replaced below.
			convertView = mInflater.inflate(R.layout.matter, parent, false);
		}

		TextView contentTV = (TextView) convertView
				.findViewById(R.id.matter_content_textview);
		TextView dateTV = (TextView) convertView
				.findViewById(R.id.matter_date_textview);

		contentTV.setText(mStrContentList.get(position));
		dateTV.setText(mStrDateList.get(position));

		return convertView;
	}

	public void setData(List<String> strContentList, List<String> strDateList) {
		// Both lists are stored by reference, not copied.
		mStrContentList = strContentList;
		mStrDateList = strDateList;
	}

	class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

		private View mMatterView;

		public SpinnerItemSelectedListener(View matterView) {
			mMatterView = matterView;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 0 turns the view red and 1 turns it green; any other position leaves its
			// color as it was.
			if (position == 0) {
				mMatterView.setBackgroundColor(Color.RED);
			} else if (position == 1) {
				mMatterView.setBackgroundColor(Color.GREEN);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

}
