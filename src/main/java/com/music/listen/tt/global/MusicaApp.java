/*
 * Sets up process-wide state when the application starts. onCreate creates the media session held
 * in BaseActivity, keeps the application context for GetMyContext, and initializes ActiveAndroid.
 * The public static fields hold player and timer state that other classes read and write directly,
 * so every change is visible to all of them.
 */
package com.music.listen.tt.global;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.music.listen.tt.BaseActivity;
import com.music.listen.tt.api.SCEndpointInterface;

import java.util.Locale;

public class MusicaApp extends Application {
    private SCEndpointInterface endpoint;
    public static long playlist_id,local_id;
    private static Context context;
    public static int version;
    /**
     * These are boxed Booleans that start false. Code that assigns null to one would throw when it
     * is unboxed in a condition.
     */
    public static Boolean b_player=false,l_player=false,timer=false,main_start=false;
    public static String playing_title;
    public static MediaPlayer Muzik;
    public static int playing_id,zamanlayici_sayac;
    public static int getVersion() {return version;}
    public static void setVersion(int version) {MusicaApp.version = version;}
    public static String getToken() {return token;}
    public static void setToken(String token) {Log.e("set_token","setToken: OK",null);MusicaApp.token = token;}
    /**
     * getToken returns this initial value until setToken replaces it.
     */
    public static String token = "YOUR_CLIENT_ID";
    @Override
        public void onCreate() {
        super.onCreate();

        // A failure while building the session is logged rather than rethrown, so startup goes on
        // to initialize the database.
        try {
            BaseActivity.mediaSession=new MediaSessionCompat(this,"tag");
            context = getApplicationContext();
        }catch (Exception e){
            Log.e("MusicaApp","onCreate: ",e);
        }
        // This must run before any Model, such as Music_database, is queried or saved.
        ActiveAndroid.initialize(this);
        }

    public static Context GetMyContext() {return context;
    }

    /**
     * Android calls onTerminate only in emulated process environments, never on production
     * devices. This cleanup therefore cannot be relied on.
     */
    @Override
    public void onTerminate() {
        Log.e("test", "onTerminate: ",null );
        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
        super.onTerminate();
        ActiveAndroid.dispose();
    }

    /**
     * Returns true only when the default locale's language code is "en". For example, a locale of
     * en_US gives true and tr_TR gives false.
     */
    public static boolean gizli(){
        String language= Locale.getDefault().getLanguage();
        if ("en".equals(language)) return true;
        else return false;
    }
}
