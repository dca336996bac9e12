/*
 * Runs the full-screen player for one track of a saved playlist, driving the MediaPlayer held in
 * MusicaApp.Muzik, which outlives any one screen. After storage permission is granted, start_run
 * reads the track from the intent and wires the controls. info() then plays a downloaded mp3 if
 * one exists, or asks the endpoint for a stream URL, and baslat builds and prepares the player.
 * onPrepared starts sound, announces the track by local broadcast, fills the playlist list from
 * the database and posts a media notification that reopens this screen. Next, previous, random and
 * repeat pick a row of MusicModel and run info() again; a "music_method" receiver lets other
 * components do the same. An options dialog can download the track and set it as the ringtone.
 */
package com.music.listen.tt;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.music.listen.tt.adapter.OPlayer_Music;
import com.music.listen.tt.api.SCEndpointInterface;
import com.music.listen.tt.api.Streams;
import com.music.listen.tt.database.Music_database;
import com.music.listen.tt.database.Playlist_database;
import com.music.listen.tt.global.Music_Global;
import com.music.listen.tt.global.MusicaApp;
import com.music.listen.tt.player.PlayerService;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as error, prepared and completion listener of each player it creates, so the shared
 * player's callbacks reach the instance that last set them.
 */
public class OPlayerActivity extends BaseActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private TextView current_duration_text, total_duration_text;
    private int duration;
    /**
     * Index of the current track in MusicModel, set by related(); ileri and geri step from it.
     */
    private int secili_position;
    public ImageButton play_pause, back_button, ses_ac_button, secenekler, ileri, geri, repeat, random, share;
    private SeekBar bar, volume;
    /**
     * Remote track id: sent with the token to get stream URLs, copied to MusicaApp.playing_id and
     * put in the share text.
     */
    private int sc_id, runner;
    private String zaman,title, src, gerigit;
    /**
     * id is the local Music_database row id of the current track; related() matches rows against
     * it to mark the playing one.
     */
    private long id, now_playing;
    /**
     * Playlist whose rows fill the list; it is read from the extras and used by related() and
     * geri_git().
     */
    private Long secili_playlist;
    private int secili_id;
    /**
     * random_ and repeat_ are never both true after a button tap, because each button clears the
     * other; ileri tests repeat_ first.
     */
    private boolean random_=false;
    private boolean repeat_=false;

    /**
     * Gate for list taps: false from a tap until the new track is prepared or its stream fails.
     */
    private boolean click_new=true;
    /**
     * Set on the first onPrepared of this instance, so event() and related() run from there only
     * once.
     */
    private boolean eventok;
    private AlertDialog dialog;
    private Button Reconnect,play,save,save_select_playlist,set_ringtone;
    private LinearLayout network_error,icerik_loading,download_bar;
    private View loading_view;
    /**
     * "ok" means the screen was reopened for the track already loaded, so baslat keeps the running
     * player; every track change sets it back to null.
     */
    private String mini_go;
    private SCEndpointInterface endpoint;
    ListView listView;
    ArrayList<Music_Global> MusicModel;
    private OPlayer_Music MusicAdapter;
    private List<Music_database> tum_sarkilar;
    ArrayList<Long> playlist_listem;
    /**
     * Int copy of the playlist id, put into reopen intents; start_run reads it back through its
     * Integer branch.
     */
    private int playlist_id=1;
    /**
     * 0 while the volume bar is hidden, 1 while shown; ses_acma and the bar's focus listener keep
     * it in step with the bar.
     */
    private int ses_acma_hide=0;
    private Timer timer;
    /**
     * Set by set_ringtone; the download's onSuccess clears it and sets the ringtone once the file
     * exists.
     */
    private boolean ringtone_after_download;
    /**
     * Static so it spans instances: it holds the receiver that is registered now, so a new screen
     * can unregister the one before it.
     */
    private static BroadcastReceiver registered_receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oplayer);
        String[] PERMISSIONS = {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Required")
                .setSettingsDialogTitle("Warning") ;
        Permissions.check(getApplicationContext(), PERMISSIONS, R.string.error_file_permission, options, new PermissionHandler() {
            @Override
            public void onGranted() {
                start_run();
            }
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                Toast.makeText(getApplicationContext(),R.string.error_file_permission,Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String[] PERMISSIONS = {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Required")
                .setSettingsDialogTitle("Warning") ;
        Permissions.check(getApplicationContext(), PERMISSIONS, R.string.error_file_permission, options, new PermissionHandler() {
            @Override
            public void onGranted() {
                start_run();
            }
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                Toast.makeText(getApplicationContext(),R.string.error_file_permission,Toast.LENGTH_SHORT).show();
            }
        });

    }
    public void  start_run(){
        // The newest player screen's receiver replaces the one registered before, so commands
        // reach the screen shown; start_run running again from onNewIntent keeps it registered once.
        if(registered_receiver!=mMessageReceiver){
            if(registered_receiver!=null) LocalBroadcastManager.getInstance(this).unregisterReceiver(registered_receiver);
            registered_receiver=mMessageReceiver;
            // l_player opens the receiver's gate; start_run sets it each time a receiver is
            // registered.
            MusicaApp.l_player=true;
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("music_method"));
        }
        MusicaApp.b_player=false;

        Bundle extras = getIntent().getExtras();
        // Without extras, title, id and the other fields keep their earlier values and that track
        // loads again.
        if(extras != null){
            title = (String) extras.get("title");
            // The casts need "id" as a Long and "sc_id" as an Integer; a missing key makes the
            // unboxing throw.
            id = (long) extras.get("id");
            src = (String) extras.get("src");
            // "playlist_id" can come as Integer (this class puts the int playlist_id) or as Long.
            // The int cast throws ClassCastException for a Long, and the catch reads it as long
            // instead; for example, an Integer 3 takes the first path.
            try {
                secili_playlist = new Long((int) extras.get("playlist_id"));
            }catch (Exception e){
                secili_playlist =  (long) extras.get("playlist_id");
            }
            sc_id = (int) extras.get("sc_id");
            mini_go =  (String) extras.get("mini_go");
            // Publishes the track to MusicaApp so notifications, the receiver and reopen intents
            // can be rebuilt from there.
            MusicaApp.local_id=id;
            MusicaApp.b_player=false;
            MusicaApp.playing_title=title;
            MusicaApp.playlist_id=secili_playlist;
            playlist_id=secili_playlist.intValue();
            MusicaApp.playing_id=sc_id;

        }
        play_pause = findViewById(R.id.play_button);
        ileri = findViewById(R.id.ileri_sar);
        geri = findViewById(R.id.geri_sar);
        back_button  = findViewById(R.id.back_button);
        ses_ac_button = findViewById(R.id.ses_ac);
        secenekler = findViewById(R.id.player_secenekler);
        volume = findViewById(R.id.ses_ac_seek);
        current_duration_text  = findViewById(R.id.player_current_duration);
        total_duration_text = findViewById(R.id.player_duration);
        share = findViewById(R.id.share);
        TextView t = findViewById(R.id.player_title);
        t.setText(title);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        ileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden until onPrepared, or a failed stream, makes it visible again, so a second
                // tap cannot start another load while one is preparing.
                ileri.setVisibility(View.INVISIBLE);
                ileri();
            }
        });

        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden for the same reason as ileri; onPrepared or a failed stream shows it again.
                geri.setVisibility(View.INVISIBLE);
                geri();
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geri_git();
            }
        });

        secenekler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_option();
            }
        });

        synchronized(this) {
            // Starts loading; the player is only usable once onPrepared runs.
            info();
        }
        // now_playing keeps the id the screen opened with; later track changes update id but not
        // this field.
        now_playing = id;
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The bar's range equals the stream's volume steps, so a progress value is a volume index;
        // for example, with 15 steps, position 7 is step 7.
        volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the bar and resets ses_acma_hide, so the next tap on ses_ac
                // shows it again.
                if(!hasFocus){
                    ses_acma_hide=0;
                    volume.setVisibility(View.GONE);
                }
            }
        });
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });
        random = findViewById(R.id.random);
        repeat = findViewById(R.id.repeat);
        random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips random mode. Turning it on or off also switches repeat off if it was on.
                if(random_){
                    random_button(false);
                    random_=false;}
                else{
                    random_button(true);
                    random_=true;
                }
                if(repeat_){
                    repeat_=false;
                    repeat_button(false);
                }
            }
        });
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips repeat mode; when repeat ends up on, random is switched off and its button
                // greyed.
                if(repeat_){
                    repeat_button(false);
                    repeat_=false;

                }
                else{
                    repeat_button(true);
                    repeat_=true;
                }
                if(repeat_){
                    random_=false;
                    random_button(false);
                }
            }
        });
    }


    /**
     * Only tints the button (red on, grey off) and shows a toast; callers change random_
     * themselves.
     */
    public void random_button(boolean ac){
        if(ac){
            random.setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            Toast.makeText(getApplicationContext(), R.string.random_active, Toast.LENGTH_SHORT).show();
        }else {
            random.setColorFilter(getResources().getColor(R.color.colorButtonGrey), PorterDuff.Mode.SRC_ATOP);
            Toast.makeText(getApplicationContext(), R.string.random_disable, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Same as random_button for the repeat button; repeat_ is set by the caller.
     */
    public void repeat_button(boolean ac){
        if(ac){

            repeat.setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            Toast.makeText(getApplicationContext(), R.string.repeat_active, Toast.LENGTH_SHORT).show();
        }else{

            repeat.setColorFilter(getResources().getColor(R.color.colorButtonGrey), PorterDuff.Mode.SRC_ATOP);
            Toast.makeText(getApplicationContext(), R.string.repeat_disable, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks the no-cache API client for the track's stream info by sc_id and token. With Retrofit
     * on Android the callbacks run on the main thread, so they can touch views directly.
     */
    public void stream(){
        endpoint = SCapi.getNoCacheV1().create(SCEndpointInterface.class);
        Call<Streams> call = endpoint.getStreams(sc_id,MusicaApp.getToken());
        call.enqueue(new Callback<Streams>() {
            @Override
            public void onResponse(Call<Streams> call, Response<Streams> response) {
                try {
                    // A null body or URL throws here; no other source is tried, and the controls are
                    // given back as onFailure does.
                    Uri f=Uri.parse(response.body().getHttp_mp3_128_url());
                    // baslat loads the URL from getHttp_mp3_128_url straight into the player.
                    baslat(f);
                }catch (Exception e){
                    Log.e("mp3_get", "onResponse: ",e );
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<Streams> call, Throwable t) {
                // Nothing plays: list taps, next and previous are accepted again.
                click_new=true;
                ileri.setVisibility(View.VISIBLE);
                geri.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),R.string.error_stream,Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Picks the source for the current title and hands it to baslat, directly for a file or after
     * the API reply for a stream. Errors are logged and nothing else happens.
     */
    public void info(){
        try{
            if(MusicaApp.gizli()){
                // Gizli. Http üzerinden her zaman stream olarak dinlenecek.
                synchronized(this) { stream();}
            }else {
                // Açık. Öncelikle internal dosyaya bakılacak. Varsa offline dan oynat.
                File file = new File(get_music_directory() + file_name_convert(title) + ".mp3");
                if (file.exists()) {
                    synchronized (this) {
                        baslat(Uri.parse(file.toURI().toString()));
                    }
                } else {
                    // İnternal yok. Streaming olarak dene.
                    synchronized (this) {
                        stream();
                    }
                }

            }
        }catch (Exception e){
            Log.e("mp3_get", "onResponse: ",e );
        }
    }
    /**
     * Rebuilds MusicModel from the database rows of secili_playlist, flagging the row whose id
     * equals the current id and storing its index in secili_position. It runs after every baslat,
     * so the list and index follow each track change. An empty playlist shows only a toast and
     * leaves MusicModel as it was.
     */
    public void related(){
        // Rows come back by sira, highest first; ileri and geri walk the list in that order.
        tum_sarkilar=new Select().from(Music_database.class).where("playlist_id="+secili_playlist).orderBy("sira DESC").execute();
        if(tum_sarkilar.size()>0){
            listView=findViewById(R.id.itemler);
            MusicModel=new ArrayList<Music_Global>();
            for(int i=0; i<tum_sarkilar.size(); i++){
                // If no row matches, secili_position keeps its previous value.
                if(tum_sarkilar.get(i).getId()==id){
                    MusicModel.add(new Music_Global(
                                    tum_sarkilar.get(i).getId(),
                                    tum_sarkilar.get(i).getTitle(),
                                    tum_sarkilar.get(i).getSc_id(),
                                    tum_sarkilar.get(i).getFile(),
                                    tum_sarkilar.get(i).getPlaylist_id(),
                                    true,
                                    tum_sarkilar.get(i).getSira()
                            )
                    );
                    secili_position=i; } else{ MusicModel.add(new Music_Global(
                            tum_sarkilar.get(i).getId(),
                            tum_sarkilar.get(i).getTitle(),
                            tum_sarkilar.get(i).getSc_id(),
                            tum_sarkilar.get(i).getFile(),
                            tum_sarkilar.get(i).getPlaylist_id(),
                            false,
                            tum_sarkilar.get(i).getSira() )
                ); }

            }

            MusicAdapter = new OPlayer_Music(getApplicationContext(),MusicModel,this);
            listView.setAdapter(MusicAdapter);
            // Scrolls the playing row to the top and selects it, so the current track is in view.
            listView.smoothScrollToPositionFromTop(secili_position, 0, 500);
            listView.setSelection(secili_position);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long rowId) {
                    // click_new stays false from a tap until onPrepared, or a failed stream, sets it
                    // back, so taps during loading are ignored.
                    if(click_new){
                        click_new=false;
                        // The tapped row becomes the current track. stop() then releases the old
                        // player, so baslat creates a new one, and mini_go is null so a reopened
                        // screen does not keep the old track.
                        id=MusicModel.get(position).getId();
                        title=MusicModel.get(position).getTitle();
                        sc_id=MusicModel.get(position).getSc_id();
                        MusicaApp.playing_id=sc_id;
                        MusicaApp.local_id=id;
                        MusicaApp.playing_title=title;
                        mini_go=null;
                        stop();
                        synchronized(this) { info();}
                        Toast.makeText(getApplicationContext(), MusicModel.get(position).getTitle(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
        else {
            Toast.makeText(getApplicationContext(), "empty", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        play_pause.setImageResource(R.drawable.ic_pause);
        mp.start();
        click_new=true;
        final Intent intent = new Intent("change_music");
        intent.putExtra("id", id);
        intent.putExtra("image", "");
        intent.putExtra("title",title);
        // "nerede" set to "local" tells the "change_music" receivers that this player sent the
        // broadcast.
        intent.putExtra("nerede","local");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        final Intent intent2 = new Intent("islemler");
        intent2.putExtra("method","play");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);

        bar = findViewById(R.id.player_bar);
        bar.setMax(MusicaApp.Muzik.getDuration());
        bar.setProgress(MusicaApp.Muzik.getCurrentPosition());
        // event() and related() run here only on this instance's first prepare; later tracks only
        // update the seek bar's range.
        if(!eventok){
            eventok=true;
            event();
            related();

        }
        geri.setVisibility(View.VISIBLE);
        ileri.setVisibility(View.VISIBLE);
        // Reopen intent with the extras start_run reads; mini_go "ok" makes baslat keep the
        // running player instead of restarting.
        Intent i  = new Intent(getApplicationContext(), OPlayerActivity.class);
        i.putExtra("id", MusicaApp.local_id);
        i.putExtra("title",  MusicaApp.playing_title);
        i.putExtra("playlist_id",playlist_id);
        i.putExtra("sc_id", MusicaApp.playing_id);
        i.putExtra("mini_go",  "ok");
        i.putExtra("back",  "main");
        bildirim(getApplicationContext(),i,true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mini_go=null;
        play_pause.setImageResource(R.drawable.ic_play);
        ileri();
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
    /**
     * Three cases. With no player it creates, wires and prepares one. With a player and mini_go
     * "ok" it keeps playing and rebinds this screen to it. Otherwise stop() releases the player
     * and a new one is prepared for u. In every case related() then rebuilds the list.
     */
    public void baslat(Uri u){
        TextView t = findViewById(R.id.player_title);
        t.setText(title);
        if (MusicaApp.Muzik == null) {
            MusicaApp.Muzik = new MediaPlayer();
            MusicaApp.Muzik.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {

                MusicaApp.Muzik.setDataSource(getApplicationContext(), u);
                MusicaApp.Muzik.setVolume(50,50);
                MusicaApp.Muzik.setOnErrorListener(this);
                MusicaApp.Muzik.setOnPreparedListener(this);
                MusicaApp.Muzik.setOnCompletionListener(this);
                // Asynchronous: onPrepared starts playback later, so this method returns before
                // any sound.
                MusicaApp.Muzik.prepareAsync();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();

            } catch (IllegalStateException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }

        } else {
            try {
                // A reopen: the running player is the current track, so it is not reloaded.
                if(mini_go!=null){
                    if(mini_go.equals("ok")){
                        // The listener was set by the instance that created the player; resetting
                        // it makes track end call ileri on this instance.
                        MusicaApp.Muzik.setOnCompletionListener(this);
                        bar = findViewById(R.id.player_bar);
                        bar.setMax(MusicaApp.Muzik.getDuration());
                        bar.setProgress(MusicaApp.Muzik.getCurrentPosition());
                        event();
                        related();
                    }else {
                        // Any other non-null mini_go value is handled like null: release and
                        // reload.
                        stop();
                        MusicaApp.Muzik = new MediaPlayer();
                        MusicaApp.Muzik.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {

                            MusicaApp.Muzik.setDataSource(getApplicationContext(), u);
                            MusicaApp.Muzik.setOnErrorListener(this);
                            MusicaApp.Muzik.setOnPreparedListener(this);
                            MusicaApp.Muzik.setOnCompletionListener(this);
                            MusicaApp.Muzik.prepareAsync();

                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();

                        } catch (IllegalStateException e) {
                            e.printStackTrace();

                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }
                }else {
                    stop();
                    MusicaApp.Muzik = new MediaPlayer();
                    MusicaApp.Muzik.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {

                        MusicaApp.Muzik.setDataSource(getApplicationContext(), u);
                        MusicaApp.Muzik.setOnErrorListener(this);
                        MusicaApp.Muzik.setOnPreparedListener(this);
                        MusicaApp.Muzik.setOnCompletionListener(this);
                        MusicaApp.Muzik.prepareAsync();

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();

                    } catch (IllegalStateException e) {
                        e.printStackTrace();

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }
            }catch (Exception e){
                Log.e("tag", "baslat: ", e );
            }
        }
        synchronized(this) {
            // Called here as well as from onPrepared, so the list marks the new track as soon as
            // loading starts.
            related();
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Cancels the progress timer, whose task updates this screen's views. The shared player is
        // not released, so sound goes on after the screen closes.
        if(timer!=null) timer.cancel();
        super.onDestroy();
    }
    /**
     * Binds the progress timer and seek bar, the play/pause button and the volume toggle;
     * play_pause() needs MusicaApp.Muzik to exist, which both callers ensure.
     */
    public void event(){
        bar();
        play_pause();
        finished();
        ses_acma();

    }
    public void ses_acma(){
        ses_ac_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the volume bar; ses_acma_hide records which state is shown.
                if(ses_acma_hide==0){
                    ses_acma_hide=1;
                    volume.setVisibility(View.VISIBLE);
                }
                else {
                    ses_acma_hide=0;
                    volume.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Chooses the next track: repeat reloads the same title, random picks any row (possibly the
     * current one), otherwise the row after secili_position, wrapping round. MusicaApp is updated
     * after info() returns, and before onPrepared reads it, since preparing completes later.
     * Errors, for example from an empty or unbuilt list, end the call quietly.
     */
    public void ileri(){
        try {
            mini_go=null;
            if(repeat_){
                synchronized(this){ info(); }

            }else if(random_){
                Random random = new Random();
                int rand=random.nextInt(MusicModel.size());
                Toast.makeText(getApplicationContext(), "" + MusicModel.get(rand).getTitle(), Toast.LENGTH_SHORT).show();
                id=MusicModel.get(rand).getId();
                title=MusicModel.get(rand).getTitle();
                sc_id=MusicModel.get(rand).getSc_id();
                synchronized(this) { info();}
                MusicaApp.playing_id=sc_id;
                MusicaApp.local_id=id;
                MusicaApp.playing_title=title;
            } else {
                int l=MusicModel.size();
                int next_position=secili_position+1;
                // Wraps to the first row: with 5 rows and secili_position 4, next_position is 5,
                // which is not below 5, so it becomes 0.
                if(next_position>=l) next_position=0;

                Toast.makeText(getApplicationContext(), "" + MusicModel.get(next_position).getTitle(), Toast.LENGTH_SHORT).show();
                id=MusicModel.get(next_position).getId();
                title=MusicModel.get(next_position).getTitle();
                sc_id=MusicModel.get(next_position).getSc_id();
                synchronized(this) { info(); }
                MusicaApp.playing_id=sc_id;
                MusicaApp.local_id=id;
                MusicaApp.playing_title=title;}
        }catch (Exception e){

        }
    }
    /**
     * Steps back one row, wrapping to the last: with 5 rows and secili_position 0,
     * previous_position is -1 and becomes 4. Random and repeat do not affect it.
     */
    public void geri(){
        try {
            mini_go=null;
            int l=MusicModel.size();
            int previous_position=secili_position-1;
            if(previous_position<0) previous_position=l-1;
            Toast.makeText(getApplicationContext(), "" + MusicModel.get(previous_position).getTitle(), Toast.LENGTH_SHORT).show();
            id=MusicModel.get(previous_position).getId();
            title=MusicModel.get(previous_position).getTitle();
            sc_id=MusicModel.get(previous_position).getSc_id();
            MusicaApp.playing_id=sc_id;
            MusicaApp.local_id=id;
            MusicaApp.playing_title=title;
            synchronized(this) {info();}
        }catch (Exception e){

        }
    }
    public void finished(){

    }
    /**
     * Replaces any earlier timer with one that reads the player each second and, only while it
     * plays, moves the bar and updates the time labels. It also binds the seek bar so user drags
     * seek the player.
     */
    public void bar() {
        try {
            if(timer!=null) timer.cancel();
            timer = new Timer();
            TimerTask doAsynchronousTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (MusicaApp.Muzik != null) {
                            // Paused or stopped players are skipped, so the labels freeze at their
                            // last values.
                            if (MusicaApp.Muzik.isPlaying()) {
                                final int mCurrentPosition = MusicaApp.Muzik.getCurrentPosition();
                                final long totalDuration = MusicaApp.Muzik.getDuration();
                                final long currentDuration = MusicaApp.Muzik.getCurrentPosition();
                                bar.setProgress(mCurrentPosition);
                                // The timer runs on its own thread, so the text views are set
                                // through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        current_duration_text.setText(milliSecondsToTimer(currentDuration));
                                        total_duration_text.setText(milliSecondsToTimer(totalDuration));
                                    }
                                });
                            }}
                    } catch (Exception e) {
                        Log.e("Oplayer", "bar: ", e);
                    }
                }
            };
            // First tick at once, then every 1000 ms; each call to bar() replaces the Timer before.
            timer.schedule(doAsynchronousTask, 0, 1000);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek; the timer's own setProgress calls also reach this
                    // listener, with fromUser false, and must not seek. A failed load leaves no player.
                    if(fromUser && MusicaApp.Muzik!=null) {
                        MusicaApp.Muzik.seekTo(progress);
                        bar.setProgress(progress);}
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        }catch (Exception e){
            Log.e("Oplayer", "bar: ",e );
        }
    }
    /**
     * Sets the icon from the player's state (pause icon while playing), then binds the button.
     * Each tap first posts the notification with tur false and then toggles the player.
     */
    public void play_pause(){
        if(MusicaApp.Muzik.isPlaying()){
            play_pause.setImageResource(R.drawable.ic_pause);
        }
        else {
            play_pause.setImageResource(R.drawable.ic_play);
        }
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failed load leaves no player to toggle.
                if(MusicaApp.Muzik==null) return;
                Intent i  = new Intent(getApplicationContext(), OPlayerActivity.class);
                i.putExtra("id", MusicaApp.local_id);
                i.putExtra("title",  MusicaApp.playing_title);
                i.putExtra("playlist_id",playlist_id);
                i.putExtra("sc_id", MusicaApp.playing_id);
                i.putExtra("mini_go",  "ok");
                i.putExtra("back",  "main");
                // bildirim reads isPlaying before the toggle: if playing, the notification gets
                // the play icon, matching the paused state that follows.
                bildirim(getApplicationContext(),i,false);
                if(MusicaApp.Muzik.isPlaying()){
                    play_pause.setImageResource(R.drawable.ic_play);
                    MusicaApp.Muzik.pause();
                }
                else {
                    play_pause.setImageResource(R.drawable.ic_pause);
                    MusicaApp.Muzik.start();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        geri_git();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back here as well and returns true, so no default back handling runs too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            geri_git();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Takes commands from local broadcasts: "play" toggles like the play button, "ileri" and
     * "geri" skip like the arrows but leave them visible. Senders must put a "method" extra,
     * because equals is called on it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public  void onReceive(Context context,Intent intent) {
            String gelen_method = intent.getStringExtra("method");
            if(MusicaApp.l_player){
                if(gelen_method.equals("play") && MusicaApp.Muzik!=null){

                    Intent i  = new Intent(getApplicationContext(), OPlayerActivity.class);
                    i.putExtra("id", MusicaApp.local_id);
                    i.putExtra("title",  MusicaApp.playing_title);
                    i.putExtra("playlist_id",playlist_id);
                    i.putExtra("sc_id", MusicaApp.playing_id);
                    i.putExtra("mini_go",  "ok");
                    i.putExtra("back",  "main");
                    bildirim(getApplicationContext(),i,false);
                    // play_pause() rebinds the button and sets its icon from the state before the
                    // toggle below; the final icon is set after the toggle.
                    play_pause();
                    if(MusicaApp.Muzik.isPlaying()){
                        play_pause.setImageResource(R.drawable.ic_play);
                        MusicaApp.Muzik.pause();
                    }
                    else {
                        play_pause.setImageResource(R.drawable.ic_pause);
                        MusicaApp.Muzik.start();
                    }
                }
                if(gelen_method.equals("ileri")) {
                    mini_go=null;
                    ileri();
                }
                if(gelen_method.equals("geri")){
                    mini_go=null;
                    geri();
                }
            }
        }
    };

    /**
     * Loads the playlist row for secili_playlist and opens Download_List_Activity with its id and
     * name, then closes this screen. If any step throws, the catch leaves this screen open.
     */
    public void geri_git(){
        try{
            Playlist_database playlist = Playlist_database.load(Playlist_database.class, secili_playlist);
            Intent list_intent = new Intent(this, Download_List_Activity.class);
            list_intent.putExtra("id",playlist.getId());
            list_intent.putExtra("title",playlist.getName());
            startActivity(list_intent);
            finish();}catch (Exception e){}

    }

    /**
     * Releases the shared player and sets MusicaApp.Muzik to null, so the next baslat creates a
     * new one; both branches do the same steps. Errors are swallowed.
     */
    public void stop() {
        try{
            if(MusicaApp.Muzik!=null){
                if (MusicaApp.Muzik.isPlaying()) {
                    MusicaApp.Muzik.reset();
                    MusicaApp.Muzik.stop();
                    MusicaApp.Muzik.release();
                    MusicaApp.Muzik=null;
                }else {
                    MusicaApp.Muzik.reset();
                    MusicaApp.Muzik.stop();
                    MusicaApp.Muzik.release();
                    MusicaApp.Muzik=null;
                }
            }}catch (Exception e){}
    }
    /**
     * Formats ms as [h:]m:ss, with seconds padded and minutes not. For example, 3725000 gives 1
     * hour, 2 minutes and 5 seconds, so "1:2:05"; 65000 gives "1:05".
     */
    public  String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // Whole minutes left after removing whole hours; the seconds line below uses the ms left
        // after both.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }
    /**
     * Opens the system share chooser with a plain-text subject and body built from title and
     * sc_id.
     */
    public void share() {
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_SUBJECT, title + " Ty Music");
        share_intent.putExtra(Intent.EXTRA_TEXT, title + " http://www.songs.example/music/" + sc_id);
        startActivity(Intent.createChooser(share_intent,getResources().getString(R.string.share)));
    }
    /**
     * Builds the options dialog and hides its play, download and playlist buttons, so ringtone and
     * cancel are left.
     */
    public void select_option(){

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_options);
        builder.setView(R.layout.select_options);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog=builder.create();
        dialog.show();
        // The dialog's views exist only once it is shown, so they are looked up after show().
        play=dialog.findViewById(R.id.play_button);
        save=dialog.findViewById(R.id.download_button);
        save_select_playlist=dialog.findViewById(R.id.download_select_playlist);
        set_ringtone=dialog.findViewById(R.id.save_ringtone_button);
        play.setVisibility(View.GONE);
        save.setVisibility(View.GONE);
        save_select_playlist.setVisibility(View.GONE);
        set_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_ringtone();
                dialog.hide();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kaydet_izin();
            }
        });
    }



    /**
     * When MusicaApp.gizli() is true it only closes the dialog and does not download. Otherwise it
     * asks for write permission and calls kaydet on grant.
     */
    public void kaydet_izin(){
        if(MusicaApp.gizli()){
            dialog.hide();
        }else {
            String[] PERMISSIONS = {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            Permissions.Options options = new Permissions.Options()
                    .setRationaleDialogTitle("Required")
                    .setSettingsDialogTitle("Warning") ;
            Permissions.check(getApplicationContext(), PERMISSIONS, R.string.error_file_permission, options, new PermissionHandler() {
                @Override
                public void onGranted() {
                    dialog.hide();
                    kaydet();
                }
                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                    Toast.makeText(getApplicationContext(),R.string.error_file_permission,Toast.LENGTH_SHORT).show();
                }
            });}
    }
    /**
     * Only views whose layout params carry margins are changed; others are left unchanged.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Fetches the stream info with the caching client, then downloads the mp3 to the same path
     * info() checks, so this title plays from the file afterwards. A null body goes to onFailure
     * and shows the download error toast.
     */
    public void kaydet(){
        endpoint = SCapi.getClient().create(SCEndpointInterface.class);
        Call<Streams> call = endpoint.getStreams(sc_id,MusicaApp.getToken());
        call.enqueue(new Callback<Streams>() {
            @Override
            public void onResponse(Call<Streams> call, Response<Streams> response) {
                if(response.body()==null){
                    onFailure(call, null);
                    return;
                }
                // A new manager with two download threads is built for each call.
                DownloadManager downloadManager = new DownloadManager.Builder().context(getApplicationContext())
                        .downloader(OkHttpDownloader.create())
                        .threadPoolSize(2)
                        .build();
                String file_name=BaseActivity.file_name_convert(title);
                String dest=BaseActivity.get_music_directory()+  file_name+".mp3";
                // The request retries up to 5 times, 2 seconds apart, and reports progress each
                // second.
                DownloadRequest downloadRequest1 = new DownloadRequest.Builder().url(response.body().getHttp_mp3_128_url())
                        .retryTime(5)
                        .retryInterval(2, TimeUnit.SECONDS)
                        .progressInterval(1, TimeUnit.SECONDS)
                        .priority(Priority.HIGH)
                        .allowedNetworkTypes(2)
                        .allowedNetworkTypes(1)
                        .destinationFilePath(dest)
                        .downloadCallback(new DownloadCallback() {
                            @Override
                            public void onStart(int downloadId, long totalBytes) {
                                Toast.makeText(getApplicationContext(),R.string.downloading,Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRetry(int downloadId) {

                            }

                            @Override
                            public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
                            }

                            @Override
                            public void onSuccess(int downloadId, String filePath) {
                                Toast.makeText(getApplicationContext(),R.string.success_download_complate,Toast.LENGTH_SHORT).show();
                                if(ringtone_after_download){
                                    ringtone_after_download=false;
                                    set_ringtone_action();
                                }
                            }

                            @Override
                            public void onFailure(int downloadId, int statusCode, String errMsg) {
                                Toast.makeText(getApplicationContext(),R.string.error_download_file,Toast.LENGTH_SHORT).show();
                            }

                        }).build();

                downloadManager.add(downloadRequest1);

            }

            @Override
            public void onFailure(Call<Streams> call, Throwable t) {
                Toast.makeText(getApplicationContext(),R.string.error_download_file,Toast.LENGTH_SHORT).show();
            }
        });



    }

    /**
     * Registers the file under the public Music directory as a ringtone in MediaStore and makes it
     * the default. If an entry for that path already exists, it is deleted and inserted again, so
     * the default points at a new URI. The success toast shows whether or not any step had an
     * effect.
     */
    public void set_ringtone_action(){
        File ringtone_file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),  file_name_convert(title)+ ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringtone_file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "MusicA");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtone_file.getAbsolutePath());
        // The update's row count tells whether MediaStore already has an entry for this path; 0
        // takes the plain insert branch.
        int rowsUpdated = getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtone_file.getAbsolutePath()});
        if (rowsUpdated > 0) {
            String where = MediaStore.MediaColumns.DATA + "=?";
            getContentResolver().delete(uri, where, new String[]{ringtone_file.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
        }else {
            Uri newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
        }
        Toast.makeText(getApplicationContext(),R.string.success_save_ringtone,Toast.LENGTH_SHORT).show();
    }

    /**
     * On API 23 and up, writing system settings needs the user's grant. Without it, the system
     * settings screen opens and this tap sets no ringtone. With it, the download starts with the
     * ringtone flag set. Below API 23, the listed permissions are checked at runtime first.
     */
    public void set_ringtone (){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permission = Settings.System.canWrite(getApplicationContext());
            if(!permission) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, 200 );
            }else {
                ringtone_after_download=true;
                kaydet_izin();
            }

        }else {
            String[] PERMISSIONS = {
                    android.Manifest.permission.WRITE_SETTINGS,
                    android.Manifest.permission.CHANGE_CONFIGURATION,
                    android.Manifest.permission.MODIFY_AUDIO_SETTINGS
            };
            Permissions.Options options = new Permissions.Options()
                    .setRationaleDialogTitle("Required")
                    .setSettingsDialogTitle("Warning") ;
            Permissions.check(getApplicationContext(), PERMISSIONS, R.string.need_settings_permission, options, new PermissionHandler() {
                @Override
                public void onGranted() {
                    dialog.hide();
                    ringtone_after_download=true;
                    kaydet_izin();
                }
                @Override
                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                    Toast.makeText(getApplicationContext(),R.string.need_settings_permission,Toast.LENGTH_SHORT).show();
                }
            });

        }

    }
    /**
     * Posts the media notification. It opens MainActivity first if it has not started, makes sure
     * the low-importance channel exists on API 26 and up, and builds back, play/pause and next
     * actions that go to PlayerService. Id 1 makes each post replace the previous one. Exceptions
     * are swallowed so a failed notification never stops playback.
     */
    public void bildirim(Context context, Intent i,Boolean tur) {
        try {
            if(!MusicaApp.main_start){
                Intent intent = new Intent(this, MainActivity.class);startActivity(intent);
            }
            NotificationManager mNotificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String channelId = "channel-02";
                String channelName = "TyMusic";
                int importance = NotificationManager.IMPORTANCE_LOW;

                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);

                // Creating a channel that already exists does nothing, so calling this on each
                // post is harmless.
                mNotificationManager.createNotificationChannel(mChannel);
            }

            Bitmap bm_img = BitmapFactory.decodeResource(getResources(), R.drawable.noimage);
            // The three PendingIntents share request code 0 but have different actions, so each is
            // a separate intent; FLAG_ONE_SHOT lets each be used once, and each new post makes
            // fresh ones.
            PendingIntent next_action = PendingIntent.getService(context, 0, new Intent(context, PlayerService.class).setAction("NEXT"), PendingIntent.FLAG_ONE_SHOT);
            PendingIntent play_pause_action = PendingIntent.getService(context, 0, new Intent(context, PlayerService.class).setAction("PLAY_AND_PAUSE"), PendingIntent.FLAG_ONE_SHOT);
            PendingIntent back_action = PendingIntent.getService(context, 0, new Intent(context, PlayerService.class).setAction("BACK"), PendingIntent.FLAG_ONE_SHOT);
            int icon;
            // tur true is used right after prepare and shows the pause icon; otherwise the icon
            // shows the opposite of the current state, which needs a non-null player.
            if(tur){
                icon=R.drawable.ic_pause_vec;
            }
            else {
                if(MusicaApp.Muzik.isPlaying()) {
                    icon = R.drawable.ic_play_button;
                }else {
                    icon = R.drawable.ic_pause_vec;
                }
            }



            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-02")
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.ic_action_play)
                    .setLargeIcon(bm_img)
                    .setContentText("")
                    .addAction(R.drawable.ic_backward, "Back", back_action)
                    .addAction(icon, "Pause", play_pause_action)
                    .addAction(R.drawable.ic_forward, "Next", next_action)

                    .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(0, 1, 2)
                            .setMediaSession(mediaSession.getSessionToken()))
                    .setSubText(title)
                    .setPriority(NotificationCompat.PRIORITY_LOW);


            // The tap intent goes through a TaskStackBuilder, reopening this screen with the
            // extras in i; FLAG_UPDATE_CURRENT puts in the latest extras.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(i);
                builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
            }
            mNotificationManager.notify(1, builder.build());
        }catch (Exception e){

        }

    }
}
