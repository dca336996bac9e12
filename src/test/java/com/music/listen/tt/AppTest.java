/*
 * Robolectric tests of start-up and shutdown. They check that the application object and its media
 * session exist before any screen, and that the launcher lists a saved playlist and starts the
 * playlist screen with its id and name. They also check that gizli follows the default locale, and
 * that onTerminate both cancels notification 1 and closes the database.
 */
package com.music.listen.tt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.music.listen.tt.database.Playlist_database;
import com.music.listen.tt.global.MusicaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void launcherListsSavedPlaylists() {
        // This is checked before any activity is built, so the session must come from the
        // application's own start-up.
        assertNotNull(BaseActivity.mediaSession);
        assertNotNull(MusicaApp.GetMyContext());
        Playlist_database p = new Playlist_database();
        p.setName("Road");
        p.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.list);
        assertEquals("Road", list.getItemAtPosition(0));
        assertTrue(MusicaApp.main_start);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The id extra travels as a Long, hence getSerializableExtra to compare it with getId.
        assertEquals(p.getId(), next.getSerializableExtra("id"));
        assertEquals("Road", next.getStringExtra("title"));
    }

    @Test
    public void gizliOnlyInEnglish() {
        assertTrue(MusicaApp.gizli());
        Locale.setDefault(new Locale("tr"));
        // Only the default locale changes between the two calls: true under US, false under "tr".
        assertFalse(MusicaApp.gizli());
        // Puts US back so later tests in the same process see the usual locale.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void terminateCancelsTheNotificationAndClosesTheOrm() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, new Notification());
        app.onTerminate();
        assertNull(shadowOf(manager).getNotification(1));
        // Any ORM query after onTerminate must fail, which shows the database was closed.
        assertThrows(RuntimeException.class, () -> new Select().from(Playlist_database.class).execute());
    }
}
