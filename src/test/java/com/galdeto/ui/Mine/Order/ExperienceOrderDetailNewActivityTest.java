package com.galdeto.ui.Mine.Order;

import com.galdeto.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The experience order detail. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceOrderDetailNewActivityTest {

    @Test
    public void openedLoggedOutItClosesWithoutCrashing() throws Exception {
        TestBackend.start();
        Robolectric.buildActivity(ExperienceOrderDetailNewActivity.class).setup().destroy();
    }
}
