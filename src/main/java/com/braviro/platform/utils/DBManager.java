/*
 * Reads a prebuilt SQLite file of provinces, cities, areas and cinemas that ships as a raw
 * resource. openDatabase copies the resource into the app data directory on first use and opens it
 * into the database field. Each find method then opens the same path again, queries one table,
 * maps every row into a bean list and closes the handle. Lookups chain by id: a province_id from
 * findProvinceList selects cities, and a city_id selects both areas and cinemas.
 */
package com.braviro.platform.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.braviro.platform.R;
import com.braviro.platform.been.AreaBean;
import com.braviro.platform.been.CinemaBean;
import com.braviro.platform.been.CityBean;
import com.braviro.platform.been.ProvinceBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {
    public static final String PACKAGE_NAME = "com.braviro.platform";
    public static final String DB_NAME = "province_city_area_cinema.db";
    /**
     * Environment.getDataDirectory() is normally "/data", which gives
     * "/data/data/com.braviro.platform" here.
     */
    public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
    private static final String STATUS ="status";
    //省份
    private static final String _ID ="_id";	//字段_id
    private static final String PROVINCE_TABLE ="province";
    private static final String PROVINCE_ID ="province_id";	//字段province_id
    private static final String PROVINCE_NAME ="province_name";			//字段province_name
    private static final String PROVINCE_SHORT_NAME ="province_short_name";	//字段province_short_name
    private static final String PROVINCE_PINYIN ="province_pinyin";		//字段province_pinyin
    //城市
    private static final String CITY_TABLE ="city";
    private static final String CITY_PINYIN ="city_pinyin";		//字段city_pinyin
    private static final String CITY_ID ="city_id";				//字段city_id
    private static final String CITY_SHORT_NAME ="city_short_name";		//字段city_short_name
    private static final String CITY_NAME ="city_name";			//字段city_name
    //区域
    private static final String AREA_TABLE ="area";		//表area
    private static final String AREA_PINYIN ="area_pinyin";		//字段area_pinyin
    private static final String AREA_ID ="area_id";			//字段area_id
    private static final String AREA_SHORT_NAME ="area_short_name";		//字段area_short_name
    private static final String AREA_NAME ="area_name";			//字段area_name

    //影院
    private static final String THEATERS_ID ="theaters_id";	//字段theaters_id
    /**
     * The cinema id and name are read from the cinema table's columns named area_id and area_name.
     */
    private static final String CINEMA_ID ="area_id";	//字段area_id
    private static final String CINEMA_NAME ="area_name";	//字段area_name
    private static final String CINEMA_TABLE ="cinema";

    /**
     * Copy chunk size in bytes: with at most 400,000 bytes per read, a 1,000,000-byte resource
     * takes at least three reads.
     */
    private static final int BUFFER_SIZE = 400000;
    /**
     * Set by openDatabase and replaced by every find method, which closes it before returning;
     * closeDatabase closes whichever handle it last held.
     */
    private SQLiteDatabase database;
    private Context context;

    public DBManager(Context context) {
        this.context = context;
    }

    /**
     * Must run before any find method on a fresh install, because the finders open the path
     * directly and never copy the resource.
     */
    public void openDatabase() {
        this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
    }

    private SQLiteDatabase openDatabase(String dbfile) {
        SQLiteDatabase db = null;
        try {
            if (!(new File(dbfile).exists())) {			//判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
                InputStream is = this.context.getResources().openRawResource(R.raw.province_city_area_cinema);	//欲导入的数据库
                // A file already at the path is opened as it is; the resource is read only when no
                // file exists there.
                FileOutputStream fos = new FileOutputStream(dbfile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop, and only count bytes are
                // written on each pass, so a short final read is not padded.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
            db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            return db;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return db;
    }
    public void closeDatabase() {
        this.database.close();
    }

    /**
     * 获取省份列表Data
     * return	省份list列表
     */
    public List<ProvinceBean> findProvinceList() {
        // Opens the fixed path directly and replaces database, so the handle from openDatabase is
        // not reused.
        database = SQLiteDatabase.openOrCreateDatabase((DB_PATH + "/" + DB_NAME), null);
        Cursor cursor = database.query(PROVINCE_TABLE, null, null, null, null, null, null);
        List<ProvinceBean> provinceLists = null;
        // The list is null only when the cursor is null; a table with no rows gives an empty list.
        if (cursor != null) {
            provinceLists = new ArrayList<ProvinceBean>();
            while (cursor.moveToNext()) {
                ProvinceBean provinceList = new ProvinceBean();
                // Each column is looked up by name on every row, and the province_pinyin column is
                // never read.
                String provinceId = cursor.getString(cursor.getColumnIndex(PROVINCE_ID));
                String provinceShortName = cursor.getString(cursor.getColumnIndex(PROVINCE_SHORT_NAME));
                String provinceName = cursor.getString(cursor.getColumnIndex(PROVINCE_NAME));
                provinceList.setProvince_ID(provinceId);
                provinceList.setProvince_name(provinceName);
                provinceList.setProvince_short_name(provinceShortName);
                System.out.println("province="+provinceShortName);

                provinceLists.add(provinceList);
            }
            cursor.close();
        }
        // The handle is closed after the cursor, and the returned beans hold plain strings, so
        // they need no open database.
        database.close();
        return provinceLists;
    }
    /**
     * 获取城市列表Data
     * return	城市list列表
     */
    public List<CityBean> findCityList(String province_id) {
        database = SQLiteDatabase.openOrCreateDatabase((DB_PATH + "/" + DB_NAME), null);
        // Exact match on province_id.
        Cursor cursor = database.query(CITY_TABLE, null, PROVINCE_ID+" = ?", new String[]{province_id} , null, null, null);
        // The id is passed as a bound selection argument rather than spliced into the SQL text.
        List<CityBean> cityLists = null;
        if (cursor != null) {
            cityLists = new ArrayList<CityBean>();
            while (cursor.moveToNext()) {
                CityBean cityList = new CityBean();
                String cityId = cursor.getString(cursor.getColumnIndex(CITY_ID));
                String cityShortName = cursor.getString(cursor.getColumnIndex(CITY_SHORT_NAME));
                String cityName = cursor.getString(cursor.getColumnIndex(CITY_NAME));
                // Each city bean also carries the province_id read back from its row.
                String provinceId = cursor.getString(cursor.getColumnIndex(PROVINCE_ID));
                cityList.setCity_id(cityId);
                cityList.setCity_name(cityName);
                cityList.setCity_short_name(cityShortName);
                cityList.setProvince_id(provinceId);
                System.out.println("city="+cityShortName);

                cityLists.add(cityList);
            }
            cursor.close();
        }
        database.close();
        return cityLists;
    }
    /**
     * 获取区域Data
     * return	area_Lists区域list列表
     */
    public List<AreaBean> findAreaList(String city_id) {
        database = SQLiteDatabase.openOrCreateDatabase((DB_PATH + "/" + DB_NAME), null);
        // Exact match on city_id, as in the city lookup.
        Cursor cursor = database.query(AREA_TABLE, null, CITY_ID + " = ?", new String[]{city_id}, null, null, null);
        List<AreaBean> area_Lists = null;
        if (cursor != null) {
            area_Lists = new ArrayList<AreaBean>();
            while (cursor.moveToNext()) {
                AreaBean areaList = new AreaBean();
                String areaId = cursor.getString(cursor.getColumnIndex(AREA_ID));
                String areaShortName = cursor.getString(cursor.getColumnIndex(AREA_SHORT_NAME));
                String areaName = cursor.getString(cursor.getColumnIndex(AREA_NAME));
                // The row's city_id is copied into the bean, which links each area back to the
                // city that selected it.
                String cityId = cursor.getString(cursor.getColumnIndex(CITY_ID));
                areaList.setArea_id(areaId);
                areaList.setArea_short_name(areaShortName);
                areaList.setArea_name(areaName);
                areaList.setCity_id(cityId);
                System.out.println("area="+areaShortName);

                area_Lists.add(areaList);
            }
            cursor.close();
        }
        database.close();
        return area_Lists;
    }
    /**
     * 获取影院Data
     * return	cine_list影院list列表
     */
    public List<CinemaBean> findCinemaList(String city_id) {
        // Like the other finders, this opens its own handle and closes it before returning,
        // whatever openDatabase left in database.
        database = SQLiteDatabase.openOrCreateDatabase((DB_PATH + "/" + DB_NAME), null);
        // Cinemas are filtered by city_id with the same exact match, not by area.
        Cursor cursor = database.query(CINEMA_TABLE, null, CITY_ID + " = ?", new String[]{city_id}, null, null, null);

        List<CinemaBean> cine_list = null;
        if (cursor != null) {
            cine_list = new ArrayList<CinemaBean>();
            while (cursor.moveToNext()) {
                CinemaBean cinemaList = new CinemaBean();
                String cinemaId = cursor.getString(cursor.getColumnIndex(CINEMA_ID));
                String cinemaName = cursor.getString(cursor.getColumnIndex(CINEMA_NAME));
                String cityId = cursor.getString(cursor.getColumnIndex(CITY_ID));
                cinemaList.setCinema_id(cinemaId);
                cinemaList.setCinema_name(cinemaName);
                cinemaList.setCity_id(cityId);
                System.out.println("cinema="+cinemaName);

                cine_list.add(cinemaList);
            }
            cursor.close();
        }
        // The cursor is closed before the handle, and the list stays usable after both are closed.
        database.close();
        return cine_list;
    }

}
