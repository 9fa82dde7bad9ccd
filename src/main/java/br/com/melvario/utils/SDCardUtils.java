/*
 * Resolves a file inside a folder under the external storage root and writes a byte array to it.
 */
package br.com.melvario.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDCardUtils {

	private static final String TAG = "wsweb-libs";

	public static File getSdCardFile(String pathName, String name) {
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard, pathName);
		// mkdir creates only the last level and its result is ignored, so a nested pathName with a
		// missing parent leaves no directory.
		if (!dir.exists()) dir.mkdir();
		// A null name reuses the folder name: ("logs", null) gives logs/logs.
		return new File(dir, name != null ? name : pathName);
	}

    /**
     * Errors are only logged and f is returned anyway, so a non-null result does not prove the
     * write succeeded.
     */
    public static File writeToSdCard(File f, byte[] byteArray) {
		if (f != null) {
			try (FileOutputStream fos = new FileOutputStream(f)) {
				fos.write(byteArray);
			} catch (FileNotFoundException e) {
				Log.e(TAG, e.getMessage(), e);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return f;
	}
}
