package br.com.melvario.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

public class HttpHelper {
    private static final String TAG = "wsweb-libs";

    /**
     * Reads the whole response body and decodes it with charset before closing the stream and
     * connection.
     */
    public static String doGet(String url, String charset) throws IOException {
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.connect();
        InputStream is = connection.getInputStream();
        String response = IOUtils.toString(is, charset);
        LogUtil.i(TAG, "Http.doGet " + response);
        is.close();
        connection.disconnect();
        return response;
    }

    public static String doPost(String url, String charset, HashMap<String, String> values) throws IOException {
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.connect();
        OutputStream os = connection.getOutputStream();
        // The body is form-encoded pairs whose bytes use the same charset as the URL encoding.
        os.write(getQuery(values, charset).getBytes(charset));
        os.flush();
        os.close();

        InputStream is = connection.getInputStream();
        String response = IOUtils.toString(is, charset);
        LogUtil.i(TAG, "HttpHelper.doPost tamanho resposta " + response.length());
        if (is != null) {
            is.close();
        }
        connection.disconnect();
        return response;
    }

    /**
     * Returns an empty string for a null or empty map, so an empty body is sent. Pairs follow
     * HashMap iteration order, which is not fixed. For example, {a=1, b=x y} gives "a=1&b=x+y",
     * because URLEncoder turns a space into '+'.
     */
    private static String getQuery(HashMap<String, String> values, String charset) throws UnsupportedEncodingException {
        if (values == null) return "";
        if (values.size() == 0) return "";
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (String key : values.keySet()) {
            String value = values.get(key);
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

    /**
	 * Verifica se uma URL eh válida.
	 *
	 * @param url
	 * @return Boolean
	 */
	public static boolean checkURL(String url) {
		try {
			LogUtil.i(TAG, "Http.checkURL " + url);
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Set on this connection only, before it connects. A redirect status is therefore
			// returned as-is and counts as invalid.
			connection.setInstanceFollowRedirects(false);
			// HEAD asks only for the status and headers, so no body is downloaded.
			connection.setRequestMethod("HEAD");
			connection.connect();
			// Only 200 counts as valid. Other 2xx codes and all 3xx codes return false.
			return (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
		} catch (IOException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return false;
		}
	}


}
