/*
 * Builds a three-level cascade of spinners from a JSON array read from the assets. Each province
 * object holds a city array, and each city holds a district array. Choosing an entry at one level
 * replaces the array and adapter of the level below. The confirm button reads the selected
 * district object and the two upper spinner labels and returns them to the caller as RESULT_OK
 * extras.
 */
package com.mrwujay.cascade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.belveren.huawei.R;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

//省、市、区三级选择，数据来自assets中的region.json
public class RegionActivity extends Activity {
    /**
     * These arrays back the three spinners, and a spinner position indexes straight into the
     * matching array.
     */
    private JSONArray mProvinces;
    private JSONArray mCities;
    private JSONArray mDistricts;
    private Spinner mProvince;
    private Spinner mCity;
    private Spinner mDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mProvince = (Spinner) findViewById(R.id.id_province);
        mCity = (Spinner) findViewById(R.id.id_city);
        mDistrict = (Spinner) findViewById(R.id.id_district);
        try {
            mProvinces = new JSONArray(readAsset("region.json"));
        } catch (IOException | JSONException e) {
            // The screen cannot work without the region data, so a read or parse failure ends
            // onCreate with an exception instead of showing empty spinners.
            throw new IllegalStateException("region data unreadable", e);
        }
        fill(mProvince, mProvinces);
        // Setting a new adapter selects its first item. Refilling the cities therefore fires the
        // city listener, which refills the districts, and this chain keeps all three levels
        // consistent.
        mProvince.setOnItemSelectedListener(new Selected() {
            @Override
            void select(int position) {
                mCities = mProvinces.optJSONObject(position).optJSONArray("city");
                fill(mCity, mCities);
            }
        });
        mCity.setOnItemSelectedListener(new Selected() {
            @Override
            void select(int position) {
                mDistricts = mCities.optJSONObject(position).optJSONArray("district");
                fill(mDistrict, mDistricts);
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the district list from the latest city selection, while the province and
                // city extras come from the spinner labels rather than from the JSON.
                JSONObject district = mDistricts.optJSONObject(mDistrict.getSelectedItemPosition());
                Intent result = new Intent();
                result.putExtra("ZipCode", district.optString("zipcode"));
                result.putExtra("Provice", (String) mProvince.getSelectedItem());
                result.putExtra("City", (String) mCity.getSelectedItem());
                result.putExtra("District", district.optString("name"));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * Reduces the two-method listener to a single select(position) callback; clearing the
     * selection does nothing.
     */
    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        abstract void select(int position);

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            select(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Lists each object's name field in array order, so spinner position i is JSON index i; a
     * missing name shows as an empty string.
     */
    private void fill(Spinner spinner, JSONArray items) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            names.add(items.optJSONObject(i).optString("name"));
        }
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
    }

    private String readAsset(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = getAssets().open(name)) {
            AppActivity.copyStream(in, out);
        }
        return out.toString("UTF-8");
    }
}
