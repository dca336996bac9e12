/*
 * Array adapter for the player's track list that draws each Music_Global as a single title row. A
 * row layout is inflated only when there is no view to recycle. The colour is set on every call,
 * so a reused row never keeps the previous track's colour.
 */
package com.music.listen.tt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.music.listen.tt.R;
import com.music.listen.tt.global.Music_Global;

import java.util.ArrayList;

/**
 * The player's list: a row per track, the playing one in red, the others in grey.
 */
public class OPlayer_Music extends ArrayAdapter<Music_Global> {
    private final Activity activity;

    public OPlayer_Music(Context context, ArrayList<Music_Global> musics, Activity activity) {
        super(context, R.layout.oplayer_music_row, musics);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with attachToRoot false leaves attaching the row to the ListView.
            convertView = LayoutInflater.from(activity).inflate(R.layout.oplayer_music_row, parent, false);
        }
        Music_Global music = getItem(position);
        TextView title = convertView.findViewById(R.id.music_title);
        title.setText(music.getTitle());
        // A selected item gets red and any other gets colorButtonGrey, with colours taken from the
        // activity's resources.
        title.setTextColor(activity.getResources().getColor(music.isSelected() ? R.color.red : R.color.colorButtonGrey));
        return convertView;
    }
}
