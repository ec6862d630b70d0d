/*
 * Lets a user write a title and text for a share, pick pictures from the gallery and submit them.
 * Each picked picture is copied to the cache and shrunk to a JPEG, then added to images and shown
 * by UploadImageAdapter, whose count callback updates the counter. On submit, each shrunk file
 * without an uploadPath goes to the presenter, and onImageUploaded stores the returned path. Once
 * no picture lacks a path, publishShare sends all the paths joined by commas. A failed upload and
 * the share result both end in onShareAdded, which hides the loading.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.UploadImage;
import com.norberen.wlgclient.presenter.ProductPublishPresenter;
import com.norberen.wlgclient.presenter2.UserSharePresenter;
import com.norberen.wlgclient.ui.adapter.UploadImageAdapter;
import com.norberen.wlgclient.ui.view.UploadImageView;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 晒单：为中奖的一期填写标题、内容并上传图片。图片逐张上传，全部上传后提交晒单。
 */
public class UserShareActivity extends BaseActivity implements UploadImageView, View.OnClickListener {

    /**
     * Matched in onActivityResult to pick out the gallery result.
     */
    private static final int REQUEST_PICK_IMAGE = 2;
    /**
     * Enforced only by hiding the add button once the list reaches this size.
     */
    private static final int MAX_IMAGES = 6;
    // Longest side, in pixels, of the small copy that is uploaded.
    private static final int SMALL_IMAGE_SIZE = 800;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_user_share_title)
    EditText mEtUserShareTitle;
    @BindView(R.id.et_user_share_content)
    EditText mEtUserShareContent;
    @BindView(R.id.rv_user_share)
    RecyclerView mRvUserShare;
    @BindView(R.id.tv_user_share_count)
    TextView mTvUserShareCount;
    @BindView(R.id.btn_user_share_add)
    Button mBtnUserShareAdd;
    @BindView(R.id.btn_user_share_submit)
    Button mBtnUserShareSubmit;
    /**
     * Made in onCreate; submitShare and publishShare call it, and onDestroy unsubscribes it.
     */
    private ProductPublishPresenter presenter;
    /**
     * Both come from the launching intent under the exact keys read in onCreate, may be null, and
     * are used only by addShare.
     */
    private String proId;
    private String proRecordId;
    /**
     * The list the adapter shows; after each add, notifyCountChanged keeps the counter and the add
     * button in step.
     */
    private List<UploadImage> images = new ArrayList<>();
    private UploadImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_share);
        ButterKnife.bind(this);
        proId = getIntent().getStringExtra("proId");
        proRecordId = getIntent().getStringExtra("PRO_RECORD_ID");
        initViews();
        presenter = new UserSharePresenter(this, this);
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.user_share_title);
        adapter = new UploadImageAdapter(this, R.layout.item_user_share, images);
        adapter.setListener(new UploadImageAdapter.OnCountChangeListener() {
            @Override
            public void onCountChanged(int newCount) {
                mTvUserShareCount.setText(newCount + "/" + MAX_IMAGES);
                // For example, 5 pictures read 5/6 with the button shown, while 6 read 6/6 and
                // hide it, which stops further picks.
                mBtnUserShareAdd.setVisibility(newCount < MAX_IMAGES ? View.VISIBLE : View.GONE);
            }
        });
        mRvUserShare.setLayoutManager(new GridLayoutManager(this, 3));
        mRvUserShare.setNestedScrollingEnabled(false);
        mRvUserShare.setAdapter(adapter);
        // Run once after the listener is set, so the counter and button reflect the starting list.
        adapter.notifyCountChanged();
        mBtnUserShareAdd.setOnClickListener(this);
        mBtnUserShareSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_share_add:
                // The chosen picture's Uri comes back in onActivityResult under
                // REQUEST_PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case R.id.btn_user_share_submit:
                submitShare();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, is dropped with no message.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            UploadImage image = makeSmallImage(data.getData());
            if (image == null) {
                ToastUtils.showToast(this, "图片读取失败");
            } else {
                images.add(image);
                adapter.notifyCountChanged();
            }
        }
    }

    /**
     * Copies the picked picture into the cache (uploadSrcPath) and writes a JPEG of it whose
     * longest side is at most SMALL_IMAGE_SIZE (smallPath). Returns null when it can't be read.
     */
    private UploadImage makeSmallImage(Uri uri) {
        File dir = new File(getCacheDir(), "share");
        // If the folder can't be made, opening the copy below throws and the method returns null.
        dir.mkdirs();
        // One timestamp names both files, tying each copy to its small JPEG.
        long time = System.currentTimeMillis();
        File srcFile = new File(dir, "src_" + time);
        File smallFile = new File(dir, "small_" + time + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null)
                return null;
            // The original is copied to a file first so that each of the two decodes below can
            // read it from the start.
            OutputStream out = new FileOutputStream(srcFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass sets outWidth and outHeight without loading any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcFile.getPath(), options);
            int sampleSize = 1;
            // Doubles sampleSize until the longest side divided by it is at most 800: a 3000 px
            // side gives 3000, then 1500, then 750, so sampleSize ends at 4. Unreadable bounds are
            // -1, which skips the loop.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > SMALL_IMAGE_SIZE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getPath(), options);
            // Null means BitmapFactory couldn't read the file; the copy is deleted and the caller
            // shows a failure toast.
            if (bitmap == null) {
                srcFile.delete();
                return null;
            }
            OutputStream smallOut = new FileOutputStream(smallFile);
            // Written at quality 70; this small file is the one submitShare uploads.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, smallOut);
            smallOut.close();
            bitmap.recycle();
        } catch (IOException e) {
            // An IOException deletes the copy and returns null.
            LogUtils.logMessage("makeSmallImage:" + e.getMessage());
            srcFile.delete();
            return null;
        }
        // uploadPath is left unset here; submitShare treats a null uploadPath as not yet uploaded.
        UploadImage image = new UploadImage();
        image.uploadSrcPath = srcFile.getPath();
        image.smallPath = smallFile.getPath();
        return image;
    }

    /**
     * Checks the title and the text, then uploads every picture not yet uploaded. The share is
     * added when the last one is in, or at once when there is nothing to upload.
     */
    private void submitShare() {
        // A blank or whitespace-only title or text stops here with a toast, before the loading
        // shows.
        if (TextUtils.isEmpty(mEtUserShareTitle.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入晒单标题");
            return;
        }
        if (TextUtils.isEmpty(mEtUserShareContent.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入晒单内容");
            return;
        }
        hideKeyboard();
        // Only onShareAdded hides this, whether the share succeeds, the share fails or an upload
        // fails.
        showLoading();
        boolean uploading = false;
        // Starts one upload for each picture still lacking an uploadPath; pictures uploaded on an
        // earlier attempt are skipped.
        for (UploadImage image : images) {
            if (image.uploadPath == null) {
                File file = new File(image.smallPath);
                // Form field file, carrying the small JPEG as image/jpeg.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
                presenter.uploadImage(part, image);
                uploading = true;
            }
        }
        // With no pictures, or with all of them uploaded earlier, the share is sent at once.
        if (!uploading) {
            publishShare();
        }
    }

    private void publishShare() {
        // Joins the paths in list order: a.jpg and b.jpg give a.jpg,b.jpg, and no pictures give an
        // empty string.
        StringBuilder imgPath = new StringBuilder();
        for (UploadImage image : images) {
            if (imgPath.length() > 0)
                imgPath.append(",");
            imgPath.append(image.uploadPath);
        }
        presenter.addShare(proRecordId, proId, mEtUserShareTitle.getText().toString().trim(),
                mEtUserShareContent.getText().toString().trim(), imgPath.toString());
    }

    @Override
    public void onImageUploaded(HttpResult<String> result, UploadImage image) {
        // Stores this picture's path, then sends the share only if no picture still lacks one, so
        // the last successful upload triggers it.
        if (result.code == 1) {
            image.uploadPath = result.data;
            for (UploadImage item : images) {
                if (item.uploadPath == null)
                    return;
            }
            publishShare();
        } else {
            // A failed upload is reported through the share result; paths already stored are kept
            // for the next submit.
            onShareAdded(result);
        }
    }

    /**
     * Receives the result of adding the share, or a failed picture upload. Code 1 closes the
     * screen.
     */
    @Override
    public void onShareAdded(HttpResult httpResult) {
        hideLoading();
        if (httpResult.code == 1) {
            ToastUtils.showToast(this, httpResult.msg == null ? "晒单成功" : httpResult.msg);
            // RESULT_OK tells the opening screen that the share was added.
            setResult(RESULT_OK);
            finish();
        } else if (httpResult.code == -2) {
            ToastUtils.showToast(this, httpResult.msg == null ? "请重新登录" : httpResult.msg);
            PrefsUtils.setLoggedIn(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtils.showToast(this, httpResult.msg == null ? "请求出错，请重试" : httpResult.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
