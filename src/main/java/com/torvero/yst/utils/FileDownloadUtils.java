package com.torvero.yst.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadUtils {
	public interface ICallbackDownload {
		void sucess(String msg);

		void failed_noFindFile(String msg);

		void failed(String msg);

		void dowloading(String msg, int step);

		void connecting(String msg);
	}

	/** Downloads url to saveTo on the calling thread, reporting the percent as it goes. */
	public static void doDownlad_noThread(String url, String saveTo, ICallbackDownload cb) throws Exception {
		cb.connecting(url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			int code = conn.getResponseCode();
			if (code == 404) {
				cb.failed_noFindFile(url);
				return;
			}
			if (code / 100 != 2) {
				cb.failed(url + ":" + code);
				return;
			}
			int total = conn.getContentLength();
			File tmp = new File(saveTo + ".tmp");
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[8192];
				int n, done = 0;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					if (total > 0) cb.dowloading(url, done * 100 / total);
				}
			} finally {
				out.close();
				in.close();
			}
			tmp.renameTo(new File(saveTo));
			cb.sucess(saveTo);
		} finally {
			conn.disconnect();
		}
	}
}
