/*
 * Sets the title from the "type" extra and, only for "search", places a GdRouteFragment in
 * bus_content.
 */
package main.smart.bus.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import main.smart.hsgj.R;

/** Bus queries; "type" = "search" hosts the transfer planner, "line" and "station" their own screens. */
public class BusActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);
        String type = getIntent().getStringExtra("type");
        if ("search".equals(type)) {
            setTitle(R.string.huanc);
            // Adding the fragment only on a fresh start avoids a second copy after recreation,
            // when the fragment manager restores the old one.
            if (savedInstanceState == null) {
                getFragmentManager().beginTransaction().replace(R.id.bus_content, new GdRouteFragment()).commit();
            }
        } else if ("station".equals(type)) {
            setTitle(R.string.search_site);
        } else {
            setTitle(R.string.search_line);
        }
    }
}
