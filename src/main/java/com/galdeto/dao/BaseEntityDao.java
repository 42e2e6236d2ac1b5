/*
 * Declares single-save, query, delete and release operations for BaseEntity rows keyed by a String
 * id, as BaseEntityImpl implements them.
 */
package com.galdeto.dao;

import com.galdeto.entity.home.BaseEntity;

import java.util.List;

public interface BaseEntityDao {
    public void saveOrUpdate(BaseEntity bankCardEntity);
    public List<BaseEntity> queryAll();
    public List<BaseEntity> queryBaseEntity(String cardType);
    public List<BaseEntity> queryBaseEntitys(String Id);
    public void delete(String id);
    public void deleteAll();
    public void release();
}
