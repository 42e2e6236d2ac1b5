/*
 * A separate type over MyHotCityAdapter with no added behaviour; cells show the city name with the
 * tick always hidden.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.city.CityListDateResult;

import java.util.ArrayList;

/**
 * Grid of recently chosen cities on the city list; the screen picks the city on a click.
 */
public class MyNearCityNewAdapter extends MyHotCityAdapter {

    public MyNearCityNewAdapter(Activity context, ArrayList<CityListDateResult> list) {
        super(context, list);
    }
}
