/*
 * Base fragment that inflates a layout supplied by a subclass, reads the stored user id and then
 * runs subclass setup in a fixed order. onCreateView captures the host activity and USER_ID.
 * onViewCreated then calls initData before setListener, so listeners are attached after data
 * setup.
 */
package com.rennorix.sourcelib.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rennorix.sourcelib.util.PrefUtils;

public abstract class BaseFragment extends Fragment {


    public static final String TAG = "QT_meeting--->";
    private Activity myActivity;
    private View rootView;
    public String userId;

    //布局资源Id
    public abstract int getContentView();


    //View初始化
    public abstract void initData();

    //设置监听
    public abstract void setListener();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myActivity = getActivity();
        // With a null root, layout_ attributes on the layout's root element get no parent to apply
        // them. The fragment container attaches the view later.
        rootView = LayoutInflater.from(myActivity).inflate(getContentView(), null);
        // Read again each time the view is created, giving "" when no id is stored.
        userId = PrefUtils.INSTANCE.getString("USER_ID", "");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        setListener();
    }

    /**
     * Uses the activity captured in onCreateView, so it only works once the view has been created.
     */
    public void showToast(String msg) {
        Toast.makeText(myActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
