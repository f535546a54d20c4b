/*
 * Reads messages, newest first, from the SMS content provider through an Activity's managed query,
 * either as a list of SmsInfo records or as a four-digit code taken from the inbox. Both methods
 * share the uri field. getAuthCode sets it to the inbox, so any later getSmsInfo call reads only
 * the inbox.
 */
package com.pelterel.account.sms;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsContent {
	public static final String SMS_URI_ALL = "content://sms/";
	public static final String SMS_URI_INBOX = "content://sms/inbox";
	public static final String SMS_URI_SEND = "content://sms/sent";
	public static final String SMS_URI_DRAFT = "content://sms/draft";

	private Uri uri;

	/**
	 * Results pile up here across getSmsInfo calls, because the list is created once and never
	 * cleared.
	 */
	private List<SmsInfo> infos;

	public SmsContent(Activity activity) {
		this(activity, null);
	}

	public SmsContent(Activity activity, Uri uri) {
		super();
		this.infos = new ArrayList<SmsInfo>();
		this.uri = uri;
	}

	/**
	 * get sms info
	 * 
	 * @param activity
	 * @return {@link SmsInfo}
	 */
	public List<SmsInfo> getSmsInfo(Activity activity) {
		if (uri == null) {
			uri = Uri.parse(SMS_URI_ALL);
		}
		String[] projection = new String[] { "_id", "address", "person",
				"body", "date", "read", "type" };
		// A null cursor returns null rather than an empty list.
		Cursor cur = activity.managedQuery(uri, projection, null, null,
				"date desc");
		if (cur == null) {
			return null;
		}
		int indexPerson = cur.getColumnIndex("person");
		int indexAddress = cur.getColumnIndex("address");
		int indexBody = cur.getColumnIndex("body");
		int indexDate = cur.getColumnIndex("date");
		int indexType = cur.getColumnIndex("type");
		if (cur != null) {
			while (cur.moveToNext()) {
				SmsInfo si = new SmsInfo();

				si.setName(cur.getString(indexPerson));

				si.setDate(cur.getString(indexDate));

				si.setPhoneNumber(cur.getString(indexAddress));

				si.setSmsbody(cur.getString(indexBody));

				si.setType(cur.getString(indexType));

				infos.add(si);
			}

			// The cursor is closed only below Ice Cream Sandwich. From that version on it stays
			// open and is left to the activity managing it.
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				cur.close();
			}
		}
		return infos;

	}

	/** 
	 *  从收件箱短信中获取4位验证码, 找不到时返回null.
	 * @param activity
	 * @return
	 */
	public String getAuthCode(Activity activity){
		
		Uri uri = this.uri = Uri.parse(SMS_URI_INBOX);

		String[] projection = new String[] { "address", "person", "body" };
		
		String authCode = null;
		
		try {
			Cursor cur = activity.managedQuery(uri, projection, null, null, "date desc");
			if (cur != null) {
				int indexPerson = cur.getColumnIndex("person");
				int indexAddress = cur.getColumnIndex("address");
				int indexBody = cur.getColumnIndex("body");
				while (cur.moveToNext()) {

					cur.getString(indexPerson);
					cur.getString(indexAddress);
					String smsbody = cur.getString(indexBody);
					
					// Only messages containing the marker text count, and the newest one with a
					// run of four digits wins. For example, a body with 567890 yields 5678, since
					// the pattern matches exactly four digits.
					if(smsbody.contains("示例平台")){
						Pattern p = Pattern.compile("[0-9]{4}");
						Matcher m = p.matcher(smsbody);
						if(m.find()){
							authCode = m.group().substring(0, 4);
							break;
						}
					}
				}

				if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					cur.close();
				}
				return authCode;
			}
		} catch (Exception e) {
		}
		
		// Reached on a null cursor or on any caught exception, and returns null in both cases.
		return authCode;
	}

}
