/*
 * Small replacement of the aFileChooser library's FileUtils, written for this project (own code):
 * isLocal, getPath (file: path, or the MediaStore _data column of a content: uri, else null) and
 * createGetContentIntent, whose argument "1" asks for an image (image/*), anything else any file.
 */
package com.ipaulpro.afilechooser.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

	public static boolean isLocal(String url) {
		return url != null && !url.startsWith("http://") && !url.startsWith("https://");
	}

	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			try {
				Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
				try {
					if (cursor != null && cursor.moveToFirst()) {
						return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	public static Intent createGetContentIntent(String type) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("1".equals(type) ? "image/*" : "*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}
}
