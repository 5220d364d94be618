package com.torvero.yst.asyncHttp;

import org.apache.http.Header;

/** Result of an AsyncHttpClient call, delivered on the main thread. */
public abstract class AsyncHttpResponseHandler {
	public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
