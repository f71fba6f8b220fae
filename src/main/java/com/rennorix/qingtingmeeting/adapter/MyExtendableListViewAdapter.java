/*
 * Drives a department-and-member picker in an expandable list: groups are the entries of
 * BookApartBean, and children are each entry's getChilds() list. Selection state lives in the
 * beans (getParent_s for a group, getChild_s for a child) and is drawn as a chosen or unchosen
 * icon. Tapping a group's icon does not change the bean. Instead it reports the group position and
 * the opposite of its current state to GroupPositionListener, so the bean and the icon change only
 * if the listener updates them and refreshes the list. Child rows show avatar, name, duty and
 * mobile.
 */
package com.rennorix.qingtingmeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorix.qingtingmeeting.R;
import com.rennorix.sourcelib.custom.bean.BookApartBean;
import com.rennorix.sourcelib.custom.bean.BookApartBeanItem;
import com.rennorix.sourcelib.custom.bean.Child;
import com.rennorix.sourcelib.util.extensions.ImageLoadKt;

public class MyExtendableListViewAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private BookApartBean bookApartBean;
    /**
     * Must be set before any group icon is tapped, because onClick calls it without a null check.
     */
    private GroupPositionListener groupPositionListener;

    public void setGroupPositionListener(GroupPositionListener groupPositionListener) {
        this.groupPositionListener = groupPositionListener;
    }

    public MyExtendableListViewAdapter(Context mContext ,  BookApartBean bookApartBean) {
        this.mContext = mContext;
        this.bookApartBean = bookApartBean;
    }

    @Override
    public int getGroupCount() {
        // BookApartBean is used as a list of group beans indexed by position.
        return bookApartBean.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getChilds() must not be null, because its size is read directly.
        return bookApartBean.get(groupPosition).getChilds().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return bookApartBean.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return bookApartBean.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, e.g. the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition,  boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.parent_item, parent, false);
            holder = new GroupViewHolder();
            holder.checkP = convertView.findViewById(R.id.checkbox_p);
            holder.tvApart = convertView.findViewById(R.id.tv_apart);
            holder.ivUp = convertView.findViewById(R.id.iv_up);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvApart.setText(bookApartBean.get(groupPosition).getName());
        // The icon is set in both branches, so a recycled row never keeps the previous group's
        // selection drawing.
        if (bookApartBean.get(groupPosition).getParent_s()){
            holder.checkP.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_invite_choose));
        }else {
            holder.checkP.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_invite_u_choose));
        }
        // A new listener is attached on every bind and replaces the old one, so the captured
        // groupPosition always matches the row's current group.
        holder.checkP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the inverse of the current flag, e.g. a selected group reports false, and
                // leaves the bean itself unchanged.
                if (bookApartBean.get(groupPosition).getParent_s()){
                    groupPositionListener.groupPositionListener(groupPosition  , false);
                }else {
                    groupPositionListener.groupPositionListener(groupPosition  , true);
                }
            }
        });
        return convertView;
    }

    /**
     * Callback for group icon taps: groupPosition is the tapped group, and isChecked is the state
     * it should switch to.
     */
    public interface GroupPositionListener{
        void groupPositionListener(int groupPosition  , boolean isChecked);
    }

    @Override
    public View getChildView(final int groupPosition,  final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.child_item, parent, false);
            holder = new ChildViewHolder();
            holder.checkC = convertView.findViewById(R.id.checkbox_c);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvWork = convertView.findViewById(R.id.tv_work);
            holder.tvPhone = convertView.findViewById(R.id.tv_phone);
            holder.ivHead = convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Children get no click handler here; their icon only mirrors getChild_s, which this
        // adapter never changes.
        if (bookApartBean.get(groupPosition).getChilds().get(childPosition).getChild_s()){
            holder.checkC.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_invite_choose));
        }else {
            holder.checkC.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_invite_u_choose));
        }
        ImageLoadKt.loadCircleImageUrl(holder.ivHead , "https://media.example/api/v1/image/"+ bookApartBean.get(groupPosition).getChilds().get(childPosition).getAvatar());
        holder.tvName.setText(bookApartBean.get(groupPosition).getChilds().get(childPosition).getName());
        // getDuty() must not be null here; an empty duty shows a fixed fallback label.
        holder.tvWork.setText(bookApartBean.get(groupPosition).getChilds().get(childPosition).getDuty().equals("") ? "员工" : bookApartBean.get(groupPosition).getChilds().get(childPosition).getDuty());
        holder.tvPhone.setText(bookApartBean.get(groupPosition).getChilds().get(childPosition).getMobile());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child clicks to its child click listener.
        return true;
    }

    static class GroupViewHolder {
        ImageView checkP;
        TextView tvApart;
        ImageView ivUp;
    }

    static class ChildViewHolder {
        ImageView checkC;
        TextView tvName;
        TextView tvWork;
        TextView tvPhone;
        ImageView ivHead;
    }
}
