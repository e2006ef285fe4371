package main.sheet.audit;

import androidx.appcompat.app.AppCompatActivity;

/** The senior card help screen, shown under its title. */
public class SeniorHelpH5Activity extends AppCompatActivity {
}
