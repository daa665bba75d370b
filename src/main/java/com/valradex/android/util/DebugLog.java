/*
 * Formats a log line tagged with the thread ID and the calling class and method, and writes it to
 * logcat under the tag PlatformUtil. When file logging is on, it also appends the line as a styled
 * div to an HTML file on external storage. Two static flags decide whether anything is logged:
 * enabled, set by setDebugMode, and fileLogging, set only when a marker file named dosdk.debug
 * exists at the storage root. A message passes through log, formatLogMessage, writeLog and
 * prepareLogFile. prepareLogFile creates the directory and the header and rotates an oversized
 * file into a single backup.
 */
package com.valradex.android.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DebugLog writes log messages to the system log (so you can view them with
 * logcat) and, when file logging is on, to an HTML file on external storage.
 * The logging can be turned on or off with {@link #setDebugMode(boolean)}.
 */
public class DebugLog {
	/**
	 * The static initializer overwrites this value with false, so logcat output stays off until
	 * setDebugMode(true) is called.
	 */
	private static boolean enabled = true;

	private static boolean fileLogging = false;
	private static boolean logDirReady = false;

    static {
        // This runs the marker-file check once when the class loads, so file logging can be on
        // from the start.
        setDebugMode(false);
    }
	/**
	 * enable debug mode true/false
	 */
	public static void setDebugMode(boolean enable) {
		enabled = enable;
		// File logging is reset and then worked out again from the marker file on every call,
		// whatever the enable argument is.
		fileLogging = false;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {

			String fPath = Environment.getExternalStorageDirectory()
					+ File.separator + "dosdk.debug";
			File f = new File(fPath);
			if (f.exists()) {
				fileLogging = true;
			}
		}
	}

	public static boolean isEnabled() {
		// Either flag is enough, so the marker file turns on logcat output even when debug mode is
		// off.
		return enabled || fileLogging;
	}

	private static String formatLogMessage(int loglevel, boolean timestamp,
			String className, String methodName, String message) {
		if (!isEnabled())
			return null;

		// For a call from method onCreate of class a.B with message hi, this builds
		// [ThreadID=1][class=a.B][method=onCreate][msg=hi]. A null or empty message leaves out the
		// msg part.
		StringBuffer log = new StringBuffer(100);
		log.append("[ThreadID=").append(Thread.currentThread().getId())
				.append("][class=").append(className).append("][method=")
				.append(methodName);
		if (!TextUtils.isEmpty(message)) {
			log.append("][msg=").append(message);
		}
		log.append("]");
		// Writing to the file happens here as a side effect of formatting, before log sends the
		// same line to logcat.
		writeLog(loglevel, log.toString());
		return log.toString();
	}

	/**
	 * Logs the message to the system log, tagged with the calling class and
	 * method.
	 * 
	 * @param loglevel 0: ERROR, 1: WARNING, 2: INFO, 3: DEBUG, default: VERBOSE
	 * @param message
	 * @return 0 if the message was logged, -1 otherwise.
	 */
	public static int log(int loglevel, String message) {
		if (!isEnabled()) {
			return -1;
		}

		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		// With fewer than five frames there is no caller frame to report, so nothing is logged and
		// -1 is returned.
		if (elements.length < 5) {
			return -1;
		}
		// The fixed index assumes a set number of frames lies above the caller. Calling log
		// directly, instead of through info, therefore reports a frame one level further up.
		StackTraceElement element = elements[4];
		String methodName = element.getMethodName();
		String debugMessage = formatLogMessage(loglevel, false,
				element.getClassName(), methodName, message);
		if (debugMessage == null) {
			return -1;
		}
		final String TAG = "PlatformUtil";
		if (loglevel == 0) {
			Log.e(TAG, debugMessage);
		} else if (loglevel == 1) {
			Log.w(TAG, debugMessage);
		} else if (loglevel == 2) {
			Log.i(TAG, debugMessage);
		} else if (loglevel == 3) {
			Log.d(TAG, debugMessage);
		} else {
			// Any level outside 0 to 3, negative ones included, goes to logcat as verbose.
			Log.v(TAG, debugMessage);
		}
		return 0;
	}
	public static int info(String message) {
		return log(2, message);
	}
	private static synchronized String prepareLogFile() {
		ensureLogDir();
		String fileName = Environment.getExternalStorageDirectory()
				+ "/" + "dosdk/log/"
				+ "PlatformUtil.html";
		File f = new File(fileName);
		final long expBackupSize = 548576L;
		// Once the file grows past 548576 bytes, it is copied to PlatformUtil_bak.html in the same
		// directory, replacing any earlier backup. It is then deleted so that the block below
		// starts a fresh file.
		if (f.exists() && f.length() > expBackupSize) {
			File srcDir = f.getParentFile();
			copyFile(f, srcDir, "PlatformUtil" + "_bak.html");
			// backup finished. clear the file(just delete it.)
			f.delete();
		}
		// A new file gets the HTML head with the four CSS classes that writeLog's div elements
		// refer to. The head is written only when the file is created, so it appears once per
		// file.
		if (!f.exists()) {
			try {
				f.createNewFile();
				try (FileWriter out = new FileWriter(fileName, true)) {
					// used to get html file working(proper display and viewing)
					out.write(new StringBuffer(100).append("<head>")
							.append("<meta charset='UTF-8'>")
							.append("<style type='text/css'>")
							.append(".info {").append("\tbackground-color: #CAFFB0; ").append(" word-wrap:break-word;").append("\tborder: 1px dotted #CCC;").append("\tfont-family: Verdana, Geneva, sans-serif;").append("\tfont-size: 15px;").append("\ttext-decoration: none;").append("\tpadding: 5px;").append("\tmargin: ").append("}")
							.append(".debug {").append("\tbackground-color: #D4E5FF;").append("\tword-wrap:break-word;").append(" border: 1px dotted #CCC;").append("\tfont-family: Verdana, Geneva, sans-serif;").append("\tfont-size: 15px;").append("\ttext-decoration: none;").append("\tpadding: 5px;").append("\tmargin: 5px;").append("}")
							.append(".warning {").append("\tbackground-color: #FFF9C5;").append(" word-wrap:break-word;").append("\tborder: 1px dotted #CCC;").append("\tfont-family: Verdana, Geneva, sans-serif;").append("\tfont-size: 15px;").append("\ttext-decoration: none;").append("\tpadding: 5px;").append("\tmargin: 5px;").append("}")
							.append(".error {").append("\tbackground-color: #FFa297;").append("\tword-wrap:break-word;").append(" border: 1px dotted #CCC;").append("\tfont-family: Verdana, Geneva, sans-serif;").append("\tfont-size: 15px;").append("\ttext-decoration: none;").append("\tpadding: 5px;").append("\tmargin: 5px;").append("}")
							.append("</style>").append("</head>").toString());
				} catch (IOException e) {
					System.err.println("IOException: " + e.getMessage());
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fileName;
	}

	private static synchronized void writeLog(int loglevel, String message) {
		if (!fileLogging)
			return;

		String fileName = prepareLogFile();
		try (FileWriter out = new FileWriter(fileName, true)) {
			// get current time
			SimpleDateFormat formater = new SimpleDateFormat(
					"MM月dd日HH时mm分ss秒",
					new Locale(Locale.getDefault().getLanguage()));
			// The timestamp pattern has month, day, hour, minute and second but no year, and uses
			// the default language.
			String time = formater.format(new Date(System.currentTimeMillis()));
			StringBuffer log = new StringBuffer(100);
			// Levels above 3 or below 0 keep the info class in the file even though logcat shows
			// them as verbose; for example, level 1 gives a div with class warning.
			String cssClass = "info";
			if (loglevel == 0) {
				cssClass = "error";
			} else if (loglevel == 1) {
				cssClass = "warning";
			} else if (loglevel == 2) {
				cssClass = "info";
			} else if (loglevel == 3) {
				cssClass = "debug";
			}
			out.write(log.append("<div class='" + cssClass + "'>")
					.append(time).append(" ").append(cssClass).append(": ")
					.append(message).append("</div>").toString());
		} catch (IOException e) {
			System.err.println("IOException: " + e.getMessage());
		}
	}

	private static long copyFile(File sFile, File destFileDir, String destName) {
		long copyBytes = -1;
		// Returns -1 without copying when the source or the target directory is missing or no name
		// is given, and returns 0 if the copy throws.
		if (!sFile.exists() || !destFileDir.exists() || null == destName) {
			return copyBytes;
		}
		try (FileInputStream fis = new FileInputStream(sFile);
				FileOutputStream fos = new FileOutputStream(new File(destFileDir,
						destName))) {
			FileChannel inc = fis.getChannel();
			FileChannel outc = fos.getChannel();
			copyBytes = inc.size();
			// The whole source is transferred from offset 0, and the count returned is the source
			// size read just before.
			inc.transferTo(0, inc.size(), outc);
			inc.close();
			outc.close();
			return copyBytes;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// the copy failed
		return 0;
	}

	private static void ensureLogDir(){
		if(logDirReady)
			return;
		// The flag is set before the mount check, so creating the directory is tried at most once
		// per process, even if storage was not mounted at that moment.
		logDirReady = true;
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			
			String logDir = Environment.getExternalStorageDirectory()
					+ "/" + "dosdk/log/";
			File f = new File(logDir);
			if (!f.exists()) {
				f.mkdirs();
			} 
			
		}
	}
}
