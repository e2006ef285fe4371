/*
 * Reads the selected line from the BusManager singleton, so setSelectedLine must be called before
 * this screen starts. The station names come from decoding the line's stored bytes.
 */
package main.smart.bus.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.util.BusManager;
import main.smart.common.util.CharUtil;
import main.smart.hsgj.R;

/** Shows the line selected in BusManager: its name, its two ends and its stations. */
public class BusLineDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_detail);
        LineBean line = BusManager.getInstance().getSelectedLine();
        // With no selected line, as after clearBusStationList, the screen closes at once and
        // nothing is bound.
        if (line == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_line_name)).setText(line.getLineName());
        ((TextView) findViewById(R.id.tv_line_ends)).setText(line.getBeginStation() + " - " + line.getEndStation());
        // Stays empty when the line has no station bytes, so the list shows no rows.
        List<String> names = new ArrayList<>();
        if (line.getStationSerial() != null) {
            // Each item that CharUtil.byteToObject yields is cast to StationBean, so an item of
            // any other type throws ClassCastException.
            for (Object station : CharUtil.byteToObject(line.getStationSerial())) {
                names.add(((StationBean) station).getStationName());
            }
        }
        ((ListView) findViewById(R.id.lv_stations)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
