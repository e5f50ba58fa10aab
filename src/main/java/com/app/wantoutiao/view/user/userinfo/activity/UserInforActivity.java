/*
 * Shows the current user's avatar, nickname and masked mobile, all read from UserInfoManager, and
 * lets a tap on the avatar pick a new image from the gallery. onActivityResult copies the picked
 * content into a cache file, shows a loading dialog and starts an AvatarSaveTask on a new thread.
 * uploadAvatar sends a file with the user's uid and the common params to the upload URL, with an
 * AvatarUploadCallback. The handler on the main looper acts on message 103, which redraws the
 * avatar, notifies user-info listeners and toasts, and on message 111, which dismisses the loading
 * dialog and toasts.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.helper.DialogManager;
import com.app.wantoutiao.helper.FileUploadHelper;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.reward.UserInfoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人资料：显示头像、昵称、手机号，点击头像选图上传
 */
public class UserInforActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties the gallery result in onActivityResult to the intent started in
     * onClick.
     */
    private static final int PICK_IMAGE = 2;
    /** 选中的图片复制到缓存后的路径 */
    String cropImagePath;
    /** 拍照原图路径：这里只从相册选图，始终为空 */
    String photoPath;
    UserInfor userInfo;
    private CustomImageView avatarView;

    /**
     * Bound to the main looper, so messages sent from a background thread reach views on the UI
     * thread; only codes 103 and 111 are acted on, and any other code falls through to default.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    // 上传成功后 AvatarUploadCallback 已改好 userInfo 的头像地址
                    ImageLoader.getInstance().displayAvatar(avatarView, userInfo.getHeadPic());
                    UserInfoManager.getInstance().notifyUserInfoChanged();
                    ToastUtil.show("\u5934\u50cf\u4fee\u6539\u6210\u529f");
                    break;
                case 111:
                    DialogManager.getInstance().dismissLoading();
                    ToastUtil.show("\u5934\u50cf\u4fdd\u5b58\u5931\u8d25");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_user_infor);
        setTitleText("\u4e2a\u4eba\u8d44\u6599");
        // userInfo is read once here and is the same object that uploadAvatar and the 103 case use
        // later, so it must be non-null before the views are filled.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        avatarView = (CustomImageView) findViewById(R.id.infor_avatar);
        avatarView.setOnClickListener(this);
        ImageLoader.getInstance().displayAvatar(avatarView, userInfo.getHeadPic());
        ((TextView) findViewById(R.id.infor_nickname)).setText(userInfo.getNickName());
        ((TextView) findViewById(R.id.infor_mobile)).setText(UserInfoManager.getInstance().getMaskedMobile());
    }

    @Override
    public void onClick(View v) {
        // Every click opens a content picker restricted to image MIME types; in this class only
        // the avatar registers this listener.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on other request codes and on cancelled picks, so data is dereferenced only when
        // the picker returned RESULT_OK.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        // 选中的图片先复制到缓存文件，后续在子线程解码保存
        try {
            // The cache file name is fixed, so each pick overwrites the previous copy.
            File copy = new File(getCacheDir(), "avatar_pick.jpg");
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            cropImagePath = copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed open or copy goes to the handler's 111 case and returns, so no loading
            // dialog is shown and no save thread is started.
            handler.sendEmptyMessage(111);
            return;
        }
        // The dialog is shown before the thread starts, so a later 111 message has a dialog to
        // dismiss.
        DialogManager.getInstance().showLoading(this, "");
        new Thread(new AvatarSaveTask(this)).start();
    }

    /**
     * 上传保存好的头像，结果由 AvatarUploadCallback 处理
     */
    void uploadAvatar(File file) {
        RequestParams params = new RequestParams();
        // The uid says whose avatar this is; addCommonParams then adds the shared request fields
        // to the same params object before the upload.
        params.put("uid", userInfo.getUid());
        HttpRequestHelper.addCommonParams(params);
        FileUploadHelper.upload(ApiUrls.UP_FILE_URL, params, file, new AvatarUploadCallback(this, file));
    }
}
