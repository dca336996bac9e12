/*
 * Turns player actions into local broadcasts. The IntentService runs onHandleIntent on a worker
 * thread, one intent at a time. Each recognised action string becomes a "music_method" broadcast
 * whose "method" extra names the step, or a bare "save" broadcast. Receivers in this process,
 * registered through LocalBroadcastManager, perform the actual playback.
 */
package com.music.listen.tt.player;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.music.listen.tt.global.MusicaApp;

public class PlayerService extends IntentService {
    private final String TAG="PlayerService";
    public PlayerService() {
        super("PlayerService");
    }
    private static final String NEXT = "com.music.listen.tt.player.action.NEXT";
    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {
            String action = intent.getAction();
            // Actions are matched against these exact strings. An intent whose action matches none
            // of them, or has no action, does nothing.
            if ("NEXT".equals(action)) {
               next_handle();
            }
            if ("PLAY_AND_PAUSE".equals(action)){
                play_pause();
            }
            // back_no has an empty body, so this action sends nothing.
            if ("BACK_NO".equals(action)) {
                back_no();
            }
            if ("SAVE".equals(action)){
                save();
            }
            if ("BACK".equals(action)){
                back();
            }
        }
    }

    private void next_handle() {
        Intent intent = new Intent("music_method");
        intent.putExtra("method","ileri");
        // GetMyContext must already be set by MusicaApp.onCreate. Only receivers registered
        // locally for "music_method" get this broadcast.
        LocalBroadcastManager.getInstance(MusicaApp.GetMyContext()).sendBroadcast(intent);
    }
    private void play_pause() {
        Intent intent = new Intent("music_method");
        // Play-pause is the only action that also sets mini_go to "ok".
        intent.putExtra("mini_go","ok");
        intent.putExtra("method","play");
        LocalBroadcastManager.getInstance(MusicaApp.GetMyContext()).sendBroadcast(intent);

    }
    private void back_no() {

    }
    private void back(){
        Intent intent = new Intent("music_method");
        intent.putExtra("method","geri");
        LocalBroadcastManager.getInstance(MusicaApp.GetMyContext()).sendBroadcast(intent);
    }
    private void save(){
        // This broadcast uses its own action, "save", and carries no extras.
        Intent intent = new Intent("save");
        LocalBroadcastManager.getInstance(MusicaApp.GetMyContext()).sendBroadcast(intent);


    }
}
