/*
 * Maps one stored music row to the ActiveAndroid table "musics". Each annotated field is read from
 * and written to the column named in its @Column. The inherited Model supplies the row id and the
 * save, load and delete operations.
 */
package com.music.listen.tt.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name ="musics")
public class Music_database extends Model {
    @Column(name = "title")
    private String title;
    @Column(name = "sc_id")
    private int sc_id;
    @Column(name = "file")
    private String file;
    /**
     * Plain int column; nothing here links it to another table.
     */
    @Column(name = "playlist_id")
    private int playlist_id;
    @Column(name= "sira")
    private int sira;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSc_id() {
        return sc_id;
    }

    public void setSc_id(int sc_id) {
        this.sc_id = sc_id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getPlaylist_id() {
        return playlist_id;
    }

    public void setPlaylist_id(int playlist_id) {
        this.playlist_id = playlist_id;
    }
    public int getSira() {
        return sira;
    }

    public void setSira(int sira) {
        this.sira = sira;
    }
}
