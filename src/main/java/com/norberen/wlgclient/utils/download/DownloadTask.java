/*
 * The constructor builds an OkHttp client whose network interceptor wraps every response body in a
 * ProgressResponseBody. Reading that body in writeFile is what drives the listener's callbacks.
 * download sends the request and writes the file on an io thread, then delivers the result to the
 * main thread. Progress therefore arrives on that io thread. Every download started from one
 * DownloadTask reports to the same listener.
 */
package com.norberen.wlgclient.utils.download;

import com.norberen.wlgclient.api.UpdateService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Downloads a file through UpdateService.downloadFile into a local file, reporting the bytes read
 * to a ProgressListener while the body streams in.
 */
public class DownloadTask {

    private final Retrofit retrofit;

    /**
     * @param baseUrl  the base that a relative download url is resolved against
     * @param listener receives the progress, on the thread that writes the file
     */
    public DownloadTask(String baseUrl, final ProgressListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // As a network interceptor it sees the body as it comes off the wire, so
                        // every byte read afterwards passes through the progress counter.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // No converter factory is added, so the map below receives the raw ResponseBody.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Downloads url into file on an io thread, then calls the observer's onCompleted on the main
     * thread, or onError if the request or the write failed.
     */
    public void download(String url, final File file, Observer<Object> observer) {
        // A new UpdateService proxy is created on each call.
        retrofit.create(UpdateService.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody body) {
                        // The observer's onNext receives this File on the main thread before
                        // onCompleted.
                        writeFile(body, file);
                        return file;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static void writeFile(ResponseBody body, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            // The mkdirs result is ignored; if it fails, FileOutputStream throws
            // FileNotFoundException, which reaches onError.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Each read pulls bytes through ProgressResponseBody, so the listener advances as the
            // file is written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } catch (IOException e) {
            // Exceptions.propagate wraps the checked IOException in an unchecked one, which Rx
            // passes to the observer's onError.
            throw Exceptions.propagate(e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            // The body is closed in every case so the connection is released, after the streams
            // have been closed.
            body.close();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * A response body that reports to the listener as it is read: whenever the whole percentage
     * changes, and at the end.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener listener;
        /**
         * Created once, so every read shares one buffer and one byte counter.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // The counters belong to this one body, so each download counts from zero.
                long totalBytesRead = 0L;
                long lastPercent = -1L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A return of -1 marks the end of the stream, which forces a final report even
                    // when the percentage has not changed.
                    boolean done = bytesRead == -1;
                    if (!done) {
                        totalBytesRead += bytesRead;
                    }
                    long length = responseBody.contentLength();
                    // With a known length, 1000 of 2000 bytes gives 50, a further 5 bytes still
                    // gives 50 and no call, and 2000 gives 100. With an unknown length (-1) or 0,
                    // the raw byte count stands in for the percentage, so every read that adds
                    // bytes reports.
                    long percent = length > 0 ? totalBytesRead * 100 / length : totalBytesRead;
                    if (listener != null && (done || percent != lastPercent)) {
                        // lastPercent starts at -1, so the first read always reports.
                        lastPercent = percent;
                        listener.onProgress(totalBytesRead, length, done);
                    }
                    return bytesRead;
                }
            };
        }
    }
}
