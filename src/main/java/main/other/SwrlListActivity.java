package main.other;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of its own, shown under its title. */
public class SwrlListActivity extends AppCompatActivity {
}
