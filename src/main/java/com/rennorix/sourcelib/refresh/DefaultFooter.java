/*
 * Pull-up footer for SpringView. getView inflates the layout and keeps its text and progress bar,
 * and the drag callbacks then change only those two views. getView must run before the other
 * callbacks, since they use the fields it sets.
 */
package com.rennorix.sourcelib.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennorix.sourcelib.R;

/**
 * 默认上拉加载底部
 */
public class DefaultFooter implements SpringView.DragHander {

    private TextView tvTip;
    private ProgressBar progress;

    public DefaultFooter(Context context) {
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.default_footer, viewGroup, false);
        tvTip = view.findViewById(R.id.default_footer_text);
        progress = view.findViewById(R.id.default_footer_progressbar);
        return view;
    }

    @Override
    public void onLimitDes(View rootView, boolean overLimit) {
        // Past the limit it shows the release prompt; otherwise it shows the pull prompt.
        tvTip.setText(overLimit ? R.string.lib_release_load : R.string.lib_pull_load);
    }

    @Override
    public void onStartAnim() {
        tvTip.setText(R.string.lib_loading);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishAnim() {
        // Restores the pull prompt and hides the spinner, leaving the footer ready for the next
        // drag.
        tvTip.setText(R.string.lib_pull_load);
        progress.setVisibility(View.GONE);
    }
}
