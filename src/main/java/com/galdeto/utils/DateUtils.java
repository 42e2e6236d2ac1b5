/*
 * Static helpers that the app's screens call directly. They format and parse dates held as
 * yyyy-MM-dd strings, step through days and months, mask personal data, turn filter choices into
 * query codes, and send in-app links to the right screen. Most date parsing goes through
 * stringToDate, which splits on '-' and rebuilds the string before SimpleDateFormat reads it, so
 * those helpers need at least three dash-separated parts. Link handling starts in JumpAll or a
 * JumpAllForWeb variant: a toApp URL has the JSON after its first '=' read by Gson into a
 * ResultUrl, and its page field decides which Activity starts with which extras. The city lookups
 * share the static parser and books fields and reload location.xml from assets on every call.
 */
package com.galdeto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.ResultUrl;
import com.galdeto.entity.User;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.service.UserService;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.DingzhiActivity;
import com.galdeto.ui.HolidayBase.BaseHome;
import com.galdeto.ui.Home.AduStoryListActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Home.WebViewActivityRed;
import com.galdeto.ui.HomeActivity;
import com.galdeto.ui.Mine.Coupon.CouponListActivity;
import com.galdeto.ui.Mine.Coupon.couponnew.CouponNewActivity;
import com.galdeto.ui.Mine.MyMessageListActivity;
import com.galdeto.ui.Mine.MySpreadActivity;
import com.galdeto.ui.Mine.MyWuYouDianActivity;
import com.galdeto.ui.Mine.Order.OrderForSeasonActivity;
import com.galdeto.ui.Mine.cash.MyCashActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityPrdListActivity;
import com.galdeto.ui.ProductAll.Campaign.CamPaognActivityDetailsActivity;
import com.galdeto.ui.ProductAll.Campaign.CamPaognListActivity;
import com.galdeto.ui.ProductAll.Campaign.CampaongHolidayExperienceDetailActivity;
import com.galdeto.ui.ProductAll.Campaign.CampaongStoreDetailsActivityNew;
import com.galdeto.ui.ProductAll.Djb.DjbHomeActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidaRegularDetailsActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.GoodLineHomeActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteDetailActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteMudiCityActivitys;
import com.galdeto.ui.ProductAll.HolidayProject.HoliDayProjectActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.DjbDescActivity;
import com.galdeto.ui.ProductAll.Other.CampaongOtherDetailsActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonStravelActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.MyZhiZunBaoHomeActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.ZhiZunBaoBuyDetailsActivity;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.ui.Store.Mall.AllSpecialtyStoreActivity;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
import com.galdeto.ui.Store.StoreHomeActivityNew;
import com.galdeto.ui.Store.StoreListActivityNew;
import com.galdeto.ui.Ticket.TicketFilterActivity;
import com.galdeto.ui.Ticket.TicketIndexActivity;
import com.galdeto.ui.Ticket.TicketMain;
import com.galdeto.ui.WuYouCard.WuYouCardMainActivity;
import com.galdeto.ui.Wufu.NineWinActivity;
import com.galdeto.ui.warehouse.BedTypeHome;
import com.galdeto.ui.warehouse.BookHomeActivity;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.ui.warehouse.bargain.BargainHotelHome;
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.utils.cityutils.CityAll;
import com.galdeto.utils.cityutils.CityParser;
import com.galdeto.utils.cityutils.DomBookParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtils {
	/**
	 * Log tag written by the four city lookups, and only when reading or parsing location.xml
	 * throws.
	 */
	private static final String TAG = "XML";
	/**
	 * Parser made by the most recent city lookup; every getCityCode-style call builds a new
	 * DomBookParser and stores it here before parsing.
	 */
	private static CityParser parser;
	/**
	 * City list from the most recent successful parse of location.xml, shared by all city lookups.
	 * A lookup whose parse throws keeps whatever list an earlier call stored.
	 */
	private static List<CityAll> books = null;
	//获取系统时间
	public static String getDateCN(){
		// A new SimpleDateFormat is built on every call, so callers on different threads never
		// share formatter state. The pattern puts the Chinese year, month and day markers after
		// the numbers and two spaces before the 24-hour time, in the device's default time zone.
		SimpleDateFormat formatter   =   new SimpleDateFormat ("yyyy年MM月dd日  HH:mm:ss");   
		Date curDate  =  new Date(System.currentTimeMillis());//获取当前时间   
		String   str   =   formatter.format(curDate);  
		return str;
		
	}
	
	/**
	 * Same clock reading as getDateCN, written with dashes and colons; the space before the time
	 * means stringToDate would keep the time attached to the day part.
	 */
	public static String getDateEN(){
		 	//yyyy-MM-dd HH:mm:ss
		SimpleDateFormat formatter   =   new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");   
		Date curDate  =  new Date(System.currentTimeMillis());//获取当前时间   
		String   str   =   formatter.format(curDate);  
		return str;
		
	}
	
	/**
	 * Today as zero-padded yyyy-MM-dd. getToday compares against this exact text, and getLastDay
	 * and the getSixMonth family split it on '-' and read its parts, so the padding matters.
	 */
	public static String getDateENNO(){
		//yyyy-MM-dd
		SimpleDateFormat formatter   =   new SimpleDateFormat ("yyyy-MM-dd");   
		Date curDate  =  new Date(System.currentTimeMillis());//获取当前时间   
		String   str   =   formatter.format(curDate);  
		return str;
		
	}
	
	/**
	 * Returns MM-dd from a yyyy-MM-dd string by splitting on '-'; digits pass through as written,
	 * so Y-05-07 gives 05-07 and Y-5-7 gives 5-7. When Utils.isNull reports the input as null the
	 * result is null; input with fewer than three parts throws ArrayIndexOutOfBoundsException.
	 */
	public static String getMMDDNoYY(String date){
		if(!Utils.isNull(date)){
			String[] str = date.split("-");
			String month = str[1];
			String day = str[2];
			return month+"-"+day;
		}
	   return null;
	}
	
	/**
	 * Same split as getMMDDNoYY, but the month and day are followed by the Chinese month and day
	 * characters, so Y-05-07 gives 05月07日 with both zeros kept.
	 */
	public static String getYurRi(String date){
		if(!Utils.isNull(date)){
			String[] str = date.split("-");
			String month = str[1];
			String day = str[2];
			return month+"月"+day+"日";
		}
	   return null;
	}
	
	/**
	 * Returns the text before the first '-'. For a range written as 14:00-18:00 that is 14:00; for
	 * a full yyyy-MM-dd date it would be the year.
	 */
	public static String getArriveTime(String date){
		if(!Utils.isNull(date)){
			String[] str = date.split("-");
			String arriveTime = str[0];
			return arriveTime;
		}
	   return null;
	}
	
	/**
	 * Returns the second '-'-separated part, so 14:00-18:00 gives 18:00. Input with no '-' throws
	 * ArrayIndexOutOfBoundsException, and anything after a second '-' is dropped.
	 */
	public static String getLikaiTime(String date){
		if(!Utils.isNull(date)){
			String[] str = date.split("-");
			String leaveTime = str[1];
			return leaveTime;
		}
		return null;
		}
		
		/**
		 * Keeps the first two ':'-separated parts, so 18:30:00 becomes 18:30; getToday uses it to
		 * drop the seconds.
		 */
		public static String getMMSSNoHH(String date){
			if(!Utils.isNull(date)){
				String[] str = date.split(":");
				String hour = str[0];
				String minute = str[1];
				return hour+":"+minute;
			}
		   return null;
		}
	
	/**
	 * Works out tomorrow from the calendar fields by hand rather than with Calendar.add. Month and
	 * day are padded to two digits at the end, so the text can equal getDateENNO's output for the
	 * same day, which getToday relies on.
	 */
	public static String getTomoData(){
		// The month numbers are stored as strings and looked up with String.valueOf(month), so
		// month must be the 1-based value computed below.
		List<String> longMonth = Arrays.asList(new String[]{"1", "3", "5","7","8","10","12"});  
        List<String> shortMonth = Arrays.asList(new String[]{"4", "6", "9","11"});
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);  
        int month = calendar.get(Calendar.MONTH) + 1;  
        int date = calendar.get(Calendar.DAY_OF_MONTH);//今天是几号 
        //判断明天是否在下个月  
        if (date==30) {  
            //判断本月是否大月  
            if (longMonth.contains(String.valueOf(month))) {  
                // On the 30th of a month in the 31-day list, tomorrow is the 31st of the same
                // month, so only the day changes.
                date = date + 1;
            }  
            //判断本月是否小月  
            if (shortMonth.contains(String.valueOf(month))) {  
                //如果是12月份则进入下一年  
                if (month == 12) {  
                    month =1;  
                    year = year +1;  
                }else {  
                    month = month + 1;  
                }  
                // On the 30th of a month in the 30-day list, tomorrow is the 1st of the next
                // month; for example day 30 of month 6 in year Y gives Y-07-01.
                date = 1;        
            }  
        }else if(date==31){ 
            // The 31st always ends its month, so the month moves on and December becomes January
            // of the next year: day 31 of month 12 in year Y gives (Y+1)-01-01.
            if (month == 12) {  
                month = 1;  
                year = year + 1;  
            }else{  
                month += 1;  
            }  
            date = 1;  
        }else if(month==2&&(date==29||(date==28&&!TimeUtils.isLeapYear(year)))){
        	//二月最后一天
        	month += 1;  
        	// Last day of February: the 29th, or the 28th when TimeUtils.isLeapYear says the year
        	// is not leap, moves to March 1st. The 28th of a leap February does not match and
        	// falls to the plain +1, giving the 29th.
        	date = 1;  
        }else {  
            date = date + 1;  
        }
        // Month and day below 10 get a leading zero to match yyyy-MM-dd, so month 3 day 9 of year
        // Y gives Y-03-09 and month 11 day 4 gives Y-11-04.
        if(date<10){
        	if(month<10){
        		return year+"-0"+month+"-0"+date;
        	}else{
        		return year+"-"+month+"-0"+date;
        	}
        }else{
        	if(month<10){
        		return year+"-0"+month+"-"+date;
        	}else{
        		return year+"-"+month+"-"+date;
        	}
        }
   	  			   	  
   }
	/**
	 * Moves the date forward two days, not one, through Calendar.add, which handles month and year
	 * rollover: the 30th of month 12 in year Y gives (Y+1)-01-01. The result uses the default time
	 * zone.
	 */
	public static String getNextDay(Date date){
		  Calendar calendar = Calendar.getInstance();
		  calendar.setTime(date);
		   calendar.add(Calendar.DATE,2);    //把日期往后推两天
		   date=calendar.getTime();
		   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		   String dateString = formatter.format(date);
		   return dateString;

		  }
	/**
	 * Tomorrow as yyyy-MM-dd found by adding 24 hours of milliseconds to now; the L suffix makes
	 * the product a long. Unlike getTomoData, SimpleDateFormat works out the month and year
	 * rollover itself.
	 */
	public static String getDateENNOT(){
		//yyyy-MM-dd
		SimpleDateFormat formatter   =   new SimpleDateFormat ("yyyy-MM-dd");   
		Date curDate  =  new Date(System.currentTimeMillis()+24*60*60*1000L);//当前时间往后一天   
		String   str   =   formatter.format(curDate);  
		return str;
	}
	//获取系统时间
	public static String getDate(){
		// Current hour and minute only, 24-hour and zero-padded, e.g. 09:05.
		SimpleDateFormat formatter   =   new SimpleDateFormat ("HH:mm");   
		Date curDate  =  new Date(System.currentTimeMillis());//获取当前时间   
		String   str   =   formatter.format(curDate);  
		return str;
		
	}
	/**
	 * 获取天数
	 * @param date
	 * @return
	 */
	public static String getDays(String date){
		// The literal "0" comes back as "0" before any split, so that value needs no dashes. Any
		// other non-null value must have three '-' parts, and the third part, the day, is returned
		// as written, padding included.
		if(!Utils.isNull(date)){
			if(date.equals("0")){
				return "0";
			}else{
				String[] str = date.split("-");
				String day = str[2];
				return day;
			}
		}
		return null;
	}
	
	/**
	 * Second '-' part of a yyyy-MM-dd string, leading zero kept; null input as judged by
	 * Utils.isNull gives null.
	 */
	public static String getMonths(String date){
		if(!Utils.isNull(date)){
			String[] str = date.split("-");
			String month = str[1];
			return month;
		}
		return null;
	}
	
	
	/**
	 * 按年份和月份获取该月天数
	 * @param years
	 * @param month
	 * @return
	 */
	public static int getMonthDays(String years,String month){
		// Takes the month with or without a leading zero and returns 31 or 30 from fixed lists.
		// Only February reads the year, using the Gregorian rule (divisible by 4 and not by 100,
		// or divisible by 400), so a year divisible by 100 but not 400 gives 28. Any other month
		// text, such as "13" or "00", gives 0 without throwing.
		int monthDay=0;
		if(month.equals("12")||month.equals("10")||month.equals("08")||month.equals("8")||month.equals("07")||month.equals("7")||month.equals("05")||month.equals("5")||month.equals("03")||month.equals("3")||month.equals("01")||month.equals("1")) {
		    monthDay= 31;
		}else if(month.equals("11")||month.equals("9")||month.equals("09")||month.equals("06")||month.equals("6")||month.equals("04")||month.equals("4")){
		    monthDay= 30;
		}else if(month.equals("2")||month.equals("02")) {
			 // The year is parsed only for February, so a non-numeric year throws
			 // NumberFormatException in that case alone.
			 int year=Integer.parseInt(years);
		    if ((year%4==0&&year%100!=0)||year%400==0){
		        monthDay= 29;
		        System.out.println("是闰年");
		    } else {
		        monthDay= 28;
		        System.out.println("不是闰年");
		    }
		} else {
		    monthDay=0;
		}
		return monthDay;
	}
	
	/**
     * 秒数转换成 输出  时 ：分 ：秒
     *
     * @param time
     * @return
     */
    public static String formatLongToTimeStr(Long time) {
        // Splits a count of seconds into hours, minutes and seconds, joined by full-width colons
        // with no zero padding. For 3725: 62 minutes and 5 seconds, then 1 hour and 2 minutes,
        // giving 1：2：5. The tests are strict, so exactly 60 seconds stays 0：0：60 and 3600 gives
        // 0：60：0. intValue() cuts values outside the int range.
        int hour = 0;
        int minute = 0;
        int second = time.intValue();

        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return hour + "：" + minute + "：" + second;
    }
    
    
    /**
     * Lists dates going back one day at a time from endTime, endTime first, so the list runs
     * newest to oldest. The step count is the whole-day part of the millisecond gap, so a gap of 2
     * days 5 hours gives three entries: endTime, one day earlier and two days earlier. Every entry
     * keeps endTime's time of day and meets startTime only when the gap is a whole number of days.
     */
    public static List<Date> dateSplit(Date startTime, Date endTime)
			throws Exception {

		// 如果 结束时间不晚于 开始时间 抛出异常
		if (!startTime.before(endTime)) {
			throw new Exception("开始时间应该在结束时间之后");
		}

		// 存放间隔日期的 集合
		List<Date> spiltDates = new ArrayList<Date>();

		// 间隔毫秒数
		Long spiltTime = endTime.getTime() - startTime.getTime();

		// Both operands are promoted to long by the L suffix, giving 86,400,000 milliseconds per
		// day.
		Long oneDayTimes = 1000 * 60 * 60 * 24L; // 一天的毫秒数

		// 间隔天数
		Long days = spiltTime / oneDayTimes;

		spiltDates.add(endTime);
		// 从结束日期逐日往前推
		for (int i = 1; i <= days; i++) {
			// Each new date is taken from the entry added in the previous pass, so index i-1 is
			// always the latest entry and the dates step back evenly.
			Date d = spiltDates.get(i-1);
			Date dd = new Date(d.getTime()-oneDayTimes);
			spiltDates.add(dd);
		}
		return spiltDates;
	}
    
    /**
     * Returns days consecutive yyyy-MM-dd strings starting today; zero or a negative count gives
     * an empty list. Each pass reloads the calendar from the previous date and adds one calendar
     * day, so month ends roll over: days = 3 starting on the 30th of a 30-day month gives the
     * 30th, then the 1st and 2nd of the next month.
     */
    public static List<String> getDateList(int days){
    	List<String> list = new ArrayList<String>();
    	Calendar calendar = new GregorianCalendar();
    	Date d1 = new Date();
    	for(int i=0;i<days;i++){
    		if(i==0){
    			String str1 = getDateENnoMM(d1);
    			list.add(str1);
    		}else{
    			calendar.setTime(d1);
    			calendar.add(Calendar.DATE, +1);
    			d1 = calendar.getTime();
    			String str1 = getDateENnoMM(d1);
    			list.add(str1);
    		}
    	}
    	
    	
    	return list;

    }
    
    /**
     * Great-circle distance by the haversine formula: a and b are the latitude and longitude
     * differences in radians, 2·asin of the root gives the central angle, and multiplying by
     * EARTH_RADIUS gives metres. Each point is passed as longitude first, then latitude.
     */
    public static double getDistance(double lng1, double lat1,
            double lng2, double lat2) {

        double radLat1 = rad(lat1);

        double radLat2 = rad(lat2);

        double a = radLat1 - radLat2;

        double b = rad(lng1) - rad(lng2);

        double s = 2 * Math.asin(Math

                .sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1)

                        * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;

        s = Math.round(s * 10000) / 10000;

        return s;

    }

/**
 * Equatorial radius in metres, which makes getDistance's result a length in metres.
 */
private static final double EARTH_RADIUS = 6378137.0;

/**
 * Degrees to radians: 180 degrees gives π.
 */
private static double rad(double d)

{

  return d * Math.PI / 180.0;

}

    
    /**
     * Picks a level from 21 down to 4 by distance band, each band closed at its top. Anything up
     * to 10, negatives included, gives 21; 150 falls in (100, 200] and gives 17; above 2,000,000,
     * or NaN, which fails every comparison, gives 4. The threshold strings are parsed on each call
     * and act as plain numbers; the level is built as text and turned into a float at the end.
     */
    public static float getZoomSize(double distance) {
        String miles = null;
        if (distance <= Double.parseDouble("5") || (Double.parseDouble("5") < distance && distance <= Double.parseDouble("10"))) {
            miles = "21";
        } else if (Double.parseDouble("10") < distance && distance <= Double.parseDouble("20")) {
            miles = "20";
        } else if (Double.parseDouble("20") < distance && distance <= Double.parseDouble("50")) {
            miles = "19";
        } else if (Double.parseDouble("50") < distance && distance <= Double.parseDouble("100")) {
            miles = "18";
        } else if (Double.parseDouble("100") < distance && distance <= Double.parseDouble("200")) {
            miles = "17";
        } else if (Double.parseDouble("200") < distance && distance <= Double.parseDouble("500")) {
            miles = "16";
        } else if (Double.parseDouble("500") < distance && distance <= Double.parseDouble("1000")) {
            miles = "15";
        } else if (Double.parseDouble("1000") < distance && distance <= Double.parseDouble("2000")) {
            miles = "14";
        } else if (Double.parseDouble("2000") < distance && distance <= Double.parseDouble("5000")) {
            miles = "13";
        } else if (Double.parseDouble("5000") < distance && distance <= Double.parseDouble("10000")) {
            miles = "12";
        } else if (Double.parseDouble("10000") < distance && distance <= Double.parseDouble("20000")) {
            miles = "11";
        }else if(Double.parseDouble("20000") < distance && distance <= Double.parseDouble("25000")) {
            miles = "10";
        }else if(Double.parseDouble("25000") < distance && distance <= Double.parseDouble("50000")) {
            miles = "9";
        } else if (Double.parseDouble("50000") < distance && distance <= Double.parseDouble("100000")) {
            miles = "8";
        } else if (Double.parseDouble("100000") < distance && distance <= Double.parseDouble("200000")) {
            miles = "7";
        } else if (Double.parseDouble("200000") < distance && distance <= Double.parseDouble("500000")) {
            miles = "6";
        } else if ((Double.parseDouble("500000") < distance && distance <= Double.parseDouble("1000000")) || (Double.parseDouble("1000000") < distance && distance <= Double.parseDouble("2000000"))) {
            miles = "5";
        } else {
            miles = "4";
        }
        return Float.parseFloat(miles);
    }
    
	//获取系统时间
	public static String getDateNomm(){
		// Rounds the current time up to the next half hour. Minutes 0 to 30 give HH:30 of the same
		// hour with the hour's padding kept; later minutes give the next hour at 00 without
		// padding. So 08:10 gives 08:30, 08:45 gives 9:00, and 23:45 gives 24:00.
		SimpleDateFormat formatter   =   new SimpleDateFormat ("HH:mm");
		Date curDate  =  new Date(System.currentTimeMillis());//获取当前时间
		String   str   =   formatter.format(curDate);
		String[] times = str.split(":");
		String hour = times[0];
		String minute = times[1];
		int j = Integer.parseInt(hour);
		int m = Integer.parseInt(minute);
		if(m<=30){
		return hour+":"+"30";
		}else{
		return (j+1)+":"+"00";
		}
	}
	
	/**
	 * Returns the part before the first '.', so 128.50 gives 128 and a price with no dot comes
	 * back whole. split takes a regular expression, which is why the dot is escaped.
	 */
	public static String getDianIntF(String price){
		String[] parts = price.split("\\.");
		return parts[0];
	}
	/**
	 * Returns the fractional part with its dot. A price with no dot first gets .00 appended, so
	 * 128 gives .00; 128.5 gives .5 with no padding.
	 */
	public static String getDianIntB(String price){
		if(!price.contains(".")){
			price = price+".00";
		}
		String[] parts = price.split("\\.");
		return "."+parts[1];
	}
	
	/**
	 * Formats to zero-padded yyyy-MM-dd in the default time zone; getDateList builds its entries
	 * with it.
	 */
	public static String getDateENnoMM(Date date){
		SimpleDateFormat formatter =   new SimpleDateFormat ("yyyy-MM-dd");
		String str = formatter.format(date);
		return str;
	}
	
	/**
	 * Month and day only, zero-padded, e.g. 05-07; getMMDD ends with this step.
	 */
	public static String getDateMMDD(Date date){
		SimpleDateFormat formatter =   new SimpleDateFormat ("MM-dd");
		String str = formatter.format(date);
		return str;
	}
	
	/**
	 * Accepts dots or dashes between the date parts, then expects a time, because the pattern is
	 * yyyy-MM-dd HH:mm: Y.05.07 10:30 becomes Y-05-07 10:30 and then 05-07. Input without a time
	 * throws ParseException, and stringToDate needs three dash parts after the replacement.
	 */
	public static String getMMDD(String date) throws ParseException{
		Date parsedDate;
		if(date.contains(".")){
			parsedDate = stringToDate(date.replace(".","-"), "yyyy-MM-dd HH:mm");//再换普通时间
		}else{
			parsedDate = stringToDate(date, "yyyy-MM-dd HH:mm");//再换普通时间
		}
		String monthDay = DateUtils.getDateMMDD(parsedDate);// 换成MM-dd
		return monthDay;
	}

	/**
	 * Parses like getMMDD, then returns getWeekOfDate's digit, where "0" is Sunday and "6" is
	 * Saturday, not a weekday name.
	 */
	public static String getWEEK(String date) throws ParseException{
		Date parsedDate;
		if(date.contains(".")){
			parsedDate = stringToDate(date.replace(".","-"), "yyyy-MM-dd HH:mm");//再换普通时间
		}else{
			parsedDate = stringToDate(date, "yyyy-MM-dd HH:mm");//再换普通时间
		}
		 String week = DateUtils.getWeekOfDate(parsedDate);// 换星期
		return week;
	}
	
	/**
	 * Date-only form of getWEEK: the pattern has no time, and the result is getWeekOfDate1's short
	 * Chinese weekday label rather than a digit.
	 */
	public static String getWEEKNOHHMM(String date) throws ParseException{
		Date parsedDate;
		if(date.contains(".")){
			parsedDate = stringToDate(date.replace(".","-"), "yyyy-MM-dd");//再换普通时间
		}else{
			parsedDate = stringToDate(date, "yyyy-MM-dd");//再换普通时间
		}
		String week = DateUtils.getWeekOfDate1(parsedDate);// 换星期
		return week;
	}
	
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
	 * the array from Sunday; a Wednesday gives index 3, 周三.
	 */
	public static String getWeekOfDate1(Date dt) {
        String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五",
                "周六" };
        String[] weekDayNumbers = { "0", "1", "2", "3", "4", "5",
                "6" };
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        return weekDays[w];
    }
	
	/**
	 * Same indexing as getWeekOfDate1 but returns the digit text, so Sunday gives "0" and Saturday
	 * "6"; the long weekday names are not part of the result.
	 */
	public static String getWeekOfDate(Date dt) {
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六" };
        String[] weekDayNumbers = { "0", "1", "2", "3", "4", "5",
                "6" };
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        return weekDayNumbers[w];
    }
	

    /**
     * Overload of getDateEN that formats a given Date instead of the clock.
     */
    public static String getDateEN(Date date){
       	SimpleDateFormat formatter =   new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
       	String str = formatter.format(date);
    	return str;
  	  			   	  
    }
    
    /**
     * Formats with any SimpleDateFormat pattern the caller supplies; a malformed pattern throws
     * IllegalArgumentException from the constructor before the date is touched.
     */
    public static String dateToString(Date date, String type){       
    	SimpleDateFormat formatter = new SimpleDateFormat(type);       
        String s = formatter.format(date);       
        return s;       
    } 
    
    /**
     * Sends the date through stringToDate and back with the same yyyy-MM-dd pattern, so the output
     * is always zero-padded and lenient parsing moves out-of-range parts: Y-5-7 gives Y-05-07, and
     * Y-02-30 in a non-leap year gives Y-03-02.
     */
    public static String DeletZero(String date) throws ParseException{
    	Date parsedDate = stringToDate(date, "yyyy-MM-dd");//再换普通时间
    	String formatted = DateUtils.dateToString(parsedDate,"yyyy-MM-dd");//再换普通时间
		return formatted;
    }
    
    /**
     * longToDate already formats and re-parses with type once, so the time is cut to the pattern's
     * precision before the final format; with yyyy-MM-dd only the local day is left.
     */
    public static  String longToString(long currentTime,String type) throws ParseException{       
    	Date date = longToDate( currentTime, type);//long类型转成Date类型
    	String strTime = dateToString(date, type);//date类型转成String       
    	return strTime;       
    } 
	//将字符串转为Date
    public static  Date stringToDate(String dateString, String type) throws ParseException{  
    	   // Rebuilds the text from the first three '-' parts before parsing, passing month and
    	   // day through getStringMM, which only turns "09" into "9"; a fourth part is dropped.
    	   // With fewer than two dashes, ArrayIndexOutOfBoundsException is thrown before parsing.
    	   // A time after the day stays attached to the third part and reaches the parser with it.
    	   String[] myTime = dateString.split("-");
    	   String monthPart = myTime[1];	
    	   String dayPart = myTime[2];	
    		monthPart = DateUtils.getStringMM(monthPart);
    		dayPart = DateUtils.getStringMM(dayPart);
    		dateString = myTime[0]+"-"+monthPart+"-"+dayPart;
    		
    		   SimpleDateFormat dateFormat = new SimpleDateFormat(type);  
                // SimpleDateFormat is lenient by default, so values such as month 13 roll into the
                // next year instead of failing; only text it cannot read at all throws
                // ParseException.
                Date date = dateFormat.parse(dateString);       
         return date;       
      }
	  //返回Date类型的时间
    public static Date longToDate(long currentTime, String type) throws ParseException{       
    	// Formats the milliseconds with type and parses the text back, which drops every field the
    	// pattern lacks: with yyyy-MM-dd the result is local midnight of that day. The pattern
    	// must produce text in the dashed form stringToDate splits, or the re-parse fails.
    	Date dateOld = new Date(currentTime); //根据long类型的毫秒数生命一个date类型的时间       
        String sDateTime = dateToString(dateOld, type); //把date类型的时间转换为string      
        Date date = stringToDate(sDateTime, type); //把String类型转换为Date类型       
        return date;       
    } 
    // 返回long类型的时间戳   年-月-日
    public static   long stringToLong(String strTime, String type) throws ParseException{       
    	// Normalises month and day through getStringMM before calling stringToDate, which does the
    	// same again, then returns epoch milliseconds; a yyyy-MM-dd string yields local midnight
    	// of that day.
    	String[] myTime = strTime.split("-");
 	   String monthPart = myTime[1];	
 	   String dayPart = myTime[2];	
 		monthPart = DateUtils.getStringMM(monthPart);
 		dayPart = DateUtils.getStringMM(dayPart);
        Date date = stringToDate(myTime[0]+"-"+monthPart+"-"+dayPart, type); //String类型转成date类型       
        if (date == null) {       
            return 0;       
        } else {       
            long currentTime = dateToLong(date); //date类型转成long类型
        	
            return currentTime;       
        }       
    } 
    //只把09去掉前导零，其余原样返回
    public static String getStringMM(String time){
    	if(time.equals("09")||time.equals("9")){
    		time="9";
    	}
    	return time;
    }
    /**
     * Whole days from date1 to date2 by truncating the millisecond gap, so 1 day 23 hours gives 1
     * and minus 1 day 23 hours gives -1. A null on either side gives 0, the same as two equal
     * dates. The divisor is 86,400,000, which fits in an int.
     */
    public static Long dateMinus(Date date1, Date date2) {
    	if(date1==null||date2==null){
    		return 0L;
    	}
        Long days = (date2.getTime() - date1.getTime()) / (1000*60*60*24);
        return days;
    }

/**
 * Reads the current year and month in the GMT+8 zone through android.text.format.Time, whose month
 * field counts from 0, hence the +1. The result is year/MM with a padded month, so month index 4
 * gives Y/05.
 */
public static   String getDateYYMM(){
	Time t = new Time("GMT+8"); 
	t.setToNow(); // 取得系统时间。 
	int year = t.year; 
	int month = t.month+1;
	String yearMonth = year+"/";
	if(month<10){
		yearMonth = yearMonth+"0"+month;
	}else{
		yearMonth = yearMonth+month+"";
	}
	return yearMonth;
}

// Date类型转成long类型
public static long dateToLong(Date date) {       
     // Epoch milliseconds of the date; a null date throws NullPointerException.
     return date.getTime();       
}
/**
 * Always two decimals and at least one integer digit, so 3 gives 3.00 and 0.5 gives 0.50.
 * DecimalFormat rounds HALF_EVEN by default, and the decimal separator follows the default locale.
 */
public static   String oidSaveTwoDian(double a){
   DecimalFormat df = new DecimalFormat("######0.00");   
   return df.format(a); 
}

/**
 * Text before the first Chinese month character, so 12月 gives 12; a string without it comes back
 * whole.
 */
public static   String getMonthNoYue(String time){
	String[] date = time.split("月");
	return date[0];
}

/**
 * Maps certificate type codes to Chinese display names. Each test calls equals on the constant, so
 * a null type passes through as null and an unknown code is returned unchanged.
 */
public static String getTypeName(String type){
	if("idCard".equals(type)){
		type = "身份证";
	}
	if("passport".equals(type)){
		type = "护照";
	}
	if("HMPass".equals(type)){
		type = "港澳通行证";
	}
	if("TaiwanPass".equals(type)){
		type = "台湾通行证";
	}
	if("HomePermit".equals(type)){
		type = "回乡证";
	}
	if("MTP".equals(type)){
		type = "台胞证";
	}
	if("soldierCert".equals(type)){
		type = "军官证";
	}
	if("birthCert".equals(type)){
		type = "出生证";
	}
	return type;
}

/**
 * Reverse of getTypeName. Two display names map to HMPass, so 港澳台通行证 comes back from getTypeName
 * as 港澳通行证 after a round trip.
 */
public static String getType(String type){
	if("身份证".equals(type)){
		type = "idCard";
	}
	if("护照".equals(type)){
		type = "passport";
	}
	if("港澳通行证".equals(type)||"港澳台通行证".equals(type)){
		type = "HMPass";
	}
	if("台湾通行证".equals(type)){
		type = "TaiwanPass";
	}
	if("回乡证".equals(type)){
		type = "HomePermit";
	}
	if("台胞证".equals(type)){
		type = "MTP";
	}
	if("军官证".equals(type)){
		type = "soldierCert";
	}
	if("出生证".equals(type)){
		type = "birthCert";
	}
	return type;
}

/**
 * Parses the first '-' part as the year; a non-numeric prefix throws NumberFormatException.
 */
public static int getYear(String str){
	String[] parts = str.split("-");
	int year = Integer.parseInt(parts[0]);
	return year;
	
}


/**
 * 方法描述：按月份计算出该月天数
 * @param year Integer 距1900年的年数
 * @param month Integer
 * @return Integer
 */
public static int getDateNum(int year, int month) {
	
    // year is an offset from 1900, as the Javadoc says, and month counts from 0 as Calendar.MONTH
    // does, so getDateNum(100, 1) asks for February of the year 2000 and returns 29.
    Calendar date = Calendar.getInstance();
    
    // clear() wipes the current day of month first; without it, a call on the 31st that sets a
    // 30-day month would roll into the following month before getActualMaximum reads it.
    date.clear();
    date.set(Calendar.YEAR, year + 1900);
    date.set(Calendar.MONTH, month);
    
    return date.getActualMaximum(Calendar.DATE);
}  

/**
 * Removes one leading zero from month and day values 01 to 09 only; the year and two-digit values
 * such as 10 are untouched, so Y-05-07 gives Y-5-7. Needs three '-' parts.
 */
public static String getDateNoZero(String date){
	String[] dates = date.split("-");
	String year = dates[0];
	String month = dates[1];
	String day = dates[2];
	if(month.equals("01")){
		month = "1";
	}
	if(month.equals("02")){
		month = "2";
	}
	if(month.equals("03")){
		month = "3";
	}
	if(month.equals("04")){
		month = "4";
	}
	if(month.equals("05")){
		month = "5";
	}
	if(month.equals("06")){
		month = "6";
	}
	if(month.equals("07")){
		month = "7";
	}
	if(month.equals("08")){
		month = "8";
	}
	if(month.equals("09")){
		month = "9";
	}
	if(day.equals("01")){
		day = "1";
	}
	if(day.equals("02")){
		day = "2";
	}
	if(day.equals("03")){
		day = "3";
	}
	if(day.equals("04")){
		day = "4";
	}
	if(day.equals("05")){
		day = "5";
	}
	if(day.equals("06")){
		day = "6";
	}
	if(day.equals("07")){
		day = "7";
	}
	if(day.equals("08")){
		day = "8";
	}
	if(day.equals("09")){
		day = "9";
	}
	return year+"-"+month+"-"+day;
}


/**
 * Inverse of getDateNoZero: pads month and day values 1 to 9 with a zero, and passes everything
 * else through, so Y-5-17 gives Y-05-17.
 */
public static String getDateHasZero(String date){
	String[] dates = date.split("-");
	String year = dates[0];
	String month = dates[1];
	String day = dates[2];
	if(month.equals("1")){
		month = "01";
	}
	if(month.equals("2")){
		month = "02";
	}
	if(month.equals("3")){
		month = "03";
	}
	if(month.equals("4")){
		month = "04";
	}
	if(month.equals("5")){
		month = "05";
	}
	if(month.equals("6")){
		month = "06";
	}
	if(month.equals("7")){
		month = "07";
	}
	if(month.equals("8")){
		month = "08";
	}
	if(month.equals("9")){
		month = "09";
	}
	if(day.equals("1")){
		day = "01";
	}
	if(day.equals("2")){
		day = "02";
	}
	if(day.equals("3")){
		day = "03";
	}
	if(day.equals("4")){
		day = "04";
	}
	if(day.equals("5")){
		day = "05";
	}
	if(day.equals("6")){
		day = "06";
	}
	if(day.equals("7")){
		day = "07";
	}
	if(day.equals("8")){
		day = "08";
	}
	if(day.equals("9")){
		day = "09";
	}
	return year+"-"+month+"-"+day;
}

/**
 * Takes a date and a time separated by one space, e.g. Y-05-07 18:30:00, and shows the date as 今天
 * or 明天 when it equals getDateENNO or getTomoData, otherwise as MM-dd. Both comparisons use
 * zero-padded text, so an unpadded date never matches and falls to MM-dd. The time loses its
 * seconds, and the two halves are joined by two spaces.
 */
public static String getToday(String time){
	String day = DateUtils.getListStr(time).get(0);
	System.out.println(DateUtils.getListStr(time).get(0)+"==============="+DateUtils.getListStr(time).get(1));
	if(day.equals(getDateENNO())){
		day = "今天";
	}else if(day.equals(getTomoData())){
		day = "明天";
	}else{
		day =  DateUtils.getMMDDNoYY(day);
	}
	String hour = DateUtils.getListStr(time).get(1);
	if(hour.equals("00:00:00")){
		hour = "00:00";
	}else{
		hour = getMMSSNoHH(hour);
	}
	return day+"  "+hour;
}


/**
 * Splits on single spaces into a mutable list. Two spaces in a row leave an empty entry, so
 * getToday needs exactly one space between date and time.
 */
public static List<String> getListStr(String str){
	List<String> strL = new ArrayList<>();
	String[] strA = str.split(" ");
	for(int i=0;i<strA.length;i++){
		strL.add(strA[i]);
	}
	return strL;
}


/**
 * Entry point for links opened outside a WebView. A URL starting with toApp goes to toAppJump, and
 * any exception there, including bad JSON or a missing page field, is caught and shown as a short
 * 跳转失败 toast. Any other URL opens WebViewActivity with the URL in the webUrl extra.
 */
public static void JumpAll(Context context,String url){
	// Here toApp must start the URL, while JumpAllForWeb and JumpAllForWebRed accept it anywhere
	// in the URL.
	if(url.indexOf("toApp")==0){
		System.out.println("===============什么鬼1111============="); 
		try {
 			toAppJump(context,url);
 		} catch (Exception e) {
 			e.printStackTrace();
 			Toast.makeText(context, "跳转失败", Toast.LENGTH_SHORT).show();
 		}
	}else{
		System.out.println("===============什么鬼2222============="+url);
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("webUrl", url);
		context.startActivity(intent);
	}
	
	
}





/**
 * Takes everything after the first '=' of the URL as JSON, so the JSON must be the one unencoded
 * value of the query; an '=' earlier in the URL would split it in the wrong place. Gson fills a
 * ResultUrl, and each independent if compares page to one name. No page name here is tested twice,
 * so a return inside a block skips nothing that could match; a missing page throws
 * NullPointerException at the first equals, which JumpAll catches.
 */
private static void toAppJump(Context context,String url) {
	//{"page":"pageProductEvent"}
	String json = url.substring(url.indexOf("=")+1);
	System.out.println("result1111="+json);
	Gson gson = new Gson();
	ResultUrl resultUrl = gson.fromJson(json, ResultUrl.class);
	System.out.println("广告业跳转11="+json+"gson="+resultUrl.toString());
	if(resultUrl.getPage().equals("goToLogin")){
		Intent intent = new Intent(context,LoginActivity.class);
		context.startActivity(intent);
	}
	if(resultUrl.getPage().equals("web")){
		// With needLogin set to T the page opens only for a stored user with a phone number; a
		// missing user or an empty telNum, as judged by Utils.isNull, sends the user to
		// LoginActivity instead. Any other needLogin value opens the page directly.
		if("T".equals(resultUrl.getNeedLogin())){
			User user = UserService.get(context);
			if(!Utils.isNull(user)){
				if(!Utils.isNull(user.getTelNum())){
					
						Intent intent = new Intent();
						intent.setClass(context, WebViewActivity.class);
						intent.putExtra("webUrl", resultUrl.getUrl());
						intent.putExtra("needLogin", resultUrl.getNeedLogin());
						intent.putExtra("nativeHeader", resultUrl.getNativeHeader());
						context.startActivity(intent);
				
				}else{
					Intent intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
			}else{
				Intent intent = new Intent(context,LoginActivity.class);
				context.startActivity(intent);
			}
		}else{
			Intent intent = new Intent();
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("webUrl", resultUrl.getUrl());
			intent.putExtra("needLogin", resultUrl.getNeedLogin());
			intent.putExtra("nativeHeader", resultUrl.getNativeHeader());
			context.startActivity(intent);
		}
	}
	
	
	if(resultUrl.getPage().equals("messageList")){
		Intent intent = new Intent(context,MyMessageListActivity.class);
		context.startActivity(intent);
	}
	
	// The single id and name are wrapped in a one-element list of ResultSpecialRearchType3, turned
	// into JSON by the same Gson and passed as a string under listCatyStr.
	if(resultUrl.getPage().equals("categorySpecialityGoodList")){
		Intent intent = new Intent(context,StoreListActivityNew.class);
		List<ResultSpecialRearchType3> listCaty = new ArrayList();
		ResultSpecialRearchType3 category = new ResultSpecialRearchType3();
		category.setId(resultUrl.getId());
		category.setName(resultUrl.getName());
		listCaty.add(category);
		intent.putExtra("listCatyStr", gson.toJson(listCaty));
		context.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("userSeasonCustomCompleted")){
		Intent intent = new Intent();
		intent.setClass(context, OrderForSeasonActivity.class);
		// The extra is named code but carries the seasonCode field of the link.
		intent.putExtra("code", resultUrl.getSeasonCode());
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("fourSeasonList")){
		Intent intent = new Intent(context,SeasonStravelActivity.class);
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("wuyouCardDetail")){
		//无忧卡详情
		Intent intent = new Intent(context,WuYouCardMainActivity.class);
		// The card's cardId goes out under the key consumeCardId.
		intent.putExtra("consumeCardId", resultUrl.getCardId());
		context.startActivity(intent);
	}
	if(resultUrl.getPage().equals("vipProductWuyouCard")){
		//就跳转到产品页面
		Intent intent = new Intent(context,DjbHomeActivity.class);
		// Four page names open DjbHomeActivity and differ only in fromType: WuYouCard here, fix
		// for vipProductFix, zzb for vipProductZzb and card for vipProductLvjuCard.
		intent.putExtra("fromType", "WuYouCard");
		context.startActivity(intent);
	}
	if(resultUrl.getPage().equals("tcTicketDetail")){
		//就跳转到门票详情页面
		Intent intent = new Intent(context,TicketMain.class);
		// Only sceneryId is forwarded; the ticket detail screen gets nothing else from the link.
		intent.putExtra("sceneryId", resultUrl.getSceneryId());
		context.startActivity(intent);
	}
	if(resultUrl.getPage().equals("tcTicketList")){
		//就跳转到门票列表页面
		Intent intent = new Intent(context,TicketFilterActivity.class);
		// City code and name are forwarded as read; either may be null when the link leaves it
		// out.
		intent.putExtra("cityCode", resultUrl.getCityCode());
		intent.putExtra("cityName", resultUrl.getCityName());
		context.startActivity(intent);
	}
	if(resultUrl.getPage().equals("tcTicketHome")){
		//就跳转到门票主页
		Intent intent = new Intent(context,TicketIndexActivity.class);
		context.startActivity(intent);
	}
	if(resultUrl.getPage().equals("treavelLineDetailSale")){
		//促销线路详情
		Intent intent = new Intent(context,RouteDetailActivity.class);
		// Reuses RouteDetailActivity with the generic code field as routeCode and isSaleFlag T,
		// while routeDetail below sends routeCode and routeName instead.
		intent.putExtra("routeCode", resultUrl.getCode());
		intent.putExtra("isSaleFlag", "T");
		context.startActivity(intent);
	}
	if(resultUrl.getPage().equals("customProductDetailSale")){
		//促销定制产品详情
		Intent intent = new Intent(context,CampaongOtherDetailsActivity.class);
		intent.putExtra("code", resultUrl.getCode());
		context.startActivity(intent);
	}
	// A stored user without a phone number is sent to LoginActivity, but when UserService.get
	// gives no user at all nothing starts. The account pages further down follow the same
	// two-level check.
	if(resultUrl.getPage().equals("receiveCoupon")){
		//领取优惠券
		User user = UserService.get(context);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent(context,CouponNewActivity.class);
				intent.putExtra("prdCode", resultUrl.getCode());
 				context.startActivity(intent);
			}else{
				Intent intent = new Intent(context,LoginActivity.class);
	 			context.startActivity(intent);
			}
		}
		
	}
	
	// No Activity starts; an app-wide broadcast with action jumpFragment is sent, the same one
	// hotelHome sends.
	if(resultUrl.getPage().equals("shareBaseHome")){
		Intent intent = new Intent("jumpFragment");
		context.sendBroadcast(intent);
	}
	
	// id and code are each added only when present, so the target screen may receive either extra
	// alone or neither.
	if(resultUrl.getPage().equals("fourSeasonBaseDetail")){
		Intent intent = new Intent();
		intent.setClass(context, BaseHomeForSeasonActivity.class);
		if(!Utils.isNull(resultUrl.getId())){
			intent.putExtra("id", resultUrl.getId());
		}
		if(!Utils.isNull(resultUrl.getCode())){
			intent.putExtra("code", resultUrl.getCode());
		}
		context.startActivity(intent);
	}
	
	// Both code and baseId must be non-null and non-empty before anything starts; the id extra
	// carries baseId, not the link's id field.
	if(resultUrl.getPage().equals("baseDetail")){
		//判断code
		if(Utils.isNull(resultUrl.getCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getBaseId())){
			return;
		}
		if("".equals(resultUrl.getCode())){
			return;
		}
		if("".equals(resultUrl.getBaseId())){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, BaseHome.class);
		intent.putExtra("code", resultUrl.getCode());
		intent.putExtra("id", resultUrl.getBaseId());
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("pageProductEvent")){
		//活动活动列表
		Intent intent = new Intent(context,ActivityPrdListActivity.class);
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("productEventDetail")){
		//跳转到活动详情页面
		//判断code
		if(Utils.isNull(resultUrl.getCode())){
			return;
		}
		if("".equals(resultUrl.getCode())){
			return;
		}
		// Only the code extra is sent from this router; toAppJumpForWebViewN also sends id when it
		// is present.
		String code = resultUrl.getCode();
		String id = resultUrl.getId();
		Intent intent = new Intent();
		intent.setClass(context, ActivityDetailsActivity.class);
		if (!Utils.isNull(code)) {
		intent.putExtra("code", code);
		}
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("routeHome")){
		//跳转到精品路线主页
		Intent intent = new Intent();
		intent.setClass(context, GoodLineHomeActivity.class);
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("routeSearch")){
		//跳转到搜索页
		Intent intent = new Intent();
		intent.setClass(context, RouteMudiCityActivitys.class);
		context.startActivity(intent);
	}
	
	// areaCode and areaType are both required; without either the method returns and nothing
	// opens.
	if(resultUrl.getPage().equals("routeList")){
		//跳转到列表
		if(Utils.isNull(resultUrl.getAreaCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getAreaType())){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, RoteListActivity.class);
		intent.putExtra("areaCode", resultUrl.getAreaCode());
		intent.putExtra("areaType", resultUrl.getAreaType());
		context.startActivity(intent);
	}
	
	// routeCode and routeName must both be present, and they go out under the same keys.
	if(resultUrl.getPage().equals("routeDetail")){
		//跳转到详情页面
		if(Utils.isNull(resultUrl.getRouteCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getRouteName())){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, RouteDetailActivity.class);
		intent.putExtra("routeCode", resultUrl.getRouteCode());
		intent.putExtra("routeName", resultUrl.getRouteName());
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("specialityGoodHome")){
		//特产主页
		Intent intent = new Intent(context,StoreHomeActivityNew.class);
 		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("specialityGoodList")){
		//全部特产
		Intent intent = new Intent(context,AllSpecialtyStoreActivity.class);
 		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("specialityGoodDetail")){
		//特产详情
		Intent intent = new Intent(context,StoreDetailsActivityNew.class);
		intent.putExtra("code", resultUrl.getCode());
 		context.startActivity(intent);
	}
	
	// Same screen as vipProductZzb and vipProductLvjuCard; fromType fix is the only difference.
	if(resultUrl.getPage().equals("vipProductFix")){
		//固定带假宝主页
		Intent intent = new Intent();
		intent.setClass(context, DjbHomeActivity.class);
		intent.putExtra("fromType", "fix");
		context.startActivity(intent);
	}
	if(resultUrl.getPage().equals("vipProductZzb")){
		//就跳转到只尊宝主页
		Intent intent = new Intent();
		intent.setClass(context, DjbHomeActivity.class);
		intent.putExtra("fromType", "zzb");
		context.startActivity(intent);
	
	}
	
	if(resultUrl.getPage().equals("shareBaseDetail")){
		//共享基地详情页面
		Intent intent = new Intent();
		intent.setClass(context, ShareBaseHotelHome.class);
		intent.putExtra("hotelCode", resultUrl.getBaseCode());
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("shareBaseList")){
		//共享基地列表
		Intent intent = new Intent();
		intent.setClass(context, ShareBaseListActivity.class);
		intent.putExtra("hotelCode", resultUrl.getBaseCode());
		intent.putExtra("cityName", resultUrl.getCityName());
		intent.putExtra("cityCode", resultUrl.getCityCode());
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("barHotelDetail")){
		//特价酒店详情页
		Intent intent = new Intent(context,BargainHotelHome.class);
		intent.putExtra("name", resultUrl.getName());
		intent.putExtra("hotelId", resultUrl.getHotelId());
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("barHotelList")){
		//特价酒店列表
		Intent intent = new Intent(context,BargainHotelsListActivity.class);
		intent.putExtra("name",resultUrl.getName());
		intent.putExtra("cityName", resultUrl.getCityName());
		intent.putExtra("cityCode", resultUrl.getCityCode());
		intent.putExtra("provinceCode", resultUrl.getProvinceCode());
		context.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("promotionOfInvitation")){
			//邀请好友
			Intent intent = new Intent();
			intent.setClass(context, MySpreadActivity.class);
			context.startActivity(intent);
	 }
	 
	if(resultUrl.getPage().equals("holidayStory")){
		//游记
		Intent intent = new Intent();
		intent.setClass(context, AduStoryListActivity.class);
		context.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("vipProductLvjuCard")){
		Intent intent = new Intent();
		intent.setClass(context, DjbHomeActivity.class);
		intent.putExtra("fromType", "card");
		context.startActivity(intent);
	}
	
	
	
	if(resultUrl.getPage().equals("fixProjectDetail")){
		//固定带假宝
		//判断code
		if(Utils.isNull(resultUrl.getCode())){
			return;
		}
		if("".equals(resultUrl.getCode())){
			return;
		}
		String code = resultUrl.getCode();
		Intent intent = new Intent();
		intent.setClass(context, MyHolidaRegularDetailsActivity.class);
		intent.putExtra("code", code);
		context.startActivity(intent);
	}
	// The code is forwarded as read, null included, unlike fixProjectDetail just above, which
	// returns when code is null or empty.
	if(resultUrl.getPage().equals("zzbProjectDetail")){
		//只尊宝
		String code = resultUrl.getCode();
		System.out.println("=======================code="+code);
		Intent intent = new Intent();
		intent.setClass(context, ZhiZunBaoBuyDetailsActivity.class);
		intent.putExtra("code", code);
		context.startActivity(intent);
	}
	//促销主页
	if(resultUrl.getPage().equals("saleList")){
		Intent intent = new Intent(context,CamPaognListActivity.class);
		context.startActivity(intent);
	}
	//就跳转到商品详情页面
	if(resultUrl.getPage().equals("goodsDetailSale")){
		Intent intent = new Intent(context,CampaongStoreDetailsActivityNew.class);
		intent.putExtra("code", resultUrl.getCode());
		context.startActivity(intent);
	}
	//促销活动详情
	if(resultUrl.getPage().equals("eventDetailSale")){
		Intent intent = new Intent(context,CamPaognActivityDetailsActivity.class);
		intent.putExtra("code", resultUrl.getCode());
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("fangcangHotelList")){
		//就跳转到酒店列表
		Intent intent = new Intent(context,HotelListActivity.class);
		intent.putExtra("cityCode", resultUrl.getCityCode());
 		context.startActivity(intent);
	}
	// Both booking pages open BookHomeActivity; only the type extra, house_yl or shareBase, tells
	// them apart.
	if(resultUrl.getPage().equals("orderRoomFangcang")){
		//就跳转到房仓预定页面
		Intent intent = new Intent(context,BookHomeActivity.class);
		intent.putExtra("type", "house_yl");
 		context.startActivity(intent);
	}
	if(resultUrl.getPage().equals("orderRoomShareBase")){
		//就跳转到共享基地预定页面
		Intent intent = new Intent(context,BookHomeActivity.class);
		intent.putExtra("type", "shareBase");
 		context.startActivity(intent);
	}
	if(resultUrl.getPage().equals("fangcangHotelDetail")){
		//跳转到房仓酒店详情页面
		Intent intent = new Intent(context,HotelHome.class);
		intent.putExtra("hotelId", resultUrl.getHotelId());
 		context.startActivity(intent);
	}
	//跳转到优惠券列表
	if(resultUrl.getPage().equals("userCouponList")){
		User user = UserService.get(context);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(context, CouponListActivity.class);
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(context,LoginActivity.class);
	 			context.startActivity(intent);
			}
		}
	}
	//就跳转到我的五游点
	if(resultUrl.getPage().equals("userWuyoudianAccHome")){
		User user = UserService.get(context);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
	 			intent.setClass(context, MyWuYouDianActivity.class);
	 			// The balance passed as wuyou comes from the stored user's wyb value, not from the
	 			// link.
	 			intent.putExtra("wuyou", user.getWyb());
	 			context.startActivity(intent);
			}else{
				Intent intent = new Intent(context,LoginActivity.class);
	 			context.startActivity(intent);
			}
		}
		
		 
	}
	if(resultUrl.getPage().equals("userFixAccHome")){//固定带假宝
		User user = UserService.get(context);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
	 			intent.setClass(context, MyHolidayLimitedActivity.class);
	 			context.startActivity(intent);
			}else{
				Intent intent = new Intent(context,LoginActivity.class);
	 			context.startActivity(intent);
			}
		}
		
	}
	if(resultUrl.getPage().equals("userZzbAccHome")){//只尊宝
		User user = UserService.get(context);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
	 			intent.setClass(context, MyZhiZunBaoHomeActivity.class);
	 			context.startActivity(intent);
			}else{
				Intent intent = new Intent(context,LoginActivity.class);
	 			context.startActivity(intent);
			}
		}
		
		 
	}
	
	if(resultUrl.getPage().equals("userCashAccHome")){//旅行现金卡
		User user = UserService.get(context);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(context, MyCashActivity.class);
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(context,LoginActivity.class);
	 			context.startActivity(intent);
			}
		}
		
		 
	}
	
	// The draw opens only when luckDrawNum parses to a number above 0; 0 or less does nothing. A
	// non-numeric count throws NumberFormatException, which JumpAll turns into the failure toast.
	if(resultUrl.getPage().equals("luckDraw")){//抽奖
		System.out.println("hehehehehehehehhhhh");
		if(Utils.isNull(resultUrl.getActCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getLuckDrawNum())){
			return;
		}
		int luckDrawNum = Integer.parseInt(resultUrl.getLuckDrawNum());
		if(luckDrawNum>0){
			Intent intent = new Intent();
			intent.setClass(context, NineWinActivity.class);
			intent.putExtra("actCode", resultUrl.getActCode());
			context.startActivity(intent);
		}
		 
	}
	if(resultUrl.getPage().equals("customHoliday")){//定制
		//就跳转到定制页面
		Intent intent = new Intent();
		intent.setClass(context, DingzhiActivity.class);
		context.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("userLiveAccHome")){//爱旅行卡
		User user = UserService.get(context);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(context, DjbDescActivity.class);
				context.startActivity(intent);
			}else{
				Intent intent = new Intent(context,LoginActivity.class);
	 			context.startActivity(intent);
			}
		}
	}
	
	
	// The page name is recognised but nothing happens from outside a WebView; toAppJumpForWebViewN
	// finishes its Activity for the same page.
	if(resultUrl.getPage().equals("backSuper")){//退出页面，此处不做处理
	}
	
	if(resultUrl.getPage().equals("hotelHome")){//酒店首页
		//发广播切换到首页
		Intent intent = new Intent("jumpFragment");
		context.sendBroadcast(intent);
	}
	
	if(resultUrl.getPage().equals("productProjectToBuy")){//项目产品直接预定
		//判断baseId
		if(Utils.isNull(resultUrl.getBaseId())){
			return;
		}
		if("".equals(resultUrl.getBaseId())){
			return;
		}
		Intent intent = new Intent(context,HoliDayProjectActivity.class);
		// The check above is on baseId, while the extras carry projectId and projectName, each
		// joined to "" so a null field arrives as the text "null".
		intent.putExtra("projectId", ""+resultUrl.getProjectId());
		intent.putExtra("proName", ""+resultUrl.getProjectName());
		context.startActivity(intent);
	}
	
	// After the name check nothing else happens here; only toAppJumpForWebViewN fills share
	// fields, on its calling WebViewActivity.
	if(resultUrl.getPage().equals("appShare")){
		if(Utils.isNull(resultUrl.getName())){
			return;
		}
	}
	
	
	
	
}

/**
 * Router for toApp links followed inside WebViewActivity. It parses the same way as toAppJump but
 * also knows backPointRoot, 1gHotelDetail, 1gRoomDetail, activityDetailSale and
 * productActivityToBuy, and it can act on the calling Activity: appShare fills its share fields
 * and backSuper finishes it. Nothing here catches exceptions, so bad JSON or a missing page
 * reaches JumpAllForWeb's caller.
 */
private static void toAppJumpForWebViewN(final WebViewActivity activity,String url,final WebView webView) {
	//{"page":"pageProductEvent"}
	String json = url.substring(url.indexOf("=")+1);
	System.out.println("result1111="+json);
	Gson gson = new Gson();
	// Gson throws JsonSyntaxException on malformed JSON, and a JSON null gives a null ResultUrl,
	// so the toString call on the next line needs valid input.
	ResultUrl resultUrl = gson.fromJson(json, ResultUrl.class);
	System.out.println("广告业跳转222="+json+"gson="+resultUrl.toString());
	if(resultUrl.getPage().equals("goToLogin")){
		Intent intent = new Intent(activity,LoginActivity.class);
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("web")){
		// needLogin is checked for null first; a missing flag and any value other than T both open
		// the page without a login check, the same outcome the "T".equals form gives in the other
		// routers.
		if(!Utils.isNull(resultUrl.getNeedLogin())){
			if(resultUrl.getNeedLogin().equals("T")){
				User user = UserService.get(activity);
				if(!Utils.isNull(user)){
					if(!Utils.isNull(user.getTelNum())){
						Intent intent = new Intent();
						intent.setClass(activity, WebViewActivity.class);
						intent.putExtra("webUrl", resultUrl.getUrl());
						intent.putExtra("needLogin", resultUrl.getNeedLogin());
						intent.putExtra("nativeHeader", resultUrl.getNativeHeader());
						activity.startActivity(intent);
					}else{
						Intent intent = new Intent(activity,LoginActivity.class);
						activity.startActivity(intent);
					}
				}else{
					Intent intent = new Intent(activity,LoginActivity.class);
					activity.startActivity(intent);
				}
			}else{
				Intent intent = new Intent();
				intent.setClass(activity, WebViewActivity.class);
				intent.putExtra("webUrl", resultUrl.getUrl());
				intent.putExtra("needLogin", resultUrl.getNeedLogin());
				intent.putExtra("nativeHeader", resultUrl.getNativeHeader());
				activity.startActivity(intent);
			}
		}else{
			Intent intent = new Intent();
			intent.setClass(activity, WebViewActivity.class);
			intent.putExtra("webUrl", resultUrl.getUrl());
			intent.putExtra("needLogin", resultUrl.getNeedLogin());
			intent.putExtra("nativeHeader", resultUrl.getNativeHeader());
			activity.startActivity(intent);
		}
		
	}
	
	if(resultUrl.getPage().equals("customHoliday")){//定制
		//就跳转到定制页面
		Intent intent = new Intent();
		intent.setClass(activity, DingzhiActivity.class);
		activity.startActivity(intent);
	}
	
	// Matches the lowercase messagelist, while toAppJump matches messageList; equals is
	// case-sensitive, so each router accepts only its own spelling.
	if(resultUrl.getPage().equals("messagelist")){
		Intent intent = new Intent(activity,MyMessageListActivity.class);
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("userSeasonCustomCompleted")){
		Intent intent = new Intent();
		intent.setClass(activity, OrderForSeasonActivity.class);
		intent.putExtra("code", resultUrl.getSeasonCode());
		activity.startActivity(intent);
	}
	
	// Starts HomeActivity with a backPointRoot extra whose value is the same text as its key.
	if(resultUrl.getPage().equals("backPointRoot")){
		Intent intent = new Intent();
		intent.setClass(activity, HomeActivity.class);
		intent.putExtra("backPointRoot", "backPointRoot");
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("tcTicketDetail")){
		//就跳转到门票详情页面
		Intent intent = new Intent(activity,TicketMain.class);
		intent.putExtra("sceneryId", resultUrl.getSceneryId());
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("barHotelDetail")){
		//特价酒店详情页
		Intent intent = new Intent(activity,BargainHotelHome.class);
		intent.putExtra("name", resultUrl.getName());
		intent.putExtra("hotelId", resultUrl.getHotelId());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("barHotelList")){
		//特价酒店列表
		Intent intent = new Intent(activity,BargainHotelsListActivity.class);
		intent.putExtra("name",resultUrl.getName());
		intent.putExtra("cityName", resultUrl.getCityName());
		intent.putExtra("cityCode", resultUrl.getCityCode());
		intent.putExtra("provinceCode", resultUrl.getProvinceCode());
		activity.startActivity(intent);
	}
	
	
	
	if(resultUrl.getPage().equals("fourSeasonList")){
		Intent intent = new Intent(activity,SeasonStravelActivity.class);
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("treavelLineDetailSale")){
		//促销线路详情
		Intent intent = new Intent(activity,RouteDetailActivity.class);
		intent.putExtra("routeCode", resultUrl.getCode());
		intent.putExtra("isSaleFlag", "T");
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("fangcangHotelDetail")){
		//跳转到房仓酒店详情页面
		Intent intent = new Intent(activity,HotelHome.class);
		intent.putExtra("hotelId", resultUrl.getHotelId());
		activity.startActivity(intent);
	}
	
	
	
	if(resultUrl.getPage().equals("customProductDetailSale")){
		//促销定制产品详情
		Intent intent = new Intent(activity,CampaongOtherDetailsActivity.class);
		intent.putExtra("code", resultUrl.getCode());
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("receiveCoupon")){
		//领取优惠券
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent(activity,CouponNewActivity.class);
				intent.putExtra("prdCode", resultUrl.getCode());
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		
	}
	
	if(resultUrl.getPage().equals("shareBaseHome")){
		Intent intent = new Intent("jumpFragment");
		activity.sendBroadcast(intent);
	}
	
	if(resultUrl.getPage().equals("fourSeasonBaseDetail")){
		Intent intent = new Intent();
		intent.setClass(activity, BaseHomeForSeasonActivity.class);
		if(!Utils.isNull(resultUrl.getId())){
			intent.putExtra("id", resultUrl.getId());
		}
		if(!Utils.isNull(resultUrl.getCode())){
			intent.putExtra("code", resultUrl.getCode());
		}
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("baseDetail")){
		//判断code
		if(Utils.isNull(resultUrl.getCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getBaseId())){
			return;
		}
		if("".equals(resultUrl.getCode())){
			return;
		}
		if("".equals(resultUrl.getBaseId())){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, BaseHome.class);
		intent.putExtra("code", resultUrl.getCode());
		intent.putExtra("id", resultUrl.getBaseId());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("pageProductEvent")){
		//活动活动列表
		Intent intent = new Intent(activity,ActivityPrdListActivity.class);
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("productEventDetail")){
		//跳转到活动详情页面
		//判断code
		if(Utils.isNull(resultUrl.getCode())){
			return;
		}
		if("".equals(resultUrl.getCode())){
			return;
		}
		String code = resultUrl.getCode();
		String id = resultUrl.getId();
		Intent intent = new Intent();
		intent.setClass(activity, ActivityDetailsActivity.class);
		if (!Utils.isNull(id)) {
			intent.putExtra("id", id);
		}
		if (!Utils.isNull(code)) {
			intent.putExtra("code", code);
		}
		activity.startActivity(intent);
		// The return stops the second productEventDetail block near the end of this method from
		// starting ActivityDetailsActivity a second time.
		return;
	}
	
	if(resultUrl.getPage().equals("routeHome")){
		//跳转到精品路线主页
		Intent intent = new Intent();
		intent.setClass(activity, GoodLineHomeActivity.class);
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("routeSearch")){
		//跳转到搜索页
		Intent intent = new Intent();
		intent.setClass(activity, RouteMudiCityActivitys.class);
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("routeList")){
		//跳转到列表
		if(Utils.isNull(resultUrl.getAreaCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getAreaType())){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, RoteListActivity.class);
		intent.putExtra("areaCode", resultUrl.getAreaCode());
		intent.putExtra("areaType", resultUrl.getAreaType());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("routeDetail")){
		//跳转到详情页面
		if(Utils.isNull(resultUrl.getRouteCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getRouteName())){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, RouteDetailActivity.class);
		intent.putExtra("routeCode", resultUrl.getRouteCode());
		intent.putExtra("routeName", resultUrl.getRouteName());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("specialityGoodHome")){
		//特产主页
		Intent intent = new Intent(activity,StoreHomeActivityNew.class);
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("specialityGoodList")){
		//全部特产
		Intent intent = new Intent(activity,AllSpecialtyStoreActivity.class);
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("specialityGoodDetail")){
		//特产详情
		Intent intent = new Intent(activity,StoreDetailsActivityNew.class);
		intent.putExtra("code", resultUrl.getCode());
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("vipProductFix")){
		//固定带假宝主页
		Intent intent = new Intent();
		intent.setClass(activity, DjbHomeActivity.class);
		intent.putExtra("fromType", "fix");
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("vipProductZzb")){
		//就跳转到只尊宝主页
		Intent intent = new Intent();
		intent.setClass(activity, DjbHomeActivity.class);
		intent.putExtra("fromType", "zzb");
		activity.startActivity(intent);
		
	}
	
	if(resultUrl.getPage().equals("shareBaseDetail")){
		//共享基地详情页面
		Intent intent = new Intent();
		intent.setClass(activity, ShareBaseHotelHome.class);
		intent.putExtra("hotelCode", resultUrl.getBaseCode());
		activity.startActivity(intent);
		// The return keeps the later shareBaseDetail block from opening ShareBaseHotelHome again
		// for the same link.
		return;
	}
	
	if(resultUrl.getPage().equals("shareBaseList")){
		//共享基地列表
		Intent intent = new Intent();
		intent.setClass(activity, ShareBaseListActivity.class);
		intent.putExtra("hotelCode", resultUrl.getBaseCode());
		intent.putExtra("cityName", resultUrl.getCityName());
		intent.putExtra("cityCode", resultUrl.getCityCode());
		activity.startActivity(intent);
		// Same reason as above: the later shareBaseList block would otherwise start a second
		// ShareBaseListActivity.
		return;
	}
	
	
	if(resultUrl.getPage().equals("promotionOfInvitation")){
		//邀请好友
		Intent intent = new Intent();
		intent.setClass(activity, MySpreadActivity.class);
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("holidayStory")){
		//游记
		Intent intent = new Intent();
		intent.setClass(activity, AduStoryListActivity.class);
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("shareBaseDetail")){
		//共享基地详情页面
		Intent intent = new Intent();
		intent.setClass(activity, ShareBaseHotelHome.class);
		intent.putExtra("hotelCode", resultUrl.getBaseCode());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("shareBaseList")){
		//共享基地列表
		Intent intent = new Intent();
		intent.setClass(activity, ShareBaseListActivity.class);
		intent.putExtra("hotelCode", resultUrl.getBaseCode());
		intent.putExtra("cityName", resultUrl.getCityName());
		intent.putExtra("cityCode", resultUrl.getCityCode());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("vipProductLvjuCard")){
		Intent intent = new Intent();
		intent.setClass(activity, DjbHomeActivity.class);
		intent.putExtra("fromType", "card");
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("fixProjectDetail")){
		//固定带假宝
		//判断code
		if(Utils.isNull(resultUrl.getCode())){
			return;
		}
		if("".equals(resultUrl.getCode())){
			return;
		}
		String code = resultUrl.getCode();
		Intent intent = new Intent();
		intent.setClass(activity, MyHolidaRegularDetailsActivity.class);
		intent.putExtra("code", code);
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("zzbProjectDetail")){
		//只尊宝
		String code = resultUrl.getCode();
		System.out.println("=======================code="+code);
		Intent intent = new Intent();
		intent.setClass(activity, ZhiZunBaoBuyDetailsActivity.class);
		intent.putExtra("code", code);
		activity.startActivity(intent);
	}
	//促销主页
	if(resultUrl.getPage().equals("saleList")){
		Intent intent = new Intent(activity,CamPaognListActivity.class);
		activity.startActivity(intent);
	}
	//就跳转到商品详情页面
	if(resultUrl.getPage().equals("goodsDetailSale")){
		Intent intent = new Intent(activity,CampaongStoreDetailsActivityNew.class);
		intent.putExtra("code", resultUrl.getCode());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("activityDetailSale")){
		Intent intent = new Intent(activity,CampaongHolidayExperienceDetailActivity.class);
		intent.putExtra("code", resultUrl.getCode());
		activity.startActivity(intent);
	}
	
	//促销活动详情
	if(resultUrl.getPage().equals("eventDetailSale")){
		Intent intent = new Intent(activity,CamPaognActivityDetailsActivity.class);
		intent.putExtra("code", resultUrl.getCode());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("fangcangHotelList")){
		//就跳转到酒店列表
		Intent intent = new Intent(activity,HotelListActivity.class);
		intent.putExtra("cityCode", resultUrl.getCityCode());
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("orderRoomFangcang")){
		//就跳转到房仓预定页面
		Intent intent = new Intent(activity,BookHomeActivity.class);
		intent.putExtra("type", "house_yl");
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("orderRoomShareBase")){
		//就跳转到共享基地预定页面
		Intent intent = new Intent(activity,BookHomeActivity.class);
		intent.putExtra("type", "shareBase");
		activity.startActivity(intent);
	}
	
	// Same target and extra as fangcangHotelDetail, so both page names open HotelHome with
	// hotelId.
	if(resultUrl.getPage().equals("1gHotelDetail")){
		//就跳转到酒店详情页面
		Intent intent = new Intent(activity,HotelHome.class);
		intent.putExtra("hotelId", resultUrl.getHotelId());
		activity.startActivity(intent);
	}
	// hotelId, roomId, hotelName and ratePlanId are forwarded as read with no checks, so any may
	// arrive null.
	if(resultUrl.getPage().equals("1gRoomDetail")){
		//就跳转到房型详情页面
		Intent intent = new Intent(activity,BedTypeHome.class);
		intent.putExtra("hotelId", resultUrl.getHotelId());
		intent.putExtra("roomId", resultUrl.getRoomId());
		intent.putExtra("hotelName", resultUrl.getHotelName());
		intent.putExtra("ratePlanId", resultUrl.getRatePlanId());
		activity.startActivity(intent);
	}
	//跳转到优惠券列表
	if(resultUrl.getPage().equals("userCouponList")){
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, CouponListActivity.class);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
	}
	//就跳转到我的五游点
	if(resultUrl.getPage().equals("userWuyoudianAccHome")){
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, MyWuYouDianActivity.class);
				intent.putExtra("wuyou", user.getWyb());
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		
		
	}
	if(resultUrl.getPage().equals("userFixAccHome")){//固定带假宝
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, MyHolidayLimitedActivity.class);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		
	}
	if(resultUrl.getPage().equals("userZzbAccHome")){//只尊宝
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, MyZhiZunBaoHomeActivity.class);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		
		
	}
	
	if(resultUrl.getPage().equals("userCashAccHome")){//旅行现金卡
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, MyCashActivity.class);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		
		
	}
	
	if(resultUrl.getPage().equals("luckDraw")){//抽奖
		System.out.println("hehehehehehehehhhhh");
		if(Utils.isNull(resultUrl.getActCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getLuckDrawNum())){
			return;
		}
		int luckDrawNum = Integer.parseInt(resultUrl.getLuckDrawNum());
		if(luckDrawNum>0){
			Intent intent = new Intent();
			intent.setClass(activity, NineWinActivity.class);
			intent.putExtra("actCode", resultUrl.getActCode());
			activity.startActivity(intent);
		}
		
	}
	
	if(resultUrl.getPage().equals("appShare")){//分享
		if(Utils.isNull(resultUrl.getName())){
			return;
		}
		// Copies desc, name, icon and url into the calling WebViewActivity through its setters
		// before showing rltShare, so its share view already holds them once visible. A null name
		// returns above and leaves rltShare as it was.
		activity.setDesc(resultUrl.getDesc());
		activity.setName(resultUrl.getName());
		activity.setIcon(resultUrl.getIcon());
		activity.setUrl(resultUrl.getUrl());
		activity.rltShare.setVisibility(View.VISIBLE);
	}
	
	
	if(resultUrl.getPage().equals("productProjectToBuy")){//项目产品直接预定
		//判断baseId
		if(Utils.isNull(resultUrl.getBaseId())){
			return;
		}
		if("".equals(resultUrl.getBaseId())){
			return;
		}
		Intent intent = new Intent(activity,HoliDayProjectActivity.class);
		intent.putExtra("projectId", ""+resultUrl.getProjectId());
		intent.putExtra("proName", ""+resultUrl.getProjectName());
		activity.startActivity(intent);
	}
	
	// code must be non-null and non-empty; it is then the only extra
	// HolidayExperienceDetailActivity receives.
	if(resultUrl.getPage().equals("productActivityToBuy")){
		String code = resultUrl.getCode();
		if(Utils.isNull(code)){
			return;
		}
		if("".equals(code)){
			return;
		}
		//跳转到详情页面
				Intent intent = new Intent();
				intent.setClass(activity, HolidayExperienceDetailActivity.class);
				intent.putExtra("code", code);
				activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("productEventDetail")){
		//跳转到活动详情页面
		//判断code
		if(Utils.isNull(resultUrl.getCode())){
			return;
		}
		if("".equals(resultUrl.getCode())){
			return;
		}
		String code = resultUrl.getCode();
		String id = resultUrl.getId();
		Intent intent = new Intent();
		intent.setClass(activity, ActivityDetailsActivity.class);
		if (!Utils.isNull(id)) {
			intent.putExtra("id", id);
		}
		if (!Utils.isNull(code)) {
			intent.putExtra("code", code);
		}
		activity.startActivity(intent);
	}
	
	
	// Finishing the calling WebViewActivity is the whole action; no Activity is started for this
	// page.
	if(resultUrl.getPage().equals("backSuper")){//退出页面
		//关闭当前页面
		activity.finish();
	}
	
}

/**
 * Router used by JumpAllForWebRed for WebViewActivityRed. Its page list follows toAppJump but
 * spells messagelist in lowercase, uses 1gHotelList for the hotel list and adds
 * activityDetailSale. It never acts on the calling Activity, so appShare only checks the name and
 * backSuper is not handled at all.
 */
private static void toAppJumpRed( WebViewActivityRed activity,String url) {
	//{"page":"pageProductEvent"}
	String json = url.substring(url.indexOf("=")+1);
	System.out.println("result1111="+json);
	Gson gson = new Gson();
	// As in the other routers, bad JSON throws here and nothing in this method or in
	// JumpAllForWebRed catches it.
	ResultUrl resultUrl = gson.fromJson(json, ResultUrl.class);
	System.out.println("广告业跳转="+json+"gson="+resultUrl.toString());
	if(resultUrl.getPage().equals("goToLogin")){
		Intent intent = new Intent(activity,LoginActivity.class);
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("web")){
		if("T".equals(resultUrl.getNeedLogin())){
			User user = UserService.get(activity);
			if(!Utils.isNull(user)){
				if(!Utils.isNull(user.getTelNum())){
					Intent intent = new Intent();
					intent.setClass(activity, WebViewActivity.class);
					intent.putExtra("webUrl", resultUrl.getUrl());
					intent.putExtra("needLogin", resultUrl.getNeedLogin());
					intent.putExtra("nativeHeader", resultUrl.getNativeHeader());
					activity.startActivity(intent);
				}else{
					Intent intent = new Intent(activity,LoginActivity.class);
					activity.startActivity(intent);
				}
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}else{
			Intent intent = new Intent();
			intent.setClass(activity, WebViewActivity.class);
			intent.putExtra("webUrl", resultUrl.getUrl());
			intent.putExtra("needLogin", resultUrl.getNeedLogin());
			intent.putExtra("nativeHeader", resultUrl.getNativeHeader());
			activity.startActivity(intent);
		}
		
	}
	
	
	if(resultUrl.getPage().equals("messagelist")){
		Intent intent = new Intent(activity,MyMessageListActivity.class);
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("userSeasonCustomCompleted")){
		Intent intent = new Intent();
		intent.setClass(activity, OrderForSeasonActivity.class);
		intent.putExtra("code", resultUrl.getSeasonCode());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("fourSeasonList")){
		Intent intent = new Intent(activity,SeasonStravelActivity.class);
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("treavelLineDetailSale")){
		//促销线路详情
		Intent intent = new Intent(activity,RouteDetailActivity.class);
		intent.putExtra("routeCode", resultUrl.getCode());
		intent.putExtra("isSaleFlag", "T");
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("customProductDetailSale")){
		//促销定制产品详情
		Intent intent = new Intent(activity,CampaongOtherDetailsActivity.class);
		intent.putExtra("code", resultUrl.getCode());
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("receiveCoupon")){
		//领取优惠券
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent(activity,CouponNewActivity.class);
				intent.putExtra("prdCode", resultUrl.getCode());
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		
	}
	if(resultUrl.getPage().equals("shareBaseHome")){
		Intent intent = new Intent("jumpFragment");
		activity.sendBroadcast(intent);
	}
	
	if(resultUrl.getPage().equals("fourSeasonBaseDetail")){
		Intent intent = new Intent();
		intent.setClass(activity, BaseHomeForSeasonActivity.class);
		if(!Utils.isNull(resultUrl.getId())){
			intent.putExtra("id", resultUrl.getId());
		}
		if(!Utils.isNull(resultUrl.getCode())){
			intent.putExtra("code", resultUrl.getCode());
		}
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("baseDetail")){
		//判断code
		if(Utils.isNull(resultUrl.getCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getBaseId())){
			return;
		}
		if("".equals(resultUrl.getCode())){
			return;
		}
		if("".equals(resultUrl.getBaseId())){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, BaseHome.class);
		intent.putExtra("code", resultUrl.getCode());
		intent.putExtra("id", resultUrl.getBaseId());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("pageProductEvent")){
		//活动活动列表
		Intent intent = new Intent(activity,ActivityPrdListActivity.class);
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("productEventDetail")){
		//跳转到活动详情页面
		//判断code
		if(Utils.isNull(resultUrl.getCode())){
			return;
		}
		if("".equals(resultUrl.getCode())){
			return;
		}
		// Like toAppJump, only the code extra is sent; the id read here does not reach the Intent.
		String code = resultUrl.getCode();
		String id = resultUrl.getId();
		Intent intent = new Intent();
		intent.setClass(activity, ActivityDetailsActivity.class);
		if (!Utils.isNull(code)) {
			intent.putExtra("code", code);
		}
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("routeHome")){
		//跳转到精品路线主页
		Intent intent = new Intent();
		intent.setClass(activity, GoodLineHomeActivity.class);
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("routeSearch")){
		//跳转到搜索页
		Intent intent = new Intent();
		intent.setClass(activity, RouteMudiCityActivitys.class);
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("routeList")){
		//跳转到列表
		if(Utils.isNull(resultUrl.getAreaCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getAreaType())){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, RoteListActivity.class);
		intent.putExtra("areaCode", resultUrl.getAreaCode());
		intent.putExtra("areaType", resultUrl.getAreaType());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("routeDetail")){
		//跳转到详情页面
		if(Utils.isNull(resultUrl.getRouteCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getRouteName())){
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, RouteDetailActivity.class);
		intent.putExtra("routeCode", resultUrl.getRouteCode());
		intent.putExtra("routeName", resultUrl.getRouteName());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("specialityGoodHome")){
		//特产主页
		Intent intent = new Intent(activity,StoreHomeActivityNew.class);
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("specialityGoodList")){
		//全部特产
		Intent intent = new Intent(activity,AllSpecialtyStoreActivity.class);
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("specialityGoodDetail")){
		//特产详情
		Intent intent = new Intent(activity,StoreDetailsActivityNew.class);
		intent.putExtra("code", resultUrl.getCode());
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("vipProductFix")){
		//固定带假宝主页
		Intent intent = new Intent();
		intent.setClass(activity, DjbHomeActivity.class);
		intent.putExtra("fromType", "fix");
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("vipProductZzb")){
		//就跳转到只尊宝主页
		Intent intent = new Intent();
		intent.setClass(activity, DjbHomeActivity.class);
		intent.putExtra("fromType", "zzb");
		activity.startActivity(intent);
		
	}
	
	if(resultUrl.getPage().equals("shareBaseDetail")){
		//共享基地详情页面
		Intent intent = new Intent();
		intent.setClass(activity, ShareBaseHotelHome.class);
		intent.putExtra("hotelCode", resultUrl.getBaseCode());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("shareBaseList")){
		//共享基地列表
		Intent intent = new Intent();
		intent.setClass(activity, ShareBaseListActivity.class);
		intent.putExtra("hotelCode", resultUrl.getBaseCode());
		intent.putExtra("cityName", resultUrl.getCityName());
		intent.putExtra("cityCode", resultUrl.getCityCode());
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("promotionOfInvitation")){
		//邀请好友
		Intent intent = new Intent();
		intent.setClass(activity, MySpreadActivity.class);
		activity.startActivity(intent);
	}
	
	
	if(resultUrl.getPage().equals("holidayStory")){
		//游记
		Intent intent = new Intent();
		intent.setClass(activity, AduStoryListActivity.class);
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("vipProductLvjuCard")){
		Intent intent = new Intent();
		intent.setClass(activity, DjbHomeActivity.class);
		intent.putExtra("fromType", "card");
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("fixProjectDetail")){
		//固定带假宝
		//判断code
		if(Utils.isNull(resultUrl.getCode())){
			return;
		}
		if("".equals(resultUrl.getCode())){
			return;
		}
		String code = resultUrl.getCode();
		Intent intent = new Intent();
		intent.setClass(activity, MyHolidaRegularDetailsActivity.class);
		intent.putExtra("code", code);
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("zzbProjectDetail")){
		//只尊宝
		String code = resultUrl.getCode();
		System.out.println("=======================code="+code);
		Intent intent = new Intent();
		intent.setClass(activity, ZhiZunBaoBuyDetailsActivity.class);
		intent.putExtra("code", code);
		activity.startActivity(intent);
	}
	//促销主页
	if(resultUrl.getPage().equals("saleList")){
		Intent intent = new Intent(activity,CamPaognListActivity.class);
		activity.startActivity(intent);
	}
	//就跳转到商品详情页面
	if(resultUrl.getPage().equals("goodsDetailSale")){
		Intent intent = new Intent(activity,CampaongStoreDetailsActivityNew.class);
		intent.putExtra("code", resultUrl.getCode());
		activity.startActivity(intent);
	}
	
	if(resultUrl.getPage().equals("activityDetailSale")){
		Intent intent = new Intent(activity,CampaongHolidayExperienceDetailActivity.class);
		intent.putExtra("code", resultUrl.getCode());
		activity.startActivity(intent);
	}
	
	//促销活动详情
	if(resultUrl.getPage().equals("eventDetailSale")){
		Intent intent = new Intent(activity,CamPaognActivityDetailsActivity.class);
		intent.putExtra("code", resultUrl.getCode());
		activity.startActivity(intent);
	}
	
	// The Red router's hotel-list page name; fangcangHotelList, used by the other two routers, is
	// not matched here.
	if(resultUrl.getPage().equals("1gHotelList")){
		//就跳转到酒店列表
		Intent intent = new Intent(activity,HotelListActivity.class);
		intent.putExtra("cityCode", resultUrl.getCityCode());
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("orderRoomFangcang")){
		//就跳转到房仓预定页面
		Intent intent = new Intent(activity,BookHomeActivity.class);
		intent.putExtra("type", "house_yl");
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("orderRoomShareBase")){
		//就跳转到共享基地预定页面
		Intent intent = new Intent(activity,BookHomeActivity.class);
		intent.putExtra("type", "shareBase");
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("fangcangHotelDetail")){
		//跳转到房仓酒店详情页面
		Intent intent = new Intent(activity,HotelHome.class);
		intent.putExtra("hotelId", resultUrl.getHotelId());
		activity.startActivity(intent);
	}
	//跳转到优惠券列表
	if(resultUrl.getPage().equals("userCouponList")){
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, CouponListActivity.class);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
	}
	//就跳转到我的五游点
	if(resultUrl.getPage().equals("userWuyoudianAccHome")){
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, MyWuYouDianActivity.class);
				intent.putExtra("wuyou", user.getWyb());
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		
		
	}
	if(resultUrl.getPage().equals("userFixAccHome")){//固定带假宝
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, MyHolidayLimitedActivity.class);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		
	}
	if(resultUrl.getPage().equals("userZzbAccHome")){//只尊宝
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, MyZhiZunBaoHomeActivity.class);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		
		
	}
	
	if(resultUrl.getPage().equals("userCashAccHome")){//旅行现金卡
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, MyCashActivity.class);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
		
		
	}
	
	if(resultUrl.getPage().equals("luckDraw")){//抽奖
		System.out.println("hehehehehehehehhhhh");
		if(Utils.isNull(resultUrl.getActCode())){
			return;
		}
		if(Utils.isNull(resultUrl.getLuckDrawNum())){
			return;
		}
		int luckDrawNum = Integer.parseInt(resultUrl.getLuckDrawNum());
		if(luckDrawNum>0){
			Intent intent = new Intent();
			intent.setClass(activity, NineWinActivity.class);
			intent.putExtra("actCode", resultUrl.getActCode());
			activity.startActivity(intent);
		}
		
	}
	if(resultUrl.getPage().equals("customHoliday")){//定制
		//就跳转到定制页面
		Intent intent = new Intent();
		intent.setClass(activity, DingzhiActivity.class);
		activity.startActivity(intent);
	}
	if(resultUrl.getPage().equals("userLiveAccHome")){//爱旅行卡
		User user = UserService.get(activity);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				Intent intent = new Intent();
				intent.setClass(activity, DjbDescActivity.class);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity,LoginActivity.class);
				activity.startActivity(intent);
			}
		}
	}
	
	if(resultUrl.getPage().equals("hotelHome")){//酒店首页
		//发广播切换到首页
		Intent intent = new Intent("jumpFragment");
		activity.sendBroadcast(intent);
	}
	
	if(resultUrl.getPage().equals("productProjectToBuy")){//项目产品直接预定
		//判断baseId
		if(Utils.isNull(resultUrl.getBaseId())){
			return;
		}
		if("".equals(resultUrl.getBaseId())){
			return;
		}
		Intent intent = new Intent(activity,HoliDayProjectActivity.class);
		intent.putExtra("projectId", ""+resultUrl.getProjectId());
		intent.putExtra("proName", ""+resultUrl.getProjectName());
		activity.startActivity(intent);
	}
	
	// A present name leads to no further action in this router.
	if(resultUrl.getPage().equals("appShare")){
		if(Utils.isNull(resultUrl.getName())){
			return;
		}
	}
	
	
	
	
}


/**
 * Decides how a URL requested inside WebViewActivity is handled: toApp anywhere in the URL goes to
 * the native router, a URL containing .pdf goes to another app through ACTION_VIEW, and anything
 * else loads in the same WebView. Both tests are substring tests, so a query value containing .pdf
 * also sends the URL out of the WebView.
 */
public static void JumpAllForWeb(WebViewActivity activity,String url,WebView webView){
	if(url.contains("toApp")){
		System.out.println("ddddddddddddddddddd");
		toAppJumpForWebViewN(activity,url,webView);
	}else if(url.contains(".pdf")){
		//如果是pdf交给外部应用打开
		Uri uri = Uri.parse(url);
		// startActivity throws ActivityNotFoundException when no installed app can view the URI,
		// and this method does not catch it.
		Intent intent = new  Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}else{
		webView.loadUrl(url);
	}
}
/**
 * Overload for RouteDetailActivity that handles only the web page of a toApp link, opening
 * WebViewActivity with webUrl alone, without needLogin or nativeHeader; other pages do nothing.
 * Java picks this overload by the compile-time type of the first argument.
 */
public static void JumpAllForWeb(RouteDetailActivity activity,String url,WebView webView){
	if(url.contains("toApp")){
		String result1 = url.substring(url.indexOf("=")+1);
		System.out.println("result1111="+result1);
		Gson gson = new Gson();
		ResultUrl resultUrl = gson.fromJson(result1, ResultUrl.class);
		// Unlike the full routers there is no null check on page here, so a link without one
		// throws NullPointerException to the caller.
		if(resultUrl.getPage().equals("web")){
			Intent intent = new Intent();
				intent.setClass(activity, WebViewActivity.class);
				intent.putExtra("webUrl", resultUrl.getUrl());
				activity.startActivity(intent);
		}
	}else{
		webView.loadUrl(url);
	}
}
/**
 * Same split as JumpAllForWeb without the PDF case: toApp links go to toAppJumpRed, everything
 * else loads in the given WebView.
 */
public static void JumpAllForWebRed(WebViewActivityRed activity,String url,WebView webView){
	if(url.contains("toApp")){
		toAppJumpRed(activity,url);
	}else{
		webView.loadUrl(url);
	}
}
/**
 * Looks up a fixed package name rather than context.getPackageName(), so the result is that
 * package's versionCode; if it is not installed the exception is printed and 0 returned.
 */
public static int getVersionCode(Context context) {
	int versionCode = 0;
	try {
		versionCode = context.getPackageManager().getPackageInfo(
				"com.galdeto.wywldj", 0).versionCode;
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	return versionCode;
}

/**
 * Uses the calling app's own package; NameNotFoundException is printed and the name stays null.
 */
public static  String getVersionName(Context context) {
	
	String name = null;
	try {
		System.out.println("context.getPackageName()"+context.getPackageName());
		name = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).versionName;
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	
	return name;
}


/**
 * Returns every day from dStart to dEnd inclusive as yyyy-MM-dd: Y-01-30 to Y-02-02 gives four
 * entries. When dEnd is not after dStart, only dStart is returned.
 */
public static List<String> findDates(String dStart, String dEnd) {
		  
		   List total = new ArrayList();
		   List<String> res = new ArrayList<String>();
		   Calendar cal = Calendar.getInstance();
		   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		   Date d1 = null;
		   Date d2 = null;
		   try {
		            d1 = sdf.parse(dStart);
		            d2 = sdf.parse(dEnd);
		   } catch (ParseException e) {
		            e.printStackTrace();
		   }
		   total.add(d1);
		   Calendar startDay = Calendar.getInstance();
		   startDay.setTime(d1);
		   Calendar endDay = Calendar.getInstance();
		   endDay.setTime(d2);
		   // The loop adds one day and then records it, stopping once startDay reaches endDay, so
		   // the end date appears exactly once.
		   while (endDay.getTime().after(startDay.getTime())) {
		            startDay.add(Calendar.DAY_OF_MONTH, 1);
		            total.add(startDay.getTime());
		   }
		   for(int i=0;i<total.size();i++){
		            res.add(dateToString((Date)total.get(i), "yyyy-MM-dd"));
		   }
		   return res;
	}

/**
 * First day of the given month as year-month-1, the day unpadded. The month keeps its padding
 * except 09, which getStringMM turns into 9, so Y-05-17 gives Y-05-1 and Y-09-17 gives Y-9-1.
 */
public static String getStartTime(String time){
	String[] myTime = time.split("-");
	String monthPart = myTime[1];	
	String dayPart = myTime[2];	
	monthPart = DateUtils.getStringMM(monthPart);
	dayPart = DateUtils.getStringMM(dayPart);
	time = myTime[0]+"-"+monthPart+"-"+1;
	return time;
}

/**
 * Finds the month's last day through Calendar's lenient rollover and returns year-month-lastDay,
 * the month written as in the input except that 09 becomes 9.
 */
public static String getEndTime(String time){
	String[] myTime = time.split("-");
	String monthPart = myTime[1];	
	String dayPart = myTime[2];	
	monthPart = DateUtils.getStringMM(monthPart);//获取月份
	dayPart = DateUtils.getStringMM(dayPart);
	
	int year = Integer.parseInt(myTime[0]);
	int month = Integer.parseInt(monthPart);
	Calendar calendar = Calendar.getInstance();  
    // Calendar months count from 0, so the 1-based month here names the next month, and day 0
    // rolls back to the last day of the month before it, which is the month asked for. Y-02-10 in
    // a leap year sets March day 0 and gives Y-02-29; month 12 sets January of the next year and
    // gives day 31.
    calendar.set(year, month, 0);  
    int lastDay = calendar.get(Calendar.DATE);//该月的最后一天
    String result = myTime[0]+"-"+monthPart+"-"+lastDay;
	System.out.println("该月有这么多天="+result);
	return result;
}



/**
 * Year and month only, e.g. Y-05-17 gives Y-05; 09 loses its zero through getStringMM.
 */
public static String getDateNoDay(String time){
	String[] myTime = time.split("-");
	String monthPart = myTime[1];	
	String dayPart = myTime[2];	
	monthPart = DateUtils.getStringMM(monthPart);
	dayPart = DateUtils.getStringMM(dayPart);
	time = myTime[0]+"-"+monthPart;
	return time;
}


/**
 * The current month and the next five as labels such as 5月, with 12月 followed by 1月 and no year.
 * Months 1 to 7 go through the loop; 8 to 12 use the fixed lists below. Integer.parseInt reads
 * "05" as 5, so the padded month needs no extra handling.
 */
public static List<String> getSixMonthNoYY(){
	List<String> mm = new ArrayList<>();
	String date = getDateENNO();
	String[] myTime = date.split("-");
	String year = myTime[0];	
	String monthPart = myTime[1];	
	
		// For months up to 7 the loop adds 0 to 5, which never passes 12: month 7 gives 7月 through
		// 12月, month 3 gives 3月 through 8月.
		if(Integer.parseInt(getStringMM(myTime[1]))<=7){
			mm.clear();
			for(int i=0;i<6;i++){
				mm.add(DateUtils.getStringMM(Integer.parseInt(getStringMM(myTime[1]))+i+"月"));
			}
			mm.toString();
		}else if(Integer.parseInt(myTime[1])==8){
			mm.clear();
			mm.add("8月");
			mm.add("9月");
			mm.add("10月");
			mm.add("11月");
			mm.add("12月");
			mm.add("1月");
		}
		
		if(Integer.parseInt(myTime[1])==9){
			mm.clear();
			mm.add("9月");
			mm.add("10月");
			mm.add("11月");
			mm.add("12月");
			mm.add("1月");
			mm.add("2月");
		}
		
		if(Integer.parseInt(myTime[1])==10){
			mm.clear();
			mm.add("10月");
			mm.add("11月");
			mm.add("12月");
			mm.add("1月");
			mm.add("2月");
			mm.add("3月");
		}
		
		if(Integer.parseInt(myTime[1])==11){
			mm.clear();
			mm.add("11月");
			mm.add("12月");
			mm.add("1月");
			mm.add("2月");
			mm.add("3月");
			mm.add("4月");
		}
		
		if(Integer.parseInt(myTime[1])==12){
			mm.clear();
			mm.add("12月");
			mm.add("1月");
			mm.add("2月");
			mm.add("3月");
			mm.add("4月");
			mm.add("5月");
		}
		
		System.out.println(mm.toString());
	
	return mm;
}

/**
 * Same six-month window as getSixMonthNoYY, written as yyyy-MM keys; months after December carry
 * year+1, so month 10 of year Y gives Y-10, Y-11, Y-12, (Y+1)-01, (Y+1)-02, (Y+1)-03.
 */
public static List<String> getSixMonth(){
	List<String> mm = new ArrayList<>();
	String date = getDateENNO();
	String[] myTime = date.split("-");
	String year = myTime[0];	
	String monthPart = myTime[1];	
	
		if(Integer.parseInt(getStringMM(myTime[1]))<=7){
			mm.clear();
			for(int i=0;i<6;i++){
				int month = Integer.parseInt(getStringMM(myTime[1]))+i;
				// Months below 10 get a zero, so every key has a two-digit month; getCateId then
				// builds a six-digit yyyyMM number whose split after four digits in getNY gives
				// back the month.
				mm.add(year+(month<10?"-0":"-")+month);
			}
		}else if(Integer.parseInt(myTime[1])==8){
			mm.clear();
			mm.add(year+"-08");
			mm.add(year+"-09");
			mm.add(year+"-10");
			mm.add(year+"-11");
			mm.add(year+"-12");
			mm.add(Integer.parseInt(year)+1+"-01");
		}
		
		if(Integer.parseInt(myTime[1])==9){
			mm.clear();
			mm.add(year+"-09");
			mm.add(year+"-10");
			mm.add(year+"-11");
			mm.add(year+"-12");
			mm.add(Integer.parseInt(year)+1+"-01");
			mm.add(Integer.parseInt(year)+1+"-02");
		}
		
		if(Integer.parseInt(myTime[1])==10){
			mm.clear();
			mm.add(year+"-10");
			mm.add(year+"-11");
			mm.add(year+"-12");
			mm.add(Integer.parseInt(year)+1+"-01");
			mm.add(Integer.parseInt(year)+1+"-02");
			mm.add(Integer.parseInt(year)+1+"-03");
		}
		
		if(Integer.parseInt(myTime[1])==11){
			mm.clear();
			mm.add(year+"-11");
			mm.add(year+"-12");
			mm.add(Integer.parseInt(year)+1+"-01");
			mm.add(Integer.parseInt(year)+1+"-02");
			mm.add(Integer.parseInt(year)+1+"-03");
			mm.add(Integer.parseInt(year)+1+"-04");
		}
		
		if(Integer.parseInt(myTime[1])==12){
			mm.clear();
			mm.add(year+"-12");
			mm.add(Integer.parseInt(year)+1+"-01");
			mm.add(Integer.parseInt(year)+1+"-02");
			mm.add(Integer.parseInt(year)+1+"-03");
			mm.add(Integer.parseInt(year)+1+"-04");
			mm.add(Integer.parseInt(year)+1+"-05");
		}
		
		System.out.println(mm.toString());
	
	return mm;
}


/**
 * Four month keys starting with the current one. Up to month 9 the loop adds 0 to 3 without a year
 * change, and the sums come out unpadded: month 5 gives Y-5, Y-6, Y-7, Y-8, and month 9 gives Y-9
 * to Y-12. Months 10 to 12 use fixed padded lists that carry into year+1.
 */
public static List<String> getThreeMonth(){
	List<String> mm = new ArrayList<>();
	String date = getDateENNO();
	String[] myTime = date.split("-");
	String year = myTime[0];	
	String monthPart = myTime[1];	
	
		if(Integer.parseInt(myTime[1])<=9){
			mm.clear();
			for(int i=0;i<4;i++){
				mm.add(year+"-"+DateUtils.getStringMM((Integer.parseInt(myTime[1])+i)+""));
			}
		}else{
		
		if(Integer.parseInt(myTime[1])==9){
			mm.clear();
			mm.add(year+"-09");
			mm.add(year+"-10");
			mm.add(year+"-11");
			mm.add(year+"-12");
		}
		
		if(Integer.parseInt(myTime[1])==10){
			mm.clear();
			mm.add(year+"-10");
			mm.add(year+"-11");
			mm.add(year+"-12");
			mm.add(Integer.parseInt(year)+1+"-01");
		}
		
		if(Integer.parseInt(myTime[1])==11){
			mm.clear();
			mm.add(year+"-11");
			mm.add(year+"-12");
			mm.add(Integer.parseInt(year)+1+"-01");
			mm.add(Integer.parseInt(year)+1+"-02");
		}
		
		if(Integer.parseInt(myTime[1])==12){
			mm.clear();
			mm.add(year+"-12");
			mm.add(Integer.parseInt(year)+1+"-01");
			mm.add(Integer.parseInt(year)+1+"-02");
			mm.add(Integer.parseInt(year)+1+"-03");
		}
		}
		
		System.out.println(mm.toString());
	
	return mm;
}

/**
 * Joins the first two '-' parts into one number, so Y-05 becomes the year's digits followed by 05,
 * a six-digit yyyyMM value for a four-digit year; an unpadded month gives five digits.
 */
public static  long getCateId(String month){
	String[] datas = month.split("-");
	long cateId = Long.parseLong(datas[0]+datas[1]);
    return cateId;
}

/**
 * Reverses getCateId: the first four digits are the year and the rest the month, zero kept, so
 * yyyy05 gives yyyy年05月. Fewer than four digits throws StringIndexOutOfBoundsException.
 */
public static  String getNY(Long cateId) {
 	System.out.println("cateId="+cateId);
String yearMonth = cateId+"";
String year = yearMonth.substring(0, 4);//输出年
String month =yearMonth.substring(4,yearMonth.length());//输出月
String result = year+"年"+month+"月";
return result;}




/**
 * Re-reads and parses location.xml from assets on every call, storing the parser and list in the
 * shared static fields, then scans the list. An exact match on the city name returns its code at
 * once; otherwise the last entry whose name appears inside str wins, or, for names with a
 * full-width left bracket, whose text before the bracket appears inside str. With no match the
 * result is null.
 */
public static String getCityCode(Activity activity, String str){
	  try {  
          InputStream inputStream = activity.getAssets().open("location.xml");  
          parser = new DomBookParser();  
          books = parser.parse(inputStream);  
      } catch (Exception e) {  
          Log.e(TAG, e.getMessage());  
      }  
      String code = null;
      for(int i=0;i<books.size();i++){
    	// Partial matches keep overwriting code, so when str contains several listed names, the
    	// one latest in location.xml wins.
    	if(str.equals(books.get(i).getCityName())){
    		code = books.get(i).getCityCode();
    		break;
    	}else if(str.contains(books.get(i).getCityName())){
    		code = books.get(i).getCityCode();
    	}else if(books.get(i).getCityName().contains("（")){
    		if(str.contains(books.get(i).getCityName().substring(0, books.get(i).getCityName().indexOf("（")))){
    			code = books.get(i).getCityCode();
    		}
    	}
      }
	return code;
}


/**
 * Same parsing and matching as getCityCode, with one addition after the scan.
 */
public static String getCityCode1(Activity activity, String str){
	  try {  
        InputStream inputStream = activity.getAssets().open("location.xml");  
        parser = new DomBookParser();  
        books = parser.parse(inputStream);  
    } catch (Exception e) {  
        Log.e(TAG, e.getMessage());  
    }  
    String code = null;
    for(int i=0;i<books.size();i++){
  	if(str.equals(books.get(i).getCityName())){
  		code = books.get(i).getCityCode();
  		break;
  	}else if(str.contains(books.get(i).getCityName())){
  		code = books.get(i).getCityCode();
  	}else if(books.get(i).getCityName().contains("（")){
  		if(str.contains(books.get(i).getCityName().substring(0, books.get(i).getCityName().indexOf("（")))){
  			code = books.get(i).getCityCode();
  		}
  	}
    }
    // The label 所有城市 becomes allCity after the scan, overriding any partial match found for it.
    if(str.equals("所有城市")){
    	code = "allCity";
    }  
	return code;
}

/**
 * Behaves exactly like getCityCode1: same scan, same 所有城市 to allCity rule.
 */
public static String getCityCodeTicket(Activity activity, String str){
	  try {  
        InputStream inputStream = activity.getAssets().open("location.xml");  
        parser = new DomBookParser();  
        books = parser.parse(inputStream);  
    } catch (Exception e) {  
        Log.e(TAG, e.getMessage());  
    }  
    String code = null;
    for(int i=0;i<books.size();i++){
  	if(str.equals(books.get(i).getCityName())){
  		code = books.get(i).getCityCode();
  		break;
  	}else if(str.contains(books.get(i).getCityName())){
  		code = books.get(i).getCityCode();
  	}else if(books.get(i).getCityName().contains("（")){
  		if(str.contains(books.get(i).getCityName().substring(0, books.get(i).getCityName().indexOf("（")))){
  			code = books.get(i).getCityCode();
  		}
  	}
    }
    if(str.equals("所有城市")){
    	code = "allCity";
    }  
	return code;
}

/**
 * Same scan as getCityCodeTicket, but returns the city name as written in location.xml instead of
 * its code, so a longer input is cut down to the listed name.
 */
public static String getCityNameTicket(Activity activity, String str){
	  try {  
        InputStream inputStream = activity.getAssets().open("location.xml");  
        parser = new DomBookParser();  
        books = parser.parse(inputStream);  
    } catch (Exception e) {  
        Log.e(TAG, e.getMessage());  
    }  
	  String code = null;
	  // The scan is skipped when no list has ever been loaded, so the result is then null unless
	  // str is 所有城市.
	  if(books!=null){
	    for(int i=0;i<books.size();i++){
	  	if(str.equals(books.get(i).getCityName())){
	  		code = books.get(i).getCityName();
	  		break;
	  	}else if(str.contains(books.get(i).getCityName())){
	  		code = books.get(i).getCityName();
	  	}else if(books.get(i).getCityName().contains("（")){
	  		if(str.contains(books.get(i).getCityName().substring(0, books.get(i).getCityName().indexOf("（")))){
	  			code = books.get(i).getCityName();
	  		}
	  	}
	    }}
    if(str.equals("所有城市")){
    	code = "allCity";
    }  
	return code;
}

//0,1,2,3,4,5,A
public static  String hotelTypeNew(String str){
    // Maps the level codes built by initStartPriceViewNew back to one label. Only single codes and
    // the exact text 0,1,2 are recognised, so a combined value such as 3,4 gives null, and a null
    // str throws NullPointerException.
    String type = null;
	if(str.equals("0,1,2")||str.equals("0")||str.equals("1")||str.equals("2")){
		type = "经济型";
    }
	if (str.equals("3")){
		type = "舒适型";
    }
	if (str.equals("4")){
		type = "高档型";
    }
	if (str.equals("5")){
		type = "豪华型";
	}
	if (str.equals("A")){
		type = "公寓";
	}
	return type;
}
//66,69,79经济型 59,64舒适型 39,49高档型 19,29豪华型
public static  String hotelType(String str){
    // Label lookup for the numeric codes listed in the comment above: each label covers two or
    // three codes, and any other value, combined codes included, gives null.
    String type = null;
	if(str.equals("66")||str.equals("69")||str.equals("79")){
		type = "经济型";
    }
	if (str.equals("59")||str.equals("64")){
		type = "舒适型";
    }
	if (str.equals("39")||str.equals("49")){
		type = "高档型";
    }
	if (str.equals("19")||str.equals("29")){
		type = "豪华型";
	}
	return type;
}

/**
 * Maps one shared-base type key to its Chinese label; these are the keys initStartPriceView1 joins
 * with commas, and an unknown key gives null.
 */
public static  String shareBaseType(String str){
    String type = null;
	if(str.equals("deluxeType")){
		type = "豪华型";
    }
	if (str.equals("comfortableType")){
		type = "舒适型";
    }
	if (str.equals("economicType")){
		type = "经济型";
    }
	if (str.equals("highType")){
		type = "高档型";
	}
	return type;
}

/**
 * Turns four checkbox states into label=keys, e.g. eco with lx2 gives
 * 经济型,四星/高档=economicType,highType. Fifteen of the sixteen combinations have a branch; with all
 * four false, type stays empty and null is returned. Since & binds tighter than &&, eco && (!lx1 &
 * lx2 & !lx3) is what each test computes.
 */
public static String initStartPriceView1(boolean eco,boolean lx1,boolean lx2,boolean lx3) {
	String type = "";
	String typeString = "";
    if(eco&&!lx1&!lx2&!lx3){
    	typeString = "经济型";
    	type = "economicType";
    }else if(eco&&!lx2&lx1&!lx3){
    	typeString = "经济型,三星/舒适";
    	type = "economicType,comfortableType";
    }else if(eco&&!lx1&lx2&!lx3){
    	typeString = "经济型,四星/高档";
    	type = "economicType,highType";
    }else if(eco&&!lx1&!lx2&lx3){
    	typeString = "经济型,五星/豪华";
    	type = "economicType,deluxeType";
    }else if(eco&&lx1&lx2&!lx3){
    	typeString = "经济型,三星/舒适,四星/高档";
    	type = "economicType,comfortableType,highType";
    }else if(eco&&!lx2&lx1&lx3){
    	typeString = "经济型,三星/舒适,五星/豪华";
    	type = "economicType,comfortableType,deluxeType";
    }else if(eco&&lx1&lx2&lx3){
    	typeString = "经济型,三星/舒适,四星/高档,五星/豪华";
    	type = "economicType,comfortableType,highType,deluxeType";
    }else if(eco&&!lx1&lx2&lx3){
    	typeString = "经济型,四星/高档,五星/豪华";
    	type = "economicType,highType,deluxeType";
    }else if(!eco&&!lx2&lx1&!lx3){
    	typeString = "三星/舒适";
    	type = "comfortableType";
    }else if(!eco&&lx1&lx2&!lx3){
    	typeString = "三星/舒适,四星/高档";
    	type = "comfortableType,highType";
    }else if(!eco&&!lx2&lx1&lx3){
    	typeString = "三星/舒适,五星/豪华";
    	type = "comfortableType,deluxeType";
    }else if(!eco&&lx1&lx2&lx3){
    	typeString = "三星/舒适,四星/高档,五星/豪华";
    	type = "comfortableType,highType,deluxeType";
    }else if(!eco&&!lx1&lx2&!lx3){
    	typeString = "四星/高档";
    	type = "highType";
    }else if(!eco&&!lx1&lx2&lx3){
    	typeString = "四星/高档,五星/豪华";
    	type = "highType,deluxeType";
    }else if(!eco&&!lx1&!lx2&lx3){
    	typeString = "五星/豪华";
    	type = "deluxeType";
    }
	// The label and the comma-separated keys travel in one string, separated by '='.
	if(!Utils.isNull(type)){
		type = typeString+"="+type;
	}else{
		return null;
	}
	return type;
}




/**
 * Five-flag form giving the level codes hotelTypeNew reads, with eco always expanding to 0,1,2:
 * eco with lx4 gives 经济型/公寓型=0,1,2,A. The first chain covers single flags and eco pairs; the
 * second, separate chain covers every other combination of two or more. The two chains test
 * different combinations, so at most one branch assigns, and all flags false returns null.
 */
public static  String initStartPriceViewNew(boolean eco,boolean lx1,boolean lx2,boolean lx3,boolean lx4){
    String type = "";
	String typeString = "";
    if(eco&&!lx1&!lx2&!lx3&!lx4){
    	typeString = "经济型";
    	type = "0,1,2";
    }else if(!eco&!lx2&lx1&!lx3&!lx4){
    	typeString = "舒适型";
    	type = "3";
    }else if(!eco&!lx1&lx2&!lx3&!lx4){
    	typeString = "高档型";
    	type = "4";
    }else if(!eco&!lx1&!lx2&lx3&!lx4){
    	typeString = "豪华型";
    	type = "5";
    }else if(!eco&!lx1&!lx2&!lx3&lx4){
    	typeString = "公寓型";
    	type = "A";
    }else if(eco&!lx2&lx1&!lx3&!lx4){
    	typeString = "经济型/舒适型";
    	type = "0,1,2,3";
    }else if(eco&!lx1&lx2&!lx3&!lx4){
    	typeString = "经济型/高档型";
    	type = "0,1,2,4";
    }else if(eco&!lx1&!lx2&lx3&!lx4){
    	typeString = "经济型/豪华型";
    	type = "0,1,2,5";
    }else if(eco&!lx1&!lx2&!lx3&lx4){
    	typeString = "经济型/公寓型";
    	type = "0,1,2,A";
    }
    // This if starts a new chain rather than continuing the else chain above, which works only
    // because none of its combinations appears in the first chain.
    if(!eco&lx1&lx2&!lx3&!lx4){
    	typeString = "舒适型/高档型";
    	type = "3,4";
    }else if(!eco&!lx2&lx1&lx3&!lx4){
    	typeString = "舒适型/豪华型";
    	type = "3,5";
    }else if(!eco&lx1&!lx2&!lx3&lx4){
    	typeString = "舒适型/公寓型";
    	type = "3,A";
    }else if(!eco&!lx1&lx2&lx3&!lx4){
    	typeString = "高档型/豪华型";
    	type = "4,5";
    }else if(!eco&!lx1&lx2&!lx3&lx4){
    	typeString = "高档型/公寓型";
    	type = "4,A";
    }else if(!eco&!lx1&!lx2&lx3&lx4){
    	typeString = "豪华型/公寓型";
    	type = "5,A";
    }else if(eco&lx1&lx2&!lx3&!lx4){
    	typeString = "经济型/舒适型/高档型";
    	type = "0,1,2,3,4";
    }else if(eco&!lx2&lx1&lx3&!lx4){
    	typeString = "经济型/舒适型/豪华型";
    	type = "0,1,2,3,5";
    }else if(eco&!lx2&lx1&!lx3&lx4){
    	typeString = "经济型/舒适型/公寓型";
    	type = "0,1,2,3,A";
    }else if(eco&!lx1&lx2&lx3&!lx4){
    	typeString = "经济型/高档型/豪华型";
    	type = "0,1,2,4,5";
    }else if(eco&!lx1&lx2&!lx3&lx4){
    	typeString = "经济型/公寓型/高档型";
    	type = "0,1,2,4,A";
    }else if(eco&!lx1&!lx2&lx3&lx4){
    	typeString = "经济型/豪华型/公寓型";
    	type = "0,1,2,5,A";
    }else if(!eco&lx1&lx2&lx3&!lx4){
    	typeString = "舒适型/高档型/豪华型";
    	type = "3,4,5";
    }else if(!eco&lx1&lx2&!lx3&lx4){
    	typeString = "舒适型/公寓型/高档型";
    	type = "3,4,A";
    }else if(!eco&lx1&!lx2&lx3&lx4){
    	typeString = "舒适型/豪华型/公寓型";
    	type = "3,5,A";
    }else if(!eco&!lx1&lx2&lx3&lx4){
    	typeString = "公寓型/高档型/豪华型";
    	type = "4,5,A";
    }else if(eco&lx1&lx2&lx3&!lx4){
    	typeString = "经济型/舒适型/高档型/豪华型";
    	type = "0,1,2,3,4,5";
    }else if(eco&lx1&lx2&!lx3&lx4){
    	typeString = "经济型/舒适型/公寓型/高档型";
    	type = "0,1,2,3,4,A";
    }else if(eco&!lx2&lx1&lx3&lx4){
    	typeString = "经济型/舒适型/公寓型/豪华型";
    	type = "0,1,2,3,5,A";
    }else if(eco&!lx1&lx2&lx3&lx4){
    	typeString = "经济型/公寓型/高档型/豪华型";
    	type = "0,1,2,4,5,A";
    }else if(!eco&lx1&lx2&lx3&lx4){
    	typeString = "舒适型/公寓型/高档型/豪华型";
    	type = "3,4,5,A";
    }else if(eco&lx1&lx2&lx3&lx4){
    	typeString = "经济型/舒适型/公寓型/高档型/豪华型";
    	type = "0,1,2,3,4,5,A";
    }
	if(!Utils.isNull(type)){
		type = typeString+"="+type;
	}else{
		return null;
	}
	return type;
}

/**
 * Same fifteen combinations as initStartPriceView1, but each label expands to the numeric codes
 * hotelType maps back, listed in the order of the flags; all false returns null.
 */
public static String initStartPriceView(boolean eco,boolean lx1,boolean lx2,boolean lx3) {
	String type = "";
	String typeString = "";
    if(eco&&!lx1&!lx2&!lx3){
    	typeString = "经济型";
    	type = "66,69,79";
    }else if(eco&&!lx2&lx1&!lx3){
    	typeString = "经济型,三星/舒适";
    	type = "66,69,79,59,64";
    }else if(eco&&!lx1&lx2&!lx3){
    	typeString = "经济型,四星/高档";
    	type = "66,69,79,39,49";
    }else if(eco&&!lx1&!lx2&lx3){
    	typeString = "经济型,五星/豪华";
    	type = "66,69,79,19,29";
    }else if(eco&&lx1&lx2&!lx3){
    	typeString = "经济型,三星/舒适,四星/高档";
    	type = "66,69,79,59,64,39,49";
    }else if(eco&&!lx2&lx1&lx3){
    	typeString = "经济型,三星/舒适,五星/豪华";
    	type = "66,69,79,59,64,19,29";
    }else if(eco&&lx1&lx2&lx3){
    	typeString = "经济型,三星/舒适,四星/高档,五星/豪华";
    	type = "66,69,79,59,64,39,49,19,29";
    }else if(eco&&!lx1&lx2&lx3){
    	typeString = "经济型,四星/高档,五星/豪华";
    	type = "66,69,79,39,49,19,29";
    }else if(!eco&&!lx2&lx1&!lx3){
    	typeString = "三星/舒适";
    	type = "59,64";
    }else if(!eco&&lx1&lx2&!lx3){
    	typeString = "三星/舒适,四星/高档";
    	type = "59,64,39,49";
    }else if(!eco&&!lx2&lx1&lx3){
    	typeString = "三星/舒适,五星/豪华";
    	type = "59,64,19,29";
    }else if(!eco&&lx1&lx2&lx3){
    	typeString = "三星/舒适,四星/高档,五星/豪华";
    	type = "59,64,39,49,19,29";
    }else if(!eco&&!lx1&lx2&!lx3){
    	typeString = "四星/高档";
    	type = "39,49";
    }else if(!eco&&!lx1&lx2&lx3){
    	typeString = "四星/高档,五星/豪华";
    	type = "39,49,19,29";
    }else if(!eco&&!lx1&!lx2&lx3){
    	typeString = "五星/豪华";
    	type = "19,29";
    }
	if(!Utils.isNull(type)){
		type = typeString+"="+type;
	}else{
		return null;
	}
	return type;
}

/**
 * Maps one bed-type code to its Chinese label by exact match; an unknown code gives an empty
 * string rather than null, unlike hotelType.
 */
public static  String getStrNameBedType(String str){
    String strNameBedType = "";
	if(str.equals("1000000")){
		strNameBedType = "大床";
    }else if(str.equals("2000000")){
		strNameBedType = "双床";
    }else if(str.equals("A000000")){
		strNameBedType = "单床";
    }else if(str.equals("3000000")){
		strNameBedType = "三床";
    }else if(str.equals("4000000")){
		strNameBedType = "四床";
    }else if(str.equals("B000000")){
		strNameBedType = "上下铺";
    }else if(str.equals("C000000")){
		strNameBedType = "通铺";
    }else if(str.equals("D000000")){
		strNameBedType = "榻榻米";
    }else if(str.equals("E000000")){
		strNameBedType = "水床";
    }else if(str.equals("F000000")){
		strNameBedType = "圆床";
    }else if(str.equals("G000000")){
		strNameBedType = "拼床";
    }else if(str.equals("H000000")){
		strNameBedType = "炕";
    }
	return strNameBedType;
}

/**
 * Renders a view that need not be on screen: it is measured with UNSPECIFIED specs so it takes its
 * own natural size, laid out from the origin at that size, and drawn into its drawing cache, from
 * which a Bitmap is made.
 */
public static Bitmap getViewBitemap(View view){
	view.setDrawingCacheEnabled(true);
	// No parent limits the measure, so a view with wrap_content children can come out larger than
	// any space it would get inside a layout.
	view.measure(
			View.MeasureSpec.makeMeasureSpec(0,  
					  View.MeasureSpec.UNSPECIFIED),  
					  View.MeasureSpec.makeMeasureSpec(0,  
					  View.MeasureSpec.UNSPECIFIED));  
					  view.layout(0, 0, view.getMeasuredWidth(),view.getMeasuredHeight());  
					  view.buildDrawingCache(); 
					  Bitmap bit = Bitmap.createBitmap(view.getDrawingCache());
	return bit;
}


/**
 * Lower bound of a price-range label; the labels must match exactly, and unknown ones give an
 * empty string.
 */
public static  String getMinPrice(String str){
	String minPrice = "";
	if(str.equals("0~1000")){
		minPrice = "0";
	}else if(str.equals("1000~2000")){
		minPrice = "1000";
	}else if(str.equals("2000~3000")){
		minPrice = "2000";
	}else if(str.equals("3000~4000")){
		minPrice = "3000";
	}else if(str.equals("4000~6000")){
		minPrice = "4000";
	}else if(str.equals("6000~8000")){
		minPrice = "6000";
	}else if(str.equals("8000~10000")){
		minPrice = "8000";
	}else if(str.equals("10000+")){
		minPrice = "10000";
	}
	return minPrice;
}

/**
 * Upper bound of the same labels. 10000+ gives the text 最高价 rather than a number, so callers
 * cannot parse every result as a number.
 */
public static  String getMaxPrice(String str){
	String maxPrice = "";
	if(str.equals("0~1000")){
		maxPrice = "1000";
	}else if(str.equals("1000~2000")){
		maxPrice = "2000";
	}else if(str.equals("2000~3000")){
		maxPrice = "3000";
	}else if(str.equals("3000~4000")){
		maxPrice = "4000";
	}else if(str.equals("4000~6000")){
		maxPrice = "6000";
	}else if(str.equals("6000~8000")){
		maxPrice = "8000";
	}else if(str.equals("8000~10000")){
		maxPrice = "10000";
	}else if(str.equals("10000+")){
		maxPrice = "最高价";
	}
	return maxPrice;
}


/**
 * Joins the day counts chosen in journeyDaysList into a comma list in list order, expanding the
 * two range labels to every day they cover: 2天 then 11天-20天 gives 2,11,12,...,20. Labels outside
 * the set are skipped.
 */
public static String getJourneyDaysList(List<HotelType> journeyDaysList){
	String Days = "";
	for(int i=0;i<journeyDaysList.size();i++){
		if(journeyDaysList.get(i).getTypeName().equals("1天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"1";
			}else{
				Days = "1";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("2天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"2";
			}else{
				Days = "2";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("3天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"3";
			}else{
				Days = "3";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("4天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"4";
			}else{
				Days = "4";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("5天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"5";
			}else{
				Days = "5";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("6天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"6";
			}else{
				Days = "6";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("7天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"7";
			}else{
				Days = "7";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("8天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"8";
			}else{
				Days = "8";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("9天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"9";
			}else{
				Days = "9";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("10天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"10";
			}else{
				Days = "10";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("11天-20天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"11,12,13,14,15,16,17,18,19,20";
			}else{
				Days = "11,12,13,14,15,16,17,18,19,20";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("21天-30天")){
			if(!Utils.isNull(Days)){
				Days = Days+","+"21,22,23,24,25,26,27,28,29,30";
			}else{
				Days = "21,22,23,24,25,26,27,28,29,30";
			}
		}else if(journeyDaysList.get(i).getTypeName().equals("30天+")){
			// 30天+ replaces everything gathered so far with overMonth, but later items are still
			// appended after it, so 30天+ followed by 1天 gives overMonth,1.
			Days = "overMonth";
		}
	}
	return Days;
}

/**
 * Same accumulation for the labels 1月 to 12月; other labels are skipped and repeats are kept, so 3月
 * twice gives 3,3.
 */
public static String getJourneyMonthList(List<HotelType> journeyMonthList){
	String Months = "";
	for(int i=0;i<journeyMonthList.size();i++){
		if(journeyMonthList.get(i).getTypeName().equals("1月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"1";
			}else{
				Months = "1";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("2月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"2";
			}else{
				Months = "2";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("3月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"3";
			}else{
				Months = "3";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("4月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"4";
			}else{
				Months = "4";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("5月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"5";
			}else{
				Months = "5";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("6月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"6";
			}else{
				Months = "6";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("7月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"7";
			}else{
				Months = "7";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("8月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"8";
			}else{
				Months = "8";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("9月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"9";
			}else{
				Months = "9";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("10月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"10";
			}else{
				Months = "10";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("11月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"11";
			}else{
				Months = "11";
			}
		}else if(journeyMonthList.get(i).getTypeName().equals("12月")){
			if(!Utils.isNull(Months)){
				Months = Months+","+"12";
			}else{
				Months = "12";
			}
		}
	}
	return Months;
}


/**
 * Every character except the last becomes '*', so a three-character name gives two stars and its
 * last character; names shorter than two characters come back unchanged.
 */
public static String HideRealName(String realName){
	if(realName.length()>=2){
		String lastRealName = realName.substring(realName.length()-1, realName.length());
		String mask = "";
		for(int i=0;i<realName.length()-1;i++){
			mask = mask + "*";
		}
		realName = mask + lastRealName;	
	}
	return realName;
}
/**
 * Keeps the first three characters and always adds eight stars whatever the length, so an 11-digit
 * number shows 3 digits and 8 stars; fewer than three characters throws
 * StringIndexOutOfBoundsException.
 */
public static String HideTel(String tel){
	int telLength = tel.length();
	String prefix = tel.substring(0, 3);
	return prefix+"********";
}

/**
 * Keeps the first three characters and replaces each later one with '*', so abcdef gives abc***. A
 * two-character value passes the length test and then throws StringIndexOutOfBoundsException at
 * substring(0, 3).
 */
public static String HideEmail(String email){
	if(email.length()>=2){
		String prefix = email.substring(0, 3);
		String mask = "";
		for(int i=0;i<email.length()-3;i++){
			mask = mask + "*";
		}
		email = prefix + mask;	
	}
	return email;
}
/**
 * A null or empty id, as judged by Utils.isNull, becomes the empty string. For idCard the first
 * four characters are kept and fourteen stars follow whatever the real length. Other types keep
 * the first and last character with stars between once the id has three or more characters, so
 * AB12345 gives A*****5. type must not be null, since equals is called on it.
 */
public static String HidIdNumber(String type,String idNumber){
	if(Utils.isNull(idNumber)){
		idNumber = "";
	}else{
	int length = idNumber.length();
	if(type.equals("idCard")){
		 idNumber = idNumber.substring(0, 4)+"**************";
		 
	}else{
		if(length>=3){
			String firstChar = idNumber.substring(0, 1);
			String lastChar = idNumber.substring(idNumber.length()-1, idNumber.length());
			String mask = "";
			for(int i=0;i<idNumber.length()-2;i++){
				mask = mask + "*";
			}
			idNumber = firstChar+mask+lastChar;
		}
	}
	}
	
	return idNumber;
}



/**
 * Like HidIdNumber, except that idCard also keeps the last four characters.
 */
public static String HidIdNumber1(String type,String idNumber){
	if(Utils.isNull(idNumber)){
		idNumber = "";
	}else{
	int length = idNumber.length();
	if(type.equals("idCard")){
		// Eighteen characters give 4 + 10 stars + 4. Any other length is treated as 15, giving 4 +
		// 7 stars + the characters at indexes 11 to 14, so an id shorter than 15 throws
		// StringIndexOutOfBoundsException and one longer loses its tail.
		if(length==18){
		 idNumber = idNumber.substring(0, 4)+"**********"+idNumber.substring(18-4,18);
		}else{
		 idNumber = idNumber.substring(0, 4)+"*******"+idNumber.substring(15-4,15); 
		}
	}else{
		if(length>=3){
			String firstChar = idNumber.substring(0, 1);
			String lastChar = idNumber.substring(idNumber.length()-1, idNumber.length());
			String mask = "";
			for(int i=0;i<idNumber.length()-2;i++){
				mask = mask + "*";
			}
			idNumber = firstChar+mask+lastChar;
		}
	}
	}
	
	return idNumber;
}




/**
 * Last four characters with surrounding spaces trimmed; fewer than four characters throws
 * StringIndexOutOfBoundsException.
 */
public static String getPhoneEnd(String phone){
	String newPhone =  phone.substring(phone.length()-4, phone.length()).trim();//号码后四位
	return newPhone;
}

/**
 * Compares the code getCityCode finds for the app's current city with code. It is false when no
 * current city is set or the city has no code in location.xml, and each call re-parses
 * location.xml through getCityCode.
 */
public static Boolean isCity(Activity activity,String code){
	boolean isCity = false;
	if(!Utils.isNull(ConfigApplication.getInstanse().getCity())){
		String cityCode = DateUtils.getCityCode(activity, ConfigApplication.getInstanse().getCity());
		if(!Utils.isNull(cityCode)){
			if(cityCode.equals(code)){
				isCity = true;
			}
		}
	}
	return isCity;
}


/**
 * Stars every character but the last four, so a 16-digit number gives 12 stars and its last four
 * digits; fewer than four characters throws StringIndexOutOfBoundsException.
 */
public static String hideBankCard(String bankCard){
	String lastBankCard = bankCard.substring(bankCard.length() - 4, bankCard.length());
	String firstBankCard = "";
	for(int i = 0; i < bankCard.length() - 4; i++){
		firstBankCard += "*";
	}
	bankCard = firstBankCard + lastBankCard;
	return bankCard;
}

/**
 * Loads imgUrl with Glide as a bitmap, skipping both the memory and the disk cache so it is
 * fetched again on every call, and shows errorImgDraw as the placeholder while loading.
 */
public static void setImageView(final Activity activity,String imgUrl,int errorImgDraw,final ImageView ivBankPic){
	// The custom target wraps the decoded bitmap in a RoundedBitmapDrawable with circular set to
	// false before placing it in ivBankPic.
	Glide.with(activity).load(imgUrl).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(errorImgDraw).into(new BitmapImageViewTarget(ivBankPic) {  
        @Override  
        protected void setResource(Bitmap resource) {  
           RoundedBitmapDrawable circularBitmapDrawable =  
                   RoundedBitmapDrawableFactory.create(activity.getResources(), resource);  
           circularBitmapDrawable.setCircular(false);  
           ivBankPic.setImageDrawable(circularBitmapDrawable);  
        }  
   });
}


/**
 * Spells a string of decimal digits in Chinese numerals. Each non-zero digit except the last gets
 * its place unit from unitArr, indexed from the right as m-2-i; a zero is written only when the
 * next digit is non-zero, so a run of zeros becomes one 零. Traces: 105 gives 一百零五, 1005 gives
 * 一千零五, 120 gives 一百二十, 10 gives 一十, and "0" alone gives 零. unitArr has 11 entries, so at most 12
 * digits fit.
 */
public static String getHanzi(String money){
	 String[] hanArr = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};//汉字数组
	    String[] unitArr = {"十", "百", "千","万","十", "百", "千","亿","十", "百", "千"};//权位数组
		String moneyHan = "";
	    int m=money.length();
	    for (int i = 0; i < m; i++) {

	        // Subtracting '0' turns a digit character into its value; any non-digit character
	        // gives an index outside hanArr.
	        int n = money.charAt(i)-'0';//将第i个字符转为数字

	        if (i != m-1 && n != 0){//非末尾且非零，加上权位
	            moneyHan += hanArr[n] + unitArr[m-2-i];
	        }else if (n != 0 || m == 1 || (i != m-1 && money.charAt(i+1) != '0')){//零只在后接非零数字时写出
	            // Reached for the last non-zero digit, for a lone 0, or for a zero followed by a
	            // non-zero digit, which is how a single 零 fills a gap.
	            moneyHan += hanArr[n];
	        }
	        System.out.println("  "+moneyHan);
	    }
	System.out.println(moneyHan);
	return moneyHan;
}

/**
 * Downloads path with a blocking GET and decodes the whole body as a bitmap; any status other than
 * 200 or any exception gives null. Called on Android's main thread, the resulting
 * NetworkOnMainThreadException is caught by the catch-all, so the method just returns null there.
 */
public static Bitmap getBitmap(String path){  
    InputStream inputStream=null;  
    ByteArrayOutputStream outputStream = null;  
    try {  
        URL url = new URL(path);  
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();  
        connection.setRequestMethod("GET");  
        // Only the read timeout is set, two seconds between reads; connecting uses the default
        // timeout.
        connection.setReadTimeout(2 * 1000);  
        connection.connect();  
        if (connection.getResponseCode() == 200) {  
            int len = 0;  
            inputStream=connection.getInputStream();  
            outputStream  = new ByteArrayOutputStream();  
            byte[] data = new byte[1024*8];  
            while ((len = inputStream.read(data)) != -1) {  
                outputStream.write(data, 0, len);  
            }  
            byte[] getData = outputStream.toByteArray();  
            // decodeByteArray returns null for data that is not a decodable image, so a 200
            // response can still give null.
            Bitmap bitmap = BitmapFactory.decodeByteArray(getData, 0, getData.length);  
            return bitmap;  
        } else {  
            return null;  
        }  
    } catch (Exception e) {  
        // Every failure, from a malformed URL to an I/O error mid-read, ends here with null; the
        // finally block still closes both streams.
        return null;  
    } finally{  
        if(inputStream!=null){  
            try {  
                inputStream.close();  
            } catch (IOException e) {  
               e.printStackTrace();  
            }  
        }  
        if(outputStream!=null){  
            try {  
                outputStream.close();  
            } catch (IOException e) {  
               e.printStackTrace();  
            }  
        }  
    }  
}

/**
 * Local midnight at the start of yesterday in epoch milliseconds: today's yyyy-MM-dd is parsed to
 * midnight, then 24 hours are taken off.
 */
public static long getLastDay(){
	long time =0;
	try {
		time = stringToLong(getDateENNO(),"yyyy-MM-dd");
		// The subtraction is int arithmetic, 86,400,000, which fits in an int before being applied
		// to the long. If parsing fails the exception is printed and 0 is returned.
		time = time-24*60*60*1000;
	} catch (ParseException e) {
		e.printStackTrace();
	}//将字符串转成毫秒数
	return time;
}


}
