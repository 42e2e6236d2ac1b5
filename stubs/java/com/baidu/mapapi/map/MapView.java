// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only what this app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place a map would be shown. No map tiles are drawn here: it is a plain, empty view that
 * holds the BaiduMap the screen configures.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** No zoom buttons are drawn. */
    public void showZoomControls(boolean show) {
    }

    /** No scale bar is drawn. */
    public void showScaleControl(boolean show) {
    }

    /** Nothing is drawn, so nothing pauses, resumes or is released. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
