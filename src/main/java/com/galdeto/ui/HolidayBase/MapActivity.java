/*
 * Reads the place name and coordinates from the launching intent, titles the header, then builds
 * the map in initMap: normal map type, no zoom buttons, a marker labelled with the name, and a
 * camera centred on that point at zoom level 16. The lifecycle overrides pass onResume, onPause
 * and onDestroy on to the MapView, which the Baidu map view needs so it can pause and free its
 * rendering. The back arrow just finishes.
 */
package com.galdeto.ui.HolidayBase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.galdeto.base.BaseActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

/**
 * Shows where a place is: a map centred on the "lat"/"lng" extras (degrees, as text) with a
 * marker labelled with the "shopName" extra, which is also the title. Without both coordinates
 * the map stays hidden.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        String shopName = getIntent().getStringExtra("shopName");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mMapView = (MapView) findViewById(R.id.bmapView);
        ivBack.setOnClickListener(this);
        setTextView(tvTitle, shopName, null, null);
        initMap(shopName, getIntent().getStringExtra("lat"), getIntent().getStringExtra("lng"));
    }

    private void initMap(String shopName, String lat, String lng) {
        BaiduMap baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.showZoomControls(false);
        // If either coordinate is missing or empty there is nothing to centre on, so the map is
        // hidden and no marker is added and no camera move is made.
        if (Utils.isNull(lat) || Utils.isNull(lng)) {
            mMapView.setVisibility(View.GONE);
            return;
        }
        // The extras arrive as decimal strings, for example "31.23" and "121.47", and are parsed
        // into a LatLng in latitude, longitude order.
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        // The marker is the mark_txt label with the place's name, drawn into a bitmap.
        View viewText = LayoutInflater.from(this).inflate(R.layout.mark_txt, null);
        TextView tvMarkName = (TextView) viewText.findViewById(R.id.tvMarkName);
        setTextView(tvMarkName, shopName, null, null);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(DateUtils.getViewBitemap(viewText));
        baiduMap.addOverlay(new MarkerOptions().icon(bitmap).position(point));
        // The camera jumps straight to the marker's point at zoom 16; without this step the map
        // would open at its default view, away from the marker.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point)
                .zoom(16).build()));
        mMapView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is released before the base class's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "MapPage";
    }
}
