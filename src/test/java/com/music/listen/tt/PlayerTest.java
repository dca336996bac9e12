/*
 * Robolectric tests that drive the playlist screen, the player screen, PlayerService and the
 * player notification against an ApiServer that serves track files from a temporary folder. setUp
 * resets the app's statics, seeds the playlist "Road" with three tracks and matching files, points
 * SCapi at the server and records local broadcast actions. Most tests start from open, which taps
 * a row and waits through until for playback. They then check the shared MediaPlayer in
 * MusicaApp.Muzik, the views, the toasts and notification 1.
 */
package com.music.listen.tt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.listen.tt.database.Music_database;
import com.music.listen.tt.database.Playlist_database;
import com.music.listen.tt.global.Music_Global;
import com.music.listen.tt.global.MusicaApp;
import com.music.listen.tt.player.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import musicapi.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder songs = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Actions of the change_music, islemler and save local broadcasts, in the order they arrive.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private ApiServer server;
    private Playlist_database road;
    private OPlayerActivity player;
    /**
     * Kept so the timer test can call newIntent, pause, stop and destroy on the same screen.
     */
    private ActivityController<OPlayerActivity> screen;

    @Before
    public void setUp() throws Exception {
        // The app's statics outlive a test in Robolectric's sandbox; a new process starts with these.
        MusicaApp.Muzik = null;
        MusicaApp.l_player = false;
        MusicaApp.main_start = false;
        // LocalBroadcastManager keeps its singleton in a static field. Clearing it drops receivers
        // left over from earlier tests, which would otherwise still get this test's broadcasts.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // What the host gives: the user's grants and a media player that knows each file's length.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every data source reports a length of 180000 ms, shown as 3:00, and prepares with no
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // An unnamed playlist is saved first, so Road is not the first playlist row.
        new Playlist_database().save();
        road = new Playlist_database();
        road.setName("Road");
        road.save();
        // Tracks A, B and C get sc_id 11, 12, 13 and sira 3, 2, 1. The file named after each sc_id
        // holds "audio 0", "audio 1" or "audio 2", which the download tests compare against.
        for (int i = 0; i < 3; i++) {
            Music_database m = new Music_database();
            m.setTitle("Song " + "ABC".charAt(i));
            m.setSc_id(11 + i);
            m.setPlaylist_id(road.getId().intValue());
            m.setSira(3 - i);
            m.save();
            Files.write(new File(songs.getRoot(), (11 + i) + ".mp3").toPath(), ("audio " + i).getBytes());
        }
        // The server is given this folder, so deleting a file from it makes that sc_id unavailable
        // through the API.
        server = new ApiServer(songs.getRoot(), 0);
        // Set before any screen is built, because SCapi reads base_url only when it builds a
        // client.
        SCapi.base_url = server.url();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("change_music");
        filter.addAction("islemler");
        filter.addAction("save");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        server.stop();
        // Tests that switch to "tr" rely on this to restore the locale even when they fail.
        Locale.setDefault(Locale.US);
    }

    private void until(BooleanSupplier done) throws InterruptedException {
        // Polls for up to ten seconds, running pending main-thread work every 10 ms, since API
        // callbacks are posted there from other threads.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Opens the playlist screen of "Road" and taps its row. */
    private Intent tap(int row) {
        Intent list = new Intent(app, Download_List_Activity.class).putExtra("id", road.getId()).putExtra("title", "Road");
        Download_List_Activity screen = Robolectric.buildActivity(Download_List_Activity.class, list).setup().get();
        ListView view = screen.findViewById(R.id.list);
        // A null view is enough because the list's click listener only uses the position.
        view.performItemClick(null, row, 0);
        // Returns the player intent the screen would start, carrying the tapped track's extras.
        return shadowOf(screen).getNextStartedActivity();
    }

    private OPlayerActivity open(int row) throws InterruptedException {
        screen = Robolectric.buildActivity(OPlayerActivity.class, tap(row)).setup();
        player = screen.get();
        // Waits until the shared MediaPlayer is playing and the player shows the tapped title; for
        // example, row 1 waits for "Song B".
        until(() -> playing("Song " + "ABC".charAt(row)));
        return player;
    }

    private boolean playing(String title) {
        return MusicaApp.Muzik != null && MusicaApp.Muzik.isPlaying() && title.equals(text(R.id.player_title));
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    private int icon(int id) {
        // The resource id the button's current drawable was made from, used to tell play and pause
        // apart.
        return shadowOf(((ImageButton) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private long timers() {
        // java.util.Timer names its thread "Timer-" plus a number, so this counts live timer
        // threads in the process.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private Intent reopen() {
        // The intent stored in notification 1's content intent, which reopens the player.
        return shadowOf(notification().contentIntent).getSavedIntent();
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private boolean source(String uri) {
        // Compares the URI handed to the shared MediaPlayer with the expected one, both in
        // Robolectric's DataSource form.
        return DataSource.toDataSource(uri).equals(shadowOf(MusicaApp.Muzik).getDataSource());
    }

    private MediaStoreProvider media() {
        // Registers MediaStoreProvider under the media store authority, so inserts from the app
        // reach it.
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void playlistScreenListsTracksInPlayerOrderAndOpensThePlayer() {
        // Row 2 is Song C, the last in descending sira order, with sc_id 13.
        Intent started = tap(2);
        // A second screen is built from a bare intent, to read its list and title.
        Download_List_Activity screen = Robolectric.buildActivity(Download_List_Activity.class,
                new Intent().putExtra("id", road.getId()).putExtra("title", "Road")).setup().get();
        ListView view = screen.findViewById(R.id.list);
        assertEquals("Road", screen.getTitle());
        assertEquals("Song A", view.getItemAtPosition(0));
        assertEquals("Song C", view.getItemAtPosition(2));
        assertEquals(OPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Song C", started.getStringExtra("title"));
        assertEquals(13, started.getIntExtra("sc_id", 0));
    }

    @Test
    public void streamsFromTheApiWhenPrepared() throws Exception {
        open(1);
        // Track B streams from files/<sc_id>.mp3 on the server, here files/12.mp3.
        assertTrue(source(server.url() + "files/12.mp3"));
        assertEquals(R.drawable.ic_pause, icon(R.id.play_button));
        assertTrue(broadcasts.contains("change_music") && broadcasts.contains("islemler"));
        ListView list = player.findViewById(R.id.itemler);
        assertEquals(3, list.getCount());
        // Only the playing row, position 1, is marked selected.
        assertTrue(((Music_Global) list.getItemAtPosition(1)).isSelected());
        assertFalse(((Music_Global) list.getItemAtPosition(0)).isSelected());
        assertEquals("Song B", notification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void playsTheSavedFileOutsideEnglish() throws Exception {
        // Under "tr", a copy named by file_name_convert in the Music directory is played from disk
        // instead of the server.
        Locale.setDefault(new Locale("tr"));
        File saved = new File(BaseActivity.get_music_directory() + BaseActivity.file_name_convert("Song A") + ".mp3");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "local".getBytes());
        open(0);
        assertTrue(source(saved.toURI().toString()));
    }

    @Test
    public void deniedStorageShowsAToastAndPlaysNothing() {
        // Without write storage, the player only shows the permission toast and never creates the
        // MediaPlayer.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        player = Robolectric.buildActivity(OPlayerActivity.class, tap(0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_file_permission), ShadowToast.getTextOfLatestToast());
        assertNull(MusicaApp.Muzik);
    }

    @Test
    public void unknownTrackOnTheServerPlaysNothing() throws Exception {
        // Removing 11.mp3 makes track A unknown to the server.
        new File(songs.getRoot(), "11.mp3").delete();
        player = Robolectric.buildActivity(OPlayerActivity.class, tap(0)).setup().get();
        // Gives the off-thread request time to finish before its main-thread callback runs.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MusicaApp.Muzik);
    }

    @Test
    public void aFailedStreamGivesTheControlsBack() throws Exception {
        open(0);
        // Track B's file is removed after A starts, so tapping B fails while streaming.
        new File(songs.getRoot(), "12.mp3").delete();
        ListView list = player.findViewById(R.id.itemler);
        list.performItemClick(null, 1, 0);
        until(() -> app.getString(R.string.error_stream).equals(ShadowToast.getTextOfLatestToast()));
        // With no track loaded, play, a drag and the notification's play do nothing.
        click(R.id.play_button);
        SeekBar bar = player.findViewById(R.id.player_bar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 1000, true);
        service("PLAY_AND_PAUSE");
        // The list still plays C after the failure, which shows the controls were given back.
        list.performItemClick(null, 2, 0);
        until(() -> playing("Song C"));
        // With the server gone, next fails; the wait passes once the next button is visible again.
        server.stop();
        click(R.id.ileri_sar);
        until(() -> player.findViewById(R.id.ileri_sar).getVisibility() == View.VISIBLE);
    }

    @Test
    public void playButtonTogglesPlaybackAndRefreshesTheNotification() throws Exception {
        open(0);
        click(R.id.play_button);
        assertFalse(MusicaApp.Muzik.isPlaying());
        assertEquals(R.drawable.ic_play, icon(R.id.play_button));
        // Notification action 1 is play/pause, and it shows the play icon while paused.
        assertEquals(R.drawable.ic_play_button, notification().actions[1].getIcon().getResId());
        click(R.id.play_button);
        assertTrue(MusicaApp.Muzik.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(R.id.play_button));
    }

    @Test
    public void nextAndPreviousWrapAtTheEnds() throws Exception {
        open(0);
        // Previous from the first track wraps around to the last, C.
        click(R.id.geri_sar);
        until(() -> playing("Song C"));
        // Next from the last track wraps around to the first, A.
        click(R.id.ileri_sar);
        until(() -> playing("Song A"));
        // The end of a track moves on to the next one, just as the next button does.
        shadowOf(MusicaApp.Muzik).invokeCompletionListener();
        until(() -> playing("Song B"));
    }

    @Test
    public void repeatAndRandomAreExclusive() throws Exception {
        open(0);
        int red = app.getResources().getColor(R.color.red), grey = app.getResources().getColor(R.color.colorButtonGrey);
        ImageButton random = player.findViewById(R.id.random), repeat = player.findViewById(R.id.repeat);
        // Turning random on gives it a red tint and shows the random_active toast.
        click(R.id.random);
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP), random.getColorFilter());
        assertEquals(app.getString(R.string.random_active), ShadowToast.getTextOfLatestToast());
        // Turning repeat on switches random off, so random's tint goes back to grey.
        click(R.id.repeat);
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP), repeat.getColorFilter());
        assertEquals(new PorterDuffColorFilter(grey, PorterDuff.Mode.SRC_ATOP), random.getColorFilter());
        click(R.id.ileri_sar);
        // With repeat on, next replays A from files/11.mp3 instead of moving to B.
        until(() -> playing("Song A") && source(server.url() + "files/11.mp3"));
        // Pressing random again switches repeat off and shows the repeat_disable toast.
        click(R.id.random);
        assertEquals(new PorterDuffColorFilter(grey, PorterDuff.Mode.SRC_ATOP), repeat.getColorFilter());
        assertEquals(app.getString(R.string.repeat_disable), ShadowToast.getTextOfLatestToast());
        // Random can pick A again, so next is pressed until another title plays, waiting each time
        // for the controls to return.
        do {
            click(R.id.ileri_sar);
            until(() -> player.findViewById(R.id.ileri_sar).getVisibility() == View.VISIBLE);
        } while ("Song A".equals(text(R.id.player_title)));
        // The notification's reopen intent names the track that is now playing.
        assertEquals(text(R.id.player_title), reopen().getStringExtra("title"));
    }

    @Test
    public void timerMovesTheSeekBarAndADragSeeks() throws Exception {
        open(0);
        SeekBar bar = player.findViewById(R.id.player_bar);
        // Advances the main looper's clock by 65 seconds, so the timer's updates run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(65));
        // The labels come from 180000 ms shown as 3:00 and roughly 65 s shown as 1:05, hence the
        // "1:0" prefix.
        until(() -> "3:00".equals(text(R.id.player_duration)) && text(R.id.player_current_duration).startsWith("1:0"));
        assertEquals(180000, bar.getMax());
        // A user drag to 90000 on a 180000 max seeks the player to that same millisecond.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 90000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90000, MusicaApp.Muzik.getCurrentPosition());
        // A reopen replaces the screen's timer, and a closed screen stops it.
        long before = timers();
        Object adapter = ((ListView) player.findViewById(R.id.itemler)).getAdapter();
        // newIntent with the notification's intent rebuilds the list adapter, which the next line
        // waits for.
        screen.newIntent(reopen());
        until(() -> ((ListView) player.findViewById(R.id.itemler)).getAdapter() != adapter);
        // A count no higher than before means the old timer thread ended when the new one started.
        until(() -> timers() <= before);
        screen.pause().stop().destroy();
        // Destroying the screen ends its timer thread too.
        until(() -> timers() < before);
    }

    @Test
    public void volumeButtonShowsTheSliderThatSetsTheVolume() throws Exception {
        open(0);
        SeekBar volume = player.findViewById(R.id.ses_ac_seek);
        // The volume button shows the slider, and a second press hides it with GONE.
        click(R.id.ses_ac);
        assertEquals(View.VISIBLE, volume.getVisibility());
        // Slider progress is written straight to the music stream volume.
        volume.setProgress(3);
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        click(R.id.ses_ac);
        assertEquals(View.GONE, volume.getVisibility());
    }

    @Test
    public void tapOnTheListPlaysThatTrackAndTapsWhileLoadingAreIgnored() throws Exception {
        open(0);
        ListView list = player.findViewById(R.id.itemler);
        // C is tapped, then B while C is still loading; B must be ignored, so C ends up playing.
        list.performItemClick(null, 2, 0);
        list.performItemClick(null, 1, 0);
        until(() -> playing("Song C"));
        assertTrue(((Music_Global) list.getItemAtPosition(2)).isSelected());
        // The notification's reopen intent carries C's title and its row id.
        assertEquals("Song C", reopen().getStringExtra("title"));
        assertEquals(((Music_Global) list.getItemAtPosition(2)).getId(), (Long) reopen().getLongExtra("id", 0));
    }

    @Test
    public void shareOffersTheTitleAndALink() throws Exception {
        open(0);
        click(R.id.share);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the title, a space, and a link ending in the track's sc_id.
        assertEquals("Song A http://www.songs.example/music/11", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void ringtoneButton() {
        // The options button opens a dialog, and its save_ringtone_button is pressed.
        click(R.id.player_secenekler);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_ringtone_button).performClick();
    }

    @Test
    public void ringtoneNeedsTheWriteSettingsRightThenSetsTheFileOnceDownloaded() throws Exception {
        Locale.setDefault(new Locale("tr"));
        open(0);
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // With the write settings app op refused, the button sends the user to the system's manage
        // write settings screen instead.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ringtoneButton();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
        // Once the app op is allowed, the media store provider is registered before the button is
        // pressed again.
        shadowOf(ops).setMode(AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MediaStoreProvider media = media();
        ringtoneButton();
        // The ringtone is not set when the button is pressed, only after the download finishes and
        // its toast shows.
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        until(() -> ShadowToast.showedToast(app.getString(R.string.success_save_ringtone)));
        String path = new File(BaseActivity.get_music_directory(), "Song A.mp3").getAbsolutePath();
        // The file in the Music directory holds track A's bytes from the server.
        assertEquals("audio 0", new String(Files.readAllBytes(new File(path).toPath())));
        assertEquals(path, media.values.getAsString(MediaStore.MediaColumns.DATA));
        // The ringtone setting is the content URI for the path with the provider's row id 1
        // appended.
        assertEquals(MediaStore.Audio.Media.getContentUriForPath(path) + "/1",
                Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void downloadStoresThePlayingTrackInTheMusicDirectory() throws Exception {
        Locale.setDefault(new Locale("tr"));
        // Track C, sc_id 13, is downloaded to Song C.mp3 in the Music directory.
        open(2);
        media();
        ringtoneButton();
        File saved = new File(BaseActivity.get_music_directory(), "Song C.mp3");
        until(() -> ShadowToast.showedToast(app.getString(R.string.success_download_complate)));
        assertEquals("audio 2", new String(Files.readAllBytes(saved.toPath())));
        // An unknown track and an unreachable server each end in the error toast.
        new File(songs.getRoot(), "13.mp3").delete();
        ringtoneButton();
        until(() -> ShadowToast.showedToast(app.getString(R.string.error_download_file)));
        // Clearing the toasts makes the next wait need a new error toast, not the earlier one.
        ShadowToast.reset();
        server.stop();
        ringtoneButton();
        until(() -> ShadowToast.showedToast(app.getString(R.string.error_download_file)));
    }

    private void service(String action) {
        // Starts PlayerService with the action as a fresh command, the way a notification button
        // would.
        Robolectric.buildService(PlayerService.class, new Intent(app, PlayerService.class).setAction(action)).create().startCommand(0, 1);
    }

    @Test
    public void notificationControlsReachThePlayerThroughTheService() throws Exception {
        open(0);
        // NEXT from A moves on to B.
        service("NEXT");
        until(() -> playing("Song B"));
        service("PLAY_AND_PAUSE");
        until(() -> !MusicaApp.Muzik.isPlaying());
        // SAVE reaches the screen as a save local broadcast.
        service("SAVE");
        until(() -> broadcasts.contains("save"));
        // Notification action 2 carries the NEXT action.
        Intent next = shadowOf(notification().actions[2].actionIntent).getSavedIntent();
        assertEquals("NEXT", next.getAction());
    }

    @Test
    public void notificationReopensThePlayerOnTheRunningTrackAndPlaylist() throws Exception {
        open(1);
        Object running = MusicaApp.Muzik;
        // Building a screen from the notification's intent keeps the running MediaPlayer instead
        // of starting B again.
        player = Robolectric.buildActivity(OPlayerActivity.class, reopen()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(running, MusicaApp.Muzik);
        ListView list = player.findViewById(R.id.itemler);
        // The reopened list marks B, the running track.
        assertTrue(((Music_Global) list.getItemAtPosition(1)).isSelected());
        // The reopened screen, not the one before it, follows the track's end and the commands.
        shadowOf(MusicaApp.Muzik).invokeCompletionListener();
        until(() -> playing("Song C"));
        service("NEXT");
        // NEXT from C wraps around to A.
        until(() -> playing("Song A"));
    }

    @Test
    public void backOpensThePlaylistScreenAndClosesThePlayer() throws Exception {
        open(0);
        // Back starts the playlist screen for Road and finishes the player.
        player.onBackPressed();
        Intent back = shadowOf(player).getNextStartedActivity();
        assertEquals(Download_List_Activity.class.getName(), back.getComponent().getClassName());
        assertEquals("Road", back.getStringExtra("title"));
        assertTrue(player.isFinishing());
    }

    /** The host's media store: keeps the row inserted and says it is audio. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The last inserted row, read by the ringtone test.
         */
        ContentValues values;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            this.values = values;
            // Row id 1 is appended to the given URI, the value the ringtone setting must end with.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mp3";
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return null;
        }
    }
}
