/*
 * Performs a blocking GET with a fresh Apache client for every call and returns the response body
 * as text.
 */
package com.lannolix.fw;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/** **********************************************************
 * @訳 HTTP通信
 ************************************************************ */
public class HttpUtil {
	/**
	 * GETs the address and returns the body as UTF-8 text. An answer other than 200 throws.
	 */
	public String get_string(String s_url) throws Exception {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpClient.execute(new HttpGet(s_url));
			int status = httpResponse.getStatusLine().getStatusCode();
			// The body is read before the status check, and a charset named by the response wins
			// over the UTF-8 default.
			String body = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			if (status != HttpStatus.SC_OK) {
				throw new Exception("HTTP " + status + " " + s_url);
			}
			return body;
		} finally {
			// Shutting the manager down in finally releases the connection whether the call
			// returned or threw.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
