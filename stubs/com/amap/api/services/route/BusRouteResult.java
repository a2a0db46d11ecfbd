// Stand-in for the AMap (Gaode) search SDK: driving routes are computed locally (see RouteSearch).
package com.amap.api.services.route;

public class BusRouteResult {
}
