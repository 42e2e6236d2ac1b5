// Stand-in for QMUI Android (com.qmuiteam.qmui), which no registry serves: only what this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog made by one of its builders: a message dialog or a dialog with one text field.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        // Uses the platform's default dialog theme; QMUI applies its own QMUI_Dialog style.
        super(context);
    }

    /** Shows a message under the title. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {

        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (message != null) {
                TextView messageView = new TextView(mContext);
                messageView.setText(message);
                messageView.setPadding(0, dp(12), 0, dp(12));
                parent.addView(messageView);
            }
        }
    }

    /**
     * Shows one text field under the title. The field has the app's id qmui_dialog_edit_input
     * when the app defines one.
     */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {

        private CharSequence defaultText;
        private int inputType = -1;
        private EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
        }

        public EditTextDialogBuilder setDefaultText(CharSequence defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            editText = new EditText(mContext);
            int id = mContext.getResources().getIdentifier("qmui_dialog_edit_input", "id",
                    mContext.getPackageName());
            if (id != 0) {
                editText.setId(id);
            }
            if (inputType != -1) {
                editText.setInputType(inputType);
            }
            if (defaultText != null) {
                editText.setText(defaultText);
            }
            parent.addView(editText);
        }
    }
}
