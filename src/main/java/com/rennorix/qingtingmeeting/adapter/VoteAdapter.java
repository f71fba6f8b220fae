/*
 * Binds a list of User objects to a grid through BaseAdapter. Each cell's child views are cached
 * in a ViewHolder stored as the view's tag. The constructor keeps the caller's list by reference,
 * so edits the caller makes show after notifyDataSetChanged.
 */
package com.rennorix.qingtingmeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorix.qingtingmeeting.R;
import com.rennorix.sourcelib.custom.bean.User;
import com.rennorix.sourcelib.util.extensions.ImageLoadKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the members who chose one vote option: avatar and name per cell.
 */
public class VoteAdapter extends BaseAdapter {
    private Context mContext;
    private List<User> mList = new ArrayList<>();
    private LayoutInflater inflater;

    public VoteAdapter(Context mContext, List<User> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the user
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available. The adapter inflates one without
        // attaching it to parent, since the grid adds it, and caches the two children. Otherwise
        // it reuses the cached holder and skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vote_user, parent, false);
            holder = new ViewHolder();
            holder.ivHead = convertView.findViewById(R.id.iv_head);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar value is appended to a fixed image base address and loaded as a circle. Both
        // fields are rebound on every call because a recycled cell still shows the previous user.
        ImageLoadKt.loadCircleImageUrl(holder.ivHead, "https://media.example/api/v1/image/" + mList.get(position).getAvatar());
        holder.tvName.setText(mList.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
    }
}
