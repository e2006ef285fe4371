package main.sharedBus.activity;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of its own, shown under its title. */
public class SharedBusActivity extends AppCompatActivity {
}
