/*
 * Fills DeleteLogoutActivity's username, sure and logout fields by looking up views by id under a
 * root view. A missing view, or one of the wrong type, fails with an error that names the field.
 * The one-argument constructor uses the window's decor view as the root. unbind clears all three
 * fields again.
 */
package com.galdeto.ui.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.wywldj.R;

public class DeleteLogoutActivity_ViewBinding implements Unbinder {
  private DeleteLogoutActivity target;

  public DeleteLogoutActivity_ViewBinding(DeleteLogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteLogoutActivity_ViewBinding(DeleteLogoutActivity target, View source) {
    this.target = target;

    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    DeleteLogoutActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.sure = null;
    target.logout = null;
  }
}
