// Stand-in for QMUI Android (com.qmuiteam.qmui), which no registry serves: only what this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A small dialog showing one line of tip text.
 */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            TextView tipView = new TextView(context);
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
            tipView.setPadding(padding, padding, padding, padding);
            tipView.setText(tipWord);
            dialog.setContentView(tipView);
            return dialog;
        }
    }
}
