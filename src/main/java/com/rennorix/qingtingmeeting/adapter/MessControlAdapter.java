/*
 * Backs a chat-style message list, placing each row in either the self layout or the
 * other-participant layout. getView compares the stored userId with each MessListBean's id: a
 * match fills the right-hand avatar and text, and anything else fills the left-hand ones. Avatars
 * load as circular images from a fixed URL prefix joined with the bean's avatar value, and the
 * text is the name and message joined by a colon. The constructor keeps the caller's list by
 * reference, so later changes to it show once notifyDataSetChanged is called.
 */
package com.rennorix.qingtingmeeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorix.qingtingmeeting.R;
import com.rennorix.sourcelib.custom.bean.MessListBean;
import com.rennorix.sourcelib.util.extensions.ImageLoadKt;

import java.util.ArrayList;
import java.util.List;

public class MessControlAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessListBean> mList = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * Id of the local user, compared with each item's id to choose the row side, so it must not be
     * null.
     */
    private String userId;

    public MessControlAdapter(Context mContext, List<MessListBean> mList, String userId) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
        this.userId = userId;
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
        // The holder is stored in the row's tag, so a recycled row skips the six findViewById
        // lookups.
        ViewHoler holer = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_mess_control , null);
            holer = new ViewHoler();
            holer.rlOtherMess = convertView.findViewById(R.id.rl_other_mess);
            holer.rlMeMess = convertView.findViewById(R.id.rl_me_mess);
            holer.ivMessHead = convertView.findViewById(R.id.iv_mess_head);
            holer.tvMess = convertView.findViewById(R.id.tv_mess);
            holer.ivMessHeadR = convertView.findViewById(R.id.iv_mess_head_r);
            holer.tvMessR = convertView.findViewById(R.id.tv_mess_r);
            convertView.setTag(holer);
        }else {
            holer = (ViewHoler) convertView.getTag();
        }

        // Each branch sets both containers' visibility because a recycled row may last have shown
        // the other side; a row built for the local user and reused for someone else must hide
        // rl_me_mess again.
        if (userId.equals(mList.get(position).getId())){
            //本人
            holer.rlOtherMess.setVisibility(View.GONE);
            holer.rlMeMess.setVisibility(View.VISIBLE);
            // A null avatar is concatenated as the text null, so the URL is still built.
            ImageLoadKt.loadCircleImageUrl(holer.ivMessHeadR ,  "https://media.example/api/v1/image/" + mList.get(position).getAvatar());
            // Name and message are joined by a colon, e.g. name X and message hi display as X:hi.
            holer.tvMessR.setText(mList.get(position).getName() + ":" + mList.get(position).getMessage());
        }else {
            holer.rlOtherMess.setVisibility(View.VISIBLE);
            holer.rlMeMess.setVisibility(View.GONE);
            ImageLoadKt.loadCircleImageUrl(holer.ivMessHead ,  "https://media.example/api/v1/image/" + mList.get(position).getAvatar());
            holer.tvMess.setText(mList.get(position).getName() + ":" + mList.get(position).getMessage());
        }
        return convertView;
    }

    class ViewHoler {
        private RelativeLayout rlOtherMess;
        private RelativeLayout rlMeMess;
        private ImageView ivMessHead;
        private TextView tvMess;
        private ImageView ivMessHeadR;
        private TextView tvMessR;
    }
}
