/*
 * Stores and reads small pieces of app state in Android SharedPreferences through static save/get
 * pairs, each opening the file by name on every call rather than caching it. Writes all go through
 * commit(), which finishes the write before returning, and ignore its boolean result. Login data
 * (isLogin, username, userid) shares the file "class", so deleteUserInfo wipes it in one step.
 * Most other values sit in their own file named after the value. The per-user isSet flag uses the
 * user id itself as the file name. Reads never fail on a missing key; each falls back to a fixed
 * default.
 */
package com.braviro.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    /**
     * 是否是第一次开启应用｜is the first time to open the application？
     */
    public static void isSetFirst(Context context, Boolean isFirst) {
        // The file and the key are both named "isFirst"; a null argument would fail when unboxed
        // by putBoolean.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "isFirst", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirst", isFirst);
        editor.commit();
    }

    /**
     * 是否是第一次开启应用
     *
     * @return
     */
    public static boolean isGetFirst(Context context) {
        // A flag that was never written reads as false, so on a fresh install this returns false
        // until isSetFirst stores a value.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "isFirst", Context.MODE_PRIVATE);
        // 使用getBoolean方法获得value，注意第2个参数是value的默认值
        boolean isFirst = sharedPreferences.getBoolean("isFirst", false);
        return isFirst;
    }

    /**
     * prod_name｜
     */
    public static void saveProdName(Context context, String prod_name) {
        // Each of these product and film values is kept in its own file, so deleteUserInfo, which
        // only clears "class", leaves them in place.
        SharedPreferences share = context.getSharedPreferences("lottery_prod_name", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("prod_name", prod_name);
        editor.commit();
    }

    /**
     * prod_name｜
     *
     * @return
     */
    public static String getProdName(Context context) {
        SharedPreferences share = context.getSharedPreferences("lottery_prod_name", Activity.MODE_PRIVATE);
        // Returns "" when nothing was saved: getProdName before any saveProdName gives "", and
        // after saveProdName(ctx, "A") gives "A".
        String prod_name = share.getString("prod_name", "");
        return prod_name;
    }

    /**
     * cinema_id｜
     */
    public static void saveCinemaId(Context context, String cinema_id) {
        // Same pattern as the product name: a later save overwrites the earlier value, and the
        // matching getter falls back to "".
        SharedPreferences share = context.getSharedPreferences("lottery_cinema_id", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("cinema_id", cinema_id);
        editor.commit();
    }

    /**
     * cinema_id｜
     *
     * @return
     */
    public static String getCinemaId(Context context) {
        SharedPreferences share = context.getSharedPreferences("lottery_cinema_id", Activity.MODE_PRIVATE);
        String cinema_id = share.getString("cinema_id", "");
        return cinema_id;
    }

    /**
     * prod_type｜
     */
    public static void saveProd_type(Context context, String prod_type) {
        // The file name carries a "lottery_" prefix while the key inside it does not; both must
        // match in the save and get methods.
        SharedPreferences share = context.getSharedPreferences("lottery_prod_type", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("prod_type", prod_type);
        editor.commit();
    }

    /**
     * prod_type｜
     *
     * @return
     */
    public static String getProd_type(Context context) {
        SharedPreferences share = context.getSharedPreferences("lottery_prod_type", Activity.MODE_PRIVATE);
        String prod_type = share.getString("prod_type", "");
        return prod_type;
    }

    /**
     * film_name｜
     */
    public static void saveFilmName(Context context, String film_name) {
        SharedPreferences share = context.getSharedPreferences("lottery_film_name", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("film_name", film_name);
        editor.commit();
    }

    /**
     * film_name｜
     *
     * @return
     */
    public static String getFilmName(Context context) {
        // Reads what saveFilmName last committed, or "" if it was never called.
        SharedPreferences share = context.getSharedPreferences("lottery_film_name", Activity.MODE_PRIVATE);
        String film_name = share.getString("film_name", "");
        return film_name;
    }

    /**
     * film_id｜
     */
    public static void saveFilmId(Context context, String film_id) {
        SharedPreferences share = context.getSharedPreferences("lottery_film_id", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("film_id", film_id);
        editor.commit();
    }

    /**
     * film_id｜
     *
     * @return
     */
    public static String getFilmId(Context context) {
        SharedPreferences share = context.getSharedPreferences("lottery_film_id", Activity.MODE_PRIVATE);
        String film_id = share.getString("film_id", "");
        return film_id;
    }

    /**
     * 获取sp数据
     */
    public static String sp_getValue(Context context, String key) {
        // Reads any key from the shared "class" file. A missing key gives "0" here, while
        // getUserId gives "" for the same missing "userid", so callers of the two see different
        // empty values.
        SharedPreferences pref = context.getSharedPreferences("class",
                Context.MODE_PRIVATE);

        return pref.getString(key, "0");
    }

    /**
     * 获取sp数据
     */
    public static boolean sp_getLogin(Context context, String isLogin) {
        // The caller passes the key name; passing "isLogin" reads the flag written by
        // setSharePreference, and a missing key, including after deleteUserInfo, gives false.
        SharedPreferences pref = context.getSharedPreferences("class",
                Context.MODE_PRIVATE);

        return pref.getBoolean(isLogin, false);
    }

    /**
     * 获取uid
     */
    public static String getUserId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("class",
                Context.MODE_PRIVATE);
        // Returns "" before setSharePreference has run or after deleteUserInfo has cleared the
        // file.
        String user_id = pref.getString("userid", "");
        return user_id;
    }

    /**
     * 清除用户信息
     */
    public static void deleteUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "class", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() removes every key in "class", including anything read through sp_getValue; the
        // per-user isSet files and the other value files are not touched.
        editor.clear().commit();
    }

    /**
     * 按userId存储isSet状态｜
     */
    public static void isSetIsSet(Context context, Boolean isSet, String userId) {
        // The user id is used as the preferences file name, so each user gets a separate file:
        // isSetIsSet(ctx, true, "42") writes to file "42", and isGetIsSet(ctx, "42") reads it
        // back.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isSet", isSet);
        editor.commit();
    }

    /**
     * 按userId获取isSet状态｜
     * @return
     */
    public static boolean isGetIsSet(Context context, String userId) {
        // A user whose file holds no "isSet" key reads false.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                userId, Context.MODE_PRIVATE);
        // 使用getBoolean方法获得value，注意第2个参数是value的默认值
        boolean isSet = sharedPreferences.getBoolean("isSet", false);
        return isSet;
    }

    /**
     * 保存用户信息
     *
     * @param username
     * @param password 不保存到本地
     * @param isLogin
     * @param userid
     */
    public static void setSharePreference(Context context, String username,
                                          String password, Boolean isLogin, String userid) {
        // The three keys are staged on one editor and written by one commit, so they are saved
        // together; the password argument is not written at all.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "class", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isLogin", isLogin);
        editor.putString("username", username);
        editor.putString("userid", userid);
        editor.commit();// 提交当前数据
    }

    /**
     * lottery_id｜
     */
    public static void saveLotteryId(Context context, String lottery_id) {
        SharedPreferences share = context.getSharedPreferences("lottery_id", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("lottery_id", lottery_id);
        editor.commit();
    }

    /**
     * lottery_id｜
     *
     * @return
     */
    public static String getLotteryId(Context context) {
        // Returns "" until saveLotteryId has stored a value.
        SharedPreferences share = context.getSharedPreferences("lottery_id", Activity.MODE_PRIVATE);
        String lottery_id = share.getString("lottery_id", "");
        return lottery_id;
    }

    /**
     * sku_size_id｜
     */
    public static void saveSkuSizeId(Context context, String sku_size_id) {
        // The file and the key are both named "sku_size_id".
        SharedPreferences share = context.getSharedPreferences("sku_size_id", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("sku_size_id", sku_size_id);
        editor.commit();
    }

    /**
     * sku_size_id｜
     *
     * @return
     */
    public static String getSkuSizeId(Context context) {
        SharedPreferences share = context.getSharedPreferences("sku_size_id", Activity.MODE_PRIVATE);
        String sku_size_id = share.getString("sku_size_id", "");
        return sku_size_id;
    }

    /**
     * movie_detail_info｜
     */
    public static void saveMovieDetailInfo(Context context, String movieDetailInfo) {
        // The file is named "movie_detail_info" but the key is "movieDetailInfo"; the getter uses
        // the same pair.
        SharedPreferences share = context.getSharedPreferences("movie_detail_info", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("movieDetailInfo", movieDetailInfo);
        editor.commit();
    }

    /**
     * movie_detail_info｜
     *
     * @return
     */
    public static String getMovieDetailInfo(Context context) {
        SharedPreferences share = context.getSharedPreferences("movie_detail_info", Activity.MODE_PRIVATE);
        String movieDetailInfo = share.getString("movieDetailInfo", "");
        return movieDetailInfo;
    }

    /**
     * 开关
     */
    public static void setOnOffStatus(Context context, Boolean onOffStatus) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("onOffStatus",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("onOffStatus", onOffStatus);
        editor.commit();// 提交当前数据
    }

    /**
     * 开关
     *
     * @return
     */
    public static boolean getOnOffStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("onOffStatus",
                Context.MODE_PRIVATE);
        // Unlike the other flags here, a missing value defaults to true, so the switch reads as on
        // until setOnOffStatus(false) is committed.
        boolean onOffStatus = sharedPreferences.getBoolean("onOffStatus", true);
        return onOffStatus;
    }
}
