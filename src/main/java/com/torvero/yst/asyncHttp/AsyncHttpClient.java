/*
 * Each post starts its own thread, which sends params form-encoded as UTF-8 and collects status,
 * headers and body. It then posts one callback to the main looper. Success means no exception and
 * a 2xx status, and every other outcome goes to onFailure.
 */
package com.torvero.yst.asyncHttp;

import android.os.Handler;
import android.os.Looper;

import com.torvero.yst.utils.FileUtils;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Form POSTs on a worker thread; the handler is called on the main thread.
 */
public class AsyncHttpClient {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public void post(final String url, final RequestParams params, final AsyncHttpResponseHandler handler) {
		new Thread() {
			@Override
			public void run() {
				// These stay 0 and null if the request throws before a response, so onFailure can
				// receive code 0 with null headers and body.
				int code = 0;
				Header[] headers = null;
				byte[] body = null;
				Throwable err = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(params.toString().getBytes("UTF-8"));
					out.close();
					code = conn.getResponseCode();
					List<Header> list = new ArrayList<Header>();
					for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
						// HttpURLConnection reports the status line under a null key, which is
						// skipped so only real headers are kept.
						if (e.getKey() != null) for (String v : e.getValue()) list.add(new BasicHeader(e.getKey(), v));
					}
					headers = list.toArray(new Header[0]);
					// Status 400 and above carry their body on the error stream, which can be
					// null, and then the body is empty.
					InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					if (in != null) FileUtils.copy(in, bos);
					body = bos.toByteArray();
					conn.disconnect();
				} catch (Exception e) {
					err = e;
				}
				final int fCode = code;
				final Header[] fHeaders = headers;
				final byte[] fBody = body;
				// Example: a 404 without exception reads the error stream, then 404 / 100 = 4, so
				// onFailure gets an Exception reading HTTP 404 along with that body.
				final Throwable fErr = err != null ? err : (code / 100 == 2 ? null : new Exception("HTTP " + code));
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (fErr == null) handler.onSuccess(fCode, fHeaders, fBody);
						else handler.onFailure(fCode, fHeaders, fBody, fErr);
					}
				});
			}
		}.start();
	}
}
