/*
 * Launcher screen that sets MusicaApp.main_start, loads every Playlist_database row and shows
 * their names in the shared list layout. The click listener captures the loaded list, so a tapped
 * position indexes the same row. That row's id and name go to Download_List_Activity as the "id"
 * and "title" extras it reads.
 */
package com.music.listen.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.music.listen.tt.database.Playlist_database;
import com.music.listen.tt.global.MusicaApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the saved playlists by name; a tap opens the playlist's tracks.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised on every creation of this screen, before any view exists; nothing in this class
        // clears it again.
        MusicaApp.main_start = true;
        setContentView(R.layout.activity_list);
        // No ordering is given, so rows appear in whatever order the database returns them.
        final List<Playlist_database> playlists = new Select().from(Playlist_database.class).execute();
        ArrayList<String> names = new ArrayList<String>();
        for (Playlist_database playlist : playlists) names.add(playlist.getName());
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Intent intent = new Intent(MainActivity.this, Download_List_Activity.class);
                intent.putExtra("id", playlists.get(position).getId());
                intent.putExtra("title", playlists.get(position).getName());
                startActivity(intent);
            }
        });
    }
}
