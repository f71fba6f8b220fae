/*
 * Binds meeting members into list rows that show name, company and join device, with markers on
 * the host's row and the recorder's row. Tapping a row toggles an action panel under it. When the
 * local user is the host and the row is someone else, two actions are inflated: a mic toggle whose
 * label depends on whether the member is in the mic list, and a remove action. A posted Runnable
 * then wires these actions to post a ChooseMemberLiveEvent on EventBus. Non-host users get a toast
 * instead, and each bind clears the panel so recycled rows never keep a stale one.
 */
package com.example.interactivelive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.interactivelive.event.ChooseMemberLiveEvent;
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 会议成员列表适配器，主持人可展开成员的操作项
 */
public class MemberControlAdapter extends BaseAdapter {
    private Context mContext;
    private List<InLineMemberListBeanItem> mList;
    private LayoutInflater inflater;
    /**
     * getView calls equals on hostUserId and recorderId directly, so both must be non-null, or
     * every bind throws a NullPointerException.
     */
    private String recorderId, hostUserId, myUserId;//recorderId-记录员ID；hostUserId-主持人ID;myUserId-自己的userId

    // 定义一个数组用于存储ImageView的图片资源
    private Integer[] iconResIds = {
            R.mipmap.ic_member_mike,
            R.mipmap.ic_member_out,
            R.mipmap.ic_member_write
    };

    /**
     * Holds the userIds of members who currently have the mic. It is read only when a panel
     * expands, so the label reflects the list's contents at tap time.
     */
    private List<String> mMikeIdList;

    /**
     * Both lists are kept by reference, so changes the caller makes show up on the next getView or
     * panel expansion.
     */
    public MemberControlAdapter(Context mContext, List<InLineMemberListBeanItem> mList,String hostUserId,String myUserId,String recorderId,List<String> mikeIdList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
        this.recorderId = recorderId;
        this.hostUserId = hostUserId;
        this.myUserId = myUserId;
        mMikeIdList = mikeIdList;
    }

    @Override
    public int getCount() {
        // Yields the list size, which is 0 for an empty list.
        return mList.size() != 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an id is not stable when the list is reordered.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Standard holder pattern: the row is inflated and its views looked up once, then cached
        // in the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_member_live_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);//头像
            viewHolder.ivNeed = (ImageView) convertView.findViewById(R.id.iv_need);//黄色
            viewHolder.ivWrite = (ImageView) convertView.findViewById(R.id.iv_write);//记录员 铅笔
            viewHolder.ivSay = (ImageView) convertView.findViewById(R.id.iv_say);//喇叭
            viewHolder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvMemberPhone = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tvMemberWay = (TextView) convertView.findViewById(R.id.tv_way);
            viewHolder.llChild = (LinearLayout) convertView.findViewById(R.id.ll_child);
            viewHolder.itemCon = (ConstraintLayout) convertView.findViewById(R.id.item_member);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvMemberName.setText(mList.get(position).getName());
        viewHolder.tvMemberPhone.setText("地址："+mList.get(position).getCompany());
        viewHolder.tvMemberWay.setText("参会方式："+mList.get(position).getDevice());
        // The host marker turns INVISIBLE and keeps its space, while the recorder pencil below
        // turns GONE and collapses.
        if (hostUserId.equals(mList.get(position).getUserId())){
            viewHolder.ivNeed.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivNeed.setVisibility(View.INVISIBLE);
        }
        if (recorderId.equals(mList.get(position).getUserId())){
            viewHolder.ivWrite.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivWrite.setVisibility(View.GONE);
        }
        // Effectively-final copy that the anonymous listeners and Runnable capture.
        ViewHolder finalViewHolder = viewHolder;
        // A recycled convertView may still carry an open panel from another position, so the panel
        // is emptied and hidden on every bind.
        viewHolder.llChild.removeAllViews();
        viewHolder.llChild.setVisibility(View.GONE);
        // The listener is replaced on each bind and captures this row's position for the events it
        // posts.
        viewHolder.itemCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {        //展开下拉布局
                //主持人点击展开操作项；非主持人点击提示无操作内容
                if ( finalViewHolder.llChild.getVisibility() == View.VISIBLE) {
                    // Collapsing discards the inflated actions, and the next expansion rebuilds
                    // them with a fresh mic label.
                    finalViewHolder.llChild.removeAllViews();
                    finalViewHolder.llChild.setVisibility(View.GONE);
                } else {
                    // Only the host may open the panel.
                    if (hostUserId.equals(myUserId)) {
                        finalViewHolder.llChild.setVisibility(View.VISIBLE);
                        // This runs on the clicking thread's looper after this click. By then the loop
                        // below has already added the children, because it runs right after this
                        // post in the same click.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Child indexes follow the loop's insertion order: 0 is the mic
                                // action and 1 is remove.
                                if (finalViewHolder.llChild.getChildAt(0) != null) {
                                    finalViewHolder.llChild.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Host status is checked again at click time. The
                                            // event carries the action key, this member's userId
                                            // and the row position.
                                            if (hostUserId != null && hostUserId.equals(myUserId))
                                                EventBus.getDefault().post(new ChooseMemberLiveEvent("net_mike",mList.get(position).getUserId(),position));
                                        }
                                    });
                                }
                                if (finalViewHolder.llChild.getChildAt(1) != null) {
                                    finalViewHolder.llChild.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Same as the mic action but with the "net_out" key,
                                            // which marks this member for removal.
                                            if (hostUserId != null && hostUserId.equals(myUserId))
                                                EventBus.getDefault().post(new ChooseMemberLiveEvent("net_out",mList.get(position).getUserId(),position));
                                        }
                                    });
                                }
                                if (finalViewHolder.llChild.getChildAt(2) != null) {
                                    finalViewHolder.llChild.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // 记录员操作项点击后不做处理
                                            if (hostUserId != null) {
                                                hostUserId.equals(myUserId);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                        // For the host's own row nothing is inflated, so the panel opens empty.
                        if (hostUserId != null && hostUserId.equals(myUserId) && !myUserId.equals(mList.get(position).getUserId())) {
                                //添加子View并放在对应索引位置
                                for (int i = 0; i < iconResIds.length - 1; i++) {  //最后一个是记录员显示
                                    View child = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_live_item, null);
                                    ImageView iv = child.findViewById(R.id.iv_label);
                                    TextView tv = child.findViewById(R.id.tv_label_text);
                                    tv.setTextColor(mContext.getResources().getColor(R.color.text_color_1e));
                                    // 移除子视图与父布局的关联
                                    ViewGroup viewParent = (ViewGroup) child.getParent();
                                    if (viewParent != null) {
                                        viewParent.removeView(child);
                                    }
                                    // The icon is taken from iconResIds at the same index as the
                                    // action.
                                    iv.setBackground(mContext.getResources().getDrawable(iconResIds[i]));
                                    if (i == 0) {
                                        // Example: if the member's userId is in mMikeIdList, the
                                        // label reads live_out_mike; otherwise it reads live_mike.
                                        if (mMikeIdList.contains(mList.get(position).getUserId())){
                                            tv.setText(mContext.getString(R.string.live_out_mike));
                                        }else {
                                            tv.setText(mContext.getString(R.string.live_mike));
                                        }
                                    } else {
                                        tv.setText(mContext.getString(R.string.net_out));
                                    }
                                    // Inserting at index i keeps each action at the position the
                                    // posted Runnable reads with getChildAt.
                                    finalViewHolder.llChild.addView(child, i);
                                }
                        }
                    } else {
                        // Shown to every non-host user who taps an unexpanded row.
                        Toast.makeText(mContext, "无操作内容", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return convertView;
    }


    /**
     * Caches one row's views so that rebinding needs no repeated findViewById.
     */
    public static class ViewHolder {
        private ImageView ivHead, ivNeed, ivWrite, ivSay;//ivNeed-主持人标识 黄色圆圈;ivWrite-记录 铅笔;ivSay-音频开启 喇叭
        private TextView tvMemberName;
        private TextView tvMemberPhone;
        private TextView tvMemberWay;
        private LinearLayout llChild;
        private ConstraintLayout itemCon;
    }
}
