// Stand-in for QMUI Android (com.qmuiteam.qmui), which no registry serves: only what this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a QMUIDialog: a title, the content of the subclass, and a row of action buttons. Each
 * button calls its listener with the dialog and the button's index.
 */
public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder<T>> {

    protected final Context mContext;
    private CharSequence title;
    private final List<QMUIDialogAction> actions = new ArrayList<QMUIDialogAction>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        this.title = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
        actions.add(new QMUIDialogAction(text, listener));
        return (T) this;
    }

    public QMUIDialog create() {
        final QMUIDialog dialog = new QMUIDialog(mContext);
        int padding = dp(20);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));
        if (title != null) {
            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        onCreateContent(dialog, root);
        LinearLayout actionRow = new LinearLayout(mContext);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setGravity(Gravity.END);
        for (int i = 0; i < actions.size(); i++) {
            final int index = i;
            final QMUIDialogAction action = actions.get(i);
            Button button = new Button(mContext);
            button.setText(action.text);
            button.setOnClickListener(v -> {
                if (action.listener != null) {
                    action.listener.onClick(dialog, index);
                }
            });
            actionRow.addView(button);
        }
        root.addView(actionRow);
        dialog.setContentView(root);
        return dialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }

    /** Adds the dialog's content between the title and the action row. */
    protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);

    protected int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
