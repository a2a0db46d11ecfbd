// Stand-in for the AMap (Gaode) search SDK: searches answer from the local data file (see PlaceData).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
