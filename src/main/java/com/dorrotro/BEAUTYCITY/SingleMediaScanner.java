package com.dorrotro.BEAUTYCITY;

import android.media.MediaScannerConnection;

/**
 * Hands one file to the media scanner, so that a saved photo shows in the gallery.
 */
public class SingleMediaScanner {
	public boolean scanFile(String path) {
		MediaScannerConnection.scanFile(BeautyCity.activity, new String[] { path }, null, null);
		return true;
	}
}
