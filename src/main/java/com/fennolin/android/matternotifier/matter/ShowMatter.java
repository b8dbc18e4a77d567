/*
 * Lists the saved matters for one time range and lets the user switch ranges from the options
 * menu, open a matter, add one, or delete every matter on screen. Each range handler computes
 * local-midnight bounds and calls showMatter. showMatter asks MatterLib to fill three parallel
 * lists (content strings, date strings, Matter objects) whose entries share an index. The adapter
 * shows the two string lists, and an item click uses the clicked position to read all three.
 * mViewState remembers the range so onResume can query again, for instance after returning from
 * AddMatter.
 */
package com.fennolin.android.matternotifier.matter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fennolin.android.matternotifier.R;
import com.fennolin.android.matternotifier.data.MatterLib;
import com.fennolin.android.matternotifier.global.Config;
import com.fennolin.android.matternotifier.widget.CustomAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShowMatter extends Activity{
	private CustomAdapter mCustomAdapter;
	private List<String> mStrContentList;
	private List<String> mStrDateList;
	private List<Matter> mMatterList;
	private ListView mMatterListView;
	/**
	 * Holds one of the VIEW_ constants below; these differ from Config's MENU_ ids, and
	 * onOptionsItemSelected maps one onto the other.
	 */
	private int mViewState = VIEW_TODAY;
	
	private static final int VIEW_TODAY = 0;
	private static final int VIEW_TOMORROW = 1;
	private static final int VIEW_YESTERDAY = 2;
	private static final int VIEW_WEEK = 3;
	private static final int VIEW_ALL = 4;
	
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms; the range handlers add whole days with it.
	 */
	private static final long ONE_DAY_MILLISECONEDS = 86400000;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show);
		init();
		findViews();
		setListeners();
		onShowToday();
	}
	@Override
	public void onResume(){
		// Reruns the query for the remembered range each time the screen returns, so matters added
		// or deleted elsewhere show up.
		switch(mViewState){
			case VIEW_TODAY:
				onShowToday();
				break;
			case VIEW_TOMORROW:
				onShowTomorrow();
				break;
			case VIEW_YESTERDAY:
				onShowYesterday();
				break;
			case VIEW_WEEK:
				onShowWeek();
				break;
			case VIEW_ALL:
				onShowAll();
				break;
		}
		super.onResume();
	}
	@Override
	public void onDestroy(){
		if(mStrContentList != null){
			mStrContentList.clear();
			mStrContentList = null;
		}
		if(mStrDateList != null){
			mStrDateList.clear();
			mStrDateList = null;
		}
		super.onDestroy();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		MenuItem addMenu = 
			menu.add(0, Config.MENU_ADD, 0, R.string.menu_add_title);
		MenuItem delMenu = 
			menu.add(0, Config.MENU_DEL, 0, R.string.menu_del_title);
		SubMenu dateSubMenu = 
			menu.addSubMenu(0, Config.MENU_DATE, 0, R.string.menu_date_title);
		dateSubMenu.add(0, Config.MENU_TODAY, 0, R.string.menu_today_title);
		dateSubMenu.add(0, Config.MENU_YESTERDAY, 0, R.string.menu_yesterday_title);
		dateSubMenu.add(0, Config.MENU_TOMORROW, 0, R.string.menu_tomorrow_title);
		dateSubMenu.add(0, Config.MENU_WEEK, 0, R.string.menu_week_title);
		dateSubMenu.add(0, Config.MENU_ALL, 0, R.string.menu_all_title);
		
		addMenu.setIcon(android.R.drawable.ic_menu_add);
		delMenu.setIcon(android.R.drawable.ic_menu_delete);
		dateSubMenu.setIcon(android.R.drawable.ic_menu_day);
		
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// Index 1 is the delete item only because onCreateOptionsMenu adds it second; it is
		// disabled while no matter is shown.
		MenuItem delMenuItem = menu.getItem(1);
		
		if(mMatterList.size() <= 0){
			delMenuItem.setEnabled(false);
		}else{
			delMenuItem.setEnabled(true);
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	@Override 
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case Config.MENU_ADD:
			onAddMatter();
			break;
		case Config.MENU_DEL:
			onShowDeleteAlertDialog();
			break;
		case Config.MENU_TODAY:
			mViewState = VIEW_TODAY;
			onShowToday();
			break;
		case Config.MENU_YESTERDAY:
			mViewState = VIEW_YESTERDAY;
			onShowYesterday();
			break;
		case Config.MENU_TOMORROW:
			mViewState = VIEW_TOMORROW;
			onShowTomorrow();
			break;
		case Config.MENU_WEEK:
			mViewState = VIEW_WEEK;
			onShowWeek();
			break;
		case Config.MENU_ALL:
			mViewState = VIEW_ALL;
			onShowAll();
		}
		
		return true;
	}
	/**
	 * Initialize
	 */
	private void init(){
		mCustomAdapter = new CustomAdapter(this);
		mStrContentList = new ArrayList<String>();
		mStrDateList = new ArrayList<String>();
		mMatterList = new ArrayList<Matter>();
	}
	/**
	 * Find the views.
	 */
	private void findViews(){
		mMatterListView = (ListView)findViewById(R.id.matter_listview);
		
	}
	/**
	 * Set the listeners for views.
	 */
	private void setListeners(){
		mMatterListView.setOnItemClickListener(mOnItemClickListener);
	}
	/**
	 * Item click listen which will start the intent to 
	 * view the item value.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = 
									new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, 
        		int position, long id) {
        	// position indexes the three lists together, so they must be filled in the same order;
        	// the extras use the same keys AddMatter puts on the alarm intent.
        	Intent intent = new Intent();        	
        	intent.putExtra(Config.Matter_Content, 
        			mStrContentList.get(position));
        	intent.putExtra(Config.Matter_Date, 
        			mStrDateList.get(position));
        	intent.putExtra(Config.Matter_Id, 
        			mMatterList.get(position).getId());
        	
        	intent.setClass(getApplication(), ShowNotification.class);
        	startActivity(intent);
        }
	};
	private void delete(){
		// Removes exactly the matters of the current view (every matter only under the all view),
		// then empties the lists and rebinds the adapter so the screen shows none.
		MatterLib.getInstance().remove(mMatterList, getApplicationContext());
		mStrContentList.clear();
		mStrDateList.clear();
		mMatterList.clear();
		mMatterListView.setAdapter(mCustomAdapter);
	}
	private void showMatter(Date fromDate, Date toDate){
		// The lists are emptied before each query so the rows reflect only this range.
		mStrContentList.clear();
		mStrDateList.clear();
		mMatterList.clear();
		
		// A null bound stands for no range: onShowAll passes two nulls to get every matter.
		if(fromDate == null || toDate == null){
			MatterLib.getInstance().getAllMatter(mStrContentList, 
					mStrDateList, mMatterList);
		}else{
			MatterLib.getInstance().getMatter(fromDate, toDate, 
					mStrContentList, mStrDateList, mMatterList);
		}
		mCustomAdapter.setData(mStrContentList, mStrDateList);
		mMatterListView.setAdapter(mCustomAdapter);
		// The toast appears whenever a range has no matter, including on each resume.
		if( mCustomAdapter.getCount() <= 0){
			showNoMatterToast();
		}
	}
	private void showNoMatterToast(){
		Toast toast = 
			Toast.makeText(this, getString(R.string.no_matter_toast_text), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	private void onAddMatter(){
		Intent intent = new Intent();

		intent.setClass(getApplicationContext(), AddMatter.class);
		
		startActivity(intent);
	}
	
	private DialogInterface.OnClickListener mOnClickListener = 
		new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog, int which) {
			// Both dialog buttons share this listener; only the positive one deletes.
			if(which == DialogInterface.BUTTON_POSITIVE){
				ShowMatter.this.delete();	
			}
		}
	};
	
	private void onShowDeleteAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.delete_msg));
		builder.setPositiveButton(R.string.ok, mOnClickListener);
		builder.setNegativeButton(R.string.cancel, mOnClickListener);
		builder.create().show();
	}
	
	private void onShowToday(){
		Date date = new Date();
		// The three-argument Date constructor gives local midnight of today, and adding one day
		// yields the next midnight. For example, at 15:30 the range runs from 00:00 today to 00:00
		// tomorrow.
		Date fromDate = new Date(date.getYear(), date.getMonth(), 
				date.getDate());
		Date toDate = new Date(fromDate.getTime() + ONE_DAY_MILLISECONEDS);
		showMatter(fromDate, toDate);
		setTitle(R.string.today);
	}
	private void onShowYesterday(){
		Date date = new Date();
		Date toDate = new Date(date.getYear(), date.getMonth(), 
				date.getDate());
		// Yesterday ends at today's midnight and starts one day earlier.
		Date fromDate = new Date(toDate.getTime() - ONE_DAY_MILLISECONEDS);
		showMatter(fromDate, toDate);
		setTitle(R.string.yesterday);
	}
	private void onShowWeek(){
		Date currDate = new Date();
		Date currday = new Date(currDate.getYear(), currDate.getMonth(), 
				currDate.getDate());
		// getDay is 0 for Sunday through 6 for Saturday. On a Wednesday (3), fromDate is the
		// Sunday midnight three days back and toDate the next Sunday midnight; the int times long
		// product is computed as long.
		int dayOfWeek = currDate.getDay();

		Date fromDate = new Date(currday.getTime() - dayOfWeek * ONE_DAY_MILLISECONEDS);
		Date toDate = new Date(fromDate.getTime() + 7 * ONE_DAY_MILLISECONEDS);
		showMatter(fromDate, toDate);
		setTitle(R.string.week);
	}
	private void onShowTomorrow(){
		Date currDate = new Date();
		Date currDay = new Date(currDate.getYear(), currDate.getMonth(), 
				currDate.getDate());
		// Tomorrow spans from the midnight one day ahead to the midnight after it.
		Date fromDate = new Date(currDay.getTime() + ONE_DAY_MILLISECONEDS);
		Date toDate = new Date(fromDate.getTime() + ONE_DAY_MILLISECONEDS);
		showMatter(fromDate, toDate);
		setTitle(R.string.tomorrow);
	}
	private void onShowAll(){
		showMatter(null, null);
		setTitle(R.string.all);
	}
}
