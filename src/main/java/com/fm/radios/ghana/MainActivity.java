/*
 * Stores any station from the built-in CountryRadios list whose title is not yet in the database,
 * then lists the stored names. A tap records the chosen name as now playing and starts
 * RadioService with that station's stream URL. Rows come back from RadiosDb.getRadio as strings of
 * fields joined by "/_/", where field 2 is the name and field 5 is the stream path.
 */
package com.fm.radios.ghana;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fm.radios.ghana.player.RadioService;
import com.fm.radios.ghana.util.CountryRadios;
import com.fm.radios.ghana.util.MediaItem;
import com.fm.radios.ghana.util.RadiosDb;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends ListActivity {
    RadiosDb database = null;
    String[] radios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.database = new RadiosDb(this);
        try {
            this.database.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        this.database.openDataBase();
        ArrayList<MediaItem> stations = new CountryRadios().getKenya();
        for (int i = 0; i < stations.size(); i++) {
            MediaItem item = stations.get(i);
            // Inserts only titles not yet stored, so a second launch adds nothing; ids follow list
            // order, so the entry at index 0 gets id 1.
            if (this.database.getRadiosbyName(item.getTitle()) == 0) {
                this.database.insertRadio(i + 1, item.getTitle(), "", "", item.getPath(), "", "", "", "");
            }
        }
        this.radios = this.database.getRadio();
        String[] names = new String[this.radios.length];
        for (int i = 0; i < this.radios.length; i++) {
            names[i] = this.radios[i].split("/_/")[2];
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        String[] radio = this.radios[position].split("/_/");
        // Clearing first leaves a single now-playing row, which getPlaying returns.
        this.database.deletePlaying();
        this.database.insertPlaying(radio[2]);
        startService(new Intent(RadioService.ACTION_PLAY, Uri.parse(radio[5]), this, RadioService.class));
    }

    @Override
    protected void onDestroy() {
        this.database.close();
        super.onDestroy();
    }
}
