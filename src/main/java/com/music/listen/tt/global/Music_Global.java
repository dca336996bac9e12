/*
 * Plain in-memory track record filled by a single constructor call. Only id, title, sc_id and the
 * selected flag have getters, and the adapter reads title and selected to draw and colour a row.
 */
package com.music.listen.tt.global;

/**
 * A track of the player's list; selected marks the playing one.
 */
public class Music_Global {
    private Long id;
    private String title;
    private int sc_id;
    private String file;
    private int playlist_id;
    private boolean selected;
    private int sira;

    /**
     * Arguments follow the field order, from id first to sira last.
     */
    public Music_Global(Long id, String title, int sc_id, String file, int playlist_id, boolean selected, int sira) {
        this.id = id;
        this.title = title;
        this.sc_id = sc_id;
        this.file = file;
        this.playlist_id = playlist_id;
        this.selected = selected;
        this.sira = sira;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSc_id() {
        return sc_id;
    }

    public boolean isSelected() {
        return selected;
    }
}
