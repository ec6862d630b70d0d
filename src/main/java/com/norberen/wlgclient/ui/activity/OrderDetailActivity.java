/*
 * Shows the shipping details of one won order: recipient name, phone and address, product image
 * and title, price, order number, and the draw and shipping times. onCreate reads the address and
 * post ids from the intent, wires the toolbar and the error-reload button, then asks
 * OrderDetailPresenterImpl to load the order. The result arrives in onOrderDetailLoaded, or in
 * showError on failure. Every reload, from the retry button or after returning from LoginActivity,
 * reuses the same two ids unchanged.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.OrderDetailBean;
import com.norberen.wlgclient.presenter.OrderDetailPresenter;
import com.norberen.wlgclient.presenter2.OrderDetailPresenterImpl;
import com.norberen.wlgclient.ui.view.OrderDetailView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 订单详情（查看物流）：ADDRESS_INFO 地址id，POST_ID 订单id，均为字符串
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.msv_order_detail)
    MultiStateView mMsvOrderDetail;
    @BindView(R.id.tv_order_detail_name)
    TextView mTvOrderDetailName;
    @BindView(R.id.tv_order_detail_phone)
    TextView mTvOrderDetailPhone;
    @BindView(R.id.tv_order_detail_address)
    TextView mTvOrderDetailAddress;
    @BindView(R.id.iv_order_detail)
    ImageView mIvOrderDetail;
    @BindView(R.id.tv_order_detail_title)
    TextView mTvOrderDetailTitle;
    @BindView(R.id.tv_order_detail_price)
    TextView mTvOrderDetailPrice;
    @BindView(R.id.tv_order_detail_order_no)
    TextView mTvOrderDetailOrderNo;
    @BindView(R.id.tv_order_detail_open_time)
    TextView mTvOrderDetailOpenTime;
    @BindView(R.id.tv_order_detail_post_time)
    TextView mTvOrderDetailPostTime;

    private OrderDetailPresenter presenter;
    /**
     * Both ids are read once in onCreate and are null if the starting intent lacks the extra; they
     * go to the presenter exactly as received.
     */
    private String addressId;
    private String postId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        addressId = getIntent().getStringExtra("ADDRESS_INFO");
        postId = getIntent().getStringExtra("POST_ID");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("订单详情");
        mMsvOrderDetail.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // presenter is assigned further down in onCreate, but this click can only
                        // arrive after onCreate returns, so it is set by then.
                        presenter.loadOrderDetail(addressId, postId);
                    }
                });
        presenter = new OrderDetailPresenterImpl(this, this);
        presenter.loadOrderDetail(addressId, postId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Only switches to the error state, whose reload button retries with the same ids.
        mMsvOrderDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onOrderDetailLoaded(HttpResult<OrderDetailBean> result) {
        // Success needs code 1 and a non-null body; code 1 with null data falls through to the
        // final error branch.
        if (result.code == 1 && result.data != null) {
            mMsvOrderDetail.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            OrderDetailBean detail = result.data;
            // Times are epoch milliseconds formatted in the device's default time zone; for
            // example, openTime 0 on a UTC+8 device prints 1970-01-01 08:00:00.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            mTvOrderDetailName.setText(detail.name);
            mTvOrderDetailPhone.setText(detail.phone);
            mTvOrderDetailAddress.setText(detail.address);
            ImageRequest request = new ImageRequest.Builder()
                    .imageView(mIvOrderDetail)
                    .url(detail.imgPath)
                    .placeholder(R.drawable.place_holder)
                    .build();
            // The image request goes through the shared ImageLoader, with the placeholder drawable
            // set on the request.
            ImageLoader.getInstance().loadImage(this, request);
            mTvOrderDetailTitle.setText(detail.title);
            // The price is concatenated as it stands, so a price of 12 shows as 价值：￥12.
            mTvOrderDetailPrice.setText("价值：￥" + detail.price);
            mTvOrderDetailOrderNo.setText("订单号：" + detail.orderNo);
            mTvOrderDetailOpenTime.setText("揭晓时间：" + format.format(new Date(detail.openTime)));
            mTvOrderDetailPostTime.setText("发货时间：" + format.format(new Date(detail.postTime)));
        } else if (result.code == -2) {
            mMsvOrderDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
            // Falls back to a fixed prompt when the server sends no message.
            ToastUtils.showToast(this, result.msg == null ? "请重新登录" : result.msg);
            PrefsUtils.setLoggedIn(this, false);
            // The login flag is cleared before LoginActivity opens; its result code decides
            // between reloading and going to MainActivity.
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            mMsvOrderDetail.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reloads with the stored ids. Any other result, including leaving the login
        // screen with back, opens MainActivity. The request code is not checked.
        if (resultCode == RESULT_OK) {
            presenter.loadOrderDetail(addressId, postId);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
