/*
 * Pull-down header for SpringView. getView inflates the layout and keeps its text and progress
 * bar, and the drag callbacks then update only those two views. getView must run before the other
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
 * 默认下拉刷新头部
 */
public class DefaultHeader implements SpringView.DragHander {

    private TextView tvTip;
    private ProgressBar progress;

    public DefaultHeader(Context context) {
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.default_header, viewGroup, false);
        tvTip = view.findViewById(R.id.default_header_text);
        progress = view.findViewById(R.id.default_header_progressbar);
        return view;
    }

    @Override
    public void onLimitDes(View rootView, boolean overLimit) {
        // Past the limit it shows the release-to-refresh prompt; otherwise it shows the pull
        // prompt.
        tvTip.setText(overLimit ? R.string.lib_release_refresh : R.string.lib_pull_refresh);
    }

    @Override
    public void onStartAnim() {
        tvTip.setText(R.string.lib_refreshing);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishAnim() {
        // Restores the pull prompt and hides the spinner, leaving the header ready for the next
        // drag.
        tvTip.setText(R.string.lib_pull_refresh);
        progress.setVisibility(View.GONE);
    }
}
