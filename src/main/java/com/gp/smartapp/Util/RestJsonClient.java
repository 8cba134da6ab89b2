/*
 * Sends one HTTP request with HttpURLConnection and returns the reply parsed as a JSONObject. post
 * first joins the pairs into a URL-encoded form body and writes it, while get sends no body. Both
 * begin in open, which sets the shared timeouts and the Accept header. Both end in read, which
 * checks the status, buffers the whole body, parses it and disconnects.
 */
package com.gp.smartapp.Util;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Talks to the portal: a form-encoded POST or a GET, and the JSON object that comes back. Any
 * failure (no connection, an HTTP error, a body that is not a JSON object) throws.
 */
public class RestJsonClient {
    /**
     * Applies separately to connecting and to each read, so a call can wait about 30 s at each
     * step before it throws.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    public static JSONObject post(String url, List<NameValuePair> nameValuePairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : nameValuePairs) {
            // A '&' goes only between pairs, so an empty list sends an empty body, and pairs a=1
            // and b="x y" become a=1&b=x+y.
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as an empty value ("name="), because URLEncoder.encode would
            // throw on null.
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        // Must come before getOutputStream, which needs output enabled before the request body can
        // be written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        // Closing completes the body before read asks for the response code, which sends the
        // request and waits for the reply.
        out.close();
        return read(connection);
    }

    public static JSONObject get(String url) throws Exception {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("GET");
        return read(connection);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestProperty("Accept", "application/json");
        return connection;
    }

    private static JSONObject read(HttpURLConnection connection) throws Exception {
        try {
            int status = connection.getResponseCode();
            // Any status other than 200 fails, including other 2xx codes such as 201 or 204.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + connection.getURL());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the server declares, and text
            // that is not a JSON object makes the JSONObject constructor throw.
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Runs whether the status check, the read or the parse throws or not, so the
            // connection is released either way.
            connection.disconnect();
        }
    }
}
