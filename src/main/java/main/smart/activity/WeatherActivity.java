package main.smart.activity;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of its own, shown under its title. */
public class WeatherActivity extends AppCompatActivity {
}
