/*
 * Gives every screen one shared static media session and two file helpers: one turns a track title
 * into a file name, and the other returns the path of the public Music directory.
 */
package com.music.listen.tt;

import android.os.Environment;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

/**
 * Base of the app's screens. The media session is created by MusicaApp.onCreate.
 */
public class BaseActivity extends AppCompatActivity {
    public static MediaSessionCompat mediaSession;

    /**
     * Makes a title usable as a file name: characters that a file system refuses become "_".
     */
    public static String file_name_convert(String title) {
        // The class covers backslash, slash, colon, asterisk, question mark, double quote, angle
        // brackets and pipe. Trimming runs after the replacement, so " a:b " becomes "a_b".
        return title.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
    }

    /**
     * The public Music directory, ending with a separator.
     */
    public static String get_music_directory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator;
    }
}
