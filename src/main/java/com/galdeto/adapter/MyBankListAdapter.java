/*
 * Maps bank-card entities onto PicNameAdapter's picture-and-name row, using the pop_bank_list_item
 * layout, its ivIconBank and tvBankName views and the home_pro_default drawable. The icon comes
 * from getIconPath and the text from getBankName.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Bank cards the user can pay with: bank icon and bank name.
 */
public class MyBankListAdapter extends PicNameAdapter<BankCardEntity> {

    public MyBankListAdapter(Activity context, ArrayList<BankCardEntity> list) {
        super(context, list, R.layout.pop_bank_list_item,
                R.id.ivIconBank, R.id.tvBankName, R.drawable.home_pro_default);
    }

    @Override
    protected String getPicUrl(BankCardEntity item) {
        return item.getIconPath();
    }

    @Override
    protected Object getName(BankCardEntity item) {
        return item.getBankName();
    }
}
