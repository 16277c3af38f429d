/*
 * Keeps app flags, tokens and small lists in private SharedPreferences files. Most keys live in
 * the shared "dss_config" file, and some features get their own file. Each getter and setter opens
 * its file by name and touches one key, so a getter only sees what its setter wrote when both use
 * the same file and key strings. The alarm list is stored one entry per index key in a file named
 * per user, while the local alarm numbers share one file and use a key suffix per name.
 */
package com.mm.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.android.mobilecommon.login.LoginModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers over several SharedPreferences files. Each setter opens its file again and writes
 * at once, so callers keep no state between calls.
 */
public class AppPrefs {
	/**
	 * 判断flurry是否生效
	 */
	public static boolean isFlurryEnable(Context ctx) {
		// Returns false when the flag has never been written.
		SharedPreferences preferences = ctx.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		return preferences.getBoolean("flurryEnable", false);
	}

	/**
	 * 设置flurry是否生效
	 */
	public static void setFlurryEnable(Context ctx, boolean enable) {
		SharedPreferences preferences = ctx.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("flurryEnable", enable);
		// commit() writes synchronously on the calling thread and returns whether the write
		// succeeded, but that result is ignored here.
		editor.commit();
	}


	/**
	 * 保存告警列表集合
	 */
	public static void saveAlarmList(String name, Context context, ArrayList<Integer> alarmList) {
		if (alarmList == null) {
			return;
		}
		// Each name gets its own file. For example, the name "abc" uses the file
		// "abcalarm_config", so lists for different names never share keys.
		String prefsName =  name + "alarm_config";
		SharedPreferences sharePrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharePrefs.edit();

		// Drops the keys of the list saved before, so a shorter or empty list leaves no old entries.
		editor.clear();
		for (int i = 0; i < alarmList.size(); i++) {
			// Keys are the indexes as decimal strings ("0", "1", …), which is the sequence
			// loadAlarmList walks.
			editor.putInt(i + "", alarmList.get(i));
		}
		editor.commit();
	}

	/**
	 * 读取告警列表数据
	 */
	public static ArrayList<Integer> loadAlarmList(String name, Context context) {
		String prefsName = name + "alarm_config";
		SharedPreferences sharePrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Stays null when no key "0" is stored, so callers get null rather than an empty list.
		ArrayList<Integer> alarmList = null;
		int currChannel;
		// Reads at most 100 entries and stops at the first index that is missing. A stored value
		// of -1 looks the same as a missing key, so a saved [3, -1, 5] loads back as [3].
		for (int i = 0; i < 100; i++) {
			currChannel = sharePrefs.getInt(i + "", -1);
			if (currChannel == -1) {
				break;
			}
			// The list is created lazily, so it is only allocated once a first value is found.
			if (alarmList == null) {
				alarmList = new ArrayList<Integer>();
			}
			alarmList.add(currChannel);
		}
		return alarmList;
	}

	public static void setLoggedIn(Context context,boolean isLoggedIn){
		// Written under the key "IsLogin" in its own "dss_password" file, not in "dss_config".
		SharedPreferences preferences = context.getSharedPreferences("dss_password", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("IsLogin",isLoggedIn);
		editor.commit();
	}

	/**
	 * 保存位置信息
	 */
	public static void setPosition(Context context,String position){
		SharedPreferences preferences = context.getSharedPreferences("in_memory_position", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Each call replaces the previous position. Putting null removes the key.
		editor.putString("Position",position);
		editor.commit();
	}

	/**
	 * 保存集合
	 */
	public static void saveAlarmLocalNums(Context context, String name,ArrayList<Integer> localNums){
		SharedPreferences sharePrefs = context.getSharedPreferences("is_replace", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePrefs.edit();
		// Each number becomes its decimal string. Because this is a set, duplicates collapse and
		// list order is lost.
		Set<String> alarmSet = new HashSet<>();
		for(int i = 0;i<localNums.size();i ++){
			alarmSet.add(String.valueOf(localNums.get(i)));
		}
		// The key is name plus "AlarmLoacl_Nums" in the shared "is_replace" file, so
		// loadAlarmLocalNums must be given the same name to read it back.
		editor.putStringSet(name+"AlarmLoacl_Nums",alarmSet);
		editor.commit();
	}


	/**
	 * Returns the strings written by saveAlarmLocalNums, so callers must parse them back into
	 * numbers.
	 */
	public static HashSet<String> loadAlarmLocalNums(Context context,String name) {
		SharedPreferences sharePrefs = context.getSharedPreferences("is_replace", Context.MODE_PRIVATE);
		// Gives an empty set when nothing was saved for this name.
		return (HashSet<String>) sharePrefs.getStringSet(name+"AlarmLoacl_Nums",new HashSet<String>());
	}

	/**
	 * 首次登陆设置国家信息
	 */
	public static void saveFirstSelectCountry(Context context,String countryName){
		// Uses its own "is_first_select_country" file, and getFirstSelectCountry reads the same
		// file and key.
		SharedPreferences sharePrefs = context.getSharedPreferences("is_first_select_country", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePrefs.edit();
		editor.putString("isFirstSelectCountry",countryName);
		editor.commit();
		// Runs only after the country has been committed.
		LoginModule.instance().changeTM();
	}

	public static String getFirstSelectCountry(Context context){
		SharedPreferences sharePrefs = context.getSharedPreferences("is_first_select_country", Context.MODE_PRIVATE);
		// Returns "" when no country has been saved yet.
		return sharePrefs.getString("isFirstSelectCountry","");
	}

	/**
	 * 设置强制选择国家
	 * true 需要    false不需要
	 */
	public static void setForceSelectCountry(Context context,boolean isForceSelect){
		SharedPreferences sharePrefs = context.getSharedPreferences("is_force_select_country",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePrefs.edit();
		editor.putBoolean("isForceSelectCountry",isForceSelect);
		// Writing false stops forced selection; writing true brings it back.
		editor.commit();
	}

	public static boolean isForceSelectCountry(Context context){
		SharedPreferences sharePrefs = context.getSharedPreferences("is_force_select_country",Context.MODE_PRIVATE);
		// Defaults to true, so country selection is forced until it is set to false.
		return sharePrefs.getBoolean("isForceSelectCountry",true);

	}

	/**
	 * 设置需要默认配置夏令时配置丢失
	 */
	public static void setSummerDefSet(Context context,boolean summerDefSet){
		// Shares the "adddeviceconfig" file with setSummerDefConfig, under a different key.
		SharedPreferences sp = context.getSharedPreferences("adddeviceconfig", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isSummerDefSet", summerDefSet);
		editor.commit();
	}

	public static void setSummerDefConfig(Context context,String config){
		SharedPreferences sp = context.getSharedPreferences("adddeviceconfig", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("summerDefConfig",config );
		// apply() writes in the background, unlike the commit() calls in the other setters, so a
		// read straight after may still see the old value.
		editor.apply();
	}


	public static boolean isPushAgress(Context context){
		SharedPreferences preferences = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		// Stays false until setPushAgress has run once.
		return preferences.getBoolean("push_agress_p", false);
	}

	/**
	 * Can only set the flag to true. Nothing here clears it.
	 */
	public static void setPushAgress(Context context){
		SharedPreferences sp = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("push_agress_p", true);
		editor.commit();
	}

	/**
	 * Stored as a string in "dss_config" under "fav_click_tip", and each call replaces the earlier
	 * value.
	 */
	public static void setFavClickTip(Context context,String config){
		SharedPreferences sp = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("fav_click_tip", config);
		editor.commit();
	}

	public static void setHuaweiToken(Context context,String token){
		SharedPreferences sp = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Putting null removes the key, after which getHuaweiToken returns "".
		editor.putString("huawei_token", token);
		editor.commit();
	}
	public static String getHuaweiToken(Context context){
		SharedPreferences sp = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		// Returns "" when no token has been saved.
		return sp.getString("huawei_token", "");
	}

	public static void setPushWay(Context context,String pushWay){
		SharedPreferences sp = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("push_way", pushWay);
		editor.commit();
	}
	public static String getPushWay(Context context){
		SharedPreferences sp = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		// Returns "" when no push way has been saved.
		return sp.getString("push_way", "");
	}

	public static boolean isEasyViewLite(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		// Stays false until setEasyViewLite runs. That setter only ever writes true.
		return preferences.getBoolean("easyviewlite", false);
	}

	public static void setEasyViewLite(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Always writes true; there is no argument to choose the value.
		editor.putBoolean("easyviewlite", true);
		editor.commit();
	}

	public static void disableOldMsgTransfer(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Only ever writes false, which turns isOldMsgTransfer off.
		editor.putBoolean("oldMsgTransfer", false);
		editor.commit();
	}

	public static boolean isOldMsgTransfer(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		// Defaults to true until disableOldMsgTransfer writes false.
		return preferences.getBoolean("oldMsgTransfer", true);
	}

	public static boolean isPhoneLite(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		// Stays false until setPhoneLite writes true.
		return preferences.getBoolean("phonelite", false);
	}

	public static void setPhoneLite(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("phonelite", true);
		editor.commit();
	}


	public static void setPrivacySelected(Context context,boolean privacySelected){
		SharedPreferences sp = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("privacySelected", privacySelected);
		editor.commit();
	}

	public static boolean isPrivacySelected(Context context){
		SharedPreferences preferences = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		// Returns false until setPrivacySelected has stored a value.
		return preferences.getBoolean("privacySelected",false);
	}

	public static void setSplashGuideShow(Context context,boolean showed){
		SharedPreferences sp = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// isSplashGuideShow reads this same "splashGuideShow" key back.
		editor.putBoolean("splashGuideShow", showed);
		editor.commit();
	}

	public static boolean isSplashGuideShow(Context context){
		SharedPreferences preferences = context.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		// Returns false until setSplashGuideShow has stored a value.
		return preferences.getBoolean("splashGuideShow",false);
	}
}
