// Stand-in for AMap search SDK's com.amap.api.services.route.RouteSearch: a bus route is worked out
// over a small list of Hengshui lines, one path a line (board at its stop nearest the start, leave
// at its stop nearest the end; walks are straight lines of at most 1500 m).
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final String CITY = "衡水市";
    private static final float WALK_LIMIT = 1500f;
    private static final float WALK_SPEED = 1.2f;
    private static final float BUS_SPEED = 5f;
    // line;stop,latitude,longitude;... (stops in order, both directions run)
    private static final String[] LINES = {
            "1路;衡水西站,37.7390,115.6180;京衡大街人民路口,37.7390,115.6400;前进大街人民路口,37.7390,115.6555;"
                    + "育才大街人民路口,37.7390,115.6655;红旗大街人民路口,37.7390,115.6755;中华大街人民路口,37.7390,115.6880;"
                    + "市人民医院,37.7392,115.6960;火车站,37.7395,115.7050;老白干酒厂,37.7385,115.7150",
            "2路;衡水北站,37.7900,115.6760;红旗大街永兴路口,37.7560,115.6755;红旗大街和平路口,37.7470,115.6755;"
                    + "红旗大街人民路口,37.7390,115.6755;红旗大街胜利路口,37.7310,115.6755;市中医医院,37.7280,115.6760;"
                    + "红旗大街新华路口,37.7240,115.6755;衡水湖东门,37.6965,115.6660;衡水湖景区,37.6955,115.6600",
            "3路;衡水学院,37.7478,115.6448;前进大街和平路口,37.7470,115.6555;育才大街和平路口,37.7470,115.6655;"
                    + "红旗大街和平路口,37.7470,115.6755;中华大街和平路口,37.7470,115.6880;衡水宾馆,37.7472,115.6905;"
                    + "大庆路和平路口,37.7470,115.7050;汽车客运中心,37.7476,115.7148",
            "4路;万达广场,37.7562,115.6895;市第二医院,37.7518,115.6882;中华大街和平路口,37.7470,115.6880;"
                    + "市政府,37.7412,115.6878;中华大街人民路口,37.7390,115.6880;中华大街胜利路口,37.7310,115.6880;"
                    + "中华大街新华路口,37.7240,115.6880",
    };

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AMap SDK, which asks the AMap route service over the network, this stub works the
     * result out on the device from LINES. Any city other than 衡水市 gives an empty path list, still
     * with CODE_AMAP_SUCCESS.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        List<BusPath> paths = new ArrayList<>();
        for (String line : CITY.equals(query.city) ? LINES : new String[0]) {
            String[] parts = line.split(";");
            String[] names = new String[parts.length - 1];
            LatLonPoint[] stops = new LatLonPoint[names.length];
            for (int i = 0; i < stops.length; i++) {
                String[] f = parts[i + 1].split(",");
                names[i] = f[0];
                stops[i] = new LatLonPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2]));
            }
            int on = nearest(stops, from);
            int off = nearest(stops, to);
            float walkIn = distance(from, stops[on]);
            float walkOut = distance(stops[off], to);
            if (on == off || walkIn > WALK_LIMIT || walkOut > WALK_LIMIT) {
                continue;
            }
            int dir = off > on ? 1 : -1;
            float ride = 0;
            List<BusStationItem> passed = new ArrayList<>();
            for (int i = on; i != off; i += dir) {
                ride += distance(stops[i], stops[i + dir]);
                if (i != on) {
                    passed.add(new BusStationItem(names[i]));
                }
            }
            RouteBusLineItem bus = new RouteBusLineItem(parts[0],
                    new BusStationItem(names[on]), new BusStationItem(names[off]), passed,
                    Math.abs(off - on), ride, (long) (ride / BUS_SPEED));
            paths.add(new BusPath(Arrays.asList(
                    new BusStep(new RouteBusWalkItem(walkIn, (long) (walkIn / WALK_SPEED)), Collections.singletonList(bus)),
                    new BusStep(new RouteBusWalkItem(walkOut, (long) (walkOut / WALK_SPEED)), Collections.emptyList()))));
        }
        Collections.sort(paths, (a, b) -> Long.compare(a.getDuration(), b.getDuration()));
        BusRouteResult result = new BusRouteResult(paths);
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onBusRouteSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    private static int nearest(LatLonPoint[] stops, LatLonPoint p) {
        int best = 0;
        for (int i = 1; i < stops.length; i++) {
            if (distance(stops[i], p) < distance(stops[best], p)) {
                best = i;
            }
        }
        return best;
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] d = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), d);
        return d[0];
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final String city;

        /**
         * mode and nightFlag are dropped here, while the SDK uses them for the transit strategy
         * and for night buses.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.city = city;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
