/*
 * Maps one row of the bankcard table through ORMLite annotations, each annotated field becoming a
 * column. ORMLite reads rows by creating an instance with the no-argument constructor and then
 * filling the fields, while code that builds a card directly can use the seven-argument
 * constructor; the class also implements Serializable.
 */
package com.galdeto.entity.bank;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 功能描述：银行卡实体
 */
@DatabaseTable(tableName = "bankcard")
public class BankCardEntity implements Serializable{
  //银行卡id(用户银行卡id)
  @DatabaseField(canBeNull = false, id = true, unique = true)
  private Long id;
  //银行名称
  @DatabaseField(canBeNull = true)
  private String bankName;
  //银行编号
  @DatabaseField(canBeNull = true)
  private String bankCode;
  //银行图标
  @DatabaseField(canBeNull = true)
  private String iconPath;
  //接入平台
  @DatabaseField(canBeNull = true)
  private String accessPlatform;
  //卡类型
  @DatabaseField(canBeNull = true)
  private String cardType;
  //第三方银行编号
  @DatabaseField(canBeNull = true)
  private String thirdBankCode;


  /**
   * ORMLite needs this, because it instantiates rows through a no-argument constructor before
   * setting their fields; all fields start null.
   */
  public BankCardEntity() { }


  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getBankName() {
    return bankName;
  }

  public void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public String getBankCode() {
    return bankCode;
  }

  public void setBankCode(String bankCode) {
    this.bankCode = bankCode;
  }

  public String getIconPath() {
    return iconPath;
  }

  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }

  public String getAccessPlatform() {
    return accessPlatform;
  }

  public void setAccessPlatform(String accessPlatform) {
    this.accessPlatform = accessPlatform;
  }

  public String getCardType() {
    return cardType;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }


  public String getThirdBankCode() {
    return thirdBankCode;
  }

  public void setThirdBankCode(String thirdBankCode) {
    this.thirdBankCode = thirdBankCode;
  }

  /**
   * The id field is marked id = true rather than generatedId, so the database does not assign it
   * and canBeNull = false forbids null; a real id has to arrive here or through setId before the
   * row is created.
   */
  public BankCardEntity(Long id, String bankName, String bankCode, String iconPath, String accessPlatform, String cardType, String thirdBankCode) {
    this.id = id;
    this.bankName = bankName;
    this.bankCode = bankCode;
    this.iconPath = iconPath;
    this.accessPlatform = accessPlatform;
    this.cardType = cardType;
    this.thirdBankCode = thirdBankCode;
  }

  /**
   * Lists every persisted field, quoting the string ones.
   */
  @Override
  public String toString() {
    return "BankCardEntity{" +
      "id=" + id +
      ", bankName='" + bankName + '\'' +
      ", bankCode='" + bankCode + '\'' +
      ", iconPath='" + iconPath + '\'' +
      ", accessPlatform='" + accessPlatform + '\'' +
      ", cardType='" + cardType + '\'' +
      ", thirdBankCode='" + thirdBankCode + '\'' +
      '}';
  }
}
