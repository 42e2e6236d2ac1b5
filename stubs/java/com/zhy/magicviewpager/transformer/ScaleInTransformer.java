// Stand-in for zhy MagicViewPager (com.zhy.magicviewpager), which no registry serves: only what this app calls.
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the current one, down to MIN_SCALE one page away, pivoting on the
 * edge that faces the current page.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setPivotY(page.getHeight() / 2f);
        if (position < 0) {
            page.setPivotX(page.getWidth());
        } else if (position > 0) {
            page.setPivotX(0);
        } else {
            page.setPivotX(page.getWidth() / 2f);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
