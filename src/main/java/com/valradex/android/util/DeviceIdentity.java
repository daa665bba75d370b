/*
 * Provides device identifiers: the Wi-Fi MAC address, the ANDROID_ID setting and a persistent UUID
 * token. The token is kept under the user_token key in AccessToken.properties, stored both in the
 * app's files directory under the data directory and in an sgData directory on external storage.
 * getUserToken reads the internal copy first, then the external one, and makes a new random UUID
 * if neither has a token. It always saves the result back to both places, so a token found in one
 * location is copied to the other.
 */
package com.valradex.android.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

public class DeviceIdentity {
	static String getMacAddress(Context context) {
        try {
            // A null anywhere along the chain from the Wi-Fi service to the connection info is
            // caught and turned into an empty string.
            return ((WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    	}catch (NullPointerException e){
    		e.printStackTrace();
    		return "";
    	}
	}
	//We can store a token(UUID) in the app or sdcard by persistently, so we can uniquely identify the device.
	static final String TOKEN_FILE_NAME = "AccessToken.properties";
	public static void saveUserToken(Context context,String userToken){
		// The internal path is built by hand from the data directory and package name, giving for
		// example /data/data/<package>/files.
		String path = Environment.getDataDirectory().getAbsoluteFile()+"/data/"+context.getPackageName() + "/files";
		File storeDir = new File(path + File.separator);
		File tokenFile = new File(path + File.separator + TOKEN_FILE_NAME);
		if (!storeDir.exists()) {
			storeDir.mkdirs();
		}
		Properties prop = new Properties();
		// An existing file is loaded first so that any other keys in it are kept, and only
		// user_token is replaced before the file is written again.
		if(tokenFile.exists()){
			FileInputStream is = null;
			FileOutputStream outputStream = null;
			try {
				is = new FileInputStream(tokenFile);
				prop.load(is);
				prop.setProperty("user_token",userToken);
				// The output stream is opened only after the load, because opening a
				// FileOutputStream truncates the file.
				outputStream = new FileOutputStream(tokenFile);
				prop.store(outputStream, "This value will be updated every time");
				outputStream.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(tokenFile);
				prop.setProperty("user_token",userToken);
				prop.store(os, "This value will be updated every time");
				os.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The same update is repeated for the external copy. A failure on either side is only
		// printed and does not stop the other.
		String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File tokenFile2 = new File(sdCardPath+ File.separator
				+ "sgData" + File.separator
				+ TOKEN_FILE_NAME);
		File storeDir2 = new File(sdCardPath + File.separator
				+ "sgData" + File.separator);
		
		if (!storeDir2.exists()) {
			storeDir2.mkdirs();
		}
		Properties prop2 = new Properties();
		
		if(tokenFile2.exists()){
			FileInputStream is2 = null;
			FileOutputStream outputStream2 = null;
			try {
				is2 = new FileInputStream(tokenFile2);
				prop2.load(is2);
				prop2.setProperty("user_token",userToken);
				outputStream2 = new FileOutputStream(tokenFile2);
				prop2.store(outputStream2, "This value will be updated every time");
				outputStream2.close();
				is2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			FileOutputStream os2 = null;
			try {
				os2 = new FileOutputStream(tokenFile2);
				prop2.setProperty("user_token",userToken);
				prop2.store(os2, "This value will be updated every time");
				os2.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public static String getUserToken(Context context) {
		String path = Environment.getDataDirectory().getAbsoluteFile()+"/data/"+context.getPackageName() + "/files";
		File storeDir = new File(path + File.separator);
		File tokenFile = new File(path + File.separator + TOKEN_FILE_NAME);
		String userToken = null;
		if (!storeDir.exists()) {
			storeDir.mkdirs();
		}
		if(tokenFile.exists()){
			FileInputStream is = null;
			try {
				Properties properties = new Properties();
				is = new FileInputStream(tokenFile);
				properties.load(is);
				// A file without the key leaves the token null, so the lookup moves on to the
				// external copy.
				userToken = properties.getProperty("user_token",null);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(userToken == null){
			String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File tokenFile2 = new File(sdCardPath+ File.separator
					+ "sgData" + File.separator
					+ TOKEN_FILE_NAME);
			if(tokenFile2.exists()){
				FileInputStream is2 = null;
				try {
					Properties properties2 = new Properties();
					is2 = new FileInputStream(tokenFile2);
					properties2.load(is2);
					userToken = properties2.getProperty("user_token",null);
					is2.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if(userToken == null){
			// A new random UUID is made only when both copies lack a token, and the save below
			// makes it persist.
			userToken = UUID.randomUUID().toString();
		}
		// Saving on every read keeps both locations in step; for example, a token found only on
		// external storage is also written to the internal file.
		saveUserToken(context,userToken);
		return userToken;
	}
	public static String getAndroidId(Context context){
		// Reads the ANDROID_ID key through the content resolver and returns the result as it is,
		// with no default.
		return Settings.System.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
