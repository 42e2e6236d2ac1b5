/*
 * Declares storage of AddCkPersonEntity rows: single and bulk save, a query for all rows or by
 * code, a single lookup, deletes, and release(), which AddCkPersonEntityImpl uses to free its
 * database helper.
 */
package com.galdeto.dao;

import com.galdeto.entity.yuyue.AddCkPersonEntity;

import java.util.List;

public interface AddCkPersonDao {
    public void saveOrUpdate(AddCkPersonEntity adeskTabEntity);
    public void saveOrUpdate(List<AddCkPersonEntity> adeskTabEntities);
    public List<AddCkPersonEntity> queryAll();
    public List<AddCkPersonEntity> queryAddServiceEntitys(String code);
    public AddCkPersonEntity queryAddCekEntitys(String code);
    public void delete(String code);
    public void deleteAll();
    public void release();
}
