/*
 * Reads Android raw resources, assets and private app files either as streams or as decoded
 * strings, and opens private files for writing. The string readers hand the stream they open to
 * toString, which drains it through toBytes. toBytes closes the stream in every case, so callers
 * of the string helpers have nothing to close. The stream-returning helpers leave closing to the
 * caller. A missing private file gives null from getFileInput and readFile instead of an
 * exception.
 */
package br.com.melvario.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    private static final String TAG = "wsweb-libs";
    /**
     * Decodes every byte of the stream. The stream is closed by toBytes. A read error, which
     * toBytes logs, throws IOException.
     */
    public static String toString(InputStream is, String charset) throws IOException {
        byte[] bytes = toBytes(is);
        if (bytes == null) throw new IOException("IOUtils.toString: erro ao ler o fluxo");
        return new String(bytes, charset);
    }

    /**
     * Returns null instead of throwing when a read fails, so callers must check the result;
     * toString turns that null into an IOException.
     */
    public static byte[] toBytes(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];

            int read;
            // Copies in 1024-byte chunks: a 2500-byte stream gives reads of 1024, 1024 and 452,
            // then -1 ends the loop.
            while ((read = is.read(buffer)) > 0) {
                baos.write(buffer, 0, read);
            }

            // The array is built before the finally block runs, so closing the streams afterwards
            // does not affect the returned data.
            return baos.toByteArray();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect; the input stream is closed here
                // on both the success and the failure path.
                baos.close();
                is.close();
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage(), e);
            }
        }
    }

    public static InputStream readRawFile(Context context, int rawId) {
        return context.getResources().openRawResource(rawId);
    }

    public static String readRawFileString(Context context, int rawId, String charset) throws IOException {
        return toString(context.getResources().openRawResource(rawId), charset);
    }

    public static InputStream readAssetsFile(Context context, String filename) throws IOException {
        return context.getAssets().open(filename);
    }

    public static String readAssetsFile(Context context, String filename, String charset) throws IOException {
        return toString(context.getAssets().open(filename), charset);
    }

    public static File getFile(Context context, String filename) {
        return context.getFileStreamPath(filename);
    }

    public static OutputStream getFileOutput(Context context, String filename) throws FileNotFoundException {
        // MODE_PRIVATE replaces any existing content of the file, and only this app can read the
        // file.
        return context.openFileOutput(filename, Context.MODE_PRIVATE);
    }

    public static InputStream getFileInput(Context context, String filename) {
        InputStream result = null;
        try {
            result = context.openFileInput(filename);
        } catch (FileNotFoundException e) {
            // a missing file yields null
        }
        return result;
    }

    /**
     * Only a missing file is mapped to null; a read error on an existing file still reaches the
     * caller as an IOException from toString.
     */
    public static String readFile(Context context, String filename, String charset) throws IOException {
        String result = null;
        try {
            result = IOUtils.toString(context.openFileInput(filename), charset);
        } catch (FileNotFoundException e) {
            // a missing file yields null
        }
        return result;
    }
}
