// Stand-in for AMap search SDK's com.amap.api.services.busline.BusStationItem (a stop of a ride).
package com.amap.api.services.busline;

public class BusStationItem {
    private final String busStationName;

    public BusStationItem(String busStationName) {
        this.busStationName = busStationName;
    }

    public String getBusStationName() {
        return busStationName;
    }
}
