/*
 * Declares storage of AddServiceEntity rows. AddServiceEntityImpl queries them by the isCheck or
 * code column, deletes by code, and its bulk save replaces the whole table.
 */
package com.galdeto.dao;

import com.galdeto.entity.yuyue.AddServiceEntity;

import java.util.List;

public interface AddServiceDao {
    public void saveOrUpdate(AddServiceEntity adeskTabEntity);
    public void saveOrUpdate(List<AddServiceEntity> adeskTabEntities);
    public List<AddServiceEntity> queryAll();
    public List<AddServiceEntity> queryAddServiceEntity(String isCheck);
    public List<AddServiceEntity> queryAddServiceEntitys(String code);
    public void delete(String code);
    public void deleteAll();
    public void release();
}
