package com.galdeto.ui.ProductAll.HolidayTreasure;

/**
 * One entry of the consumption list: the same bill detail screen, extras ("id", "userType") and
 * request as MyBillDetailActivity.
 */
public class ConsumerDetailsItemActivity extends MyBillDetailActivity {
}
