/*
 * Supplies ImageEnlargeActivity's images straight from the imgList extra; without that extra,
 * getImages returns null.
 */
package com.galdeto.ui.Ticket;

import com.galdeto.tool.imageview.ImageEnlargeActivity;

import java.util.List;

/**
 * A scenic spot's pictures: ImageEnlargeActivity showing the "imgList" extra.
 */
public class SceneryPhotoActivity extends ImageEnlargeActivity {

    @Override
    protected List<String> getImages() {
        return getIntent().getStringArrayListExtra("imgList");
    }
}
