/*
 * Feeds a meeting member list to an AdapterView. Each row shows a member's avatar, name and device
 * string, plus badges for rows whose userId matches hostUserId or recorderId, and tapping the row
 * toggles an inline action menu under it. The constructor fixes the viewer's id, the host and
 * recorder ids and shareData. getView picks one menu layout from those ids, the row's userId and
 * whether its device is "web". The tap handler first posts a Runnable and then fills llChild with
 * menu entries; the Runnable runs later on the same looper and gives each child index one click
 * handler, which posts a ChooseMemberEvent to the default EventBus, calls the ShowDataListener or
 * shows a toast.
 */
package com.rennorix.qingtingmeeting.adapter;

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

import com.rennorix.qingtingmeeting.R;
import com.rennorix.sourcelib.callback.event.ChooseMemberEvent;
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem;
import com.rennorix.sourcelib.util.extensions.ImageLoadKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows map one to one onto mList entries. Every click handler reads mList.get(position) when it is
 * tapped, not when it was bound. A list changed without notifyDataSetChanged can therefore make a
 * handler act on whichever member now sits at that index, or throw if the list has become shorter
 * than the captured position.
 */
public class MemberListAdapter extends BaseAdapter {

    /**
     * Used for inflating menu entries, for drawable and string lookups and as the toast context.
     * The click handlers read it on each tap, well after the constructor has run.
     */
    private Context mContext;
    /**
     * The constructor replaces this initial list with the caller's reference, so the caller and
     * the adapter share one list object. A null argument leaves mList null, and getCount then
     * throws on its first call.
     */
    private List<InLineMemberListBeanItem> mList = new ArrayList<>();

    /**
     * Built once from mContext and used only for the row layout. The menu builders call
     * LayoutInflater.from(mContext) again for each entry instead of reusing this field.
     */
    private LayoutInflater inflater;
    /**
     * Stays null until setShowDataListener is called. Only the non-share menu calls it, from its
     * data-window entries, so a tap on such an entry before the setter has run throws a
     * NullPointerException.
     */
    private ShowDataListener showDataListener;

    /**
     * Icons for the menu used when shareData is not 1. A builder loop index i picks both array[i]
     * and the label, so index 0 is the ic_member_zc entry, 1 mute, 2 camera, 3 ic_member_data_s, 4
     * write and 5 out. Reordering this array separates icons from their labels and from the
     * index-bound handlers.
     */
    private Integer[] array = {R.mipmap.ic_member_zc, R.mipmap.ic_member_mute, R.mipmap.ic_member_no_camera, R.mipmap.ic_member_data_s, R.mipmap.ic_member_write, R.mipmap.ic_member_out};
    /**
     * Icons for the shareData == 1 menu. The order matches array without ic_member_data_s, so here
     * index 3 is the write icon and 4 the out icon. Every loop bound built from array1.length is
     * one smaller than the matching bound built from array.length.
     */
    private Integer[] array1 = {R.mipmap.ic_member_zc, R.mipmap.ic_member_mute, R.mipmap.ic_member_no_camera, R.mipmap.ic_member_write, R.mipmap.ic_member_out};

    /**
     * Compared with each row's userId to show or hide ivWrite. It must be non-null, because
     * getView calls equals on it for every row it binds.
     */
    private String recorderId;
    /**
     * Drives every branch. The empty string selects its own set of menus; any other value is
     * compared with myUserId and with the row's userId. A null value throws on the first row
     * bound.
     */
    private String hostUserId;
    /**
     * Identifies the viewer. When it equals a row's userId the self menus are built, and when it
     * equals hostUserId the host menus are built. The constructor overwrites the null default, and
     * a null argument throws at the first menu tap.
     */
    private String myUserId = null;

    /**
     * Only the value 1 selects the array1 menu, which has no data window. Zero or any other value
     * selects the array menu, whose data-window entries call ShowDataListener.
     */
    private int shareData;

    /**
     * Stores every argument as given, with no checks and no copies. The ids and the list are read
     * again on each bind and each tap, so they must be non-null for as long as rows can be shown
     * or tapped.
     */
    public MemberListAdapter(Context mContext, List<InLineMemberListBeanItem> list, String hostUserId, String myUserId, int shareData, String recorderId) {
        this.mContext = mContext;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
        this.recorderId = recorderId;
        this.hostUserId = hostUserId;
        this.myUserId = myUserId;
        this.shareData = shareData;
    }

    @Override
    public int getCount() {
        // Yields the same value as mList.size() in every case: a size of 0 gives 0, and a size of
        // 3 gives 3.
        return mList.size() != 0 ? mList.size() : 0;
    }

    /**
     * Returns the bean at position. An index outside 0..size-1 makes the List throw
     * IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Uses the position itself as the id. Ids therefore shift when entries are inserted or removed
     * before a row and do not stay stable across list updates.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Binds one row and installs the tap handler that builds its menu. It takes the holder from a
     * recycled view or inflates a new row, resets the menu, loads the avatar and sets both badges.
     * It then attaches one of two near-identical listeners depending on shareData and sets the
     * name and device text last. The menu is not built here; the tap builds it from the item's
     * mute, camera and device values at that moment.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Assigned exactly once on either branch, so it stays effectively final and the anonymous
        // listeners and Runnables below can capture it.
        ViewHolder viewHolder;
        // With no recycled view, a fresh row is inflated, and its child lookups are done once and
        // kept in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_member_list, null);
            viewHolder = new ViewHolder();

            // The ids come from item_member_list. The holder keeps these references so that reused
            // rows skip findViewById on later binds.
            viewHolder.ivHead = convertView.findViewById(R.id.iv_head);
            viewHolder.ivNeed = convertView.findViewById(R.id.iv_need);
            viewHolder.ivWrite = convertView.findViewById(R.id.iv_write);
            viewHolder.ivSay = convertView.findViewById(R.id.iv_say);
            viewHolder.tvMemberName = convertView.findViewById(R.id.tv_member_name);
            viewHolder.tvMemberPhone = convertView.findViewById(R.id.tv_member_phone);
            viewHolder.tvMemberAddress = convertView.findViewById(R.id.tv_member_address);
            viewHolder.llChild = convertView.findViewById(R.id.ll_child);
            viewHolder.itemCon = convertView.findViewById(R.id.item_con);

            // Stores the holder on the row view. The else branch reads it back when the ListView
            // passes this view in again for another position.
            convertView.setTag(viewHolder);
        } else {
            // The cast requires every recycled view to have been created by this method, since
            // only those views carry a ViewHolder tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled view may still show another row's open menu. Clearing and hiding llChild
        // makes every bind start collapsed, which keeps the tap handler's visibility test in step
        // with this row.
        viewHolder.llChild.removeAllViews();
        viewHolder.llChild.setVisibility(View.GONE);
        // Builds the avatar address by appending getAvatar() to a fixed prefix and passes it to
        // ImageLoadKt for circular loading. By Java string concatenation, a null avatar still
        // produces a string that ends in "null".
        ImageLoadKt.loadCircleImageUrl(viewHolder.ivHead, "https://media.example/api/v1/image/" + mList.get(position).getAvatar());
        // 主持人
        if (hostUserId.equals(mList.get(position).getUserId())) {
            // ivNeed shows only on the row whose userId equals hostUserId. INVISIBLE on the other
            // rows keeps the badge's space, so text positions match across rows.
            viewHolder.ivNeed.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivNeed.setVisibility(View.INVISIBLE);
        }
        // 纪要人
        if (recorderId.equals(mList.get(position).getUserId())) {
            // ivWrite shows only on the row whose userId equals recorderId.
            viewHolder.ivWrite.setVisibility(View.VISIBLE);
        } else {
            // Unlike ivNeed, GONE here frees the badge's space on rows that do not belong to the
            // recorder.
            viewHolder.ivWrite.setVisibility(View.GONE);

        }
        // The two branches differ only in their icon array and in the extra data-window entry. A
        // value of 1 uses array1 and any other value uses array. Both listeners are replaced on
        // every bind, because setOnClickListener keeps only the last listener set.
        if (shareData == 1) {
            // The listener captures this bind's position and holder, so a reused row view acts on
            // the position it was most recently bound to.
            viewHolder.itemCon.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"SetTextI18n", "NewApi", "ClickableViewAccessibility"})
                @Override
                public void onClick(View v) {
                    // A second tap collapses the menu and drops its children. The next tap
                    // rebuilds them, so the mute and camera icons reflect the item's values at
                    // that moment.
                    if (viewHolder.llChild.getVisibility() == View.VISIBLE) {
                        viewHolder.llChild.removeAllViews();
                        viewHolder.llChild.setVisibility(View.GONE);
                    } else {
                        // Made visible before the entries are added. The builder code further down
                        // in this same onClick appends to llChild synchronously.
                        viewHolder.llChild.setVisibility(View.VISIBLE);
                        // 等子项添加后再绑定点击事件
                        Handler handler = new Handler();
                        // The runnable goes to this thread's looper, so it runs only after this
                        // onClick returns. By then the builder code below has already filled
                        // llChild. Listeners are attached by child index, so each index here must
                        // mean the same entry that the builder put at that index for the same role
                        // branch.
                        handler.post(new Runnable() {
                            // Each child index gets one listener. Its branches repeat the
                            // builder's role and device tests, because only those tests tell which
                            // entry that index holds for this row.
                            @Override
                            public void run() {
                                // Every share menu has at least two entries, mute and camera, so
                                // children 0 and 1 exist on every row. The null checks matter for
                                // indexes 2 and 3, which only some branches create.
                                if (viewHolder.llChild.getChildAt(0) != null) {
                                    viewHolder.llChild.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Child 0 is entry 0 (net_apply_zc, net_zc or
                                            // net_to_zc) on the viewer's own row and on the host's
                                            // row. On other members' rows it is mute, because
                                            // those builders start at i = 1.
                                            if (hostUserId.equals("")) {
                                                if (myUserId.equals(mList.get(position).getUserId())) {
                                                    // In the empty-host case, the viewer's own row posts
                                                    // "net_zc". It passes -1 in the slot where the mute
                                                    // and camera events pass the item's current value.
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_zc", mList.get(position).getUserId(), -1, position));
                                                } else {
                                                    // On another member's row child 0 is the mute entry,
                                                    // so the event carries that member's current
                                                    // getMute() value for the receiver.
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                }
                                            } else {
                                                // From here hostUserId is non-empty, and this test
                                                // splits the host's view from everyone else's.
                                                if (hostUserId.equals(myUserId)) {
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        // The host tapping entry 0 on their own row posts
                                                        // "net_zc_out". Other viewers' self rows post
                                                        // "net_zc" from the same index.
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_zc_out", mList.get(position).getUserId(), -1, position));
                                                    } else {
                                                        // The host's view of another member starts at i = 1,
                                                        // so child 0 is mute here.
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                    }
                                                } else {// 不是主持人
                                                    // A non-host viewer's own row keeps entry 0,
                                                    // labelled net_apply_zc, and the tap posts "net_zc".
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_zc", mList.get(position).getUserId(), -1, position));
                                                    } else {
                                                        // For a non-host viewer on the host's row, child 0
                                                        // is the net_to_zc entry, and this test makes that
                                                        // tap post nothing.
                                                        if (!hostUserId.equals(mList.get(position).getUserId())) {
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                // Child 1 is mute on self and host rows, whose menus start at i =
                                // 0, and camera on other members' rows, whose menus start at i =
                                // 1. The branches below follow that split.
                                if (viewHolder.llChild.getChildAt(1) != null) {
                                    viewHolder.llChild.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (hostUserId.equals("")) {
                                                if (myUserId.equals(mList.get(position).getUserId())) {
                                                    // On the viewer's own row child 1 is mute, and the
                                                    // event carries the current getMute() value.
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                } else {
                                                    // The camera event carries the member's current
                                                    // getCamera() value in the same slot that the mute
                                                    // event uses for getMute().
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                                }
                                            } else {
                                                // In the host's view, only the host's own row keeps
                                                // entry 0, so child 1 is mute there and camera on
                                                // every other row.
                                                if (hostUserId.equals(myUserId)) {
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                    } else {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                                    }
                                                } else {
                                                    // For a non-host viewer, both the viewer's own row
                                                    // and the host's row start at entry 0, so both map
                                                    // child 1 to mute.
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                    } else if (hostUserId.equals(mList.get(position).getUserId())) {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                    } else {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));

                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                // Child 2 is camera on self and host rows. On other members' web
                                // rows it is the 纪要 entry, and in the host's view of another
                                // member's non-web row it is the removal entry inserted at index
                                // 2. Other members' non-web rows in the remaining views have no
                                // child 2.
                                if (viewHolder.llChild.getChildAt(2) != null) {
                                    viewHolder.llChild.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (hostUserId.equals("")) {
                                                if (myUserId.equals(mList.get(position).getUserId())) {
                                                    // The viewer's own row keeps entry 0, so child 2 is
                                                    // camera, and the event carries getCamera().
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                                } else {
                                                    // In the empty-host case only web rows of other
                                                    // members have a third entry, the 纪要 entry, so
                                                    // non-web rows fall through with no action.
                                                    if (mList.get(position).getDevice().equals("web")) {
                                                        // Inside the empty-host branch this test passes only
                                                        // when myUserId equals hostUserId. Otherwise the tap
                                                        // shows the toast instead of posting an event.
                                                        if (hostUserId.equals(myUserId)) {
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                        } else {
                                                            // Shows a short toast through mContext instead of
                                                            // posting an event.
                                                            Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            } else {
                                                // The host's view: its own row maps child 2 to
                                                // camera, and other rows map it by device type.
                                                if (hostUserId.equals(myUserId)) {
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));

                                                    } else {
                                                        // On a web row child 2 is 纪要, and since the viewer
                                                        // is the host here, the tap posts "net_write" for
                                                        // that member.
                                                        if (mList.get(position).getDevice().equals("web")) {
                                                            if (hostUserId.equals(myUserId)) {
                                                                EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                            } else {
                                                                Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            // On a non-web row the host's menu holds only mute,
                                                            // camera and the removal entry at index 2, so this
                                                            // tap posts "net_out".
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_out", mList.get(position).getUserId(), -1, position));
                                                        }
                                                    }
                                                } else {// 不是主持人
                                                    // A non-host viewer's own row starts at entry 0, so
                                                    // child 2 is camera.
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));

                                                    } else {
                                                        // The host's row in a non-host viewer's menu also
                                                        // starts at i = 0, so child 2 is camera there too.
                                                        if (hostUserId.equals(mList.get(position).getUserId())) {
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));

                                                        } else if (mList.get(position).getDevice().equals("web")) {
                                                            // This is the non-host branch, so hostUserId differs
                                                            // from myUserId here and a web row's 纪要 entry leads
                                                            // to the toast.
                                                            if (hostUserId.equals(myUserId)) {
                                                                EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                            } else {
                                                                Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                // Child 3 exists only on web rows. It is 纪要 on self rows and on
                                // the host's row, and it is the removal entry in the host's view
                                // of other members. Other members' rows in the empty-host and
                                // non-host views stop at child 2.
                                if (viewHolder.llChild.getChildAt(3) != null) {
                                    viewHolder.llChild.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // In the empty-host case only the viewer's own web row
                                            // reaches child 3, the 纪要 entry.
                                            if (hostUserId.equals("")) {
                                                if (myUserId.equals(mList.get(position).getUserId())) {
                                                    if (mList.get(position).getDevice().equals("web")) {
                                                        // This posts "net_write" only when myUserId equals
                                                        // hostUserId; otherwise the tap shows the toast.
                                                        if (hostUserId.equals(myUserId)) {
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                        } else {
                                                            Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            } else {
                                                // In the host's view, the own web row has 纪要 at
                                                // child 3, and another member's web row has the
                                                // removal entry there.
                                                if (hostUserId.equals(myUserId)) {
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        if (mList.get(position).getDevice().equals("web")) {
                                                            // The outer test already established that the viewer
                                                            // is the host, so on the own web row this posts
                                                            // "net_write".
                                                            if (hostUserId.equals(myUserId)) {
                                                                EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                            } else {
                                                                Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    } else {
                                                        // In the host's view of another member's web row
                                                        // child 3 is the removal entry, and the tap posts
                                                        // "net_out". Non-web rows have no child 3 in this
                                                        // view.
                                                        if (mList.get(position).getDevice().equals("web")) {
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_out", mList.get(position).getUserId(), -1, position));
                                                        }
                                                    }
                                                } else {// 不是主持人
                                                    // A non-host viewer's own web row has 纪要 at child 3;
                                                    // the inner host test sends the tap to the toast.
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        if (mList.get(position).getDevice().equals("web")) {
                                                            if (hostUserId.equals(myUserId)) {
                                                                EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                            } else {
                                                                Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    } else {
                                                        if (hostUserId.equals(mList.get(position).getUserId())) {
                                                            if (mList.get(position).getDevice().equals("web")) {
                                                                // A non-host viewer on the host's web row also has
                                                                // 纪要 at child 3, and because the viewer is not the
                                                                // host this ends in the toast.
                                                                if (hostUserId.equals(myUserId)) {
                                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                                } else {
                                                                    Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        // These locals are reused by every builder loop below. This code runs
                        // before the posted Runnable, within the same onClick.
                        View childView;
                        ImageView ivLabel;
                        TextView tvLabel;
                        // The builder tests the same conditions in the same order as the index
                        // handlers. Each leaf loop decides which array1 indexes become children
                        // and at which child positions.
                        if (hostUserId.equals("")) {
                            // In the empty-host case the viewer's own row gets a menu that starts
                            // at entry 0.
                            if (myUserId.equals(mList.get(position).getUserId())) {
                                if (mList.get(position).getDevice().equals("web")) {
                                    // array1.length - 1 is 4, so i runs 0..3 and adds four entries
                                    // at children 0..3: net_apply_zc, mute, camera and 纪要, with
                                    // icons array1[0..3].
                                    for (int i = 0; i < array1.length - 1; i++) {
                                        childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                        ivLabel = childView.findViewById(R.id.iv_label);
                                        tvLabel = childView.findViewById(R.id.tv_label_text);
                                        if (childView != null) {
                                            ViewGroup parent = (ViewGroup) childView.getParent();
                                            if (parent != null) {
                                                parent.removeView(childView);
                                            }
                                        }
                                        // Icon choice: getMute() == 0 swaps entry 1 to
                                        // ic_member_no_mute, and getCamera() == 0 swaps entry 2 to
                                        // ic_member_camera; any other value keeps array1[i]. For
                                        // example, mute 0 and camera 1 give no_mute at i = 1 and
                                        // array1[2] at i = 2.
                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                        }
                                        // The nested conditional maps i to a label: 0 gives
                                        // net_apply_zc, 1 net_mute, 2 the camera text and 3 the 纪要
                                        // text.
                                        tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "纪要")));
                                        // Inserting at i while i counts up from 0 appends in loop
                                        // order, so the child index equals the array1 index in
                                        // this loop.
                                        viewHolder.llChild.addView(childView, i);
                                    }
                                } else {
                                    // array1.length - 2 is 3, so i runs 0..2 and the non-web own
                                    // row gets the first three entries without 纪要.
                                    for (int i = 0; i < array1.length - 2; i++) {
                                        childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                        ivLabel = childView.findViewById(R.id.iv_label);
                                        tvLabel = childView.findViewById(R.id.tv_label_text);
                                        if (childView != null) {
                                            ViewGroup parent = (ViewGroup) childView.getParent();
                                            if (parent != null) {
                                                parent.removeView(childView);
                                            }
                                        }
                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                        }
                                        // With i capped at 2, the last alternative is reached only
                                        // for i = 2, the camera text.
                                        tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : "摄像头"));
                                        viewHolder.llChild.addView(childView, i);
                                    }
                                }
                            } else {
                                // Other members' rows start at i = 1 and drop entry 0, which is
                                // why the handlers find mute at child 0 on these rows.
                                if (mList.get(position).getDevice().equals("web")) {
                                    // For web rows i runs 1..3, adding mute, camera and 纪要.
                                    for (int i = 1; i < array1.length - 1; i++) {
                                        childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                        ivLabel = childView.findViewById(R.id.iv_label);
                                        tvLabel = childView.findViewById(R.id.tv_label_text);
                                        if (childView != null) {
                                            ViewGroup parent = (ViewGroup) childView.getParent();
                                            if (parent != null) {
                                                parent.removeView(childView);
                                            }
                                        }
                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                        }
                                        tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "纪要"));
                                        // Inserting at i - 1 puts array1 index 1 at child 0; for i
                                        // = 3, the 纪要 entry lands at child 2.
                                        viewHolder.llChild.addView(childView, i - 1);
                                    }
                                } else {
                                    // For non-web rows i runs 1..2, giving mute at child 0 and
                                    // camera at child 1 only.
                                    for (int i = 1; i < array1.length - 2; i++) {
                                        childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                        ivLabel = childView.findViewById(R.id.iv_label);
                                        tvLabel = childView.findViewById(R.id.tv_label_text);
                                        if (childView != null) {
                                            ViewGroup parent = (ViewGroup) childView.getParent();
                                            if (parent != null) {
                                                parent.removeView(childView);
                                            }
                                        }
                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                        }
                                        tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : "摄像头");
                                        viewHolder.llChild.addView(childView, i - 1);
                                    }
                                }
                            }
                        } else {
                            // From here hostUserId is non-empty, and this test decides whether the
                            // viewer is the host.
                            if (myUserId.equals(hostUserId)) {
                                // The host's own row keeps entry 0, labelled net_zc instead of
                                // net_apply_zc.
                                if (hostUserId.equals(mList.get(position).getUserId())) {
                                    if (mList.get(position).getDevice().equals("web")) {
                                        // Same bounds as the empty-host self menu: four entries at
                                        // children 0..3 for a web row.
                                        for (int i = 0; i < array1.length - 1; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                            }
                                            // Only the entry-0 label differs from the other self
                                            // menus; child 0's handler posts "net_zc_out" for this
                                            // case.
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "纪要")));
                                            viewHolder.llChild.addView(childView, i);
                                        }
                                    } else {
                                        // For a non-web own row i runs 0..2: the net_zc entry,
                                        // mute and camera.
                                        for (int i = 0; i < array1.length - 2; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : "摄像头"));
                                            viewHolder.llChild.addView(childView, i);
                                        }
                                    }
                                } else {
                                    // The host's view of another member includes the removal
                                    // entry, whose icon is array1[4].
                                    if (mList.get(position).getDevice().equals("web")) {
                                        // i runs 1..4 over all of array1 except entry 0, placing
                                        // mute, camera, 纪要 and the removal entry at children 0..3.
                                        for (int i = 1; i < array1.length; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                            }
                                            // The final alternative covers i = 4, the "移除" text.
                                            tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : (i == 3 ? "纪要" : "移除")));
                                            viewHolder.llChild.addView(childView, i - 1);
                                        }
                                    } else {
                                        // The loop covers 1..4 but builds only i = 1, 2 and 4, so
                                        // non-web rows get no 纪要 entry.
                                        for (int i = 1; i < array1.length; i++) {
                                            // For i below 3, the same insert-at-(i - 1) rule puts
                                            // mute at child 0 and camera at child 1.
                                            if (i < 3) {
                                                childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                                ivLabel = childView.findViewById(R.id.iv_label);
                                                tvLabel = childView.findViewById(R.id.tv_label_text);
                                                if (childView != null) {
                                                    ViewGroup parent = (ViewGroup) childView.getParent();
                                                    if (parent != null) {
                                                        parent.removeView(childView);
                                                    }
                                                }
                                                if (mList.get(position).getMute() == 0 && i == 1) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                                } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                                } else {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                                }
                                                tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : "摄像头");
                                                viewHolder.llChild.addView(childView, i - 1);
                                            } else {
                                                // i = 3 matches neither test and adds nothing.
                                                if (i == 4) {
                                                    childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                                    ivLabel = childView.findViewById(R.id.iv_label);
                                                    tvLabel = childView.findViewById(R.id.tv_label_text);
                                                    if (childView != null) {
                                                        ViewGroup parent = (ViewGroup) childView.getParent();
                                                        if (parent != null) {
                                                            parent.removeView(childView);
                                                        }
                                                    }
                                                    // The removal entry takes no mute or camera
                                                    // override, so its icon is array1[4] whatever the
                                                    // item's state.
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                                    tvLabel.setText("移除");
                                                    // Index 2 is the next free slot after the two
                                                    // entries above, so the removal entry is appended
                                                    // there, and child 2's handler posts "net_out" for
                                                    // it.
                                                    viewHolder.llChild.addView(childView, 2);
                                                }
                                            }

                                        }
                                    }
                                }
                            } else {// 不是主持人
                                // A non-host viewer on the host's row gets the full self-style
                                // menu with net_to_zc as entry 0, although child 0's handler posts
                                // nothing for this row.
                                if (hostUserId.equals(mList.get(position).getUserId())) {
                                    if (mList.get(position).getDevice().equals("web")) {
                                        // For a web row i runs 0..3: net_to_zc, mute, camera and
                                        // 纪要.
                                        for (int i = 0; i < array1.length - 1; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                            }
                                            // Only the entry-0 string differs from the self menus:
                                            // net_to_zc here.
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_to_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "纪要")));
                                            viewHolder.llChild.addView(childView, i);
                                        }
                                    } else {
                                        // For a non-web host row i runs 0..2, without 纪要.
                                        for (int i = 0; i < array1.length - 2; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_to_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : "摄像头"));
                                            viewHolder.llChild.addView(childView, i);
                                        }
                                    }
                                } else if (myUserId.equals(mList.get(position).getUserId())) {
                                    if (mList.get(position).getDevice().equals("web")) {
                                        // For a web row i runs 0..3, adding four entries at
                                        // children 0..3.
                                        for (int i = 0; i < array1.length - 1; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "纪要")));
                                            viewHolder.llChild.addView(childView, i);
                                        }
                                    } else {
                                        // For a non-web row i runs 0..2, adding three entries.
                                        for (int i = 0; i < array1.length - 2; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : "摄像头"));
                                            viewHolder.llChild.addView(childView, i);
                                        }
                                    }
                                } else {
                                    // Other members' rows seen by a non-host drop entry 0, as in
                                    // the empty-host case.
                                    if (mList.get(position).getDevice().equals("web")) {
                                        // For a web row i runs 1..3, giving mute, camera and 纪要 at
                                        // children 0..2.
                                        for (int i = 1; i < array1.length - 1; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                            }
                                            tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "纪要"));
                                            viewHolder.llChild.addView(childView, i - 1);
                                        }
                                    } else {
                                        // For a non-web row i runs 1..2, giving mute and camera
                                        // only.
                                        for (int i = 1; i < array1.length - 2; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array1[i]));
                                            }
                                            tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : "摄像头");
                                            viewHolder.llChild.addView(childView, i - 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            });
        } else {
            // The non-share listener has the same structure but uses array. Its ic_member_data_s
            // entry at index 3 adds a data-window child and moves 纪要 and the removal entry one
            // child later than in the share menu.
            viewHolder.itemCon.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"SetTextI18n", "NewApi", "ClickableViewAccessibility"})
                @Override
                public void onClick(View v) {
                    // The same toggle as in share mode: a second tap clears and hides the menu,
                    // and the next tap rebuilds it.
                    if (viewHolder.llChild.getVisibility() == View.VISIBLE) {
                        viewHolder.llChild.removeAllViews();
                        viewHolder.llChild.setVisibility(View.GONE);
                    } else {
                        // Made visible before the builder further down adds entries synchronously
                        // in this onClick.
                        viewHolder.llChild.setVisibility(View.VISIBLE);
                        // 等子项添加后再绑定点击事件
                        Handler handler = new Handler();
                        // The same delayed binding as in share mode, for the menu that has the
                        // data window entry. Children are matched by index only. If the builder
                        // adds, drops or reorders an entry in any branch, the handler at that
                        // index must change with it.
                        handler.post(new Runnable() {
                            // Binds up to six child indexes. The extra data-window entry moves
                            // each later entry one index up compared with the share menu, so
                            // indexes 2 to 4 mean different things here.
                            @Override
                            public void run() {
                                // Child 0 maps exactly as in share mode, because entry 0 and mute
                                // come before the data window in array.
                                if (viewHolder.llChild.getChildAt(0) != null) {
                                    viewHolder.llChild.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (hostUserId.equals("")) {
                                                if (myUserId.equals(mList.get(position).getUserId())) {
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_zc", mList.get(position).getUserId(), -1, position));
                                                } else {
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                }
                                            } else {
                                                if (hostUserId.equals(myUserId)) {
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_zc_out", mList.get(position).getUserId(), -1, position));
                                                    } else {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                    }
                                                } else {// 不是主持人
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_zc", mList.get(position).getUserId(), -1, position));
                                                    } else {
                                                        if (!hostUserId.equals(mList.get(position).getUserId())) {
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                // Child 1 also maps as in share mode: mute on self and host rows,
                                // camera on other members' rows.
                                if (viewHolder.llChild.getChildAt(1) != null) {
                                    viewHolder.llChild.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (hostUserId.equals("")) {
                                                if (myUserId.equals(mList.get(position).getUserId())) {
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                } else {
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                                }
                                            } else {
                                                if (hostUserId.equals(myUserId)) {//我是主持人
                                                    if (myUserId.equals(mList.get(position).getUserId())) {//选中的是我自己（静音）
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                    } else {//选中的是其他人（关摄像头）
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                                    }
                                                } else {//我不是主持人
                                                    //选中的是我自己
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                    } else if (hostUserId.equals(mList.get(position).getUserId())) {//选中的是主持人（静音）
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_mute", mList.get(position).getUserId(), mList.get(position).getMute(), position));
                                                    } else {//选中的是成员（关摄像头）
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));

                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                // Child 2 is camera on self and host rows and the data window on
                                // other members' rows, because those menus start at array index 1,
                                // which moves index 3 to child 2.
                                if (viewHolder.llChild.getChildAt(2) != null) {
                                    viewHolder.llChild.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (hostUserId.equals("")) {
                                                if (myUserId.equals(mList.get(position).getUserId())) {
                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                                } else {
                                                    // Calls the listener synchronously with "net_data"
                                                    // and the member's userId. Unlike the EventBus
                                                    // paths, this needs setShowDataListener to have been
                                                    // called first.
                                                    showDataListener.showData("net_data", mList.get(position).getUserId());
                                                }
                                            } else {
                                                if (hostUserId.equals(myUserId)) {// 自己是主持人
                                                    if (myUserId.equals(mList.get(position).getUserId())) {//选中的是自己
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                                    } else {//选中的是单个人
                                                        showDataListener.showData("net_data", mList.get(position).getUserId());
                                                    }
                                                } else {// 自己不是主持人
                                                    if (myUserId.equals(mList.get(position).getUserId())) {//选中的是自己
                                                        EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));
                                                    } else {
                                                        if (hostUserId.equals(mList.get(position).getUserId())) {//选中的是主持人
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_camera", mList.get(position).getUserId(), mList.get(position).getCamera(), position));

                                                        } else {//选中的是单个人
                                                            showDataListener.showData("net_data", mList.get(position).getUserId());

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                // Child 3 is the data window on self and host rows. On other
                                // members' web rows it is 纪要, and in the host's view of a non-web
                                // row it is the removal entry inserted at index 3; non-web rows in
                                // the other views have no child 3.
                                if (viewHolder.llChild.getChildAt(3) != null) {
                                    viewHolder.llChild.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (hostUserId.equals("")) {
                                                if (myUserId.equals(mList.get(position).getUserId())) {
                                                    // Empty-host own row: entry 3 is the data window, so
                                                    // this tap calls the listener.
                                                    showDataListener.showData("net_data", mList.get(position).getUserId());
                                                } else {
                                                    // Empty-host view of another member's web row: 纪要
                                                    // sits at child 3, and the tap posts "net_write"
                                                    // only when myUserId equals hostUserId.
                                                    if (mList.get(position).getDevice().equals("web")) {
                                                        if (hostUserId.equals(myUserId)) {
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                        } else {
                                                            Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (hostUserId.equals(myUserId)) {
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        showDataListener.showData("net_data", mList.get(position).getUserId());
                                                    } else {
                                                        // In the host's view of a web row child 3 is 纪要, and
                                                        // the tap posts "net_write".
                                                        if (mList.get(position).getDevice().equals("web")) {
                                                            if (hostUserId.equals(myUserId)) {
                                                                EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                            } else {
                                                                Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            // In the host's view of a non-web row child 3 is the
                                                            // removal entry added at index 3, so this tap posts
                                                            // "net_out".
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_out", mList.get(position).getUserId(), -1, position));
                                                        }
                                                    }
                                                } else {// 不是主持人
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        showDataListener.showData("net_data", mList.get(position).getUserId());
                                                    } else {
                                                        if (hostUserId.equals(mList.get(position).getUserId())) {
                                                            // For a non-host viewer, the host's row starts at
                                                            // entry 0, so child 3 is the data window.
                                                            showDataListener.showData("net_data", mList.get(position).getUserId());

                                                        } else if (mList.get(position).getDevice().equals("web")) {
                                                            // A non-host viewer on another member's web row
                                                            // finds 纪要 at child 3; the viewer is not the host,
                                                            // so this leads to the toast.
                                                            if (hostUserId.equals(myUserId)) {
                                                                EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                            } else {
                                                                Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                // Child 4 exists only on web rows. It is 纪要 on self and host rows
                                // and the removal entry in the host's view of other members; other
                                // members' rows in the remaining views stop at child 3.
                                if (viewHolder.llChild.getChildAt(4) != null) {
                                    viewHolder.llChild.getChildAt(4).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (hostUserId.equals("")) {
                                                if (myUserId.equals(mList.get(position).getUserId())) {
                                                    // Empty-host own web row: child 4 is 纪要, and it
                                                    // posts only when myUserId equals hostUserId.
                                                    if (mList.get(position).getDevice().equals("web")) {
                                                        if (hostUserId.equals(myUserId)) {
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                        } else {
                                                            Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (hostUserId.equals(myUserId)) {
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        if (mList.get(position).getDevice().equals("web")) {
                                                            // The host's own web row: the host test passes, so
                                                            // this posts "net_write".
                                                            if (hostUserId.equals(myUserId)) {
                                                                EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                            } else {
                                                                Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    } else {
                                                        // The host's view of another member's web row: child
                                                        // 4 is the removal entry, which posts "net_out".
                                                        if (mList.get(position).getDevice().equals("web")) {
                                                            EventBus.getDefault().post(new ChooseMemberEvent("net_out", mList.get(position).getUserId(), -1, position));
                                                        }
                                                    }
                                                } else {// 不是主持人
                                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                                        if (mList.get(position).getDevice().equals("web")) {
                                                            if (hostUserId.equals(myUserId)) {
                                                                EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                            } else {
                                                                Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    } else {
                                                        // A non-host viewer on the host's web row: child 4
                                                        // is 纪要, and the inner test leads to the toast.
                                                        if (hostUserId.equals(mList.get(position).getUserId())) {
                                                            if (mList.get(position).getDevice().equals("web")) {
                                                                if (hostUserId.equals(myUserId)) {
                                                                    EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                                                } else {
                                                                    Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                                // Binds a sixth child when llChild has one. The tap posts
                                // "net_write" only when hostUserId equals myUserId; otherwise it
                                // shows the toast.
                                if (viewHolder.llChild.getChildAt(5) != null) {
                                    viewHolder.llChild.getChildAt(5).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (hostUserId.equals(myUserId)) {
                                                EventBus.getDefault().post(new ChooseMemberEvent("net_write", mList.get(position).getUserId(), -1, position));
                                            } else {
                                                Toast.makeText(mContext, "只有主持人可以设置纪要人", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        // These locals are reused by every builder loop below, and they run before
                        // the posted Runnable.
                        View childView;
                        ImageView ivLabel;
                        TextView tvLabel;
                        // The builder for the data-window menu follows the same branch order as
                        // the share builder.
                        if (hostUserId.equals("")) {
                            if (myUserId.equals(mList.get(position).getUserId())) {
                                if (mList.get(position).getDevice().equals("web")) {
                                    // array.length - 1 is 5, so i runs 0..4 and adds net_apply_zc,
                                    // mute, camera, 数据窗 and 纪要 at children 0..4.
                                    for (int i = 0; i < array.length - 1; i++) {
                                        childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                        ivLabel = childView.findViewById(R.id.iv_label);
                                        tvLabel = childView.findViewById(R.id.tv_label_text);
                                        if (childView != null) {
                                            ViewGroup parent = (ViewGroup) childView.getParent();
                                            if (parent != null) {
                                                parent.removeView(childView);
                                            }
                                        }
                                        // The same icon overrides as in share mode: a value of 0
                                        // swaps entry 1 or entry 2; array[3] and later keep their
                                        // own icons.
                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                        }
                                        // Without parentheses the trailing conditional still nests
                                        // to the right, so i = 3 gives "数据窗" and i = 4 gives "纪要".
                                        tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : i == 3 ? "数据窗" : "纪要")));
                                        viewHolder.llChild.addView(childView, i);
                                    }
                                } else {
                                    // array.length - 2 is 4, so i runs 0..3: the same entries
                                    // without 纪要.
                                    for (int i = 0; i < array.length - 2; i++) {
                                        childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                        ivLabel = childView.findViewById(R.id.iv_label);
                                        tvLabel = childView.findViewById(R.id.tv_label_text);
                                        if (childView != null) {
                                            ViewGroup parent = (ViewGroup) childView.getParent();
                                            if (parent != null) {
                                                parent.removeView(childView);
                                            }
                                        }
                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                        }
                                        tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "数据窗")));
                                        viewHolder.llChild.addView(childView, i);

                                    }
                                }
                            } else {
                                // For another member's web row i runs 1..4, placing mute, camera,
                                // 数据窗 and 纪要 at children 0..3.
                                if (mList.get(position).getDevice().equals("web")) {
                                    for (int i = 1; i < array.length - 1; i++) {
                                        childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                        ivLabel = childView.findViewById(R.id.iv_label);
                                        tvLabel = childView.findViewById(R.id.tv_label_text);
                                        if (childView != null) {
                                            ViewGroup parent = (ViewGroup) childView.getParent();
                                            if (parent != null) {
                                                parent.removeView(childView);
                                            }
                                        }
                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                        }
                                        tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : (i == 3 ? "数据窗" : "纪要")));
                                        // Inserting at i - 1 puts array index 3, the data window,
                                        // at child 2, where child 2's handler calls showData.
                                        viewHolder.llChild.addView(childView, i - 1);
                                    }
                                } else {
                                    // For a non-web row i runs 1..3: mute, camera and 数据窗.
                                    for (int i = 1; i < array.length - 2; i++) {
                                        childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                        ivLabel = childView.findViewById(R.id.iv_label);
                                        tvLabel = childView.findViewById(R.id.tv_label_text);
                                        if (childView != null) {
                                            ViewGroup parent = (ViewGroup) childView.getParent();
                                            if (parent != null) {
                                                parent.removeView(childView);
                                            }
                                        }
                                        if (mList.get(position).getMute() == 0 && i == 1) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                        } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                        } else {
                                            ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                        }
                                        tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "数据窗"));
                                        viewHolder.llChild.addView(childView, i - 1);
                                    }
                                }
                            }
                        } else {
                            // The host's view, with the same split as in share mode.
                            if (myUserId.equals(hostUserId)) {
                                if (hostUserId.equals(mList.get(position).getUserId())) {
                                    if (mList.get(position).getDevice().equals("web")) {
                                        // The host's own web row: five entries at children 0..4,
                                        // with net_zc as entry 0.
                                        for (int i = 0; i < array.length - 1; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : i == 3 ? "数据窗" : "纪要")));
                                            viewHolder.llChild.addView(childView, i);
                                        }
                                    } else {
                                        // The host's own non-web row: i runs 0..3, without 纪要.
                                        for (int i = 0; i < array.length - 2; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "数据窗")));
                                            viewHolder.llChild.addView(childView, i);
                                        }
                                    }
                                } else {
                                    // In the host's view of another member's web row, i runs 1..5
                                    // and adds five entries at children 0..4. The last is the
                                    // removal entry, with icon array[5].
                                    if (mList.get(position).getDevice().equals("web")) {
                                        for (int i = 1; i < array.length; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                            }
                                            // The chain gives i = 3 "数据窗", i = 4 "纪要" and i = 5
                                            // "移除".
                                            tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : (i == 3 ? "数据窗" : i == 4 ? "纪要" : "移除")));
                                            viewHolder.llChild.addView(childView, i - 1);
                                        }
                                    } else {
                                        // For a non-web row the loop covers 1..5 but builds only i
                                        // = 1, 2, 3 and 5, which skips 纪要.
                                        for (int i = 1; i < array.length; i++) {
                                            // For i below 4, mute, camera and 数据窗 land at children
                                            // 0..2.
                                            if (i < 4) {
                                                childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                                ivLabel = childView.findViewById(R.id.iv_label);
                                                tvLabel = childView.findViewById(R.id.tv_label_text);
                                                if (childView != null) {
                                                    ViewGroup parent = (ViewGroup) childView.getParent();
                                                    if (parent != null) {
                                                        parent.removeView(childView);
                                                    }
                                                }
                                                if (mList.get(position).getMute() == 0 && i == 1) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                                } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                                } else {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                                }
                                                tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "数据窗"));
                                                viewHolder.llChild.addView(childView, i - 1);
                                            } else {
                                                // i = 4 matches neither test and adds nothing.
                                                if (i == 5) {
                                                    childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                                    ivLabel = childView.findViewById(R.id.iv_label);
                                                    tvLabel = childView.findViewById(R.id.tv_label_text);
                                                    if (childView != null) {
                                                        ViewGroup parent = (ViewGroup) childView.getParent();
                                                        if (parent != null) {
                                                            parent.removeView(childView);
                                                        }
                                                    }
                                                    // Takes array[5] directly, which is the same entry
                                                    // as array[i] when i is 5, with no state overrides.
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(array[5]));
                                                    tvLabel.setText("移除");
                                                    // Index 3 is the next free slot, so the removal
                                                    // entry is appended there, and child 3's handler
                                                    // posts "net_out" for it.
                                                    viewHolder.llChild.addView(childView, 3);
                                                }
                                            }

                                        }
                                    }
                                }
                            } else {// 不是主持人
                                // A non-host viewer on the host's row: the menu starts at entry 0
                                // with the net_to_zc label.
                                if (hostUserId.equals(mList.get(position).getUserId())) {
                                    if (mList.get(position).getDevice().equals("web")) {
                                        // For a web row: five entries at children 0..4.
                                        for (int i = 0; i < array.length - 1; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_to_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : i == 3 ? "数据窗" : "纪要")));
                                            viewHolder.llChild.addView(childView, i);
                                        }
                                    } else {
                                        // For a non-web row: four entries at children 0..3,
                                        // without 纪要.
                                        for (int i = 0; i < array.length - 2; i++) {
                                            childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                            ivLabel = childView.findViewById(R.id.iv_label);
                                            tvLabel = childView.findViewById(R.id.tv_label_text);
                                            if (childView != null) {
                                                ViewGroup parent = (ViewGroup) childView.getParent();
                                                if (parent != null) {
                                                    parent.removeView(childView);
                                                }
                                            }
                                            if (mList.get(position).getMute() == 0 && i == 1) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                            } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                            } else {
                                                ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                            }
                                            tvLabel.setText(i == 0 ? mContext.getString(R.string.net_to_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "数据窗")));
                                            viewHolder.llChild.addView(childView, i);
                                        }
                                    }
                                } else {
                                    // A non-host viewer's own row: entry 0 is net_apply_zc, and
                                    // child 0 then posts "net_zc".
                                    if (myUserId.equals(mList.get(position).getUserId())) {
                                        if (mList.get(position).getDevice().equals("web")) {
                                            // For a web row i runs 0..4, which includes 数据窗 at
                                            // child 3 and 纪要 at child 4.
                                            for (int i = 0; i < array.length - 1; i++) {
                                                childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                                ivLabel = childView.findViewById(R.id.iv_label);
                                                tvLabel = childView.findViewById(R.id.tv_label_text);
                                                if (childView != null) {
                                                    ViewGroup parent = (ViewGroup) childView.getParent();
                                                    if (parent != null) {
                                                        parent.removeView(childView);
                                                    }
                                                }
                                                if (mList.get(position).getMute() == 0 && i == 1) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                                } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                                } else {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                                }
                                                tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : i == 3 ? "数据窗" : "纪要")));
                                                viewHolder.llChild.addView(childView, i);
                                            }
                                        } else {
                                            // For a non-web row i runs 0..3 and stops at 数据窗.
                                            for (int i = 0; i < array.length - 2; i++) {
                                                childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                                ivLabel = childView.findViewById(R.id.iv_label);
                                                tvLabel = childView.findViewById(R.id.tv_label_text);
                                                if (childView != null) {
                                                    ViewGroup parent = (ViewGroup) childView.getParent();
                                                    if (parent != null) {
                                                        parent.removeView(childView);
                                                    }
                                                }
                                                if (mList.get(position).getMute() == 0 && i == 1) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                                } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                                } else {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                                }
                                                tvLabel.setText(i == 0 ? mContext.getString(R.string.net_apply_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "数据窗")));
                                                viewHolder.llChild.addView(childView, i);
                                            }
                                        }
                                    } else {
                                        // Other members seen by a non-host: the menu starts at i =
                                        // 1 and has no entry 0.
                                        if (mList.get(position).getDevice().equals("web")) {
                                            // For a web row i runs 1..4, giving mute, camera, 数据窗
                                            // and 纪要 at children 0..3.
                                            for (int i = 1; i < array.length - 1; i++) {
                                                childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                                ivLabel = childView.findViewById(R.id.iv_label);
                                                tvLabel = childView.findViewById(R.id.tv_label_text);
                                                if (childView != null) {
                                                    ViewGroup parent = (ViewGroup) childView.getParent();
                                                    if (parent != null) {
                                                        parent.removeView(childView);
                                                    }
                                                }
                                                if (mList.get(position).getMute() == 0 && i == 1) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                                } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                                } else {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                                }
                                                tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : (i == 3 ? "数据窗" : "纪要")));
                                                viewHolder.llChild.addView(childView, i - 1);
                                            }
                                        } else {
                                            // For a non-web row i runs 1..3, giving mute, camera
                                            // and 数据窗.
                                            for (int i = 1; i < array.length - 2; i++) {
                                                childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
                                                ivLabel = childView.findViewById(R.id.iv_label);
                                                tvLabel = childView.findViewById(R.id.tv_label_text);
                                                if (childView != null) {
                                                    ViewGroup parent = (ViewGroup) childView.getParent();
                                                    if (parent != null) {
                                                        parent.removeView(childView);
                                                    }
                                                }
                                                if (mList.get(position).getMute() == 0 && i == 1) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
                                                } else if (mList.get(position).getCamera() == 0 && i == 2) {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
                                                } else {
                                                    ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
                                                }
                                                tvLabel.setText(i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : "数据窗"));
                                                viewHolder.llChild.addView(childView, i - 1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            });
        }

        // Set on every bind after the listener, so a recycled row never keeps the previous
        // member's name.
        viewHolder.tvMemberName.setText(mList.get(position).getName());
        // tvMemberPhone shows getDevice(), the same string that every menu compares with "web".
        viewHolder.tvMemberPhone.setText(mList.get(position).getDevice());

        // Returns the recycled or newly inflated row; its tag still holds the ViewHolder for the
        // next reuse.
        return convertView;
    }

    /**
     * An inner, non-static class. The adapter can still read and write its private fields, because
     * Java allows that access between a nested class and its enclosing class. Each inflated row
     * holds exactly one instance in its tag.
     */
    public class ViewHolder {

        private ImageView ivHead;
        private ImageView ivNeed;
        private ImageView ivWrite;
        private ImageView ivSay;
        private TextView tvMemberName;
        private TextView tvMemberPhone;
        private TextView tvMemberAddress;
        /**
         * Holds the inline menu entries. It is cleared on every bind and on every collapse, and
         * the order of its children is what the index-bound handlers rely on.
         */
        private LinearLayout llChild;
        /**
         * The tap target whose listener toggles the menu; it is replaced on every bind.
         */
        private ConstraintLayout itemCon;

    }

    /**
     * Builds one menu entry for array index i from mList.get(position) and returns it without
     * attaching it. Type "zc" gives the net_zc label and array[i] with no overrides; any other
     * type applies the mute and camera overrides and picks a label list by whether type equals
     * "web".
     */
    public View setView(int position, int i, String type) {
        View childView;
        ImageView ivLabel;
        TextView tvLabel;
        // Inflated with no parent, so the returned view carries no layout params from any
        // container until it is added to one.
        childView = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_item, null);
        ivLabel = childView.findViewById(R.id.iv_label);
        tvLabel = childView.findViewById(R.id.tv_label_text);
        if (childView != null) {
            ViewGroup parent = (ViewGroup) childView.getParent();
            if (parent != null) {
                parent.removeView(childView);
            }
        }
        // type must be non-null, since equals is called on it directly.
        if (type.equals("zc")) {
            ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
            tvLabel.setText(mContext.getString(R.string.net_zc));
        } else {
            // Here the overrides trigger on a value of 1. With getMute() == 1 and i == 1 the icon
            // is ic_member_no_mute; with getCamera() == 1 and i == 2 it is ic_member_camera;
            // otherwise it is array[i].
            if (mList.get(position).getMute() == 1 && i == 1) {
                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_no_mute));
            } else if (mList.get(position).getCamera() == 1 && i == 2) {
                ivLabel.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_member_camera));
            } else {
                ivLabel.setBackground(mContext.getResources().getDrawable(array[i]));
            }
            // For "web", i = 3 gives "数据窗", i = 4 gives "移出" and i = 5 or higher gives "纪要".
            if (type.equals("web")) {
                tvLabel.setText(i == 0 ? mContext.getString(R.string.net_to_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : (i == 3 ? "数据窗" : (i == 4 ? "移出" : "纪要")))));

            } else {
                // For any other type, every i from 4 upward gives "移出".
                tvLabel.setText(i == 0 ? mContext.getString(R.string.net_to_zc) : (i == 1 ? mContext.getString(R.string.net_mute) : (i == 2 ? "摄像头" : (i == 3 ? "数据窗" : "移出"))));

            }
        }

        // The caller must add the returned view to a parent, such as llChild, for it to show.
        return childView;
    }

    /**
     * Must be called before a data-window entry is tapped in the non-share menu. The handlers read
     * the field on each tap, so a later replacement takes effect for every following tap.
     */
    public void setShowDataListener(ShowDataListener showDataListener) {
        this.showDataListener = showDataListener;
    }

    /**
     * The callback for the data-window entries. Each call in the adapter passes "net_data" as the
     * type and the tapped row's userId.
     */
    public interface ShowDataListener {
        void showData(String type, String userId);
    }

}
