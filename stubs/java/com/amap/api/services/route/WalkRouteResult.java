// Stand-in for AMap search SDK's com.amap.api.services.route.WalkRouteResult (named in listener signatures only).
package com.amap.api.services.route;

public class WalkRouteResult {
}
