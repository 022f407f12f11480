// Stand-in for Google Places' PlacePicker (not served): opens PlacePickerActivity, where the person types a
// place's name, address and coordinates, and reads them back from its result.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static class IntentBuilder {

        /**
         * Never throws in this stub and opens the local PlacePickerActivity rather than the Play
         * services picker.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }

    public static Place getPlace(Context context, Intent intent) {
        final String name = intent.getStringExtra(PlacePickerActivity.EXTRA_NAME);
        final String address = intent.getStringExtra(PlacePickerActivity.EXTRA_ADDRESS);
        // Missing coordinates become 0,0 here.
        final LatLng latLng = new LatLng(intent.getDoubleExtra(PlacePickerActivity.EXTRA_LATITUDE, 0),
                intent.getDoubleExtra(PlacePickerActivity.EXTRA_LONGITUDE, 0));
        return new Place() {
            public CharSequence getName() { return name; }

            public CharSequence getAddress() { return address; }

            public LatLng getLatLng() { return latLng; }
        };
    }
}
