/*
 * Fills the two row fields of ServiceAndPrivateActivity by id and clears them again on unbind.
 */
package com.galdeto.ui.Mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdeto.wywldj.R;

public class ServiceAndPrivateActivity_ViewBinding implements Unbinder {
    private ServiceAndPrivateActivity target;

    public ServiceAndPrivateActivity_ViewBinding(ServiceAndPrivateActivity target) {
        // Uses the window's decor view as the root to search, so it must run after setContentView
        // has put the layout in place.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceAndPrivateActivity_ViewBinding(ServiceAndPrivateActivity target, View source) {
        this.target = target;
        // Throws when the id is not found or the view is not a RelativeLayout; the string names
        // the field in that error.
        target.rltService = Utils.findRequiredViewAsType(source, R.id.rltService, "field 'rltService'", RelativeLayout.class);
        target.rltPrivate = Utils.findRequiredViewAsType(source, R.id.rltPrivate, "field 'rltPrivate'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ServiceAndPrivateActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rltService = null;
        target.rltPrivate = null;
    }
}
