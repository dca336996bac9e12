// Stand-in for the Android host (a device cannot be had here): the start. It runs the stand-in API
// server on SCapi's port, serving a folder of <id>.mp3 files, saves them as one playlist (what the
// rest of the program would have saved), grants the storage permissions a user would, has
// Robolectric launch the manifest's launcher activity, and prints each screen. Commands from
// standard input: "tap N" (row N of the screen's list), "click ID" (a view by id name), "back", "quit".
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.music.listen.tt.R;
import com.music.listen.tt.SCapi;
import com.music.listen.tt.database.Music_database;
import com.music.listen.tt.database.Playlist_database;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.Deque;

import musicapi.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("songs", args[0]);
        ApiServer server = new ApiServer(new File(args[0]), URI.create(SCapi.base_url).getPort());
        boolean ok = new JUnitCore().run(Start.class).wasSuccessful();
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        File folder = new File(System.getProperty("songs"));
        Playlist_database playlist = new Playlist_database();
        playlist.setName(folder.getName());
        playlist.save();
        String[] files = folder.list((dir, name) -> name.matches("\\d+\\.mp3"));
        java.util.Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            Music_database music = new Music_database();
            music.setTitle(files[i].replace(".mp3", ""));
            music.setSc_id(Integer.parseInt(music.getTitle()));
            music.setPlaylist_id(playlist.getId().intValue());
            music.setSira(files.length - i);
            music.save();
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports a length of 180000 ms and prepares with no delay. On a
        // device, the player reports the file's own length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null && !line.equals("quit"); ) {
            Activity screen = screens.peek();
            String[] command = line.trim().split(" ", 2);
            if (command[0].equals("back")) screen.onBackPressed();
            else if (command[0].equals("tap")) {
                ListView list = find(screen.getWindow().getDecorView(), ListView.class);
                // The tap passes no row view and id 0. A tap on a device passes the row's view and
                // the adapter's id for that position.
                list.performItemClick(null, Integer.parseInt(command[1]), 0);
            } else if (command[0].equals("click")) {
                screen.findViewById(app.getResources().getIdentifier(command[1], "id", app.getPackageName())).performClick();
            }
            settle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (screen.isFinishing()) screens.pop();
            if (next != null && next.getComponent() != null) open(next);
            else show();
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup().get());
        settle();
        shadowOf(screens.peek()).getNextStartedActivity(); // what a screen starts by itself is not followed
        show();
    }

    /** Lets the network answer and the main thread run what it posts. */
    private void settle() throws InterruptedException {
        // Fifty idles 20 ms apart give background work about a second. A reply that arrives later
        // reaches the screen only at a later settle, whereas a device's main thread runs it as
        // soon as it is posted.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void show() {
        Activity screen = screens.peek();
        System.out.println("==== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Every row the adapter holds is built and printed, including rows a device screen
            // would only show after scrolling.
            for (int i = 0; i < list.getCount(); i++) print(list.getAdapter().getView(i, null, list), indent + i + ". ");
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean marked = text.getCurrentTextColor() == app.getResources().getColor(R.color.red);
            System.out.println(indent + (marked ? "> " : "") + text.getText());
        } else if (view instanceof ImageView && view.isClickable()) {
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println(indent + "[" + id + ": " + app.getResources().getResourceEntryName(image) + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
