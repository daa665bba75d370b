/*
 * Static helpers for device facts. The notch checks each ask one source (a system feature, a
 * hidden system property, a vendor class reached by reflection, or the platform cutout); any
 * failure counts as no notch. Memory and CPU figures come from /proc and /sys text files, parsed
 * by readProcValue where the value sits after a label. getCpuUsage keeps the previous totals in
 * static fields, so every caller shares one baseline. installApk hands its work to the activity's
 * install permission request.
 */
package com.zalrilin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import com.valradex.android.util.DeviceIdentity;
import com.zalrilin.academe.GameActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Device facts. Numbers are read from /proc and /sys where they live there; a file that cannot be
 * read gives 0.
 */
public class DeviceUtil {

	// OPPO's own notch flag is a system feature.
	public static boolean hasNotchInOppo(Context context) {
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	// MIUI reports its notch in the system property ro.miui.notch.
	public static boolean hasNotchInXiaoMi(Context context) {
		try {
			// SystemProperties is hidden from apps, so it is reached by reflection; a missing
			// class or method, or a null result, throws and gives false.
			Class<?> properties = Class.forName("android.os.SystemProperties");
			return (Integer) properties.getMethod("getInt", String.class, int.class).invoke(null, "ro.miui.notch", 0) == 1;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean hasNotchInHuaWei(Context context) {
		try {
			// Loaded through the app's own class loader; where the class does not exist, loading
			// throws and the method gives false.
			Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			return (Boolean) util.getMethod("hasNotchInScreen").invoke(null);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean hasNotchInVivo(Context context) {
		try {
			// Same pattern as above: the class and its method are looked up at run time, and any
			// reflection failure gives false.
			Class<?> feature = context.getClassLoader().loadClass("android.util.FtFeature");
			// 0x20 is vivo's notch feature.
			return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(null, 0x20);
		} catch (Exception e) {
			return false;
		}
	}

	// The platform's display cutout, from API 28.
	public static boolean hasNotchInAndroid(Activity activity) {
		// WindowInsets.getDisplayCutout only exists from API 28, so earlier devices always get
		// false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return false;
		}
		View decorView = activity.getWindow().getDecorView();
		// getRootWindowInsets is null while the decor view is not attached, so a call before the
		// window is shown gives false.
		WindowInsets insets = decorView.getRootWindowInsets();
		return insets != null && insets.getDisplayCutout() != null;
	}

	public static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when the platform has no such dimension, and the height is then
		// 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	// The Android ID, or the app's own stored token where the device gives none.
	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return TextUtils.isEmpty(androidId) ? DeviceIdentity.getUserToken(context) : androidId;
	}

	// MemTotal in kB, as text.
	public static String getTotalMemory() {
		return String.valueOf(readProcValue("/proc/meminfo", "MemTotal:"));
	}

	// The first core's highest frequency in kHz, as text.
	public static String getMaxCpuFreq() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
			// The file holds one number; a missing file, an empty file (readLine gives null) or
			// bad text all land in the catch and give "0".
			return String.valueOf(Long.parseLong(reader.readLine().trim()));
		} catch (Exception e) {
			return "0";
		}
	}

	public static int getNumCores() {
		final Pattern cpu = Pattern.compile("cpu[0-9]+");
		// The pattern matches cpu0, cpu1 and so on but not cpufreq or cpuidle; eight folders cpu0
		// to cpu7 give 8.
		File[] cores = new File("/sys/devices/system/cpu/").listFiles(file -> cpu.matcher(file.getName()).matches());
		// listFiles gives null when the folder cannot be listed; then, or when nothing matched,
		// the runtime's processor count is used.
		return cores == null || cores.length == 0 ? Runtime.getRuntime().availableProcessors() : cores.length;
	}

	// Available memory in MB.
	public static Long getDeviceAvailableMemorySize(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(info);
		// Whole megabytes, rounded down: 3221225472 bytes gives 3072.
		return info.availMem / (1024 * 1024);
	}

	// The memory this app's process holds (VmRSS) in kB, as text.
	public static String getUsedMemory(Context context) {
		return String.valueOf(readProcValue("/proc/self/status", "VmRSS:"));
	}

	private static long lastCpuTotal = 0;
	private static long lastCpuIdle = 0;

	// Percent of CPU time busy since the previous call (since boot on the first); 0 when /proc/stat
	// cannot be read.
	public static double getCpuUsage() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
			// The first line sums all cores: "cpu  user nice system idle iowait irq softirq ...";
			// fields[0] is the label, so the sum starts at index 1.
			String[] fields = reader.readLine().trim().split("\\s+");
			long total = 0;
			for (int i = 1; i < fields.length; i++) {
				total += Long.parseLong(fields[i]);
			}
			// Idle and iowait both count as not busy.
			long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
			long totalDelta = total - lastCpuTotal;
			long idleDelta = idle - lastCpuIdle;
			lastCpuTotal = total;
			lastCpuIdle = idle;
			// Example: totals 1000 then 1400 and idle 600 then 700 give (400 - 100) / 400 = 75.0;
			// two calls inside the same tick give totalDelta 0 and so 0.
			return totalDelta <= 0 ? 0 : 100.0 * (totalDelta - idleDelta) / totalDelta;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getDeviceMode() {
		return Build.MODEL;
	}

	/**
	 * Opens the package installer on the file once installs from this app are allowed.
	 */
	public static void installApk(final GameActivity activity, final String path) {
		activity.requestInstallPermission(new Runnable() {
			@Override
			public void run() {
				// getUriForFile throws IllegalArgumentException when the path lies outside every
				// folder this provider authority declares.
				Uri uri = FileProvider.getUriForFile(activity, "com.tencent.tmgp.hjol.ApolloFileprovider", new File(path));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				// NEW_TASK allows starting from the callback, and the read grant lets the
				// installer open the content URI.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.startActivity(intent);
			}
		});
	}

	// The number after the label in a /proc file such as "MemTotal:  3809036 kB", or 0.
	private static long readProcValue(String file, String label) {
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(label)) {
					// For "MemTotal:  3809036 kB" the text after the label is trimmed and split,
					// and "3809036" is parsed; a file without the label also ends in 0.
					return Long.parseLong(line.substring(label.length()).trim().split("\\s+")[0]);
				}
			}
		} catch (IOException | NumberFormatException e) {
			RALog.w("cannot read " + file);
		}
		return 0;
	}
}
