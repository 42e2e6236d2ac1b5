package com.galdeto.ui.Ticket;

import com.galdeto.ui.HolidayBase.MapActivity;

/**
 * A scenic spot on the map: the same screen and extras ("lat", "lng", "shopName") as MapActivity.
 */
public class SceneryMapActivity extends MapActivity {
}
