// Stand-in for TDialog (com.timmy.tdialog.listener): fills the dialog's views once it is inflated.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
