/*
 * Runs one HTTP request off the main thread and broadcasts the response body within this app. The
 * constructor used decides the method: with no values map the request is a GET, and with a map it
 * is a POST whose form-encoded body comes from getQuery. doInBackground takes the URL as the first
 * execute argument and returns the body, or null on any failure. onPostExecute then puts that
 * result in the HTTP_RESPONSE extra of an Intent carrying the action given at construction.
 * Receivers must handle a null extra.
 */
package br.com.melvario.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class RestOpenTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "wsweb-libs";
    private Context mContext;
    private String mAction;
    private Map<String,String> mValues;
    private String charset;

    /**
     * Extra key under which receivers find the response body, or null.
     */
    public static final String HTTP_RESPONSE = "httpResponse";

    // Construtor para solicitações GET
    public RestOpenTask(Context context, String action, String charset) {
        mValues = null;
        this.mContext = context;
        this.mAction = action;
        this.charset = charset;
    }

    // Contrutor para solicitações POST
    public RestOpenTask(Context context, String action, String charset, Map<String,String> values) {
        this.mContext = context;
        this.mAction = action;
        this.mValues = values;
        this.charset = charset;
    }

    @Override
    protected String doInBackground(String... uri) {
        LogUtil.i(TAG, "RestOpenTask.doInBackground");
        try {
            // Only the first execute argument is used; calling execute with no arguments throws
            // here, the exception is caught, and the broadcast carries null.
            String url = uri[0];
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            // Any non-null map, even an empty one, selects POST; an empty map sends an empty body.
            if (mValues == null) {
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.connect();
            } else {
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.connect();
                OutputStream os = connection.getOutputStream();
                // getQuery cannot return null on this branch because mValues is non-null here.
                os.write(getQuery().getBytes(charset));
                os.flush();
                os.close();
            }

            InputStream is = connection.getInputStream();
            String response = IOUtils.toString(is, charset);

            LogUtil.i(TAG, "RestOpenTask tamanho resposta " + response.length());

            if (is != null) {
                is.close();
            }

            connection.disconnect();
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        LogUtil.i(TAG, "RestOpenTask.onPostExecute");
        Intent intent = new Intent(mAction);
        // Setting the package keeps the broadcast inside this app, so other apps cannot read the
        // response.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(HTTP_RESPONSE, response);
        mContext.sendBroadcast(intent);
    }

    // POST
    private String getQuery() throws UnsupportedEncodingException {
        if (mValues == null) return null;
        if (mValues.size() == 0) return "";
        StringBuilder result = new StringBuilder();
        boolean first = true;

        // Pairs follow the map's own iteration order; with UTF-8, {q=café} encodes to
        // "q=caf%C3%A9".
        for (String key : mValues.keySet()) {
            String value = mValues.get(key);
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(key, charset));
            result.append("=");
            result.append(URLEncoder.encode(value, charset));
        }
        return result.toString();
    }

}
