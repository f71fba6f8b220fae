/*
 * Shows a member list as a panel sliding in from the left, with a header giving the head count.
 * All state is static and tied to one context: getInstance builds the dialog through init, setData
 * fills the list and setShow opens it. Cancelling the dialog clears the shared instance, so the
 * next getInstance builds a fresh one. A tap on a member goes from the adapter to showData, which
 * closes the panel and hands the name and code to the listener set by setShowDataAgainListener.
 */
package com.rennorix.qingtingmeeting.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorix.qingtingmeeting.R;
import com.rennorix.qingtingmeeting.adapter.MemberListAdapter;
import com.rennorix.sourcelib.callback.ShowDataAgainListener;
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem;

import java.util.List;

/**
 * The adapter reports member taps through showData.
 */
public class OutInDialog implements MemberListAdapter.ShowDataListener{
	private static Context mContext;
	private static Dialog dialog;
	private static ListView listView;
	private static View headView;
	private static TextView tvNum;//头布局中显示总人数控件
	private static MemberListAdapter memberAdapter;//列表适配器
	private static ShowDataAgainListener showDataAgainListener;//点击item之后的回调
	/**
	 * Reset to null by the dialog's cancel listener.
	 */
	public static OutInDialog outInDialog;
	
	// 传进上下文进行初始化
	public static OutInDialog getInstance(Context context) {
		// The context is taken when the instance is created. A call with another context creates a
		// new dialog for that context.
		synchronized (OutInDialog.class) {
			// The context is compared by identity; a new instance also rebuilds every static view
			// through init.
			if (outInDialog == null || mContext != context) {
				outInDialog = new OutInDialog();
				mContext = context;
				init(mContext);
			}
		}
		return outInDialog;
	}
	
	// 把布局View 拿过来，初始化
	public static void init(Context context) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_left_net, null);
		headView = LayoutInflater.from(context).inflate(R.layout.dialog_head, null);
		listView = (ListView) view.findViewById(R.id.list_man);
		tvNum = (TextView) headView.findViewById(R.id.tv_num);
		// mutate gives this list its own drawable state, so the alpha of 180 out of 255 does not
		// change other views sharing the same background.
		listView.getBackground().mutate().setAlpha(180);//list背景半透明
		dialog = new Dialog(context, R.style.theme_dialog);
		dialog.setContentView(view);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);//设置类型
		params.gravity = Gravity.LEFT;//显示位置左
		// Fixed width in pixels, not scaled for screen density.
		params.width = 882;//宽度
		params.height = WindowManager.LayoutParams.MATCH_PARENT;//高度
		window.setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);//创建时设置点击外面可以取消dialog	
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏顶部状态栏
		window.setWindowAnimations(R.style.ActionLeftAnimation);//动画
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Runs on any cancel, including a tap outside and setCancel, so the next
				// getInstance call builds a new dialog.
				outInDialog = null;//销毁实例
			}
		});
	}
	
	public OutInDialog setData(List<InLineMemberListBeanItem> listData, String logname, String logcode, int type, String logcaller) {
		// The header is added only once, since setData may be called again on the same list.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(headView);
		}
		tvNum.setText(listData.size()+"人");
		// Each call replaces the adapter; notifyAdapter refreshes whichever adapter was set last
		// and needs setData to have run first.
		memberAdapter = new MemberListAdapter(mContext, listData, logname, logcode,type, logcaller);
		memberAdapter.setShowDataListener(this);//监听item
		listView.setAdapter(memberAdapter);
		
		// Returns the shared instance, which is null if the dialog has been cancelled since
		// getInstance.
		return outInDialog;
	}

	//刷新列表
	public void notifyAdapter() {
		memberAdapter.notifyDataSetChanged();
	}

	public void setShow() {
		dialog.show();
	}

	public void setCancel() {
		dialog.cancel();
	}

	/**
	 * setCancel clears the shared instance through the cancel listener before the stored listener
	 * is called, and setShowDataAgainListener must have been called before any tap.
	 */
	@Override
	public void showData(String logname, String code) {
		setCancel();
		showDataAgainListener.showDataAgain(logname, code);
	}

	// 设置点击item之后的回调
	public OutInDialog setShowDataAgainListener(ShowDataAgainListener showDataAgainListener) {
		OutInDialog.showDataAgainListener = showDataAgainListener;
		return outInDialog;
	}
}
