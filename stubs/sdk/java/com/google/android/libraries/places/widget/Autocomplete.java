// Stand-in for Google Places' Autocomplete: the Intent opens AutocompleteActivity, whose result carries the chosen place.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/**
 * IntentBuilder ignores mode and fields, and getStatusFromIntent gives a String, not the Status
 * object Google Places returns.
 */
public class Autocomplete {

    public static class IntentBuilder {
        private String country = "";

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class).putExtra(AutocompleteActivity.EXTRA_COUNTRY, country);
        }
    }

    public static Place getPlaceFromIntent(Intent data) {
        return new Place(data.getStringExtra("place_name"),
                new LatLng(data.getDoubleExtra("place_lat", 0), data.getDoubleExtra("place_lng", 0)));
    }

    /** The reason the search failed. */
    public static String getStatusFromIntent(Intent data) {
        return data == null ? null : data.getStringExtra("status");
    }
}
