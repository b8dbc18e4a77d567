/*
 * Creates and versions the SQLite database holding one matter table with id, content and date
 * columns. onCreate builds its create statement from parallel name and type arrays, and onUpgrade
 * drops the table, losing its rows, before recreating it.
 */
package com.fennolin.android.matternotifier.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MatterDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "MatterNotifier";
	private static final int DB_VERSION = 1;
	static final String MATTER_TABLE_NAME = "matter";

	public MatterDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// build the create table sql sentence
		String[] columnNames = {"id","content","date"};
		String[] columnTypes = {"integer","text","text"};	
		db.execSQL(buildCreateTableSQL(MATTER_TABLE_NAME, columnNames,columnTypes));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String dropTableSQL = "drop table if exists " + MATTER_TABLE_NAME;
		db.execSQL(dropTableSQL);
		onCreate(db);
	}

	private String buildCreateTableSQL(String tableName, String[] colNames,
			String[] colTypes) {
		// Names and types pair by index, so arrays of unequal length are rejected.
		if (colNames.length != colTypes.length) {
			throw new IllegalArgumentException("Param is invalid");
		}
		String retSQL = "create table " + tableName + "(";

		
		int colCount = colNames.length;
		for (int i =0; i < colCount; ++i) {
			retSQL += colNames[i];
			retSQL += " ";
			retSQL += colTypes[i];
			
			// Only the first column becomes the primary key, giving create table matter(id integer
			// primary key ,content text,date text) for onCreate's arrays.
			if (i == 0) {
				retSQL += " primary key ";
			}
			
			if (i == colCount - 1) {
				retSQL += ")";
			} else {				
				retSQL += ",";
			}
		}
		return retSQL;
	}
}
