package com.fennolin.android.matternotifier.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.fennolin.android.matternotifier.global.Config;
import com.fennolin.android.matternotifier.matter.Matter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MatterLib {
	private static MatterLib instance = null;
	private List<Matter> mMatterList = new ArrayList<Matter>();
	private SQLiteOpenHelper mOpenHelper = null;
	
	
	/*
	 * create a singleton for MatterLib
	 */	
	private MatterLib() {		
	}
	
	/**
	 * get the instance of MatterLib. This is a singleton.
	 */
	public static MatterLib getInstance() {
		// Lazily created and not synchronized, so it is meant to be called from a single thread.
		if (instance == null) {
			instance = new MatterLib();
		}
		
		return instance;
	}
	
	/**
	 * open db of the matters and load them into memory.
	 * @param context
	 */
	public void open(Context context) {
		// Loading runs only on the first open; calling open again before close keeps the list as
		// it is.
		if (mOpenHelper == null) {
			mOpenHelper = new MatterDBHelper(context);
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(MatterDBHelper.MATTER_TABLE_NAME);
		
			Cursor cursor = qb.query(db,
				                     null, null, null, null, null, null);
		
			while(cursor.moveToNext()) {
				int idFieldIndex = cursor.getColumnIndex("id");
				int contentFieldIndex = cursor.getColumnIndex("content");
				int dateFieldIndex = cursor.getColumnIndex("date");
			
				int id = cursor.getInt(idFieldIndex);
				String content = cursor.getString(contentFieldIndex);
				String strDate = cursor.getString(dateFieldIndex);
				
				// Loaded rows are marked clean so that commit does not insert them a second time.
				this.addMatter(id, content, strDate, false);
			}
			cursor.close();
		}

	}
	
	/**
	 * commit the dirty matters to db.
	 * @return true if the db is open, false otherwise
	 */
	public boolean commit() {
		if (mOpenHelper != null) {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
				
			Iterator<Matter> iter = mMatterList.iterator();
			while (iter.hasNext()) {
				Matter item = iter.next();
					
				// Only dirty matters are written; matters loaded from the table are added as clean
				// and are skipped here.
				if (item.isDirty() == true) {
					values.clear();
					values.put("id", item.getId());
					values.put("content", item.getContent());
					values.put("date", item.getDateStr());
						
					// This inserts rather than updates; once inserted the matter is clean, so a later
					// change updates its row and a later commit skips it.
					db.insert(MatterDBHelper.MATTER_TABLE_NAME, "", values);
					item.setDirty(false);
				} 					
			}
				
			return true;
		}
		
		return false;
	}
	
	/**
	 * close the db and clear all matters in memory.
	 */
	public void close() {
		if (mOpenHelper != null) {
			mOpenHelper.close();
			mOpenHelper = null;
		}
		
		// Clears the in-memory list so the next open reloads everything from the table.
		if (mMatterList != null) {
			mMatterList.clear();
		}
	}
	
	/**
	 * add a matter to lib.
	 * @param matter
	 * @return
	 */
	public Matter addMatter(Matter matter) {		
		mMatterList.add(matter);
		return matter;
	}

	/**
	 * 添加一件事情
	 * @param content
	 * @param strDate
	 * @param isDirty
	 */
	public Matter addMatter(String content, String strDate, boolean isDirty) {
		return this.addMatter(this.createMatterId(), content, strDate, isDirty);
	}
	
	/**
	 * add a matter to lib.
	 * @param content
	 * @param date
	 * @param isDirty
	 * @return
	 */
	public Matter addMatter(String content, Date date, boolean isDirty) {		
		return addMatter(new Matter(this.createMatterId(), content, date, isDirty));			
	}
	
	/**
	 * add a Matter to lib.
	 * @param content
	 * @param strDate
	 * @param isDirty
	 * @return
	 */
	public Matter addMatter(int id, String content, String strDate, boolean isDirty) {
		// The date text is parsed with the default locale format, the same format modify writes,
		// so stored strings depend on the device locale.
		DateFormat fmt = DateFormat.getInstance();
		Date date;
		try {
			date = fmt.parse(strDate);
		} catch (ParseException e) {
			// if the date string is not valid
			// do not add this matter to lib
			Log.v(Config.Matter_Notifier, "Date string is invalid");	
			// Returns null when parsing fails, so callers of the string-date overloads must allow
			// for a null result.
			return null;
		}		
			
		return addMatter(new Matter(id, content, date, isDirty));
	}

	/**
	 * 删除事情
	 * @param matters
	 * @param c
	 */
	public void remove(List<Matter> matters, Context c) {
		int size = matters.size();
		int location = 0;
		// Needs open to have been called first, since mOpenHelper is used without a null check.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		
		while (location < size) {
			mMatterList.remove(matters.get(location));			
			// Each matter is removed from memory and from the table by its id, one at a time.
			db.delete(MatterDBHelper.MATTER_TABLE_NAME, 
			          "id=" + matters.get(location).getId(), 
				      null);			
			
			++location;
		}
	}
	
	/**
	 * 修改一件事情
	 * @param id
	 * @param content
	 * @param date
	 */
	public void modify(int id,String content, Date date) {
		int size = mMatterList.size();
		int location = 0;
		
		while (location < size) {		
			Matter matter = mMatterList.get(location);
			if (matter.getId() == id) {
				matter.setContent(content);
				matter.setDate(date);
				
				// Dirty matters are not in the table yet, so only their in-memory copy changes;
				// commit will insert them later.
				if (matter.isDirty() == false) {
					// update the record in db
					SQLiteDatabase db = mOpenHelper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("id", id);
					values.put("content", content);
					values.put("date", DateFormat.getInstance().format(date));
					db.update(MatterDBHelper.MATTER_TABLE_NAME, 
					          values, 
					          "id=" + id, null);
				}
				
				// Ids are treated as unique, so the search stops at the first match.
				return;
			}
			
			++location;
		}
		
	}
	
	/**
	 * 获取事情
	 * @param index
	 * @return
	 */
	public Matter getMatter(int index) {
		return mMatterList.get(index);
	}
	
	public int size() {
		return mMatterList.size();
	}
	
	/**
	 * 获取指定日期的事情
	 * @param date
	 * @return
	 */
	public List<Matter> getMatter(Date date) {
		List<Matter> retMatterList = new ArrayList<Matter>();
		Iterator<Matter> iter = mMatterList.iterator();
		
		while (iter.hasNext()) {
			Matter item = iter.next();
			
			// 比较年、月、日
			if (item.getDate().getYear() == date.getYear() &&
			    item.getDate().getDate() == date.getDate() &&
			    item.getDate().getMonth() == date.getMonth()) {
				retMatterList.add(item);
			}
		}
		
		return retMatterList;
	}
	
	/**
	 * 日期在 fromDate , toDate 之间的事情
	 * @param fromDate
	 * @param toDate
	 * @param strContentList 
	 * @param strDateList
	 * @param matterList
	 */
	public void getMatter(Date fromDate,Date toDate,
			              List<String> strContentList,
			              List<String> strDateList,
			              List<Matter> matterList) {
		int size = mMatterList.size();
		int location = 0;
		
		while (location < size) {
			Matter matter = mMatterList.get(location);
			Date date = matter.getDate();
			
			// Both bounds are inclusive, comparing full timestamps.
			if (date.compareTo(fromDate) >= 0 &&
			    date.compareTo(toDate) <= 0) {
				strContentList.add(matter.getContent());
				strDateList.add(matter.getDateStr());
				matterList.add(matter);
			}
			
			++location;
		}

	}
	
	/**
	 * 获取全部的事情
	 */
	public void getAllMatter(List<String> strContentList,
			                 List<String> strDateList,
			                 List<Matter> matterList) {
		int size = mMatterList.size();
		int location = 0;
		
		while (location < size) {
			Matter matter = mMatterList.get(location);
			strContentList.add(matter.getContent());
			strDateList.add(matter.getDateStr());
			matterList.add(matter);			
			
			++location;
		}
	}
	
	/**
	 * 获取未完成的事情
	 * @return
	 */
	public List<Matter> getUndoneMatters() {
	    List<Matter> retMatterList = new ArrayList<Matter>();
	    Iterator<Matter> iter = mMatterList.iterator();
	    
	    while (iter.hasNext()) {
	    	Matter item = iter.next();
	    	if (item.isDone() == false) {
	    		retMatterList.add(item);
	    	}
	    }
	    
	    return retMatterList;
	}
	
	/**
	 * 判断是否存在未完成的事情
	 * @return
	 */
	public boolean hasUnDoneMatter() {
		int matterSize = mMatterList.size();
		int index = 0;
		
		boolean flag = false;
		while (index < matterSize) {
			Matter matter = mMatterList.get(index);
			if (matter.isDone() == false) {
				flag = true;
				break;
			}
			
			++index;
		}
		
		return flag;
	}
	
	/**
	 * 判断事情库是否为空
	 * @return
	 */
	public boolean isEmpty() {
		return mMatterList.isEmpty();
	}
	
	/**
	 * The new id is the last list element's id plus one, so list order must keep the highest id
	 * last. Example: ids 0,1,5 give 6; an empty list gives 0.
	 */
	private int createMatterId() {
		if (mMatterList.size() == 0) {
			return 0;
		}
		return mMatterList.get(mMatterList.size() - 1).getId() + 1;
	}		
	
}
