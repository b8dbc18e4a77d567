/*
 * Holds one matter's id, content, due date, state and dirty flag in memory, with plain getters and
 * setters. A new Matter always starts UNDUE because the constructor leaves the state alone.
 */
package com.fennolin.android.matternotifier.matter;

import java.text.DateFormat;
import java.util.Date;

public class Matter {
	public enum State{
		DONE, UNDONE, NOTIFIED, UNDUE,
	}
	private int mId = -1;
	private State mState = State.UNDUE;
	private String mContent = null;
	private Date mDate = null;
	private boolean mIsDirty = false;
	
	public Matter(int id, String content, Date date, boolean isDirty){
		mId = id;
		mContent = content;
		mDate = date;
		mIsDirty = isDirty;
	}
	
	public int getId(){
		return mId;
	}
	
	public void setContent(String value){
		mContent = value;
	}
	
	public String getContent(){
		return mContent;
	}
	
	public String getDateStr(){
		// Uses the short date-and-time style in the default locale.
		return DateFormat.getInstance().format(mDate);
	}
	
	public void setDate(Date value){
		mDate = value;
	}
	
	public Date getDate(){
		return mDate;
	}
	
	public String getStateStr(){
		return (mState == State.UNDONE) ? "未完成" : "完成"; 
	}
	
	public int getState(){
		// Returns 0 only for UNDONE; DONE, NOTIFIED and UNDUE all map to 1, and getStateStr splits
		// the states the same way.
		return mState == State.UNDONE ? 0 : 1;
	}
	
	public void setState(State value){
		mState = value;
	}
	
	public boolean isDone(){
		return mState == State.DONE;
	}
	
	public boolean isUndue(){
		return mState == State.UNDUE;
	}
	
	public boolean isDirty(){
		return mIsDirty;
	}
	
	public void setDirty(boolean value){
		mIsDirty = value;
	}
	
	public void destroy(){
		mDate = null;
	}
}
