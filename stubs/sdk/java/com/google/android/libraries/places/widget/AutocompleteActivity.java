// Stand-in for Google Places' autocomplete screen: type a query (android:id/edit), pick a row (android:id/list); the places come from
// GET <ohi.google.host>maps/api/place/autocomplete/json?input=<query>&components=country:<cc> (ohi.google.host default https://maps.googleapis.com/)
// answered as {"status":"OK","predictions":[{"name":"Maninagar","address":"Maninagar, Ahmedabad, Gujarat","lat":22.9962,"lng":72.6074}]}.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Plain screen, not Google Places' widget: each query edit sends a web request on a new thread,
 * and the list shows answers only for the current text.
 */
public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
    static final String EXTRA_COUNTRY = "country";

    private EditText query;
    private ArrayAdapter<String> adapter;
    private final List<JSONObject> places = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setId(android.R.id.edit);
        query.setHint("Search a place");
        query.setSingleLine();
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        layout.addView(query);
        layout.addView(list);
        setContentView(layout);
        query.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject place = places.get(position);
                // Name and coordinates go back as plain extras for getPlaceFromIntent, not as the
                // parcelled Place Google Places returns.
                setResult(RESULT_OK, new Intent().putExtra("place_name", place.optString("name"))
                        .putExtra("place_lat", place.optDouble("lat")).putExtra("place_lng", place.optDouble("lng")));
                finish();
            }
        });
    }

    private void search(final String text) {
        final String country = getIntent().getStringExtra(EXTRA_COUNTRY);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends no API key; Google Places needs Places.initialize with a key first.
                    String url = System.getProperty("ohi.google.host", "https://maps.googleapis.com/")
                            + "maps/api/place/autocomplete/json?input=" + URLEncoder.encode(text, "UTF-8")
                            + (country == null || country.isEmpty() ? "" : "&components=country:" + country.toLowerCase());
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                        final JSONArray predictions = new JSONObject(scanner.useDelimiter("\\A").next()).optJSONArray("predictions");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!text.equals(query.getText().toString())) return;
                                places.clear();
                                adapter.clear();
                                for (int i = 0; predictions != null && i < predictions.length(); i++) {
                                    JSONObject place = predictions.optJSONObject(i);
                                    places.add(place);
                                    adapter.add(place.optString("name") + "\n" + place.optString("address"));
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any request failure ends the screen with the exception text as a
                            // String, not a Status.
                            setResult(RESULT_ERROR, new Intent().putExtra("status", e.toString()));
                            finish();
                        }
                    });
                }
            }
        }).start();
    }
}
