// Stand-in for AMap search SDK's com.amap.api.services.route.RouteBusLineItem (one ride on a line).
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;

import java.util.List;

public class RouteBusLineItem {
    private final String busLineName;
    private final BusStationItem departure;
    private final BusStationItem arrival;
    private final List<BusStationItem> passStations;
    private final int passStationNum;
    /**
     * These are package-private with no getter here, whereas the SDK item exposes getDistance()
     * and getDuration().
     */
    final float distance;
    final long duration;

    RouteBusLineItem(String busLineName, BusStationItem departure, BusStationItem arrival,
                     List<BusStationItem> passStations, int passStationNum, float distance, long duration) {
        this.busLineName = busLineName;
        this.departure = departure;
        this.arrival = arrival;
        this.passStations = passStations;
        this.passStationNum = passStationNum;
        this.distance = distance;
        this.duration = duration;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departure;
    }

    public BusStationItem getArrivalBusStation() {
        return arrival;
    }

    public List<BusStationItem> getPassStations() {
        return passStations;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
