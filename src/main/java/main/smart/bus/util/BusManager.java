/*
 * Keeps one selected line in memory and reads and writes the line and bus_time tables through
 * DatabaseHelper's database. Writers build ContentValues from a bean and insert them; readers go
 * through queryLines, which rebuilds LineBeans ordered by lineId. setSelectedLine stores the line
 * for BusLineDetailActivity, and clearBusStationList drops it. Every call does its database work
 * on the caller's thread.
 */
package main.smart.bus.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.LineBean;
import main.smart.common.SmartBusApp;
import main.smart.common.util.DatabaseHelper;

/** The lines, stations and bus times kept on the device, and the line the user selected. */
public class BusManager {
    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from making two
     * instances.
     */
    private static BusManager instance;
    /**
     * Held only in memory, so it is lost when the process ends.
     */
    private LineBean selectedLine;

    public static synchronized BusManager getInstance() {
        if (instance == null) {
            instance = new BusManager();
        }
        return instance;
    }

    private SQLiteDatabase db() {
        // Asks DatabaseHelper for the database on every call instead of keeping a handle.
        return DatabaseHelper.getInstance(SmartBusApp.getInstance()).getWritableDatabase();
    }

    public void clearBusLineHistory() {
        // With a null where clause, this deletes every row of the line table.
        db().delete("line", null, null);
    }

    /** Drops the selected line and, with it, the stations shown for it. */
    public void clearBusStationList() {
        selectedLine = null;
    }

    public List<LineBean> getLineByLineCode(String lineCode) {
        return queryLines("lineCode = ?", new String[]{lineCode});
    }

    public List<LineBean> getLocalLine(LineBean line) {
        // Matches both lineCode and lineId. An empty list means that line is not stored yet.
        return queryLines("lineCode = ? AND lineId = ?", new String[]{line.getLineCode(), String.valueOf(line.getLineId())});
    }

    public void saveBusLine(LineBean line) {
        ContentValues values = new ContentValues();
        values.put("lineCode", line.getLineCode());
        values.put("lineId", line.getLineId());
        values.put("lineName", line.getLineName());
        values.put("gid", line.getGid());
        values.put("beginStation", line.getBeginStation());
        values.put("endStation", line.getEndStation());
        values.put("cityCode", line.getCityCode());
        values.put("stationSerial", line.getStationSerial());
        // Distances are stored as one comma-joined string, so {1.5, 2.0} becomes "1.5,2.0". A null
        // array becomes "", which queryLines reads back as an empty array.
        values.put("stationDistances", line.getStationDistances() == null ? "" : TextUtils.join(",", line.getStationDistances()));
        // A plain insert, so saving a line that is already stored adds a second row unless the
        // table's constraints reject it. getLocalLine can check for the line first.
        db().insert("line", null, values);
    }

    public void deleteBusTime(BusTime busTime) {
        // Matches on lineCode only, so it removes that line's rows for every sxx, not just the one
        // busTime holds.
        db().delete("bus_time", "lineCode = ?", new String[]{busTime.getLineCode()});
    }

    public void saveBusTime(BusTime busTime) {
        ContentValues values = new ContentValues();
        values.put("lineCode", busTime.getLineCode());
        values.put("sxx", busTime.getSxx());
        values.put("beginTime", busTime.getBeginTime());
        values.put("endTime", busTime.getEndTime());
        db().insert("bus_time", null, values);
    }

    public void setSelectedLine(LineBean line) {
        selectedLine = line;
    }

    public LineBean getSelectedLine() {
        return selectedLine;
    }

    private List<LineBean> queryLines(String where, String[] args) {
        List<LineBean> lines = new ArrayList<>();
        // Null columns select every column, and the rows come back ordered by lineId.
        Cursor c = db().query("line", null, where, args, null, null, "lineId");
        while (c.moveToNext()) {
            LineBean line = new LineBean();
            line.setLineCode(c.getString(c.getColumnIndexOrThrow("lineCode")));
            line.setLineId(c.getInt(c.getColumnIndexOrThrow("lineId")));
            line.setLineName(c.getString(c.getColumnIndexOrThrow("lineName")));
            line.setGid(c.getString(c.getColumnIndexOrThrow("gid")));
            line.setBeginStation(c.getString(c.getColumnIndexOrThrow("beginStation")));
            line.setEndStation(c.getString(c.getColumnIndexOrThrow("endStation")));
            line.setCityCode(c.getInt(c.getColumnIndexOrThrow("cityCode")));
            line.setStationSerial(c.getBlob(c.getColumnIndexOrThrow("stationSerial")));
            String distances = c.getString(c.getColumnIndexOrThrow("stationDistances"));
            List<Float> values = new ArrayList<>();
            for (String d : TextUtils.isEmpty(distances) ? new String[0] : distances.split(",")) {
                // Each piece must parse as a float; a piece that is not a number throws
                // NumberFormatException and ends the whole query.
                values.add(Float.parseFloat(d));
            }
            // Always a non-null array, which is empty when no distances were stored.
            line.setStationDistances(values.toArray(new Float[0]));
            lines.add(line);
        }
        c.close();
        return lines;
    }
}
