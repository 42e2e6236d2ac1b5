/*
 * Declares single and list save-or-update for PlanningTypeInfo2 records, along with a full query,
 * queries by a String type or an Integer id, delete by Integer id, delete-all and release.
 */
package com.galdeto.dao;

import com.galdeto.entity.planning.PlanningTypeInfo2;

import java.util.List;

public interface PlanningEntityDao {
    public void saveOrUpdate(PlanningTypeInfo2 bankCardEntity);
    public void saveOrUpdate(List<PlanningTypeInfo2> shareListEntity);
    public List<PlanningTypeInfo2> queryAll();
    public List<PlanningTypeInfo2> queryBaseEntity(String cardType);
    public List<PlanningTypeInfo2> queryPlanningEntitys(Integer id);
    public void delete(Integer id);
    public void deleteAll();
    public void release();
}
