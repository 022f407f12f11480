// Stand-in for Google Places' place picker screen (not served): the person types a place's name, address and
// "latitude,longitude"; OK returns them as the result PlacePicker.getPlace reads. Fields are tagged "name",
// "address" and "latlng", the button "ok".
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PlacePickerActivity extends Activity {

    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_ADDRESS = "place_address";
    public static final String EXTRA_LATITUDE = "place_latitude";
    public static final String EXTRA_LONGITUDE = "place_longitude";

    private EditText mName, mAddress, mLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mName = addField(layout, "name", "Name");
        mAddress = addField(layout, "address", "Address");
        mLatLng = addField(layout, "latlng", "Latitude,Longitude");
        Button ok = new Button(this);
        ok.setTag("ok");
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> onOk());
        layout.addView(ok);
        setContentView(layout);
    }

    private EditText addField(LinearLayout layout, String tag, String hint) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        layout.addView(field);
        return field;
    }

    /**
     * Unlike the Places picker, where a place is chosen on a map, the place here comes from typed
     * text; missing or non-numeric coordinates keep the screen open with an error on the field.
     */
    private void onOk() {
        String[] latLng = mLatLng.getText().toString().split(",");
        try {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_NAME, mName.getText().toString())
                    .putExtra(EXTRA_ADDRESS, mAddress.getText().toString())
                    .putExtra(EXTRA_LATITUDE, Double.parseDouble(latLng[0].trim()))
                    .putExtra(EXTRA_LONGITUDE, Double.parseDouble(latLng[1].trim())));
            finish();
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            mLatLng.setError("Latitude,Longitude");
        }
    }
}
