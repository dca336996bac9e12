// Stand-in for the download manager (com.coolerfall.download, not served by any registry): runs
// each added request on its thread pool, writes the body to the destination file, retries a failed
// try as the request asks, and reports to its callback on the main thread.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

/**
 * Each add takes an id from a counter shared by all managers and queues run on a fixed pool sized
 * by the Builder (one thread unless set), so downloader must be set before build. run makes up to
 * retryTime + 1 tries, posting onRetry before each later one, writes the body in 8 KB chunks with
 * onProgress at most once per progressIntervalMillis, then posts onSuccess, or onFailure with the
 * last status and message.
 */
public class DownloadManager {
    private static final AtomicInteger ids = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OkHttpDownloader downloader;
    private ExecutorService pool;

    public int add(final DownloadRequest request) {
        final int id = ids.incrementAndGet();
        pool.execute(() -> run(id, request));
        return id;
    }

    private void run(int id, DownloadRequest request) {
        DownloadCallback callback = request.downloadCallback;
        int status = 0;
        String error = null;
        for (int attempt = 0; attempt <= request.retryTime; attempt++) {
            if (attempt > 0) {
                main.post(() -> callback.onRetry(id));
                SystemClock.sleep(request.retryIntervalMillis);
            }
            try (Response response = downloader.get(request.url)) {
                status = response.code();
                if (!response.isSuccessful()) {
                    error = response.message();
                    continue;
                }
                long total = response.body().contentLength();
                main.post(() -> callback.onStart(id, total));
                File file = new File(request.destinationFilePath);
                file.getParentFile().mkdirs();
                long written = 0, reported = SystemClock.uptimeMillis();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        written += n;
                        if (SystemClock.uptimeMillis() - reported >= request.progressIntervalMillis) {
                            reported = SystemClock.uptimeMillis();
                            final long now = written;
                            main.post(() -> callback.onProgress(id, now, total));
                        }
                    }
                }
                main.post(() -> callback.onSuccess(id, file.getPath()));
                return;
            } catch (IOException e) {
                error = e.toString();
            }
        }
        final int code = status;
        final String message = error;
        main.post(() -> callback.onFailure(id, code, message));
    }

    public static class Builder {
        private final DownloadManager manager = new DownloadManager();
        private int threads = 1;

        /**
         * Accepted; the stand-in needs no context.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            manager.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int size) {
            threads = size;
            return this;
        }

        public DownloadManager build() {
            manager.pool = Executors.newFixedThreadPool(threads);
            return manager;
        }
    }
}
