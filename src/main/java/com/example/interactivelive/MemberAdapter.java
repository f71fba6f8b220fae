/*
 * Shows meeting members as list rows with name, device text, a circular avatar and badges for the
 * host and the recorder. Tapping a row toggles an inline strip of action rows under it. Which
 * actions appear depends on shareData, on whether the viewer is the host, and on whether the row
 * is the viewer's own. Each action posts a ChooseMemberLiveEvent on the default EventBus carrying
 * an action string ("net_mike", "net_out" or "net_data"), the member's user id and the row
 * position. The strip's rows are inflated synchronously in the click, while their listeners are
 * bound afterwards by child index in a runnable posted to a Handler, so build order and listener
 * order must stay aligned.
 */
package com.example.interactivelive;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.interactivelive.event.ChooseMemberLiveEvent;
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem;
import com.rennorix.sourcelib.util.extensions.ImageLoadKt;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the list and id references exactly as passed to the constructor, so later changes the
 * caller makes to mList or mMikeListId are seen the next time a row is bound or a strip is opened.
 */
public class MemberAdapter extends BaseAdapter {

    private Context mContext;
    private List<InLineMemberListBeanItem> mList;
    private LayoutInflater inflater;
    /**
     * Compared with equals against each member's user id in getView, so it must be non-null or
     * binding throws.
     */
    private String recorderId;
    /**
     * Also called directly with equals in getView for the host badge, so it must be non-null
     * there, even though the click handlers guard it against null.
     */
    private String hostUserId;
    /**
     * The viewer's own id. It decides host rights together with hostUserId and whether a row is
     * the viewer's own. In the non-host path, equals is called on it directly, so it must be
     * non-null there.
     */
    private String myUserId = null;
    /**
     * Exactly 1 selects the mike/remove-only strip built from array1. Any other value selects the
     * branch that can also offer a profile row built from array.
     */
    private int shareData;
    /**
     * Ids of members currently on mike. Each time a strip opens, it is checked to label the first
     * row as leave-mike or join-mike.
     */
    private List<String> mMikeListId;

    /**
     * Icons for the mike, remove and profile rows, in the index order the click listeners expect.
     * Index 2 alone is also used for strips that offer only the profile row.
     */
    private Integer[] array = {R.mipmap.ic_member_mike, R.mipmap.ic_member_out, R.mipmap.ic_member_data_s};
    /**
     * The same first two icons as array, used when shareData is 1, where no profile row is built.
     */
    private Integer[] array1 = {R.mipmap.ic_member_mike, R.mipmap.ic_member_out};

    public MemberAdapter(Context mContext, List<InLineMemberListBeanItem> mList, String hostUserId, String myUserId, int shareData, String recorderId, List<String> mMikeListId) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
        this.recorderId = recorderId;
        this.hostUserId = hostUserId;
        this.myUserId = myUserId;
        this.shareData = shareData;
        this.mMikeListId = mMikeListId;
    }

    @Override
    public int getCount() {
        // Returns the list size, which is 0 for an empty list. mList must not be null.
        return mList.size() != 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable if members are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Final so the anonymous click listeners and the posted runnable can capture the holder of
        // this exact row.
        final ViewHolder finalViewHolder;
        View root = view;
        // A new row is inflated once and its child views are cached in a ViewHolder stored as the
        // row's tag. A recycled row reads that holder back instead of calling findViewById again.
        if (root == null) {
            root = inflater.inflate(R.layout.item_member_live_list, null);
            finalViewHolder = new ViewHolder();
            finalViewHolder.ivHead = (ImageView) root.findViewById(R.id.iv_head);
            finalViewHolder.ivNeed = (ImageView) root.findViewById(R.id.iv_need);
            finalViewHolder.ivWrite = (ImageView) root.findViewById(R.id.iv_write);
            finalViewHolder.ivSay = (ImageView) root.findViewById(R.id.iv_say);
            finalViewHolder.tvMemberName = (TextView) root.findViewById(R.id.tv_member_name);
            finalViewHolder.tvMemberPhone = (TextView) root.findViewById(R.id.tv_member_phone);
            finalViewHolder.tvMemberAddress = (TextView) root.findViewById(R.id.tv_member_address);
            finalViewHolder.llChild = (LinearLayout) root.findViewById(R.id.ll_child);
            finalViewHolder.itemCon = (ConstraintLayout) root.findViewById(R.id.item_con);
            root.setTag(finalViewHolder);
        } else {
            finalViewHolder = (ViewHolder) root.getTag();
            // A recycled row may still show another member's open strip. Clearing and hiding it
            // makes every bind start with the strip closed and empty.
            finalViewHolder.llChild.removeAllViews();
            finalViewHolder.llChild.setVisibility(View.GONE);
        }

        finalViewHolder.tvMemberName.setText(mList.get(position).getName());
        finalViewHolder.tvMemberPhone.setText(mList.get(position).getDevice());
        // The member's avatar value is appended to a fixed base path and loaded as a circular
        // image into the head view.
        ImageLoadKt.loadCircleImageUrl(finalViewHolder.ivHead, "https://media.example/api/v1/image/" + mList.get(position).getAvatar());

        //设置视频会议主持人图标
        if (hostUserId.equals(mList.get(position).getUserId())) {
            finalViewHolder.ivNeed.setVisibility(View.VISIBLE);
        } else {
            finalViewHolder.ivNeed.setVisibility(View.INVISIBLE);
        }
        //设置视频会议记录人图标
        if (recorderId.equals(mList.get(position).getUserId())){
            finalViewHolder.ivWrite.setVisibility(View.VISIBLE);
        }else {
            finalViewHolder.ivWrite.setVisibility(View.GONE);
        }

        //添加用户的浮窗操作
        if (shareData == 1) {
            finalViewHolder.itemCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an open strip empties and hides it, so the next tap rebuilds it with
                    // fresh labels from mMikeListId.
                    if (finalViewHolder.llChild.getVisibility() == View.VISIBLE) {
                        finalViewHolder.llChild.removeAllViews();
                        finalViewHolder.llChild.setVisibility(View.GONE);
                    } else {
                        finalViewHolder.llChild.setVisibility(View.VISIBLE);

                        // The option rows are added synchronously further down this same click, so
                        // this posted runnable runs after they exist. It binds listeners by child
                        // index, so index 0 must be the mike row and index 1 the remove row,
                        // matching array1. The null checks cover an index that was not built for
                        // this role.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Row 0 is the mike row. Only the host posts "net_mike", and the
                                // same event is sent whether the label reads join or leave.
                                if (finalViewHolder.llChild.getChildAt(0) != null) {
                                    finalViewHolder.llChild.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //连麦
                                            if (hostUserId != null && hostUserId.equals(myUserId)) {   //主持人才可以点击
                                                EventBus.getDefault().post(new ChooseMemberLiveEvent("net_mike", mList.get(position).getUserId(), position));
                                            }
                                        }
                                    });
                                }

                                // Row 1 is the remove row, and only the host posts "net_out" from
                                // it.
                                if (finalViewHolder.llChild.getChildAt(1) != null) {
                                    finalViewHolder.llChild.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //移除会议
                                            if (hostUserId != null && hostUserId.equals(myUserId)) {   //主持人才可以点击
                                                EventBus.getDefault().post(new ChooseMemberLiveEvent("net_out", mList.get(position).getUserId(), position));
                                            }
                                        }
                                    });
                                }

                                if (finalViewHolder.llChild.getChildAt(2) != null) {
                                    finalViewHolder.llChild.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //查看资料
                                            if (hostUserId != null) {
                                                hostUserId.equals(myUserId);
                                            }
                                        }
                                    });
                                }
                            }
                        });    //等待子项添加后再设置点击事件

                        // Rows are added only when the viewer is the host and the row belongs to
                        // someone else. For example, a host tapping their own row, or any non-host
                        // tapping any row, gets a visible but empty strip, and the next tap closes
                        // it.
                        if (hostUserId != null && hostUserId.equals(myUserId) && !myUserId.equals(mList.get(position).getUserId())) {  //自己是主持人 并且 不是自己才可以操作
                            // Builds two rows, mike at index 0 and remove at index 1, which
                            // matches the listener indices in the runnable above.
                            for (int i = 0; i < array1.length; i++) {
                                View childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_live_item, null);
                                ImageView imageView = childView.findViewById(R.id.iv_label);
                                TextView textView = childView.findViewById(R.id.tv_label_text);

                                if (childView != null) {
                                    ViewGroup parent = (ViewGroup) childView.getParent();
                                    if (parent != null)
                                        parent.removeView(childView);
                                }

                                imageView.setBackground(mContext.getResources().getDrawable(array1[i]));
                                if (i == 0) {
                                    // The label depends on current mike status. For example, a
                                    // member whose id is in mMikeListId gets live_out_mike, and
                                    // anyone else gets live_mike.
                                    if (mMikeListId.contains(mList.get(position).getUserId())) {
                                        textView.setText(mContext.getString(R.string.live_out_mike));
                                    } else {
                                        textView.setText(mContext.getString(R.string.live_mike));
                                    }
                                } else {
                                    textView.setText(mContext.getString(R.string.net_out));
                                }

                                // Inserting at index i keeps child order identical to the array
                                // order that the runnable's getChildAt calls depend on.
                                finalViewHolder.llChild.addView(childView, i);
                            }
                        }

                    }
                }
            });

        } else {
            // With any shareData other than 1, the strip can include a profile row, and its
            // contents follow the viewer's role as traced in the steps below.
            finalViewHolder.itemCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finalViewHolder.llChild.getVisibility() == View.VISIBLE) {
                        finalViewHolder.llChild.removeAllViews();
                        finalViewHolder.llChild.setVisibility(View.GONE);
                    } else {
                        finalViewHolder.llChild.setVisibility(View.VISIBLE);

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Row 0 holds different actions depending on the strip. A host on
                                // their own row sees only the profile row, and tapping it sends
                                // "net_data". A host on someone else's row sees the mike row,
                                // which sends "net_mike". A non-host sees only the profile row,
                                // which sends "net_data". These three cases are why this single
                                // listener branches on host and self.
                                if (finalViewHolder.llChild.getChildAt(0) != null) {
                                    finalViewHolder.llChild.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //连麦，点击自己或非主持人时查看资料
                                            if (hostUserId != null && hostUserId.equals(myUserId)) {
                                                if (mList.get(position).getUserId().equals(myUserId)) {
                                                    EventBus.getDefault().post(new ChooseMemberLiveEvent("net_data", mList.get(position).getUserId(), position));
                                                } else {
                                                    EventBus.getDefault().post(new ChooseMemberLiveEvent("net_mike", mList.get(position).getUserId(), position));
                                                }
                                            } else {
                                                EventBus.getDefault().post(new ChooseMemberLiveEvent("net_data", mList.get(position).getUserId(), position));
                                            }
                                        }
                                    });
                                }

                                // A row at index 1 exists only when a host opens another member's
                                // strip, so this remove listener is bound only in that case.
                                if (finalViewHolder.llChild.getChildAt(1) != null) {
                                    finalViewHolder.llChild.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //移除会议
                                            if (hostUserId != null && hostUserId.equals(myUserId)) {   //主持人才可以点击
                                                EventBus.getDefault().post(new ChooseMemberLiveEvent("net_out", mList.get(position).getUserId(), position));
                                            }
                                        }
                                    });
                                }

                                // The profile row at index 2 posts "net_data" only for a host, and
                                // only when the member's device is not "web". getDevice must be
                                // non-null here.
                                if (finalViewHolder.llChild.getChildAt(2) != null) {
                                    finalViewHolder.llChild.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //查看资料
                                            if (hostUserId != null && hostUserId.equals(myUserId) && !mList.get(position).getDevice().equals("web")) {    //主持人才可以点击，web端除外
                                                EventBus.getDefault().post(new ChooseMemberLiveEvent("net_data", mList.get(position).getUserId(), position));
                                            }
                                        }
                                    });
                                }

                                if (finalViewHolder.llChild.getChildAt(3) != null) {
                                    finalViewHolder.llChild.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //查看资料
                                            EventBus.getDefault().post(new ChooseMemberLiveEvent("net_data", mList.get(position).getUserId(), position));
                                        }
                                    });
                                }
                            }
                        });    //等待子项添加后再设置点击事件

                        // Row building mirrors the listener cases above: one profile row for self
                        // or for non-hosts, and the three rows from array for a host viewing
                        // another member.
                        if (hostUserId != null && hostUserId.equals(myUserId)) {    //自己是主持人
                            // A host on their own row gets only the profile row, placed at index
                            // 0, where the child 0 listener turns a tap into "net_data".
                            if (myUserId.equals(mList.get(position).getUserId())) {
                                View childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_live_item, null);
                                ImageView imageView = childView.findViewById(R.id.iv_label);
                                TextView textView = childView.findViewById(R.id.tv_label_text);

                                if (childView != null) {
                                    ViewGroup parent = (ViewGroup) childView.getParent();
                                    if (parent != null)
                                        parent.removeView(childView);
                                }

                                imageView.setBackground(mContext.getResources().getDrawable(array[2]));
                                textView.setText(mContext.getString(R.string.net_data));

                                finalViewHolder.llChild.addView(childView, 0);
                            } else {
                                // Builds mike, remove and profile rows at indices 0, 1 and 2. The
                                // icon comes from array[i], and the label is chosen per index
                                // below.
                                for (int i = 0; i < array.length; i++) {
                                    View childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_live_item, null);
                                    ImageView imageView = childView.findViewById(R.id.iv_label);
                                    TextView textView = childView.findViewById(R.id.tv_label_text);

                                    if (childView != null) {
                                        ViewGroup parent = (ViewGroup) childView.getParent();
                                        if (parent != null)
                                            parent.removeView(childView);
                                    }

                                    imageView.setBackground(mContext.getResources().getDrawable(array[i]));
                                    String labelText = "";
                                    if (i == 0) {
                                        // As in the shareData 1 branch, membership in mMikeListId
                                        // switches the first label between leaving and joining the
                                        // mike. The event string stays "net_mike" either way.
                                        if (mMikeListId.contains(mList.get(position).getUserId())) {
                                            labelText = mContext.getString(R.string.live_out_mike);
                                        } else {
                                            labelText = mContext.getString(R.string.live_mike);
                                        }
                                    } else if (i == 1) {
                                        labelText = mContext.getString(R.string.net_out);
                                    } else {
                                        labelText = mContext.getString(R.string.net_data);
                                    }
                                    textView.setText(labelText);
                                    finalViewHolder.llChild.addView(childView, i);
                                }
                            }
                        } else {    //自己不是主持人，只能查看资料
                            // A non-host gets one profile row at index 0 for every member, their
                            // own row included, and the child 0 listener sends "net_data" for it.
                            if (myUserId.equals(mList.get(position).getUserId())) {
                                View childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_live_item, null);
                                ImageView imageView = childView.findViewById(R.id.iv_label);
                                TextView textView = childView.findViewById(R.id.tv_label_text);

                                if (childView != null) {
                                    ViewGroup parent = (ViewGroup) childView.getParent();
                                    if (parent != null)
                                        parent.removeView(childView);
                                }

                                imageView.setBackground(mContext.getResources().getDrawable(array[2]));
                                textView.setText(mContext.getString(R.string.net_data));

                                finalViewHolder.llChild.addView(childView, 0);
                            } else {
                                View childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_live_item, null);
                                ImageView imageView = childView.findViewById(R.id.iv_label);
                                TextView textView = childView.findViewById(R.id.tv_label_text);

                                if (childView != null) {
                                    ViewGroup parent = (ViewGroup) childView.getParent();
                                    if (parent != null)
                                        parent.removeView(childView);
                                }

                                imageView.setBackground(mContext.getResources().getDrawable(array[2]));
                                textView.setText(mContext.getString(R.string.net_data));

                                finalViewHolder.llChild.addView(childView, 0);
                            }
                        }

                    }
                }
            });
        }

        // The same row view is returned whether it was inflated or recycled, with its badges and
        // click listener refreshed for this position.
        return root;
    }

    /**
     * Holds the row's child views so that getView looks them up only once per inflated row, using
     * the holder stored as the row's tag.
     */
    public class ViewHolder {
        private ImageView ivHead, ivNeed, ivWrite, ivSay;
        private TextView tvMemberName, tvMemberPhone, tvMemberAddress;
        private LinearLayout llChild;
        private ConstraintLayout itemCon;
    }
}
