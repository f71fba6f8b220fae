/*
 * Shows a list of plain strings in the shared child_item row layout, switched to its second
 * variant. When a row is first created, the group views are hidden and group1 is shown; binding
 * sets only tv_name1 to the string at that position. The constructor keeps the caller's list by
 * reference, so changes show after notifyDataSetChanged.
 */
package com.rennorix.qingtingmeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.rennorix.qingtingmeeting.R;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private LayoutInflater inflater;

    public UserListAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Both branches yield the list size, so an empty list gives 0 rows.
        return mList.size() != 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // Rows are inflated without a parent.
            convertView = inflater.inflate(R.layout.child_item , null);
            holder = new ViewHolder();
            holder.group = convertView.findViewById(R.id.group);
            holder.group1 = convertView.findViewById(R.id.group1);
            holder.checkboxC = convertView.findViewById(R.id.checkbox_c);
            holder.tvName1 = convertView.findViewById(R.id.tv_name1);
            holder.tvWork1 = convertView.findViewById(R.id.tv_work1);
            holder.tvPhone1 = convertView.findViewById(R.id.tv_phone1);
            // The visibility switch happens only on first inflation. Recycled rows keep it,
            // because this adapter configures every row the same way.
            holder.group.setVisibility(View.GONE);
            holder.group1.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }else {
            holder = (UserListAdapter.ViewHolder) convertView.getTag();
        }
        // Only the name is bound, so the work, phone and checkbox views stay as the layout defines
        // them.
        holder.tvName1.setText(mList.get(position));
        return convertView;
    }

    /**
     * Caches the row's views in its tag, so recycled rows skip the lookups.
     */
    public class ViewHolder{
        private Group group;
        private Group group1;
        private ImageView checkboxC;
        private TextView tvName1;
        private TextView tvWork1;
        private TextView tvPhone1;
    }
}
