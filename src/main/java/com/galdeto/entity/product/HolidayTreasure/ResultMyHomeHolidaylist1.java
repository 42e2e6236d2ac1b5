package com.galdeto.entity.product.HolidayTreasure;

/** The same image entry as ResultMyHomeHolidaylist2, under the name the product tabs use. */
public class ResultMyHomeHolidaylist1 extends ResultMyHomeHolidaylist2 {
}
