/*
 * Declares single and list save-or-update for CityListDateResult records, along with a full query,
 * a query that takes a city string, delete by Long id, delete-all and release.
 */
package com.galdeto.dao;

import com.galdeto.entity.city.CityListDateResult;

import java.util.List;

public interface CityDao {
    public void saveOrUpdate(CityListDateResult cityListDateResult);

    void saveOrUpdate(List<CityListDateResult> shareListDateResults);

    public List<CityListDateResult> queryAll();

    public List<CityListDateResult> queryShopBuilder(String shareCity);

    public void delete(Long id);

    public void deleteAll();

    public void release();
}
