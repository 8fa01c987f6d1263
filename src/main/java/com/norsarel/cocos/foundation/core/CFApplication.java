/*
 * Keeps process-wide app settings in a singleton created on first use. It holds the chosen locale,
 * a shortened package name used to build an external storage path, and values read once and then
 * cached: device ID, channel string, numeric channel IDs, version name and version code. Each
 * getter checks its cached field and fills it on first use; -1 for ints and null or empty for
 * strings mean not yet loaded. initialize sets the locale only on its first call, and updateLocale
 * then applies it to a context's resources. hasEnoughStorage compares free external space with
 * GameResource's total resource size.
 */
package com.norsarel.cocos.foundation.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.norsarel.cocos.foundation.resource.GameResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

/**
 * Application，可实现多语言切换，以及获取外部资源目录
 */
public class CFApplication {
	//region Fields
	
	/** APK中的资源文件夹名*/
	public final static String APK_RESOURCES_FOLDER = "Resource";
	/** 资源配置文件名*/
	public final static String RES_CONFIG_FILE = "file.xml";
	
	/** 渠道文件名 */
	public final static String GAME_CHANNEL_FILE = "channel";
	
	/** SharePreferences文件*/
	private static final String PREFS_FILE = "cf_device_id.xml";
	/** SharePreferences字段*/
	private static final String PREFS_DEVICE_ID = "cf_device_id";
	
	private static CFApplication s_cInstance = null;
	//App包名
	private String m_strAppPackageName = null;
	//渠道名
	private String m_strChannel = null;
	//版本号
	private String m_strVersionName = null;
	//UUID
	private UUID m_cUUID = null;
	//语言
	private Locale m_cLocale = Locale.SIMPLIFIED_CHINESE;
	//主渠道ID
	private int m_nMainChannelID = -1;
	//子渠道ID
	private int m_nSubChannelID = -1;
	//VersionCode
	private int m_nVersionCode = -1;
	
	/**
	 * Lets initialize keep only the first locale passed to it; later calls are ignored even if
	 * they pass a different locale.
	 */
	private boolean m_bInitialized = false;
	
	//endregion
	
	//region Methods
	private CFApplication () { }
	
	public static CFApplication getInstance() {
		
		if(s_cInstance == null) {
			s_cInstance = new CFApplication();
		}
		
		return s_cInstance;
	}
	
	/**
	 * 初始化
	 * @param p_cLocale 语言
	 */
	public void initialize(Locale p_cLocale) {
		
		if(!m_bInitialized) {
			
			//设置语言
			m_cLocale = p_cLocale;
			
			//设置完成
			m_bInitialized = true;
		}
	}
	
	/**
	 * Writes m_cLocale into the context's Configuration and applies it with the current display
	 * metrics, so resources loaded afterwards use that language; if initialize was never called,
	 * the locale is simplified Chinese. Failures are logged, not rethrown.
	 */
	public void updateLocale (Context p_cContext) {
		
		try {
			
			Resources cResources = p_cContext.getResources();
			
			if(cResources != null) {
				
				Configuration cConfiguration = cResources.getConfiguration();
				
				if(cConfiguration != null) {
					
					cConfiguration.locale = m_cLocale;
					cResources.updateConfiguration(cConfiguration, cResources.getDisplayMetrics());
				}
			}
			
		} catch (Exception p_cException) {
			CFLogUtil.e(p_cException.getMessage());
			p_cException.printStackTrace();
		}
	}
	
	public void setProxy (Activity p_cActivity) {
	}
	
	public void setAppPackageName (String p_strAppPackageName) {
		
		// Keeps the name up to its third dot: for "com.a.b.c.d" the helper returns 7 and the
		// stored name is "com.a.b". When the helper returns -1, for example for an empty string,
		// the full value is stored.
		int nIndex = _getCharacterPosition(p_strAppPackageName, ".", 3);
		
		if(nIndex < 0) {
			m_strAppPackageName = p_strAppPackageName;
		}
		else {
			m_strAppPackageName = p_strAppPackageName.substring(0, nIndex);
		}
	}
	
	public Locale getLocale () {
		return m_cLocale;
	}
	
	public String getAppPackageName () {
		return m_strAppPackageName;
	}
	
	public String getSDCardResPath () {
	
		String strResPath;
		if(m_strAppPackageName != null && !"".equals(m_strAppPackageName)) {
			
			String strPath = Environment.getExternalStorageDirectory().getPath();
			// Appends the package name to the external storage root with exactly one separator
			// between them and a trailing separator; a root of /sdcard gives /sdcard/com.a.b/.
			strResPath = strPath + (strPath.endsWith(File.separator) ? "" : File.separator) + m_strAppPackageName + File.separator;
		}
		else {
			CFLogUtil.e("Application Package Name Must Be Set!");
			strResPath = "";
		}
		
		return strResPath;
	}

	/**
	 * 获取设备唯一标识
	 * @return 设备唯一标识
	 */
	public String getDeviceID (Activity p_cActivity) {

		//Obtain or generate UUID in safe mode.
		if (m_cUUID == null) {
			
			// Checked again under the class lock, so a caller that waited on the lock reuses the
			// ID set by the caller before it instead of generating another.
			synchronized (CFApplication.class) {
				
				if (m_cUUID == null) {
					
					SharedPreferences cSharedPreferences = p_cActivity.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					// A stored ID always takes precedence, so once written the value stays the
					// same across launches.
					String strID = cSharedPreferences.getString(PREFS_DEVICE_ID, null);
					
					//Create UUID
					if (strID != null) {
						m_cUUID = UUID.fromString(strID);
					}
					else {
						
						//SSAID + IMEI
						String strAndroidID = Settings.Secure.getString(p_cActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
						
						try {
							
							// The Android ID is hashed into a name-based UUID unless it equals the
							// fixed value compared here. In that case the telephony device ID is
							// hashed instead, or a random UUID is used when that ID is null.
							if (!"9774d56d682e549c".equals(strAndroidID)) {
								m_cUUID = UUID.nameUUIDFromBytes(strAndroidID.getBytes("utf8"));
							}
							else {
								
								String strDeviceID = ((TelephonyManager) p_cActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
								m_cUUID = strDeviceID != null ? UUID.nameUUIDFromBytes(strDeviceID.getBytes("utf8")) : UUID.randomUUID();
							}
							
						} catch (UnsupportedEncodingException p_cException) {
							throw new RuntimeException(p_cException);
						}
						
						// Write the value out to the prefs file
						cSharedPreferences.edit().putString(PREFS_DEVICE_ID, m_cUUID.toString()).apply();
					}
				}
			}
		}
		
		return m_cUUID != null ? m_cUUID.toString() : "";
	}

	/**
	 * 获取渠道名
	 * @return 渠道名
	 */
	public String getChannel (Activity p_cActivity) {

		// Reads only the first line of the assets file "channel". After an IOException the empty
		// string is cached, and because empty counts as not loaded, the next call tries again.
		if  ( (m_strChannel == null || "".equals(m_strChannel)) && p_cActivity !=null) {
			
			String strChannel = "";
			
			try {
				
				InputStream cInputStream = p_cActivity.getAssets().open(GAME_CHANNEL_FILE);
				BufferedReader cBufferedReader = new BufferedReader(new InputStreamReader(cInputStream));
				strChannel = cBufferedReader.readLine();
				cBufferedReader.close();
			}
			catch (IOException p_cException) {
				CFLogUtil.e(p_cException.getMessage());
			}
			
			m_strChannel = strChannel;
		}
		
		return m_strChannel;
	}

	/**
	 * 获取版本号
	 * @return 版本号
	 */
	public String getVersionName (Activity p_cActivity) {
		
		if (m_strVersionName == null || "".equals(m_strVersionName)) {
			_analysisVersionName(p_cActivity);
		}
		
		return m_strVersionName;
	}
	
	/**
	 * 获取版本号
	 * @return 版本号
	 */
	public int getVersionCode (Activity p_cActivity) {
		
		// -1 means not loaded; a failed lookup stores 0, which is not retried.
		if (-1 == m_nVersionCode) {
			_analysisVersionCode(p_cActivity);
		}
		
		return m_nVersionCode;
	}

	/**
	 * 获取主渠道ID（数字）
	 * @return 主渠道ID（数字）
	 */
	public int getMainChannelID (Activity p_cActivity) {
		
		// The channel string must be exactly two dot-separated integers, for example "12.3" gives
		// main 12 and sub 3; any other shape leaves both IDs at -1.
		if (-1 == m_nMainChannelID) {
			_analysisChannel(p_cActivity);
		}
		
		return m_nMainChannelID;
	}
	
	/**
	 * 获取子渠道ID（数字）
	 * @return 子渠道ID（数字）
	 */
	public int getSubChannelID(Activity p_cActivity) {
		
		if (-1 == m_nMainChannelID) {
			_analysisChannel(p_cActivity);
		}
		
		return m_nSubChannelID;
	}
	
	public boolean hasEnoughStorage() {
		
		boolean bHasEnoughSpace = false;
		
		// Equal sizes count as enough space.
		StatFs cStatFs = new StatFs(Environment.getExternalStorageDirectory().toString());
		// The product is taken in long. For example, 1,000,000 blocks × 4096
		// bytes = 4,096,000,000, which overflows int.
		long nRemain = (long)cStatFs.getAvailableBlocks() * cStatFs.getBlockSize();
		
		if(nRemain >= GameResource.getInstance().getResSizeCount()){
			bHasEnoughSpace = true;
		}
		
		return bHasEnoughSpace;
	}
	
	/**
	 * Finds the index of the p_nTimes-th occurrence of p_strFind. It repeatedly cuts the string
	 * just after the last hit and adds the local index plus one to the running position. It
	 * returns -1 when either string is empty or the text never occurs.
	 */
	private int _getCharacterPosition(String p_strString, String p_strFind, int p_nTimes){
		
		int nPos = -1;
		
		//探查指定字符串
		if(!p_strString.isEmpty() && !p_strFind.isEmpty())	{
			
			if(p_nTimes < 0) p_nTimes = 0;
			
			int nCount = 0;
			
			String strTemp = p_strString;
			int nIndex = strTemp.indexOf(p_strFind);
			
			if(nIndex >= 0)	{
				
				nPos = nIndex;
				
				while (nPos >= 0 && p_nTimes != ++nCount)		{
					strTemp = strTemp.substring(nIndex + 1);
					nIndex = strTemp.indexOf(p_strFind);
					nPos += nIndex + 1;
				}
			}
		}
		
		return nPos;
	}
	
	private void _analysisChannel(Activity p_cActivity) {
		
		if( ( m_nMainChannelID == -1 || m_nSubChannelID == -1 ) && p_cActivity != null ) {
			
			String strChannel = "";
			
			try {
				strChannel = getChannel(p_cActivity);
			} catch(Exception p_cException) {
				CFLogUtil.e(p_cException.getMessage());
			}
			
			if( strChannel!=null && !"".equals(strChannel) ) {
				
				// The dot is escaped because split takes a regular expression.
				String[] arrChannelParts = strChannel.split("\\.");
				
				if( arrChannelParts.length == 2 ) {
					
					m_nMainChannelID = Integer.parseInt(arrChannelParts[0]);
					m_nSubChannelID = Integer.parseInt(arrChannelParts[1]);
				}
			}
		}
	}
	
	private void _analysisVersionName(Activity p_cActivity) {
		
		if( (m_strVersionName == null || "".equals(m_strVersionName)) && p_cActivity != null) {
			
			// "0.0.0" is kept if the package lookup fails.
			String strVersionName = "0.0.0";
			
			try {
				
				PackageManager cPackageManager = p_cActivity.getPackageManager();
				PackageInfo cPackageInfo = cPackageManager.getPackageInfo(p_cActivity.getPackageName(), 0);
				strVersionName = cPackageInfo.versionName;
			}
			catch (PackageManager.NameNotFoundException p_cException) {
				CFLogUtil.e(p_cException.getMessage());
			}
			
			m_strVersionName = strVersionName;
		}
	}
	
	private void _analysisVersionCode(Activity p_cActivity)
	{
		if( -1 == m_nVersionCode && p_cActivity != null) {
			
			// 0 is kept on lookup failure, so later calls see a loaded value and do not retry.
			int nVersionCode = 0;
			
			try {
				
				PackageManager cPackageManager = p_cActivity.getPackageManager();
				PackageInfo cPackageInfo = cPackageManager.getPackageInfo(p_cActivity.getPackageName(), 0);
				nVersionCode = cPackageInfo.versionCode;
			}
			catch (PackageManager.NameNotFoundException p_cException) {
				CFLogUtil.e(p_cException.getMessage());
			}
			
			m_nVersionCode = nVersionCode;
		}
	}
	//endregion
}
