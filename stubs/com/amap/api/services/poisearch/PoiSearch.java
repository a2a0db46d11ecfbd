// Stand-in for the AMap (Gaode) search SDK: searches answer from the local data file (see PlaceData).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the places whose name or address holds the keyword (an empty keyword matches every place),
 * in the query's city and within the bound, and answers one page on the main thread.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        final String keyword, type, city;
        int pageSize = 20, pageNum;

        /**
         * The type is stored but the search never filters by it, unlike the SDK, where the type
         * narrows results to the given POI categories.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        /** Pages count from 0. */
        public void setPageNum(int num) {
            pageNum = num;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusMetres, boolean distanceSort) {
            this.center = center;
            this.radius = radiusMetres;
            this.distanceSort = distanceSort;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final OnPoiSearchListener l = listener;
        PlaceData.post(new Runnable() {
            @Override
            public void run() {
                List<PlaceData> places = PlaceData.load();
                if (l == null) {
                    return;
                }
                if (places == null) {
                    l.onPoiSearched(null, PlaceData.NO_DATA);
                    return;
                }
                l.onPoiSearched(search(places, q, b), PlaceData.OK);
            }
        });
    }

    static PoiResult search(List<PlaceData> places, Query q, final SearchBound b) {
        List<PlaceData> found = new ArrayList<>();
        List<SuggestionCity> others = new ArrayList<>();
        List<String> otherNames = new ArrayList<>();
        for (PlaceData p : places) {
            if (!p.name.contains(q.keyword) && !p.address.contains(q.keyword)) {
                continue;
            }
            if (b != null && b.center != null && PlaceData.distance(b.center, p.point) > b.radius) {
                continue;
            }
            if (p.inCity(q.city)) {
                found.add(p);
            } else if (!otherNames.contains(p.city)) {
                otherNames.add(p.city);
                others.add(new SuggestionCity(p.city, p.cityCode, p.adCode));
            }
        }
        if (b != null && b.center != null && b.distanceSort) {
            Collections.sort(found, new Comparator<PlaceData>() {
                @Override
                public int compare(PlaceData x, PlaceData y) {
                    return Double.compare(PlaceData.distance(b.center, x.point), PlaceData.distance(b.center, y.point));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = q.pageNum * q.pageSize; i < found.size() && page.size() < q.pageSize; i++) {
            page.add(found.get(i).toPoiItem());
        }
        return new PoiResult(q, b, page, found.isEmpty() ? others : new ArrayList<SuggestionCity>());
    }
}
