/*
 * Backs a ListView of meeting participants and turns a tap on a row into a member-control request.
 * getView binds each row's name, company, device and avatar, and marks the host and recorder rows.
 * On a tap it expands an inline menu whose entries depend on three ids given at construction: the
 * host, the current user and the recorder. A posted Runnable then attaches per-position handlers
 * to those entries, and each handler closes the menu and either posts a ChooseMemberEvent on the
 * default EventBus or shows a toast. Entries are matched to actions only by child index, so the
 * menu-building branches and the handlers must agree on slot order.
 */
package com.rennorix.qingtingmeeting.adapter;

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

import com.rennorix.qingtingmeeting.R;
import com.rennorix.sourcelib.callback.event.ChooseMemberEvent;
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem;
import com.rennorix.sourcelib.util.extensions.ImageLoadKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter over InLineMemberListBeanItem rows. It keeps no selection state of its own: the only
 * per-row state, whether the menu is open, lives in the visibility of each row view's llChild
 * container.
 */
public class MemberControlListAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list object
     * itself, not a copy. getCount, getView and every tap handler therefore read the caller's
     * current contents, and the positions captured by handlers index into this same list when
     * tapped.
     */
    private List<InLineMemberListBeanItem> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * User id of the host. equals is called on it during menu building and in every handler, so it
     * must not be null once a row is tapped. An empty value selects the first of the three menu
     * modes. Otherwise the mode depends on whether it matches myUserId.
     */
    private String hostUserId;
    /**
     * Id of the user viewing this list. Comparing it with each row's user id tells the user's own
     * row from others, and comparing it with hostUserId tells whether the user is the host. It is
     * dereferenced only on a tap.
     */
    private String myUserId;
    /**
     * Id of the recorder. getView calls equals on it for every row it binds, so a null value fails
     * at the first bind rather than at a tap.
     */
    private String recorderId;


    /**
     * Stores the list and the three ids as given, without checks, and creates the row inflater
     * once. The same context is used later for resources, strings and toasts.
     */
    public MemberControlListAdapter(Context context, List<InLineMemberListBeanItem> list,String host,String myUserId,String recorderId) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
        this.hostUserId=host;
        this.myUserId=myUserId;
        this.recorderId=recorderId;
    }

    /**
     * Icons in a fixed order that the menu loops index into: 0 is the leading entry of the own or
     * host row, 1 mute, 2 camera, 3 the "纪要" entry and 4 the "移除" entry. Loops are bounded by
     * iconIds.length - 1 or - 2 to leave off trailing entries. Inserting or reordering icons here
     * therefore changes which menus get which entries and breaks the slot-to-handler mapping.
     */
    private Integer[] iconIds = {R.mipmap.ic_member_zc, R.mipmap.ic_member_mute,
            R.mipmap.ic_member_no_camera, R.mipmap.ic_member_write,R.mipmap.ic_member_out};

    @Override
    public int getCount() {

        // One row per element. An empty list gives 0 rows, and a null list passed to the
        // constructor throws NullPointerException here.
        return mList.size() != 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw element. An out-of-range position throws IndexOutOfBoundsException under
        // the List contract.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes: a member
        // moved to another index gets a new id.
        return position;
    }

    /**
     * Binds one row. It reuses or inflates the row view, resets its menu, sets the host and
     * recorder markers, installs a click listener for this position, then fills in the text and
     * avatar. All tap behaviour is set up here, so each rebind replaces the previous listener
     * together with the position it captured.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ViewHolder finalViewHolder;
        // A null convertView means no recycled row is available. A new one is inflated and its
        // children are cached in a ViewHolder stored as the view's tag, so later binds skip the
        // findViewById lookups.
        if (convertView == null) {
            // Inflated with no parent, so the row comes back unattached and the ListView attaches
            // it after getView returns.
            convertView = inflater.inflate(R.layout.activity_member_item, null);
            holder = new ViewHolder();

            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.ivNeed = (ImageView) convertView.findViewById(R.id.iv_need);
            holder.ivWrite = (ImageView) convertView.findViewById(R.id.iv_write);
            holder.ivSay = (ImageView) convertView.findViewById(R.id.iv_say);
            holder.ivCamera = (ImageView) convertView.findViewById(R.id.iv_camera);
            holder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvMemberWay = (TextView) convertView.findViewById(R.id.tv_way);
            holder.tvMemberAddress = (TextView) convertView.findViewById(R.id.tv_address);
            // itemMember takes the tap that toggles the menu. llChild is the container that menu
            // entries are added to and removed from.
            holder.itemMember = (ConstraintLayout) convertView.findViewById(R.id.item_member);
            holder.llChild = (LinearLayout) convertView.findViewById(R.id.ll_child);

            convertView.setTag(holder);
        } else {
            // Recycled row: the tag set at first inflation holds its cached children, so the cast
            // relies on every row view coming from the branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        // Copied into a final local so the anonymous listener and the posted Runnable can capture
        // it. The holder belongs to the row view, not to a position, and both callbacks act on
        // that view.
        finalViewHolder = holder;
        // A recycled row may still show an open menu from the member it was last bound to. Its
        // entries are dropped and the container hidden before binding, so a menu built for another
        // member can never be tapped on this row.
        finalViewHolder.llChild.removeAllViews();
        finalViewHolder.llChild.setVisibility(View.GONE);
        // ivNeed marks the host's row. It uses INVISIBLE, which keeps its space reserved in every
        // row, whereas the recorder marker below uses GONE and collapses.
        if (hostUserId.equals(mList.get(position).getUserId())) {
            finalViewHolder.ivNeed.setVisibility(View.VISIBLE);
        } else {
            finalViewHolder.ivNeed.setVisibility(View.INVISIBLE);
        }
        // Only the row whose user id equals recorderId shows ivWrite. Both branches set visibility
        // explicitly, so a recycled row never keeps a marker left over from an earlier member.
        if (recorderId.equals(mList.get(position).getUserId())) {
            finalViewHolder.ivWrite.setVisibility(View.VISIBLE);
        } else {
            finalViewHolder.ivWrite.setVisibility(View.GONE);
        }


        // A tap toggles the inline menu. An open menu is emptied and hidden. A closed one is made
        // visible, filled with entries for the current mode and row, and its entries get their
        // handlers.
        holder.itemMember.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shared loop counter for whichever build branch runs, reset by each loop. In
                // loops that start at 1 it is the icon index, while i - 1 is the child slot the
                // entry lands in.
                int i = 0;
                // The menu counts as open exactly when llChild is visible. Closing also removes
                // the entries, so the next open rebuilds them from the item's current mute and
                // camera values.
                if (finalViewHolder.llChild.getVisibility() == View.VISIBLE) {
                    finalViewHolder.llChild.removeAllViews();
                    finalViewHolder.llChild.setVisibility(View.GONE);
                } else {
                    finalViewHolder.llChild.setVisibility(View.VISIBLE);
                    // The menu entries are added synchronously further down in this same click,
                    // and their click listeners are attached here, in a task posted to run right
                    // after it. The Handler is created in a click callback, so it runs on the UI
                    // thread's looper. The runnable finds
                    // entries by child index only, so it relies on the exact order in which the
                    // build code below adds them.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Handler for the first slot. Each of the four handlers checks that
                            // its child exists, because menus hold two to four entries. For
                            // example, another member's non-web row adds only two when no host is
                            // set, or when the user is not the host.
                            if (finalViewHolder.llChild.getChildAt(0)!=null){
                                finalViewHolder.llChild.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Every handler closes the menu before deciding anything.
                                        // Cases that post nothing, such as a non-host tapping this
                                        // slot on the host's row, still leave the menu closed.
                                        finalViewHolder.llChild.removeAllViews();
                                        finalViewHolder.llChild.setVisibility(View.GONE);
                                        // The action depends on the mode and on whose row it is.
                                        // In this first mode the user's own row posts net_zc with
                                        // state -1, and any other row posts net_mute with that
                                        // row's current mute value.
                                        if (hostUserId.equals("")) {
                                            if (myUserId.equals(mList.get(position).getUserId())) {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_zc", mList.get(position).getUserId(), -1, position));
                                            } else {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                            }
                                        } else if (hostUserId.equals(myUserId)) {
                                            // When the user is the host, their own row posts
                                            // net_zc_out instead of net_zc. Other rows post
                                            // net_mute, matching the mute entry that starts those
                                            // menus.
                                            if (myUserId.equals(mList.get(position).getUserId())) {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_zc_out", mList.get(position).getUserId(), -1, position));
                                            } else {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                            }

                                        } else {
                                            // Non-host mode: the own row posts net_zc, any row
                                            // other than the host's posts net_mute, and the host's
                                            // row posts nothing.
                                            if (myUserId.equals(mList.get(position).getUserId())) {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_zc", mList.get(position).getUserId(), -1, position));
                                            } else if (!hostUserId.equals(mList.get(position).getUserId())) {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                            }
                                        }

                                    }
                                });
                            }
                            // Second slot: mute for rows whose menu has a leading entry, camera
                            // for rows whose menu starts at mute. The event carries the action
                            // key, the row's user id, a state value and the position.
                            if (finalViewHolder.llChild.getChildAt(1)!=null){
                                finalViewHolder.llChild.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finalViewHolder.llChild.removeAllViews();
                                        finalViewHolder.llChild.setVisibility(View.GONE);
                                        // The state value passed is the row's mute or camera value
                                        // read from the item again at tap time, so it can differ
                                        // from the value the icon was chosen from if the item
                                        // changed while the menu was open.
                                        if (hostUserId.equals("")) {
                                            //网络会议禁言或摄像头操作
                                            if (myUserId.equals(mList.get(position).getUserId())) {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                            } else {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                            }
                                        } else if (hostUserId.equals(myUserId)) {
                                            if (myUserId.equals(mList.get(position).getUserId())) {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                            } else {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                            }
                                        } else {
                                            // In non-host mode the own row and the host's row both
                                            // map this slot to net_mute, because their menus start
                                            // with an extra leading entry that pushes mute to the
                                            // second slot. Other members' menus have no leading
                                            // entry, so their second slot is camera.
                                            if (myUserId.equals(mList.get(position).getUserId())) {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                            }else if (hostUserId.equals(mList.get(position).getUserId())){
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                            }
                                            else {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                            }
                                        }

                                    }
                                });
                            }
                            // Third slot. On the own row it is camera. On another member's row it
                            // is the "纪要" slot for web devices. When the host views a non-web
                            // member it is the "移除" slot, which posts net_out.
                            if (finalViewHolder.llChild.getChildAt(2)!=null){
                                finalViewHolder.llChild.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finalViewHolder.llChild.removeAllViews();
                                        finalViewHolder.llChild.setVisibility(View.GONE);
                                        if (hostUserId.equals("")) {
                                            if (myUserId.equals(mList.get(position).getUserId())){
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                            }else{
                                                // Only rows whose device is exactly "web" reach
                                                // net_write, and getDevice must be non-null here.
                                                // When no host is set, a non-web row of another
                                                // member has only two entries, so this slot is never
                                                // present for it.
                                                if (mList.get(position).getDevice().equals("web")){
                                                    if (hostUserId.equals(myUserId)){
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                    }else {
                                                        // The inner host check decides between posting
                                                        // net_write and showing a short toast on the
                                                        // constructor's context. Both happen on the UI
                                                        // thread because this runs inside a click callback.
                                                        Toast.makeText(mContext,"只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        } else if (hostUserId.equals(myUserId)){
                                            // Host mode: the host's own row treats this slot as
                                            // camera. Another web member posts net_write, since
                                            // the inner check repeats the outer condition. A
                                            // non-web member posts net_out, matching the "移除"
                                            // entry placed explicitly at slot 2 for that menu.
                                            if (myUserId.equals(mList.get(position).getUserId())){
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                            }else {
                                                if (mList.get(position).getDevice().equals("web")){
                                                    if (hostUserId.equals(myUserId)){
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                    }else {
                                                        Toast.makeText(mContext,"只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                    }
                                                }else {
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_out",mList.get(position).getUserId(),-1,position));
                                                }
                                            }

                                        }else {
                                            // Non-host mode: the own row and the host's row both
                                            // treat this slot as camera. For another web member
                                            // this branch is reached only when hostUserId differs
                                            // from myUserId, so the inner check fails and the
                                            // toast is shown instead of net_write.
                                            if (myUserId.equals(mList.get(position).getUserId())){
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                            }else if (hostUserId.equals(mList.get(position).getUserId())){
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                            }else {
                                                if (mList.get(position).getDevice().equals("web")){
                                                    if (hostUserId.equals(myUserId)){
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                    }else {
                                                        Toast.makeText(mContext,"只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            // Fourth slot, present only in four-entry menus. These are the own row
                            // or the host's row on a web device, and a web member's row seen by
                            // the host.
                            if (finalViewHolder.llChild.getChildAt(3)!=null){
                                finalViewHolder.llChild.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finalViewHolder.llChild.removeAllViews();
                                        finalViewHolder.llChild.setVisibility(View.GONE);
                                        // With no host set, only the own web row reacts here, and
                                        // the inner host check chooses between net_write and the
                                        // toast.
                                        if (hostUserId.equals("")){
                                            if (myUserId.equals(mList.get(position).getUserId())){
                                                if (mList.get(position).getDevice().equals("web")){
                                                    if (hostUserId.equals(myUserId)){
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                    }else {
                                                        Toast.makeText(mContext,"只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        }else if(hostUserId.equals(myUserId)){
                                            // Host mode: the own web row posts net_write, since
                                            // the inner check repeats the outer one. Another
                                            // member's web row posts net_out, matching the "移除"
                                            // label added last to that menu.
                                            if (myUserId.equals(mList.get(position).getUserId())){
                                                if (mList.get(position).getDevice().equals("web")){
                                                    if (hostUserId.equals(myUserId)){
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                    }else {
                                                        Toast.makeText(mContext,"只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                            }else if (mList.get(position).getDevice().equals("web")){
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_out", mList.get(position).getUserId(), -1, position));
                                            }
                                        }else if (myUserId.equals(mList.get(position).getUserId())){
                                            // Non-host mode, own web row: hostUserId differs from
                                            // myUserId on this path, so the toast is shown.
                                            if (mList.get(position).getDevice().equals("web")){
                                                if (hostUserId.equals(myUserId)){
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                }else {
                                                    Toast.makeText(mContext,"只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                }

                                            }

                                        }else if (hostUserId.equals(mList.get(position).getUserId())){
                                            // Non-host mode, host's web row: the same outcome as
                                            // the own row, the toast. Other members' rows post
                                            // nothing from this slot, and when the user is not the
                                            // host their menus never have a fourth entry.
                                            if (mList.get(position).getDevice().equals("web")){
                                                if (hostUserId.equals(myUserId)){
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                }else {
                                                    Toast.makeText(mContext,"只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });

                    //网络会议
                    if (hostUserId.equals("")) {
                        // Menu building starts with the no-host mode. Rows are split by whether
                        // they belong to the user and whether the device is "web", and web rows
                        // get an extra "纪要" entry at the end.
                        if (myUserId.equals(mList.get(position).getUserId())) {
                            if (mList.get(position).getDevice().equals("web")) {
                                // i runs from 0 to 3 because iconIds.length - 1 is 4, which keeps
                                // the i < 4 test true on every pass. The four entries land at
                                // child indexes 0 to 3 in icon order.
                                for (i = 0; i < iconIds.length - 1; i++) {
                                    if (i < 4) {

                                        // A local inflater is created for each entry and shadows
                                        // the adapter field of the same name within this block.
                                        LayoutInflater inflater = LayoutInflater.from(mContext);
                                        // Each entry is a new view from dialog_child_item.
                                        // Inflating with a null parent returns it unattached,
                                        // ready for addView.
                                        View view = inflater.inflate(R.layout.dialog_child_item, null);

                                        ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                        TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                        //解决View has already has a parent的问题
                                        if (view != null) {
                                            ViewGroup parent = (ViewGroup) view.getParent();
                                            if (parent != null) {
                                                parent.removeView(view);
                                            }
                                        }

                                        // Icon choice: slot 1 shows ic_member_no_mute when the
                                        // item's mute value is 0, and slot 2 shows
                                        // ic_member_camera when its camera value is 0. Otherwise
                                        // iconIds[i] is used. Example: mute 0 and camera 1 give
                                        // slot 1 the no_mute icon and slot 2 iconIds[2].
                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                        }
                                        // Label by icon index: 0 is the net_apply_zc string, 1 the
                                        // net_mute string, 2 "摄像头", and any higher index "纪要".
                                        // Using one index for icon, label and slot keeps all three
                                        // aligned.
                                        tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : i == 1 ? mContext.getString(R.string.net_mute) : i == 2 ? "摄像头" : "纪要");
                                        tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                        // Added at index i in ascending order, so the child index
                                        // equals i. The posted handlers rely on this: for this own
                                        // web row, slot 0 posts net_zc, 1 net_mute, 2 net_camera
                                        // and 3 runs the "纪要" check.
                                        finalViewHolder.llChild.addView(view, i);

                                    }

                                }
                            } else {
                                // Own non-web row: i runs from 0 to 2, since iconIds.length - 2 is
                                // 3. That gives three entries without "纪要", and the i < 3 test
                                // holds on every pass.
                                for (i = 0; i < iconIds.length - 2; i++) {
                                    if (i < 3) {

                                        LayoutInflater inflater = LayoutInflater.from(mContext);
                                        View view = inflater.inflate(R.layout.dialog_child_item, null);

                                        ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                        TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                        //解决View has already has a parent的问题
                                        if (view != null) {
                                            ViewGroup parent = (ViewGroup) view.getParent();
                                            if (parent != null) {
                                                parent.removeView(view);
                                            }
                                        }

                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                        }
                                        tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : i == 1 ? mContext.getString(R.string.net_mute) : "摄像头");
                                        tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                        finalViewHolder.llChild.addView(view, i);
                                    }

                                }
                            }
                        } else {
                            // Another member's web row: the loop starts at 1, skipping the leading
                            // icon, and adds each entry at i - 1. Slots 0 to 2 then hold mute,
                            // camera and "纪要", which the handlers map to net_mute, net_camera and
                            // the "纪要" check.
                            if (mList.get(position).getDevice().equals("web")) {
                                for (i = 1; i < iconIds.length - 1; i++) {
                                    LayoutInflater inflater = LayoutInflater.from(mContext);
                                    View view = inflater.inflate(R.layout.dialog_child_item, null);

                                    ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                    TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                    //解决自定义布局View has already has a parent的问题
                                    if (view != null) {
                                        ViewGroup parent = (ViewGroup) view.getParent();
                                        if (parent != null) {
                                            parent.removeView(view);
                                        }
                                    }

                                    if (mList.get(position).getMute() == 0 && i == 1) {
                                        ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                    } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                        ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                    } else {
                                        ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                    }
                                    tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : i == 2 ? "摄像头" : "纪要");
                                    tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                    finalViewHolder.llChild.addView(view, i - 1);
                                }
                            } else {
                                // Another member's non-web row: i takes only 1 and 2, so the menu
                                // holds mute at slot 0 and camera at slot 1. The slot-2 and slot-3
                                // handlers find no child and attach nothing.
                                for (i = 1; i < iconIds.length - 2; i++) {
                                    LayoutInflater inflater = LayoutInflater.from(mContext);
                                    View view = inflater.inflate(R.layout.dialog_child_item, null);

                                    ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                    TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                    if (view != null) {
                                        ViewGroup parent = (ViewGroup) view.getParent();
                                        if (parent != null) {
                                            parent.removeView(view);
                                        }
                                    }

                                    if (mList.get(position).getMute() == 0 && i == 1) {
                                        ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                    } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                        ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                    } else {
                                        ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                    }
                                    tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : "摄像头");
                                    tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                    finalViewHolder.llChild.addView(view, i - 1);
                                }
                            }
                        }


                    } else {
                        //主持人的操作
                        if (myUserId.equals(hostUserId)) {

                            // Host mode, the host's own row: the same shapes as the own row with
                            // no host set, four entries on web and three otherwise. Here slot 0
                            // carries the net_zc label and its handler posts net_zc_out.
                            if (hostUserId.equals(mList.get(position).getUserId())) {
                                if (mList.get(position).getDevice().equals("web")) {
                                    for (i = 0; i < iconIds.length - 1; i++) {
                                        if (i < 4) {

                                            LayoutInflater inflater = LayoutInflater.from(mContext);
                                            View view = inflater.inflate(R.layout.dialog_child_item, null);

                                            ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                            TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                            //解决View has already has a parent的问题
                                            if (view != null) {
                                                ViewGroup parent = (ViewGroup) view.getParent();
                                                if (parent != null) {
                                                    parent.removeView(view);
                                                }
                                            }

                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_zc) : i == 1 ? mContext.getString(R.string.net_mute) : i == 2 ? "摄像头" : "纪要");
                                            tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                            finalViewHolder.llChild.addView(view, i);
                                        }

                                    }
                                } else {
                                    // Non-web host row: i runs from 0 to 2, giving three entries
                                    // at slots 0 to 2 and no "纪要".
                                    for (i = 0; i < iconIds.length - 2; i++) {
                                        if (i < 3) {

                                            LayoutInflater inflater = LayoutInflater.from(mContext);
                                            View view = inflater.inflate(R.layout.dialog_child_item, null);

                                            ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                            TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                            //解决View has already has a parent的问题
                                            if (view != null) {
                                                ViewGroup parent = (ViewGroup) view.getParent();
                                                if (parent != null) {
                                                    parent.removeView(view);
                                                }
                                            }

                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_zc) : i == 1 ? mContext.getString(R.string.net_mute) : "摄像头");
                                            tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                            finalViewHolder.llChild.addView(view, i);
                                        }

                                    }
                                }
                            } else {
                                // The host viewing another member is the only case that shows the
                                // "移除" entry backed by iconIds[4].
                                if (mList.get(position).getDevice().equals("web")) {
                                    // Web member: i runs from 1 to 4 over the whole array, adding
                                    // mute, camera, "纪要" and "移除" at slots 0 to 3. The handlers
                                    // map these to net_mute, net_camera, net_write and net_out.
                                    for (i = 1; i < iconIds.length; i++) {
                                        LayoutInflater inflater = LayoutInflater.from(mContext);
                                        View view = inflater.inflate(R.layout.dialog_child_item, null);

                                        ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                        TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                        //解决自定义布局View has already has a parent的问题
                                        if (view != null) {
                                            ViewGroup parent = (ViewGroup) view.getParent();
                                            if (parent != null) {
                                                parent.removeView(view);
                                            }
                                        }

                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                        }
                                        // Labels: i == 1 is the mute string, 2 "摄像头", 3 "纪要", and
                                        // 4 falls through to "移除".
                                        tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) :
                                                i == 2 ? "摄像头" : i == 3 ? "纪要" : "移除");
                                        tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                        finalViewHolder.llChild.addView(view, i - 1);
                                    }
                                } else {
                                    // Non-web member: i runs from 1 to 4, but i == 3 matches
                                    // neither test and is skipped, which leaves out "纪要". Mute
                                    // goes to slot 0, camera to slot 1, and "移除" is inserted
                                    // explicitly at slot 2 to line up with the slot-2 handler that
                                    // posts net_out for non-web rows.
                                    for (i = 1; i < iconIds.length; i++) {
                                        if (i < 3) {
                                            LayoutInflater inflater = LayoutInflater.from(mContext);
                                            View view = inflater.inflate(R.layout.dialog_child_item, null);

                                            ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                            TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                            if (view != null) {
                                                ViewGroup parent = (ViewGroup) view.getParent();
                                                if (parent != null) {
                                                    parent.removeView(view);
                                                }
                                            }

                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                            }
                                            tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : "摄像头");
                                            tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                            finalViewHolder.llChild.addView(view, i - 1);
                                        } else if (i == 4) {
                                            // i == 4 is the last pass and comes after slots 0 and
                                            // 1 are filled, so index 2 is the end of the container
                                            // at that moment.
                                            LayoutInflater inflater = LayoutInflater.from(mContext);
                                            View view = inflater.inflate(R.layout.dialog_child_item, null);

                                            ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                            TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                            if (view != null) {
                                                ViewGroup parent = (ViewGroup) view.getParent();
                                                if (parent != null) {
                                                    parent.removeView(view);
                                                }
                                            }
                                            // The "移除" icon is taken straight from iconIds[4] and
                                            // does not depend on the item's mute or camera values.
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                            tvLabel.setText("移除");
                                            tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                            finalViewHolder.llChild.addView(view, 2);
                                        }
                                    }
                                }
                            }
                        } else {
                            //非主持人操作
                            if (hostUserId.equals(mList.get(position).getUserId())) {
                                // Non-host mode, host's row: a leading entry labelled net_to_zc,
                                // then mute, camera and, on web, "纪要". There is no i < 4 test
                                // here, but the bound iconIds.length - 1 still keeps i between 0
                                // and 3.
                                if (mList.get(position).getDevice().equals("web")) {
                                    for (i = 0; i < iconIds.length - 1; i++) {


                                        LayoutInflater inflater = LayoutInflater.from(mContext);
                                        View view = inflater.inflate(R.layout.dialog_child_item, null);

                                        ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                        TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                        //解决View has already has a parent的问题
                                        if (view != null) {
                                            ViewGroup parent = (ViewGroup) view.getParent();
                                            if (parent != null) {
                                                parent.removeView(view);
                                            }
                                        }

                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                        }
                                        tvLabel.setText(i == 0 ? mContext.getString(R.string.net_to_zc) : i == 1 ? mContext.getString(R.string.net_mute) : i == 2 ? "摄像头" : "纪要");
                                        tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                        finalViewHolder.llChild.addView(view, i);
                                    }
                                } else {
                                    // Non-web host row seen by a non-host: three entries at slots
                                    // 0 to 2. The slot-0 handler posts nothing for this row, and
                                    // slots 1 and 2 post net_mute and net_camera.
                                    for (i = 0; i < iconIds.length - 2; i++) {

                                        LayoutInflater inflater = LayoutInflater.from(mContext);
                                        View view = inflater.inflate(R.layout.dialog_child_item, null);

                                        ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                        TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                        //解决View has already has a parent的问题
                                        if (view != null) {
                                            ViewGroup parent = (ViewGroup) view.getParent();
                                            if (parent != null) {
                                                parent.removeView(view);
                                            }
                                        }

                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                        }
                                        tvLabel.setText(i == 0 ? mContext.getString(R.string.net_to_zc) : i == 1 ? mContext.getString(R.string.net_mute) : "摄像头");
                                        tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                        finalViewHolder.llChild.addView(view, i);
                                    }
                                }
                            } else {
                                // Non-host mode, own row: the same layout as the own row with no
                                // host set, including the net_apply_zc label on slot 0, whose
                                // handler posts net_zc.
                                if (myUserId.equals(mList.get(position).getUserId())) {
                                    if (mList.get(position).getDevice().equals("web")) {
                                        for (i = 0; i < iconIds.length - 1; i++) {


                                            LayoutInflater inflater = LayoutInflater.from(mContext);
                                            View view = inflater.inflate(R.layout.dialog_child_item, null);

                                            ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                            TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                            //解决View has already has a parent的问题
                                            if (view != null) {
                                                ViewGroup parent = (ViewGroup) view.getParent();
                                                if (parent != null) {
                                                    parent.removeView(view);
                                                }
                                            }

                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : i == 1 ? mContext.getString(R.string.net_mute) : i == 2 ? "摄像头" : "纪要");
                                            tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                            finalViewHolder.llChild.addView(view, i);
                                        }
                                    } else {
                                        for (i = 0; i < iconIds.length - 2; i++) {


                                            LayoutInflater inflater = LayoutInflater.from(mContext);
                                            View view = inflater.inflate(R.layout.dialog_child_item, null);

                                            ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                            TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                            //解决View has already has a parent的问题
                                            if (view != null) {
                                                ViewGroup parent = (ViewGroup) view.getParent();
                                                if (parent != null) {
                                                    parent.removeView(view);
                                                }
                                            }

                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : i == 1 ? mContext.getString(R.string.net_mute) : "摄像头");
                                            tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                            finalViewHolder.llChild.addView(view, i);
                                        }
                                    }
                                } else {
                                    // Non-host mode, another member's row: the menu starts at icon
                                    // 1 with no leading entry. Web rows get mute, camera and "纪要",
                                    // and non-web rows only mute and camera.
                                    if (mList.get(position).getDevice().equals("web")) {
                                        for (i = 1; i < iconIds.length - 1; i++) {
                                            LayoutInflater inflater = LayoutInflater.from(mContext);
                                            View view = inflater.inflate(R.layout.dialog_child_item, null);

                                            ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                            TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                            //解决自定义布局View has already has a parent的问题
                                            if (view != null) {
                                                ViewGroup parent = (ViewGroup) view.getParent();
                                                if (parent != null) {
                                                    parent.removeView(view);
                                                }
                                            }

                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                            }
                                            // i == 3 is the last value here and gets the "纪要"
                                            // label. The bound stops before iconIds[4], so "移除"
                                            // never appears in this menu.
                                            tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) :
                                                    i == 2 ? "摄像头" : "纪要");
                                            tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                            finalViewHolder.llChild.addView(view, i - 1);
                                        }
                                    } else {
                                        // Two entries only, mute then camera. The third and fourth
                                        // slot handlers find no child and attach nothing.
                                        for (i = 1; i < iconIds.length - 2; i++) {
                                            LayoutInflater inflater = LayoutInflater.from(mContext);
                                            View view = inflater.inflate(R.layout.dialog_child_item, null);

                                            ImageView ivLabelIcon = view.findViewById(R.id.iv_label);
                                            TextView tvLabel = view.findViewById(R.id.tv_label_text);

                                            if (view != null) {
                                                ViewGroup parent = (ViewGroup) view.getParent();
                                                if (parent != null) {
                                                    parent.removeView(view);
                                                }
                                            }

                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabelIcon.setBackground(mContext.getResources().getDrawable(iconIds[i]));
                                            }
                                            tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : "摄像头");
                                            tvLabel.setTextColor(mContext.getResources().getColor(R.color.text_color_1f));
                                            finalViewHolder.llChild.addView(view, i - 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        //设置视图内容
        holder.tvMemberName.setText(mList.get(position).getName());
        // Text is set on every bind, so recycled rows always show the current item. Company and
        // device are concatenated after fixed prefixes, so a null value appears as the text null.
        holder.tvMemberAddress.setText("地址：" + mList.get(position).getCompany());
        holder.tvMemberWay.setText("参会方式：" + mList.get(position).getDevice());
        // Passes the row's ImageView and a fixed base address followed by the item's avatar value
        // to the shared image loader on every bind.
        ImageLoadKt.loadCircleImageUrl(holder.ivHead, "https://meeting.example/api/v1/image/" + mList.get(position).getAvatar());


        // Returns the same view that was inflated or recycled, now bound to this position.
        return convertView;
    }

    /**
     * Holder for a row's child views, cached in the row's tag. As a non-static inner class, each
     * instance also keeps a reference to the adapter.
     */
    public class ViewHolder {
        /*成员的三个状态
            纪要人员视图
            发言视图
            摄像头视图
         */
        private ImageView ivHead;
        /**
         * Recorder marker, switched between VISIBLE and GONE in getView.
         */
        private ImageView ivWrite;
        private ImageView ivSay;
        private ImageView ivCamera;
        /**
         * Host marker, switched between VISIBLE and INVISIBLE in getView.
         */
        private ImageView ivNeed;
        private TextView tvMemberName;
        /**
         * Shows the device string, the same value that decides which menus get web-only entries.
         */
        private TextView tvMemberWay;
        private TextView tvMemberAddress;
        //item的布局
        private ConstraintLayout itemMember;
        //子view的展示布局
        private LinearLayout llChild;

    }
}
