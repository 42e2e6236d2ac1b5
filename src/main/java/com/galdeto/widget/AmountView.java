/*
 * Quantity picker built from an inflated layout holding a minus button, an editable number and a
 * plus button. Clicks never report a value themselves. They only rewrite the text, and
 * afterTextChanged then parses it, caps it at goods_storage and passes it to an optional
 * OnAmountChangeListener, so typed and clicked changes take the same path. The field amount holds
 * the last parsed number, and the buttons step from it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdeto.wywldj.R;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher
{
    private static final String TAG = "AmountView";

    private EditText etAmount;

    private Button btnDecrease;

    private Button btnIncrease;

    private int amount = 0;// 购买数量
    /**
     * Upper bound for amount; it stays 1 until setGoods_storage is called.
     */
    private int goods_storage = 1;// 商品库存

    public interface OnAmountChangeListener
    {
        void onAmountChange(View view, int amount);
    }

    public AmountView(Context context)
    {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflates view_amount with this view as its parent, so the three child views below are
        // found by id inside it.
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);

        etAmount = (EditText)findViewById(R.id.etAmount);
        btnDecrease = (Button)findViewById(R.id.btnDecrease);
        btnIncrease = (Button)findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);


        // Fallbacks are a wrap-content button width, an 80-pixel text box width and 0 for both
        // text sizes, where 0 means keep the size already set below.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        int btnWidth = a.getDimensionPixelSize(R.styleable.AmountView_btnWidth, LayoutParams.WRAP_CONTENT);
        int etWidth = a.getDimensionPixelSize(R.styleable.AmountView_etWidth, 80);
        int etTextSize = a.getDimensionPixelSize(R.styleable.AmountView_etTextSize, 0);
        int btnTextSize = a.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);
        a.recycle();

        // One LayoutParams object is shared by both buttons: their width comes from btnWidth and
        // their height fills this layout.
        LinearLayout.LayoutParams params = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);

        btnDecrease.setLayoutParams(params);
        btnIncrease.setLayoutParams(params);
        btnDecrease.setTextColor(getResources().getColor(R.color.color_333));
        btnIncrease.setTextColor(getResources().getColor(R.color.color_333));
        etAmount.setTextColor(getResources().getColor(R.color.color_333));
        // This 12 is in scaled pixels; a nonzero etTextSize attribute replaces it below in raw
        // pixels.
        etAmount.setTextSize(12);

        if (btnTextSize != 0)
        {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }
        etAmount.setLayoutParams(new LinearLayout.LayoutParams(etWidth, LayoutParams.MATCH_PARENT));
        if (etTextSize != 0)
        {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, etTextSize);
        }


    }

    @Override
    public void onClick(View v)
    {
        int i = v.getId();
        // Decreasing stops at 0 and increasing stops at goods_storage; e.g. with amount 2 and a
        // storage of 3, one plus press gives 3 and further presses change nothing.
        if (i == R.id.btnDecrease)
        {
            if (amount >= 1)
            {
                amount--;
                // Setting the text fires afterTextChanged, which reparses the value and notifies
                // the listener.
                etAmount.setText(amount + "");
            }
        }
        else if (i == R.id.btnIncrease)
        {
            if (amount < goods_storage )
            {
                amount++;
                etAmount.setText(amount + "");
            }
        }
        etAmount.clearFocus();
    }

    private OnAmountChangeListener mListener;

    public void setOnAmountChangeListener(OnAmountChangeListener listener)
    {
        mListener = listener;
    }

    /**
     * Only stores the new bound; the current amount and text are checked against it on the next
     * click or edit.
     */
    public void   setGoods_storage(int goods_storage){
        this.goods_storage=goods_storage;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // An emptied box is rewritten as "0"; that write re-enters this method, which then parses
        // 0 and reports it.
        if (s.toString().isEmpty())
        {
            etAmount.setText("0");
        }
        else
        {
            // Text that Integer cannot parse, such as a number beyond the int range, is replaced
            // with goods_storage, and the re-entered call reports that value.
            try
            {
                amount = Integer.valueOf(s.toString());
            }
            catch (NumberFormatException e)
            {
                etAmount.setText(goods_storage + "");
                return;
            }

            // A value above goods_storage is rewritten as goods_storage, so the listener is called
            // on the re-entered pass rather than on this one.
            if (amount > goods_storage )
            {
                etAmount.setText(goods_storage + "");

            }
            else
            {
                if (mListener != null)
                {
                    mListener.onAmountChange(this, amount);
                }

                // After reporting, one leading zero is dropped from multi-digit text: "05" is
                // reported as 5, and the box then shows "5", which fires this method once more.
                String text_start=s.toString();

                if (s.toString().length()>1){
                      if (text_start.startsWith("0")){
                          s.replace(0,1,"");
                      }
                }
            }
        }
    }
}
