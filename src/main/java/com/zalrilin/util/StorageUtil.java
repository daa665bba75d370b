/*
 * File-system checks for the game's storage: one makes sure a folder is there and writable, the
 * other looks past the primary storage for a mounted secondary volume with enough free space. The
 * second relies on ContextUtil.mContext having been set.
 */
package com.zalrilin.util;

import android.os.Environment;

import java.io.File;

public class StorageUtil {
	/**
	 * Makes the folder when it is missing. True only when it then exists and can be written.
	 */
	public static boolean ensurePathExist(String path) {
		if (path == null || "".equals(path)) {
			return false;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			// The mkdirs result is not relied on; the checks after it decide the answer.
			dir.mkdirs();
		}
		return dir.isDirectory() && dir.canWrite();
	}

	/**
	 * The root of a mounted storage other than the primary one with at least freeSize usable bytes,
	 * or null when there is none.
	 */
	public static String getSecondStorageWithFreeSize(long freeSize) {
		File[] dirs = ContextUtil.mContext.getExternalFilesDirs(null);
		// Index 0 of getExternalFilesDirs is always the primary storage, so the search starts at
		// 1; entries are null for volumes that are not available.
		for (int i = 1; i < dirs.length; i++) {
			if (dirs[i] == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[i]))) {
				continue;
			}
			String path = dirs[i].getAbsolutePath();
			int pos = path.indexOf("/Android/");
			// Cuts the app folder off to reach the volume root:
			// "/storage/X/Android/data/pkg/files" gives "/storage/X"; without "/Android/" the
			// whole path is kept.
			File root = new File(pos > 0 ? path.substring(0, pos) : path);
			if (root.getUsableSpace() >= freeSize) {
				return root.getAbsolutePath();
			}
		}
		return null;
	}
}
