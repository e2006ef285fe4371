/*
 * Turns one path of the last AMap transit search into text lines. The first line is a summary;
 * then each step gives an optional walk line and, for each of its bus lines, board, ride and leave
 * lines. The result is read from the shared ConstData.gdRes, so that search must finish before
 * this screen starts. The "index" extra picks the path and defaults to 0.
 */
package main.smart.bus.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.ArrayList;
import java.util.List;

import main.smart.common.util.ConstData;
import main.smart.hsgj.R;

/** The steps of path "index" of the last transit search (ConstData.gdRes). */
public class GdRouteDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_details);

        BusPath path = ConstData.gdRes.getPaths().get(getIntent().getIntExtra("index", 0));
        TextView summary = findViewById(R.id.tv_route_summary);
        // Duration is divided by 60 and rounded, walk distance is rounded, and distance is divided
        // by 1000. For example, 1530, 820.4 and 3500 give 26, 820 and 3.5.
        summary.setText(getString(R.string.route_path_info, Math.round(path.getDuration() / 60f),
                Math.round(path.getWalkDistance()), path.getDistance() / 1000f));

        List<String> steps = new ArrayList<>();
        for (BusStep step : path.getSteps()) {
            List<RouteBusLineItem> lines = step.getBusLines();
            // Only walks with a positive distance are listed, so a zero-length transfer adds no
            // line.
            if (step.getWalk() != null && step.getWalk().getDistance() > 0) {
                // A walk with no bus after it in the same step heads to the end label; otherwise
                // it heads to the first line's departure station.
                String to = lines.isEmpty() ? getString(R.string.route_end)
                        : lines.get(0).getDepartureBusStation().getBusStationName();
                steps.add(getString(R.string.route_walk, Math.round(step.getWalk().getDistance()),
                        Math.max(1, Math.round(step.getWalk().getDuration() / 60f)), to));
            }
            for (RouteBusLineItem line : lines) {
                steps.add(getString(R.string.route_board, line.getDepartureBusStation().getBusStationName(),
                        line.getBusLineName()));
                List<String> passed = new ArrayList<>();
                for (BusStationItem station : line.getPassStations()) {
                    passed.add(station.getBusStationName());
                }
                steps.add(getString(R.string.route_ride, line.getPassStationNum())
                        + (passed.isEmpty() ? "" : getString(R.string.route_pass, TextUtils.join("、", passed))));
                steps.add(getString(R.string.route_leave, line.getArrivalBusStation().getBusStationName()));
            }
        }
        ListView list = findViewById(R.id.lv_route_steps);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, steps));
    }

    /**
     * Closes the screen and returns to whatever started it.
     */
    public void back(View view) {
        finish();
    }
}
