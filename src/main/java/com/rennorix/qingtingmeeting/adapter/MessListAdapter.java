/*
 * Abstract adapter base that inflates one layout when constructed and hands out that layout's
 * child views by id, caching each lookup in a SparseArray. Subclasses must still supply every
 * BaseAdapter method themselves.
 */
package com.rennorix.qingtingmeeting.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class MessListAdapter<T> extends BaseAdapter {
    private Context mContext;
    private View view;
    /**
     * Id-to-view cache for setFindViewById; a lookup that found no view is stored as null and is
     * retried on the next call.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public MessListAdapter(Context mContext, int groupId) {
        this.mContext = mContext;
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(groupId, null);
        }
    }

    /**
     * Returns the cached view for this id, or finds it in the inflated layout and caches it.
     */
    public View setFindViewById(int id) {
        if (mViews.get(id) == null) {
            View view = this.view.findViewById(id);
            mViews.put(id, view);
            return view;
        } else {
            return mViews.get(id);
        }
    }

    public void setImage(int id, String uri) {
        ImageView img = (ImageView) setFindViewById(id);


    }

    public void setText(int id, String content) {
        TextView tv = (TextView) setFindViewById(id);
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);

    @Override
    public abstract long getItemId(int position);

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
