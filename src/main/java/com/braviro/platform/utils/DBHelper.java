/*
 * Wraps a local SQLite database with one table of text records keyed by an autoincrement _id.
 * insert opens and closes its own handle on each call. query leaves its handle open for the
 * returned cursor. del and updateData share the db field and reopen it when it is null or closed.
 * close shuts only that field.
 */
package com.braviro.platform.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "Store.db";
    private static final String TBL_NAME = "store";
    private static final String CREATE_TBL =
            " create table  "+TBL_NAME+"(_id integer primary key autoincrement,province text,city text, space text,minute_address text,reapername text,phonenumber text,postcode text) ";

    private SQLiteDatabase db;
    public DBHelper(Context context) {
        // Version 2 with an empty onUpgrade: a database stored at a lower version is only marked
        // as version 2, with no schema change.
        super(context, DB_NAME, null, 2);//第三个参数是CursorFactory。
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Keeps the handle passed during creation, and del and updateData reuse it while it is open.
        this.db=db;
        db.execSQL(CREATE_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    public void insert(ContentValues values){
        SQLiteDatabase db=getWritableDatabase();
        db.insert(TBL_NAME, null, values);
        db.close();
    }
    public Cursor query(){
        SQLiteDatabase db=getWritableDatabase();
        Cursor c= db.query(TBL_NAME, null, null, null, null, null, null, null);
        // The caller owns the cursor and must close it; the database handle stays open while it is
        // read.
        return c;
    }
    public void del(int _id){
        if(db==null || !db.isOpen()){
            db =getWritableDatabase();
        }
        db.delete(TBL_NAME, "_id=?", new String[]{String.valueOf(_id)});

    }

    @Override
    public void close() {
        if(db!=null){
            db.close();
        }
    }
    // 执行数据库的操作
    public boolean updateData(String sql, Object[] objs) {
        boolean flag = false;
        try {
            if(db==null || !db.isOpen()){
                db =getWritableDatabase();
            }
            // The method returns true only when execSQL completes; any exception is printed and
            // reported as false.
            db.execSQL(sql, objs);
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            flag = false;
        }
        return flag;
    }
}
