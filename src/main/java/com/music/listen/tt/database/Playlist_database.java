/*
 * ActiveAndroid model for one saved playlist, holding only a name column. Its row id comes from
 * Model and is what the screens pass as the "id" extra.
 */
package com.music.listen.tt.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid maps this class to the "playlists" table; its tracks are the Music_database rows
 * whose playlist_id is this row's id.
 */
@Table(name = "playlists")
public class Playlist_database extends Model {
    @Column(name = "name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
