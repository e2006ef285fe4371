/*
 * Holds one station's name, distance text, area, coordinates and state. It is Serializable, and
 * BusLineDetailActivity reads station names back out of LineBean.stationSerial.
 */
package main.smart.bus.bean;

import java.io.Serializable;

/** A station of a line (state holds the line code). */
public class StationBean implements Serializable {
    private String id;
    private String stationName;
    /**
     * dis is kept as text, not as a number.
     */
    private String dis;
    private int area;
    /**
     * lng and lat read 0.0 when unset, which is a real point, so the values alone cannot show that
     * coordinates are missing.
     */
    private double lng;
    private double lat;
    private String state;

    public void setId(String id) {
        this.id = id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setState(String state) {
        this.state = state;
    }
}
