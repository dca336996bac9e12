/*
 * Lists one playlist's saved tracks by title and opens the player when a row is tapped. The
 * playlist id and the screen title come from the starting intent. The query result is held in a
 * final list, so the click listener can map a row position straight to its database row and copy
 * that row's fields into the player intent.
 */
package com.music.listen.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.music.listen.tt.database.Music_database;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist's tracks in the player's order; a tap opens the player on the track.
 */
public class Download_List_Activity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(getIntent().getStringExtra("title"));
        final List<Music_database> musics = new Select().from(Music_database.class)
                .where("playlist_id=?", getIntent().getLongExtra("id", 0)).orderBy("sira DESC").execute();
        ArrayList<String> titles = new ArrayList<String>();
        // Titles are added in query order, so adapter position i and musics.get(i) always name the
        // same track.
        for (Music_database music : musics) titles.add(music.getTitle());
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Music_database music = musics.get(position);
                Intent intent = new Intent(Download_List_Activity.this, OPlayerActivity.class);
                intent.putExtra("title", music.getTitle());
                intent.putExtra("id", music.getId());
                intent.putExtra("src", music.getFile());
                intent.putExtra("playlist_id", music.getPlaylist_id());
                intent.putExtra("sc_id", music.getSc_id());
                startActivity(intent);
            }
        });
    }
}
