/*
 * Stores SDK data in SharedPreferences files: a channel update timestamp, and the payment channel
 * list in its own file. It also reads three ad strings from a third file. Pay channels are reduced
 * to their names, written as an indexed list by saveList and rebuilt into new PayChannel objects
 * by getList. All reads and writes go through getData and saveData, which choose the typed
 * accessor from the runtime type of the value or default, so a reader must pass a default of the
 * type the writer stored.
 */
package com.pelterel.jolopay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelterel.jolopay.bean.PayChannel;

import java.util.ArrayList;

public class CommonPreferences {
	/**
	 * This file is separate from the channel list file, which saveList clears completely, so
	 * saving channels leaves the timestamp intact.
	 */
	private static final String JOLOPAY = "jolopay_sdk_common";
	private static final String Channel_UpdateTime = "channel_updatetime";

	private static final String JOLOADS = "TordaRex";
	private static final String JOLOADS_TITLE = "adTitle";
	private static final String JOLOADS_SMALLIMG = "adImgSmall";
	private static final String JOLOADS_BIGIMG = "adImgBig";

	public static void savechannelupdatetime(Context context,long time){
		saveData(context,JOLOPAY,Channel_UpdateTime,time);
	}

	public static long getChannelUpdateTime(Context context){
		// The 0L default makes getData call getLong, which matches the putLong used when the boxed
		// long was saved; the result is 0 if nothing was saved.
		return (Long)getData(context,JOLOPAY,Channel_UpdateTime,0L);
	}

	/**
	 * Only each channel's name is kept, and list order is preserved through the index keys.
	 */
	public static void savePayChannels(Context context, ArrayList<PayChannel> payChannels){
		ArrayList<String> channels = new ArrayList<>();
		int len = payChannels.size();
		String channel;
		for(int i=0;i<len;i++){
			channel = payChannels.get(i).getPayChannelName();
			channels.add(channel);
		}
		saveChannels(context,channels);
	}

	public static ArrayList<PayChannel> getPayChannels(Context context){
		ArrayList<PayChannel> payChannels = new ArrayList<>();
		ArrayList<String> channels = getChannels(context);
		int len = channels.size();
		PayChannel channel;
		for(int i=0;i<len;i++){
			// Each restored object gets only its stored name; no other PayChannel state is saved
			// or restored.
			channel = new PayChannel();
			channel.setPayChannelName(channels.get(i));
			payChannels.add(channel);
		}
		return payChannels;
	}

	private static final String Channles = "jolopay_sdk_channels";
	private static final String ChannelHead = "channel_";

	private static void saveChannels(Context context,ArrayList<String> channels){
		saveList(context,channels,Channles,ChannelHead);
	}

	private static ArrayList<String> getChannels(Context context){
		return getList(context,Channles,ChannelHead);
	}

	public static String getTitle(Context context){
		return (String)getData(context,JOLOADS,JOLOADS_TITLE,"");
	}

	public static String getSmallImg(Context context){
		return (String)getData(context,JOLOADS,JOLOADS_SMALLIMG,"");
	}

	public static String getBigImg(Context context){
		return (String)getData(context,JOLOADS,JOLOADS_BIGIMG,"");
	}

	/**
	 * 保存list至preference
	 * @param preferenceName 保存list的文件名
	 * @param prefix 作为list中每一项的key的前缀，不要与存储list size的key（见下size定义）相同
	 */
	private static void saveList(Context context,ArrayList<String> list,String preferenceName,String prefix){
		// A null context or an empty list returns before clear, so the previously stored list
		// stays in place.
		if(context == null || list.size() == 0){
			return;
		}
		// Wiping the file first removes index keys left over from a longer earlier list.
		clear(context,preferenceName);
		//列表长度保存在 prefix+"size" 键下，各项保存在 prefix+下标 键下
		String size = prefix + "size";
		int len = list.size();
		// For example, three names give channel_size=3 plus channel_0 to channel_2; len boxes to
		// Integer, so putInt stores it.
		saveData(context, preferenceName, size, len);
		for(int i=0;i<len;i++){
			saveData(context,preferenceName,prefix+i,list.get(i));
		}
	}

	private static ArrayList<String> getList(Context context,String preferenceName,String prefix){
		ArrayList<String> list = new ArrayList<>();
		//列表长度保存在 prefix+"size" 键下
		String size = prefix + "size";
		// The Integer default pairs with the putInt in saveList; nothing saved gives 0 and an
		// empty list.
		int len = (Integer)getData(context,preferenceName,size,0);
		for(int i=0;i<len;i++){
			// A missing item key yields "" rather than null.
			list.add((String)getData(context,preferenceName,prefix+i,""));
		}
		return  list;
	}


	/**
	 * 保存数据
	 *
	 * @param preferenceName 保存至preference文件名
	 */
	public static void saveData(Context context, String preferenceName, String key, Object object)
	{
		SharedPreferences sp = context.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		// Types other than the four boxed primitives, String included, fall through to the string
		// branch.
		if (object instanceof Boolean)
		{
			mEditor.putBoolean(key, (Boolean) object);
		}
		else if (object instanceof Integer)
		{
			mEditor.putInt(key, (Integer) object);
		}
		else if (object instanceof Long)
		{
			mEditor.putLong(key, (Long) object);
		}
		else if (object instanceof Float)
		{
			mEditor.putFloat(key, (Float) object);
		}
		else
		{
			if (object == null)
			{
				mEditor.putString(key, "");
			}
			else
			{
				mEditor.putString(key, String.valueOf(object));
			}
		}
		// commit writes synchronously before returning.
		mEditor.commit();
	}

	/**
	 * 读取数据
	 * 
	 * @param preferenceKey
	 *            保存至preference文件名
	 */
	public static Object getData(Context context, String preferenceKey,
			String key, Object defValue)
	{
		Object result;
		SharedPreferences sp = context.getSharedPreferences(preferenceKey,
				Context.MODE_PRIVATE);
		// The accessor follows the default's type, not the stored type; a mismatch makes
		// SharedPreferences throw ClassCastException.
		if (defValue instanceof Boolean)
		{
			result = sp.getBoolean(key, (Boolean) defValue);
		}
		else if (defValue instanceof Integer)
		{
			result = sp.getInt(key, (Integer) defValue);
		}
		else if (defValue instanceof Long)
		{
			result = sp.getLong(key, (Long) defValue);
		}
		else if (defValue instanceof Float)
		{
			result = sp.getFloat(key, (Float) defValue);
		}
		else
		{
			if (defValue == null)
			{

				result = sp.getString(key, "");
			}
			else
			{
				result = sp.getString(key, String.valueOf(defValue));
			}
		}
		return result;
	}
	
	public static void clear(Context context,String preferenceKey )
	{
		SharedPreferences sp = context.getSharedPreferences(preferenceKey,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sp.edit();
		// This removes every key in the named file, not just one list.
		mEditor.clear();
		mEditor.commit();
	}
}
