/*
 * Loads the profile into an editable form, saves edits, and replaces the avatar. loadData fetches
 * the profile through presenter, and onUserInfoLoaded fills the form. The submit button turns the
 * form into JSON, and onUserInfoUpdated reports the outcome. For a new avatar, the picked picture
 * is copied to the cache and uploaded through imagePresenter, and the returned URL is saved with
 * saveAvatarUrl; the avatar is redrawn only after onStringSaved succeeds. Any result code of -2
 * sends the user to LoginActivity, and the request codes let onActivityResult tell picker results
 * from login results.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.SubmitUserInfoBean;
import com.norberen.wlgclient.bean.UserInfoBean;
import com.norberen.wlgclient.presenter.AvatarUploadPresenter;
import com.norberen.wlgclient.presenter.TagPresenter;
import com.norberen.wlgclient.presenter2.ImagePresenter;
import com.norberen.wlgclient.presenter2.UserInfoPresenter;
import com.norberen.wlgclient.ui.view.StringResultView;
import com.norberen.wlgclient.ui.view.UserInfoView;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人资料: shows and saves the user's profile. A picture picked from the device's images is
 * uploaded and then saved as the avatar.
 */
public class UserInfoActivity extends BaseActivity implements UserInfoView, StringResultView, View.OnClickListener {

    /**
     * Request codes for startActivityForResult. They must differ so that onActivityResult can
     * route picker and login results.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    /**
     * SubmitUserInfoBean.sex: 1 male, 2 female, 0 not given.
     */
    private static final int SEX_MALE = 1;
    private static final int SEX_FEMALE = 2;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.msv_user_info)
    MultiStateView mMsvUserInfo;
    @BindView(R.id.rl_user_info_avatar)
    RelativeLayout mRlUserInfoAvatar;
    @BindView(R.id.iv_user_info_avatar)
    ImageView mIvUserInfoAvatar;
    @BindView(R.id.tv_user_info_phone)
    TextView mTvUserInfoPhone;
    @BindView(R.id.et_user_info_nickname)
    EditText mEtUserInfoNickname;
    @BindView(R.id.rb_user_info_male)
    RadioButton mRbUserInfoMale;
    @BindView(R.id.rb_user_info_female)
    RadioButton mRbUserInfoFemale;
    @BindView(R.id.et_user_info_birthday)
    EditText mEtUserInfoBirthday;
    @BindView(R.id.et_user_info_qq)
    EditText mEtUserInfoQq;
    @BindView(R.id.et_user_info_address)
    EditText mEtUserInfoAddress;
    @BindView(R.id.btn_user_info_submit)
    Button mBtnUserInfoSubmit;
    private TagPresenter presenter;
    /**
     * Handles the picture upload and the saving of its URL. It is unsubscribed in onDestroy along
     * with presenter.
     */
    private AvatarUploadPresenter imagePresenter;
    /**
     * The uploaded picture's URL, shown once updateUserHead has saved it.
     */
    private String avatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        initViews();
        // Both presenters exist before loadData runs and before any click can reach them.
        presenter = new UserInfoPresenter(this, this);
        imagePresenter = new ImagePresenter(this, this);
        loadData();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.user_info_title);
        mMsvUserInfo.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        // The avatar row and the submit button share onClick, which switches on the view id.
        mRlUserInfoAvatar.setOnClickListener(this);
        mBtnUserInfoSubmit.setOnClickListener(this);
    }

    private void loadData() {
        mMsvUserInfo.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        imagePresenter.unsubscribe();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_info_avatar:
                // ACTION_PICK on the external images collection lets the user choose a stored
                // picture. Its content Uri comes back to onActivityResult under
                // REQUEST_PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case R.id.btn_user_info_submit:
                submitUserInfo();
                break;
        }
    }

    private void submitUserInfo() {
        SubmitUserInfoBean bean = new SubmitUserInfoBean();
        // Male is tested first, so it wins if both buttons are checked; with only the female
        // button checked the value is 2.
        bean.sex = mRbUserInfoMale.isChecked() ? SEX_MALE : mRbUserInfoFemale.isChecked() ? SEX_FEMALE : 0;
        // The text fields are trimmed so that surrounding spaces are not sent; an empty field is
        // sent as an empty string.
        bean.nickName = mEtUserInfoNickname.getText().toString().trim();
        bean.birthday = mEtUserInfoBirthday.getText().toString().trim();
        bean.qq = mEtUserInfoQq.getText().toString().trim();
        bean.address = mEtUserInfoAddress.getText().toString().trim();
        // The keyboard is hidden and the overlay shown before the request; onUserInfoUpdated or
        // showError hides the overlay again.
        hideKeyboard();
        showLoading();
        // The form reaches the presenter as a JSON string that Gson builds from the bean's fields.
        presenter.updateUserInfo(new Gson().toJson(bean));
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        hideLoading();
        // Only a failed first load replaces the form; a failed save or upload keeps it.
        if (mMsvUserInfo.getViewState() == MultiStateView.VIEW_STATE_LOADING) {
            mMsvUserInfo.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onUserInfoLoaded(HttpResult<UserInfoBean> result) {
        // Only code 1 with data present fills the form and reveals it.
        if (result.code == 1 && result.data != null) {
            showUserInfo(result.data);
            mMsvUserInfo.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else if (result.code == -2) {
            mMsvUserInfo.setViewState(MultiStateView.VIEW_STATE_ERROR);
            goToLogin(result);
        } else {
            mMsvUserInfo.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg);
        }
    }

    /**
     * Fills the form. Sex, birthday, QQ and address come from the nested userInfo, and they keep
     * their current values when userInfo is null.
     */
    private void showUserInfo(UserInfoBean info) {
        showAvatar(info.avatar);
        mTvUserInfoPhone.setText(info.phone);
        mEtUserInfoNickname.setText(info.nickName);
        if (info.userInfo != null) {
            // Both radio buttons are set from the same value, so a sex of 0 leaves neither
            // checked.
            mRbUserInfoMale.setChecked(info.userInfo.sex == SEX_MALE);
            mRbUserInfoFemale.setChecked(info.userInfo.sex == SEX_FEMALE);
            mEtUserInfoBirthday.setText(info.userInfo.birthday);
            mEtUserInfoQq.setText(info.userInfo.qq);
            mEtUserInfoAddress.setText(info.userInfo.address);
        }
    }

    private void showAvatar(String url) {
        ImageRequest request = new ImageRequest.Builder().url(url).imageView(mIvUserInfoAvatar)
                .placeholder(R.drawable.user_img).build();
        ImageLoader.getInstance().loadAvatar(this, request);
    }

    /**
     * Receives the result of updateUserInfo.
     */
    @Override
    public void onUserInfoUpdated(HttpResult httpResult) {
        // The overlay shown by submitUserInfo is hidden before the code is checked.
        hideLoading();
        if (httpResult.code == 1) {
            // A null server message falls back to a fixed save-succeeded text.
            ToastUtils.showToast(this, httpResult.msg == null ? "保存成功" : httpResult.msg);
        } else if (httpResult.code == -2) {
            goToLogin(httpResult);
        } else {
            ToastUtils.showToast(this, httpResult.msg);
        }
    }

    /**
     * Receives the uploaded picture's URL, which is then saved as the avatar.
     */
    @Override
    public void onStringResult(HttpResult<String> result) {
        if (result.code == 1) {
            // Kept so that onStringSaved can show it. The image on screen is not changed yet,
            // because the URL has not been saved to the profile.
            avatarUrl = result.data;
            // Second request of the avatar chain; its result arrives in onStringSaved.
            imagePresenter.saveAvatarUrl(avatarUrl);
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(this, result.msg);
        }
    }

    /**
     * Receives the result of saving the avatar URL.
     */
    @Override
    public void onStringSaved(HttpResult result) {
        if (result.code == 1) {
            // Redraws the avatar from the URL kept by onStringResult.
            showAvatar(avatarUrl);
            ToastUtils.showToast(this, result.msg == null ? "头像已更新" : result.msg);
        } else if (result.code == -2) {
            goToLogin(result);
        } else {
            ToastUtils.showToast(this, result.msg);
        }
    }

    private void goToLogin(HttpResult httpResult) {
        ToastUtils.showToast(this, httpResult.msg == null ? getString(R.string.login_out_date) : httpResult.msg);
        PrefsUtils.setLoggedIn(this, false);
        // Uses REQUEST_LOGIN so that onActivityResult routes the answer to the login branch.
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE) {
            // A cancelled pick, or one that returns no Uri, does nothing.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                uploadAvatar(data.getData());
            }
        } else if (requestCode == REQUEST_LOGIN) {
            // A successful login reloads the profile. A cancelled login opens MainActivity.
            if (resultCode == RESULT_OK) {
                loadData();
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }

    /**
     * Copies the picked picture into the cache folder and uploads it from there.
     */
    private void uploadAvatar(Uri uri) {
        // Naming the file by the current time in milliseconds keeps successive picks from writing
        // to the same file in the app's cache folder.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try {
            // The picture is read through the content resolver from the Uri the picker returned. A
            // null stream ends the method with no message and no upload.
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return;
            }
            OutputStream out = new FileOutputStream(file);
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream. Writing
            // only len bytes keeps the last, partial chunk from being padded.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            // A read or write failure is logged and reported to the user, and nothing is uploaded.
            LogUtils.logMessage("uploadAvatar:" + e.getMessage());
            ToastUtils.showToast(this, "读取图片失败");
            return;
        }
        // The part is sent as form field file, with the cache file's name and an image/jpeg type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        // First request of the avatar chain; the returned URL arrives in onStringResult.
        imagePresenter.uploadAvatar(part);
    }
}
