/*
 * Reports network state and proxy settings and looks up the current mobile APN. getCurrentAPN
 * takes the active network's extra info and reduces it with matchAPN to a known carrier marker. It
 * then reads the system carrier table through getAPNList, which applies the same reduction, and
 * returns a copy of the first row whose marker matches, or null if none does.
 */
package com.norsarel.cocos.foundation.network;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NetUtils {

	/**
	 * Content URI of the system carrier table that getAPNList queries.
	 */
	static final Uri uri = Uri.parse("content://telephony/carriers");

	/**
	 * Lowercase markers that matchAPN looks for; they are not final, so reassigning one changes
	 * matching.
	 */
	public static String CMWAP = "cmwap";
	public static String CMNET = "cmnet";
	public static String GWAP_3 = "3gwap";
	public static String GNET_3 = "3gnet";
	public static String UNIWAP = "uniwap";
	public static String UNINET = "uninet";

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context ctx) {
		ConnectivityManager connManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo WIFIInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo gives null when the device has no such network type, and that counts as
		// not connected.
		return WIFIInfo != null && WIFIInfo.isConnected();
	}

	public static boolean isMobileConnected(Context ctx) {
		ConnectivityManager connManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo MobileInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return MobileInfo != null && MobileInfo.isConnected();
	}

	public static String getProxyHost(Context ctx) {
		return Proxy.getHost(ctx);
	}

	public static int getProxyPort(Context ctx) {
		return Proxy.getPort(ctx);
	}

	public static APN getCurrentAPN(Activity activity) {
		String typename = getTypeName(activity);
		List<APN> list = getAPNList(activity);
		APN apn = null;
		for (APN a : list) {
			// matchAPN never returns null, so this equals call has a non-null receiver; when there
			// is no active network, the empty name matches the first row whose name also reduced
			// to empty.
			if (a.apn.equals(typename)) {
				apn = a.Copy();
				break;
			}
		}
		return apn;
	}

	public static String getTypeName(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		String typeName = "";
		// With no active network a short toast is shown, and the empty name goes through matchAPN,
		// which keeps it empty.
		if (info != null)
			typeName = info.getExtraInfo();
		else
			Toast.makeText(activity, "当前网络不可用", Toast.LENGTH_SHORT).show();
		return matchAPN(typeName);
	}

	public static List<APN> getAPNList(Activity activity) {

		String[] projection = new String[] { "_id,apn,type,current,proxy,port" };
		Cursor cr = activity.getContentResolver().query(uri, projection, null,
				null, null);
		List<APN> list = new ArrayList<APN>();

		// A null cursor yields an empty list; the cursor is closed once all rows are read.
		while (cr != null && cr.moveToNext()) {
			APN apn = new APN();
			apn.id = cr.getString(cr.getColumnIndex("_id"));
			apn.apn = matchAPN(cr.getString(cr.getColumnIndex("apn")));
			apn.type = cr.getString(cr.getColumnIndex("type"));
			apn.proxy = cr.getString(cr.getColumnIndex("proxy"));
			apn.port = cr.getString(cr.getColumnIndex("port"));
			list.add(apn);
		}
		if (cr != null)
			cr.close();
		return list;
	}

	private static String matchAPN(String str) {
		String tmp = "";
		// Null or empty input gives the empty string.
		if ("".equals(str) || str == null)
			return tmp;

		str = str.toLowerCase(Locale.getDefault());
        // Checks run in this order and the first substring hit wins; for example "CMWAP:GSM"
        // lowercases to "cmwap:gsm", misses cmnet and matches cmwap. Names with no marker map to
        // the empty string.
        if (str.contains(CMNET))
            tmp = CMNET;
        else if (str.contains(CMWAP))
            tmp = CMWAP;
        else if (str.contains(GNET_3))
            tmp = GNET_3;
        else if (str.contains(GWAP_3))
            tmp = GWAP_3;
        else if (str.contains(UNINET))
            tmp = UNINET;
        else if (str.contains(UNIWAP))
            tmp = UNIWAP;
        else if (str.contains("default"))
            tmp = "default";

		return tmp;
	}

	public static class APN {
		public String id;
		public String apn;
		public String type;
		public String proxy;
		public String port;

		/**
		 * Field-by-field copy; Strings are immutable, so the copy does not change with the row in
		 * the list.
		 */
		public APN Copy() {
			APN a = new APN();
			a.id = this.id;
			a.apn = this.apn;
			a.type = this.type;
			a.proxy = this.proxy;
			a.port = this.port;
			return a;
		}
	}
}
