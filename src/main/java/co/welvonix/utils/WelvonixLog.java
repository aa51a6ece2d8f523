/*
 * Writes debug logs only while WelvonixApplication.getIsPrintLog() is true, and splits long
 * messages into 400-character pieces.
 */
package co.welvonix.utils;

import android.util.Log;

import co.welvonix.welvonix.WelvonixApplication;

public class WelvonixLog {
	public static void d(String msg) {
		d("welvonix", msg);
	}

	public static void d(String tag, String msg) {
		if (WelvonixApplication.getIsPrintLog()) {
			int totalSize = msg.length();
			int length = 400;
			// The loop runs count+1 times, so 1000 characters log as 400, 400 and 200. An empty
			// message, or one whose length is an exact multiple of 400, ends with an empty piece.
			int count = totalSize / length;
			int i = 0;
			for (i = 0; i <= count; i++) {
				Log.d(tag, msg.substring(i * length,
						Math.min(i * length + length, totalSize)));
			}
		}
	}
	
	public static void t(String msg) {
		d("welvonix", "[test] " + msg);
	}
}
