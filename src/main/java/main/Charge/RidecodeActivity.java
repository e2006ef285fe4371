package main.Charge;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of its own, shown under its title. */
public class RidecodeActivity extends AppCompatActivity {
}
