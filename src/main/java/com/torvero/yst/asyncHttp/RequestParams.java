/*
 * Collects form fields in insertion order and encodes them as UTF-8
 * application/x-www-form-urlencoded text. A repeated key replaces the value but keeps its first
 * position.
 */
package com.torvero.yst.asyncHttp;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/** Form-encoded: k=v&k2=v2. */
	@Override
	public String toString() {
		return encode(params);
	}

	public static String encode(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : map.entrySet()) {
				if (sb.length() > 0) sb.append('&');
				// Example: a="x y" and b=null encode as a=x+y&b=, since URLEncoder turns spaces
				// into + and a null value becomes empty.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
