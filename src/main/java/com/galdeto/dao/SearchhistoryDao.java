/*
 * Declares save-or-update, a full query, lookups and deletes by either a Long or a String id,
 * delete-all and release for Searchhistory records. There is no bulk save.
 */
package com.galdeto.dao;

import com.galdeto.entity.Searchhistory;

import java.util.List;

public interface SearchhistoryDao {
    public void saveOrUpdate(Searchhistory adeskTabEntity);
    public List<Searchhistory> queryAll();
    public List<Searchhistory> queryShareBuilder(Long id);
    public List<Searchhistory> queryShareBuilders(String id);
    public void delete(Long id);
    public void delete(String id);
    public void deleteAll();
    public void release();
}
