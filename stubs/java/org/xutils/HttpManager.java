// Stand-in for the unserved xUtils3 library (org.xutils): only the members this app calls, written from its
// callers. POSTs through OkHttp (multipart once a File is added) and calls back on the main thread in the
// order onWaiting, onStarted, onLoading (upload progress), onSuccess or onError, onFinished.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Unlike xUtils3, where HttpManager is an interface whose post is generic in its result type and
 * returns a Callback.Cancelable, this stub is a final class with a String-only post that returns
 * nothing. A request here therefore can't be cancelled, and onCancelled is never called.
 */
public final class HttpManager {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    HttpManager() {
    }

    public void post(RequestParams params, final Callback.CommonCallback<String> callback) {
        final Callback.ProgressCallback<String> progress = callback instanceof Callback.ProgressCallback
                ? (Callback.ProgressCallback<String>) callback : null;
        final RequestBody body = params.buildBody();
        final Request request = new Request.Builder().url(params.getUri()).post(new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long current;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        current += byteCount;
                        final long now = current;
                        if (progress != null) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Progress here covers only the upload (isUploading true),
                                    // sent on every write. xUtils3 also reports download progress
                                    // through onLoading, with isUploading false.
                                    progress.onLoading(total, now, true);
                                }
                            });
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        }).build();
        if (progress != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    progress.onWaiting();
                }
            });
        }
        client.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onStarted();
                        }
                    });
                }
                String result = null;
                Throwable error = null;
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("response code " + response.code() + " for " + request.url());
                    }
                    result = response.body().string();
                } catch (Throwable t) {
                    error = t;
                }
                final String r = result;
                final Throwable e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e != null) {
                            callback.onError(e, false);
                        } else {
                            try {
                                callback.onSuccess(r);
                            } catch (Throwable t) {
                                callback.onError(t, true);
                            }
                        }
                        callback.onFinished();
                    }
                });
            }
        });
    }
}
