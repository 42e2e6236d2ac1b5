/*
 * Declares single-save, query, delete and release operations for BankCardEntity rows keyed by
 * Long. BankCardEntityImpl implements it, and there is no bulk save.
 */
package com.galdeto.dao;

import com.galdeto.entity.bank.BankCardEntity;

import java.util.List;

public interface BankCardEntityDao {
    public void saveOrUpdate(BankCardEntity bankCardEntity);
    public List<BankCardEntity> queryAll();
    public List<BankCardEntity> queryBankCardEntity(String cardType);
    public List<BankCardEntity> queryBankCardforCodeEntitys(String cardCode);
    public void delete(Long id);
    public void deleteAll();
    public void release();
}
