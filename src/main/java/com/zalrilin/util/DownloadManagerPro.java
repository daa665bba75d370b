/*
 * Wraps a DownloadManager and answers per download id. Each call runs a fresh query filtered by
 * that id, reads only the first row and closes the cursor in a finally block. getStatusById and
 * getBytesAndStatus share one three-value query; getFileName reads the local URI column instead.
 */
package com.zalrilin.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads one download's state from the system DownloadManager.
 */
public class DownloadManagerPro {
	/**
	 * The content URI whose observers see download changes; the test launcher notifies it when it
	 * moves a fake download on.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

	private DownloadManager downloadManager;

	public DownloadManagerPro(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	/**
	 * The download's status, or -1 when the id is unknown.
	 */
	public int getStatusById(long downloadId) {
		int[] values = query(downloadId);
		// Index 2 of the query result is the status column.
		return values == null ? -1 : values[2];
	}

	/**
	 * The path of the downloaded file, or null when the id is unknown.
	 */
	public String getFileName(long downloadId) {
		Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		try {
			if (c != null && c.moveToFirst()) {
				String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				// The local URI is a file URI, so its path is the file path; the column is null
				// until a file exists.
				return uri == null ? null : Uri.parse(uri).getPath();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * {downloaded bytes, total bytes, status}; -1, -1, 0 when the id is unknown.
	 */
	public int[] getBytesAndStatus(long downloadId) {
		int[] values = query(downloadId);
		// An unknown id gives status 0, which matches none of DownloadManager's status values.
		return values == null ? new int[] {-1, -1, 0} : values;
	}

	private int[] query(long downloadId) {
		Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		try {
			if (c != null && c.moveToFirst()) {
				// The order here (bytes so far, total size, status) is the order getBytesAndStatus
				// documents.
				return new int[] {(int) c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
						(int) c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
						c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))};
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}
}
