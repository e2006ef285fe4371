package main.sheet.notice;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of its own, shown under its title. */
public class NoticeListActivity1 extends AppCompatActivity {
}
