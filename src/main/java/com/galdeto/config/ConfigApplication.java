/*
 * The rest of the app reaches this Application through the static getInstanse and getContext, both
 * set in onCreate. It tracks open activities in the order they register, fed by BaseActivity's
 * onCreate and onDestroy, so it can find the top screen, close screens by class or close them all.
 * It also holds values the booking screens pass to one another through plain setters and getters.
 * Location and WeChat start only once the agreement flag is set.
 */
package com.galdeto.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.entity.yuyue.AreaPartinfo;
import com.galdeto.service.LocationService;
import com.galdeto.service.UserService;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The Application: keeps the open screens, the located city and coordinates, values shared
 * between the booking screens, and the SDK clients that start once the user has accepted the
 * agreement.
 */
public class ConfigApplication extends Application {

    /**
     * The WeChat app id; the pay request in the payment screens carries the same value.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Set in onCreate, which runs before any activity starts; getInstanse returns null before
     * then.
     */
    private static ConfigApplication instance;
    private static Context context;

    /**
     * WeChat client, created by initAgreementSdk.
     */
    public static IWXAPI msgApi;

    /**
     * The one location client of the app, created by initAgreementSdk.
     */
    public LocationService locationService;

    /**
     * Kept in opening order with no duplicates, so the last entry is the newest screen.
     */
    private final List<Activity> activityList = new LinkedList<Activity>();

    private String city;
    private String startCity;
    private String lat;
    private String lng;
    private String startTime;
    private String endTime;
    /**
     * These lists start empty, but the setters store whatever list is passed in, so passing null
     * makes the getter return null.
     */
    private List<String> roomsList = new ArrayList<String>();
    private List<String> arriveList = new ArrayList<String>();
    private List<AreaPartinfo> arealist = new ArrayList<AreaPartinfo>();
    private List<ResultBaseHouseTypeEntity1> housetypelist = new ArrayList<ResultBaseHouseTypeEntity1>();
    private List<ResultStoreGrid2> listStore = new ArrayList<ResultStoreGrid2>();

    /**
     * Changed only inside the synchronized initAgreementSdk. Once it is true, the SDK clients
     * exist for the rest of the process.
     */
    private boolean sdkStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // Image loading is set up before any screen starts, because the adapters call
        // ImageLoader.getInstance().displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // The agreement was accepted on an earlier launch (StartupActivity saves the flag).
        SharedPreferences agreement = getSharedPreferences("SHOW_AGREEMENT", Context.MODE_PRIVATE);
        // The flag defaults to false, so on a first launch the SDKs wait until something calls
        // initAgreementSdk.
        if (agreement.getBoolean("SHOW_AGREEMENT", false)) {
            initAgreementSdk();
        }
    }

    public static ConfigApplication getInstanse() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Starts the SDKs that may only run after the user has accepted the agreement: location and
     * WeChat. Runs once per process.
     */
    public synchronized void initAgreementSdk() {
        // The flag is checked and set under this object's lock, so two concurrent calls create the
        // clients once, not twice.
        if (sdkStarted) {
            return;
        }
        sdkStarted = true;
        locationService = new LocationService(getApplicationContext());
        // Created with a null app id, then registered with WX_APP_ID.
        msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        msgApi.registerApp(WX_APP_ID);
    }

    /**
     * Sends the user to log in again: the stored user (missing, without a phone number, or with a
     * token the server refused) is cleared and LoginActivity is opened.
     */
    public void login(Activity activity) {
        // The stored user is deleted before the login screen opens, so every isLogin check fails
        // until a user is stored again.
        UserService.delete(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Acts on a non-200 server code: "1017" (the session is no longer valid) sends the user to
     * log in again; other codes need no screen change.
     */
    public void setActivityJumb(String code, Activity activity) {
        if ("1017".equals(code)) {
            login(activity);
        }
    }

    public void addActivity(Activity activity) {
        // Adding a page already in the list does nothing, so the page keeps its first position.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The screen on top (the last one opened that is still open), or null when none is.
     */
    public Activity getCurrentActivity() {
        // Walks back from the newest entry and skips pages that are finishing but not yet
        // destroyed. For example, a list [A, B] with B finishing returns A.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Closes every open screen of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so entries can be removed inside the loop. The class must match
        // exactly, so subclasses of cls stay open.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (activity.getClass().equals(cls)) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Leaves the app: every open screen is closed.
     */
    public void exit() {
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied at once, so the pages' later removeActivity calls find nothing to
        // remove.
        activityList.clear();
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRoomsList(List<String> roomsList) {
        this.roomsList = roomsList;
    }

    public List<String> getArriveList() {
        return arriveList;
    }

    public void setArriveList(List<String> arriveList) {
        this.arriveList = arriveList;
    }

    public List<AreaPartinfo> getArealist() {
        return arealist;
    }

    public void setArealist(List<AreaPartinfo> arealist) {
        this.arealist = arealist;
    }

    public List<ResultBaseHouseTypeEntity1> getHousetypelist() {
        return housetypelist;
    }

    public void setHousetypelist(List<ResultBaseHouseTypeEntity1> housetypelist) {
        this.housetypelist = housetypelist;
    }

    public List<ResultStoreGrid2> getListStore() {
        return listStore;
    }
}
