package main.sheet.complaints;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of its own, shown under its title. */
public class ComplaintsUpActivity extends AppCompatActivity {
}
