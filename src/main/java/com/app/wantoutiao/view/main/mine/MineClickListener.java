/*
 * Dispatches clicks on the user page by view id: web pages through fragment.openWebPage, native
 * screens through the fragment's activity, chest dialog buttons and the chest request. Login-gated
 * entries check UserInfoManager.hasTask first, then open the login page or show an expired toast.
 * OnSingleClickListener sits in front of onSingleClick, and all state read or written lives on the
 * fragment.
 */
package com.app.wantoutiao.view.main.mine;

import android.content.Intent;
import android.view.View;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.components.OnSingleClickListener;
import com.app.wantoutiao.helper.DialogManager;
import com.app.wantoutiao.helper.ShareHelper;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.main.msgcenter.UserMsgActivity;
import com.app.wantoutiao.view.set.AliFeedBackActivity;
import com.app.wantoutiao.view.set.SetActivity;
import com.app.wantoutiao.view.user.userinfo.activity.UserInforActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.app.wantoutiao.view.user.usertask.TaskActivity;

import java.util.ArrayList;

class MineClickListener extends OnSingleClickListener {
    final UserPageFragment fragment;

    MineClickListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        // A null view shows an error toast instead of dispatching.
        if(view == null) {
            ToastUtil.showError("程序异常,请重新打开");
        } else {
            Intent intent;
            switch(view.getId()) {
                case R.id.option_task_shoutu_list:
                    this.fragment.openWebPage("输入邀请码", "https://portal.example/apps/my/invite");
                    break;
                // The close icon and the second chest button share this path.
                case R.id.chest_cancle_top:
                case R.id.chest_btn2:
                    if(this.fragment.chestDialog != null) {
                        this.fragment.chestDialog.dismiss();
                        // Dismissed, cancelled, then nulled, so a repeat click finds no dialog and
                        // does nothing.
                        this.fragment.chestDialog.cancel();
                        this.fragment.chestDialog = null;
                    }
                    break;
                case R.id.chest_btn1:
                    // Sharing needs shareInfo; without it the click does nothing and no loading
                    // dialog appears.
                    if(this.fragment.shareInfo != null) {
                        DialogManager.getInstance().showLoading(this.fragment.getActivity(), "正在分享");
                        // The files list is created once and reused; both branches make the same
                        // share call.
                        if(this.fragment.files == null) {
                            this.fragment.files = new ArrayList();
                            ShareHelper.getInstance().share(this.fragment.activity, this.fragment.shareInfo, this.fragment.files, "分享宝箱点击");
                        } else {
                            ShareHelper.getInstance().share(this.fragment.activity, this.fragment.shareInfo, this.fragment.files, "分享宝箱点击");
                        }
                    }
                    break;
                case R.id.user_shezhi_head:
                    // Request code 1 lets the activity tell the settings result apart in
                    // onActivityResult.
                    this.fragment.getActivity().startActivityForResult(new Intent(this.fragment.getActivity(), SetActivity.class), 1);
                    break;
                case R.id.lingqu:
                    // Type "2" is the only request after which ChestCallback can show the chest
                    // dialog.
                    this.fragment.requestTreasureBox("2");
                    break;
                // Both ids open the same earnings page.
                case R.id.ll_user_shoucang:
                case R.id.ll_user_shouyi:
                    this.fragment.openWebPage("收入明细", "https://portal.example/apps/my/myearn");
                    break;
                case R.id.option_guanfangQQ:
                    this.fragment.openQQ();
                    // the FAQ page is opened as well
                    this.fragment.openWebPage("常见问题", "https://portal.example/app/problem");
                    break;
                case R.id.option_task_wenti:
                    this.fragment.openWebPage("常见问题", "https://portal.example/app/problem");
                    break;
                // Opens the same earnings page as the ids above.
                case R.id.option_task_jifenpaihangbang:
                    this.fragment.openWebPage("收入明细", "https://portal.example/apps/my/myearn");
                    break;
                case R.id.option_task_shoutu:
                    this.fragment.openWebPage("零钱排行榜", "https://portal.example/apps/my/sChangeList");
                    break;
                case R.id.option_task_zhuanqian:
                    this.fragment.getActivity().startActivityForResult(new Intent(this.fragment.getActivity(), TaskActivity.class), 1);
                    // The task red dot is hidden once the task page is opened.
                    if(this.fragment.redDot != null && this.fragment.redDot.getVisibility() == View.VISIBLE) {
                        this.fragment.redDot.setVisibility(View.GONE);
                    }
                    break;
                case R.id.option_sun_income:
                    // Without a task the user is sent to login, which also keeps getUserInfo from
                    // being read.
                    if(!UserInfoManager.getInstance().hasTask()) {
                        UserInfoManager.getInstance().openLoginPage(this.fragment.getActivity());
                    } else {
                        intent = new Intent(this.fragment.getActivity(), WebActivity.class);
                        // The uid is read without a null check on getUserInfo, relying on
                        // hasTask having returned true just above.
                        intent.putExtra("url", "https://portal.example/app/task/bask?uid=" + UserInfoManager.getInstance().getUserInfo().getUid() + "&version=2");
                        intent.putExtra("title", "晒收入");
                        // The encryption flag is passed as false for this page.
                        intent.putExtra("encryption", false);
                        this.fragment.getActivity().startActivity(intent);
                    }
                    break;
                case R.id.option_task_tixian:
                    intent = new Intent(this.fragment.getActivity(), WebActivity.class);
                    intent.putExtra("url", "https://portal.example/apps/my/withdrawalsInformation");
                    intent.putExtra("title", "提现");
                    // Adds a right-hand action with its own title and page to the web screen.
                    intent.putExtra("rightStr", "提现记录");
                    intent.putExtra("rightUrl", "https://portal.example/apps/my/withdrawalsList");
                    this.fragment.getActivity().startActivity(intent);
                    break;
                case R.id.option_task_yijianfankui:
                    this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), AliFeedBackActivity.class));
                    break;
                case R.id.user_msg_head:
                    // Login-gated like the income entry; the unread dot is cleared only after
                    // login is confirmed.
                    if(!UserInfoManager.getInstance().hasTask()) {
                        UserInfoManager.getInstance().openLoginPage(this.fragment.getActivity());
                    } else {
                        if(this.fragment.msgDot != null) {
                            this.fragment.msgDot.setVisibility(View.GONE);
                        }

                        intent = new Intent(this.fragment.getActivity(), UserMsgActivity.class);
                        this.fragment.getActivity().startActivity(intent);
                    }
                    break;
                // Both return and break end the method here, since nothing follows the switch.
                case R.id.option_qiandao:
                    if(!UserInfoManager.getInstance().hasTask()) {
                        ToastUtil.show(this.fragment.getString(R.string.user_expired));
                        return;
                    } else {
                        this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), TaskActivity.class));
                        break;
                    }
                case R.id.option_task_yaoqing:
                    this.fragment.openWebPage("收徒", "https://portal.example/apps/apprentice/shareMaster");
                    break;
                // Avatar and name go to profile when logged in, otherwise to phone login.
                case R.id.user_avatar:
                case R.id.user_name:
                    if(UserInfoManager.getInstance().hasTask()) {
                        this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), UserInforActivity.class));
                    } else {
                        this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), PhoneLoginNewActivity.class));
                    }
            }
        }

    }
}
