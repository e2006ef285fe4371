package main.smart.bus.activity;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of its own, shown under its title. */
public class BusStationDetailActivity extends AppCompatActivity {
}
