/*
 * Sends one HTTP request and turns the response body into a JSONObject. Both public methods take
 * the same path: encode the parameter map, then write it as a POST body or append it to the URL
 * for GET. They then read every response line into the shared result buffer, disconnect and parse
 * the buffer. Exceptions at each stage are caught, so callers learn of a failure only through the
 * returned object.
 */
package com.weldeFen.muslim;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * These are fields shared by both methods rather than locals, so after a call they still hold
     * that call's connection, text and parsed object.
     */
    private HttpURLConnection conn;
    private DataOutputStream wr;
    private StringBuilder result = new StringBuilder();
    private URL urlObj;
    private JSONObject jObj = null;
    private StringBuilder sbParams;
    private String paramsString;
    private String charset = "UTF-8";

    /**
     * Builds key=value pairs joined by "&", URL-encoding only the values as UTF-8. For example
     * {"q": "a b", "n": "1"} gives "q=a+b&n=1" or "n=1&q=a+b", since HashMap iteration order is
     * unspecified. A null map throws before any request.
     */
    public JSONObject makeHttpsRequest(String uri, String method, HashMap<String, String> paramSend) {
        sbParams = new StringBuilder();
        // i counts pairs already appended, so "&" goes only between pairs and never before the
        // first.
        int i = 0;
        for (String key : paramSend.keySet()) {
            try {
                if (i != 0) {
                    sbParams.append("&");
                }
                sbParams.append(key).append("=").append(URLEncoder.encode(paramSend.get(key), this.charset));
            } catch (UnsupportedEncodingException e) {

            }
            i++;
        }

        if (method.equals("POST")) {

            // request method is POST
            try {
                urlObj = new URL(uri);
                conn = (HttpsURLConnection) urlObj.openConnection();
                conn.setDoOutput(true);

                conn.setRequestMethod("POST");

                conn.setRequestProperty("Accept-Charset", charset);

                // POST waits up to 20 s to connect and 15 s between reads; the GET branch sets
                // only a 15 s connect timeout.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(20000);

                conn.connect();

                // The body is the same encoded string GET would put in the URL. writeBytes keeps
                // only the low byte of each char, which suffices because URLEncoder output is
                // ASCII.
                paramsString = sbParams.toString();
                wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(paramsString);
                wr.flush();
                wr.close();
            } catch (Exception e) {

            }

        } else if (method.equals("GET")) {
            // request method is GET

            if (sbParams.length() != 0) {
                // The encoded pairs follow "?"; an empty map leaves the URI unchanged.
                uri += "?" + sbParams.toString();
            }

            try {
                urlObj = new URL(uri);

                conn = (HttpsURLConnection) urlObj.openConnection();

                conn.setDoOutput(false);

                conn.setRequestMethod("GET");

                conn.setRequestProperty("Accept-Charset", charset);

                conn.setConnectTimeout(15000);

                conn.connect();

            } catch (final IOException e) {

            }
        }

        try {
            // read the response
            BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
            // Lines are appended without their line breaks, which JSON does not need between
            // tokens; the reader decodes with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {

        }


        // conn is null here only if nothing was ever opened, such as a method other than "POST" or
        // "GET" on a fresh parser.
        if (conn != null) conn.disconnect();

        // try parse the string to a JSON object
        try {
            // If the text does not parse, jObj keeps its earlier value, which is null until some
            // call parses successfully.
            jObj = new JSONObject(result.toString());
        } catch (JSONException e) {

        }

        return jObj;
    }

    /**
     * Same flow as makeHttpsRequest, but with a plain HttpURLConnection, so both http and https
     * URLs work.
     */
    public JSONObject makeHttpRequest(String uri, String method, HashMap<String, String> paramSend) {
        sbParams = new StringBuilder();
        int i = 0;
        for (String key : paramSend.keySet()) {
            try {
                if (i != 0) {
                    sbParams.append("&");
                }
                sbParams.append(key).append("=").append(URLEncoder.encode(paramSend.get(key), this.charset));
            } catch (UnsupportedEncodingException e) {

            }
            i++;
        }

        if (method.equals("POST")) {

            // request method is POST
            try {
                urlObj = new URL(uri);

                conn = (HttpURLConnection) urlObj.openConnection();

                conn.setDoOutput(true);

                conn.setRequestMethod("POST");

                conn.setRequestProperty("Accept-Charset", charset);

                conn.setReadTimeout(15000);
                conn.setConnectTimeout(20000);

                conn.connect();

                paramsString = sbParams.toString();

                wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(paramsString);
                wr.flush();
                wr.close();
            } catch (Exception e) {

            }

        } else if (method.equals("GET")) {
            // request method is GET

            if (sbParams.length() != 0) {
                uri += "?" + sbParams.toString();
            }

            try {
                urlObj = new URL(uri);
                conn = (HttpURLConnection) urlObj.openConnection();
                conn.setDoOutput(false);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Accept-Charset", charset);
                conn.setConnectTimeout(15000);
                conn.connect();

            } catch (final IOException e) {

            }
        }

        try {
            // read the response
            BufferedInputStream in = new BufferedInputStream(conn.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            // Unlike makeHttpsRequest, this variant prints the stack trace when reading the
            // response fails.
            e.printStackTrace();
        }


        if (conn != null) conn.disconnect();

        // try parse the string to a JSON object
        try {
            jObj = new JSONObject(result.toString());
        } catch (JSONException e) {

        }

        return jObj;
    }
}
