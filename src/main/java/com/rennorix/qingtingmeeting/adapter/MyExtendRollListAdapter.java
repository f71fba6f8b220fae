/*
 * Feeds an expandable list with a roll-call roster: each group is a branch from
 * RollListBean.getBranchsInfo(), and each child is one of that branch's members. Counts, items and
 * views all index straight into those nested lists, so positions must stay within the current
 * branch and member list sizes. Group rows show the branch name with its member count. Child rows
 * show avatar, name, duty, mobile and a roll-call status label, with the checkbox hidden. The bean
 * is held by reference, so edits to it appear once the list is refreshed.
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
import com.rennorix.sourcelib.custom.bean.BranchsInfo;
import com.rennorix.sourcelib.custom.bean.Member;
import com.rennorix.sourcelib.custom.bean.RollListBean;
import com.rennorix.sourcelib.util.extensions.ImageLoadKt;

public class MyExtendRollListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private RollListBean rollListBean;

    public MyExtendRollListAdapter(Context mContext ,  RollListBean rollListBean) {
        this.mContext = mContext;
        this.rollListBean = rollListBean;
    }

    @Override
    public int getGroupCount() {
        // getBranchsInfo() must not return null; an empty branch list gives no groups.
        return rollListBean.getBranchsInfo().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each branch's member list must not be null, because its size is read directly.
        return rollListBean.getBranchsInfo().get(groupPosition).getMember().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rollListBean.getBranchsInfo().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rollListBean.getBranchsInfo().get(groupPosition).getMember().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, e.g. the first member of every branch has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition ,  boolean isExpanded, View convertView, ViewGroup parent) {
        MyExtendRollListAdapter.GroupViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the row to the parent here.
            convertView = inflater.inflate(R.layout.parent_roll_item, parent, false);
            holder = new MyExtendRollListAdapter.GroupViewHolder();
            holder.tvApart = convertView.findViewById(R.id.tv_apart);
            holder.ivUp = convertView.findViewById(R.id.iv_up);
            convertView.setTag(holder);
        } else {
            holder = (MyExtendRollListAdapter.GroupViewHolder) convertView.getTag();
        }
        // The header shows the branch name followed by its member count in parentheses, e.g. a
        // branch with three members reads name(3).
        holder.tvApart.setText(rollListBean.getBranchsInfo().get(groupPosition).getName() + "(" + rollListBean.getBranchsInfo().get(groupPosition).getMember().size() + ")");

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition,  final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MyExtendRollListAdapter.ChildViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.child_item, parent, false);
            holder = new MyExtendRollListAdapter.ChildViewHolder();
            holder.checkC = convertView.findViewById(R.id.checkbox_c);
            holder.ivEnter = convertView.findViewById(R.id.iv_enter);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvWork = convertView.findViewById(R.id.tv_work);
            holder.tvSignStatus = convertView.findViewById(R.id.tv_sign_status);
            holder.tvPhone = convertView.findViewById(R.id.tv_phone);
            holder.ivHead = convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        } else {
            holder = (MyExtendRollListAdapter.ChildViewHolder) convertView.getTag();
        }
        // These fixed settings are reapplied on every bind: the enter icon gets a white
        // background, the status label is shown, and the checkbox is made INVISIBLE so it keeps
        // its space while hidden.
        holder.ivEnter.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        holder.tvSignStatus.setVisibility(View.VISIBLE);
        // Status 0 selects the first label, and any other value, such as 1 or -1, selects the
        // second.
        holder.tvSignStatus.setText(rollListBean.getBranchsInfo().get(groupPosition).getMember().get(childPosition).getRollcallStatus() == 0 ? "未点名" : "已点名");
        holder.checkC.setVisibility(View.INVISIBLE);
        // The avatar URL is a fixed prefix plus the member's avatar value; a null avatar becomes
        // the text null.
        ImageLoadKt.loadCircleImageUrl(holder.ivHead , "https://media.example/api/v1/image/"+ rollListBean.getBranchsInfo().get(groupPosition).getMember().get(childPosition).getAvatar());
        holder.tvName.setText(rollListBean.getBranchsInfo().get(groupPosition).getMember().get(childPosition).getName());
        // Duty falls back to a fixed label when it is null or empty. The null test comes first, so
        // equals is never called on null.
        holder.tvWork.setText(rollListBean.getBranchsInfo().get(groupPosition).getMember().get(childPosition).getDuty() == null || rollListBean.getBranchsInfo().get(groupPosition).getMember().get(childPosition).getDuty().equals("")? "员工" : rollListBean.getBranchsInfo().get(groupPosition).getMember().get(childPosition).getDuty());
        holder.tvPhone.setText(rollListBean.getBranchsInfo().get(groupPosition).getMember().get(childPosition).getMobile());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child clicks to its child click listener.
        return true;
    }

    static class GroupViewHolder {
        TextView tvApart;
        ImageView ivUp;
    }

    /**
     * Holds the child_item views that this adapter fills, cached in the row tag so recycled rows
     * skip the lookups.
     */
    static class ChildViewHolder {
        ImageView checkC;
        ImageView ivEnter;
        TextView tvName;
        TextView tvWork;
        TextView tvSignStatus;
        TextView tvPhone;
        ImageView ivHead;
    }
}
