// Stand-in for the download manager (com.coolerfall.download, not served by any registry): what to
// download, where to, and how often to retry.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    String url, destinationFilePath;
    int retryTime;
    long retryIntervalMillis, progressIntervalMillis;
    DownloadCallback downloadCallback;

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder retryTime(int retryTime) {
            request.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            request.retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            request.progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        /**
         * Accepted; the stand-in runs requests in the order they are added.
         */
        public Builder priority(Priority priority) {
            return this;
        }

        /**
         * Accepted; the stand-in downloads over any network.
         */
        public Builder allowedNetworkTypes(int types) {
            return this;
        }

        public Builder destinationFilePath(String path) {
            request.destinationFilePath = path;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            request.downloadCallback = callback;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
