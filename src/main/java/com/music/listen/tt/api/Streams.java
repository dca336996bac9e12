/*
 * Holds the stream URLs returned for one track. Gson fills each field from the JSON key named in
 * its SerializedName annotation, and getters and setters expose the fields to callers.
 */
package com.music.listen.tt.api;

import com.google.gson.annotations.SerializedName;

public class Streams {

   /**
    * Parsing depends only on the annotation string, not on the Java field name. The annotation
    * must match the response key exactly, or the field stays null.
    */
   @SerializedName("hls_mp3_128_url")
   String hls_mp3_128_url;
    @SerializedName("hls_opus_64_url")

   String hls_opus_64_url;
   @SerializedName("http_mp3_128_url")

   String http_mp3_128_url;
   @SerializedName("preview_mp3_128_url")

   String preview_mp3_128_url;

    /**
     * Any argument may be null; nothing here checks for it, so callers must test each URL before
     * they use it.
     */
    public Streams(String hls_mp3_128_url, String hls_opus_64_url, String http_mp3_128_url, String preview_mp3_128_url) {
        this.hls_mp3_128_url = hls_mp3_128_url;
        this.hls_opus_64_url = hls_opus_64_url;
        this.http_mp3_128_url = http_mp3_128_url;
        this.preview_mp3_128_url = preview_mp3_128_url;
    }

    public String getHls_mp3_128_url() {
        return hls_mp3_128_url;
    }

    public void setHls_mp3_128_url(String hls_mp3_128_url) {
        this.hls_mp3_128_url = hls_mp3_128_url;
    }

    public String getHls_opus_64_url() {
        return hls_opus_64_url;
    }

    public void setHls_opus_64_url(String hls_opus_64_url) {
        this.hls_opus_64_url = hls_opus_64_url;
    }

    public String getHttp_mp3_128_url() {
        return http_mp3_128_url;
    }

    public void setHttp_mp3_128_url(String http_mp3_128_url) {
        this.http_mp3_128_url = http_mp3_128_url;
    }

    public String getPreview_mp3_128_url() {
        return preview_mp3_128_url;
    }

    public void setPreview_mp3_128_url(String preview_mp3_128_url) {
        this.preview_mp3_128_url = preview_mp3_128_url;
    }
}
