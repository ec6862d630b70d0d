/*
 * Lists the user's shipping addresses and lets the user add one, delete one, set the default, or
 * pick one for an order when the screen is opened for that. onCreate reads the two extras, wires
 * the buttons, hands addressList to the adapter and asks the presenter for the list. The public
 * selectAddress, deleteAddress and setDefaultAddress methods take a row position, turn it into an
 * address id for the presenter, and the matching callback then updates addressList in place and
 * notifies the adapter. A code of -2 in any of the four replies logs the user out and opens
 * LoginActivity. A later return to this screen reloads the list through onRestart if the user is
 * logged in.
 */
package com.norberen.wlgclient.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MyAddress;
import com.norberen.wlgclient.presenter.AddressPresenter;
import com.norberen.wlgclient.presenter2.AddressPresenterImpl;
import com.norberen.wlgclient.ui.adapter.MyAddressAdapter;
import com.norberen.wlgclient.ui.view.AddressView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理；ENSURE_ADDRESS 为 true 时为订单（POST_ID）选择收货地址
 */
public class MyAddressActivity extends BaseActivity implements AddressView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.msv_my_address)
    MultiStateView mMsvMyAddress;
    @BindView(R.id.lv_my_address)
    ListView mLvMyAddress;
    @BindView(R.id.btn_my_address_add)
    Button mBtnMyAddressAdd;

    private AddressPresenter presenter;
    /**
     * Created once and shared with the adapter. Every change is made in place and followed by
     * notifyDataSetChanged; reassigning the field would leave the adapter showing the old list.
     */
    private List<MyAddress.DataBean> addressList = new ArrayList<MyAddress.DataBean>();
    private MyAddressAdapter adapter;
    /**
     * True when the screen picks an address for order postId. It chooses the title and is passed
     * to the adapter's setEditMode.
     */
    private boolean ensureAddress;
    /**
     * The order id sent with confirmAddress; 0 when POST_ID is absent.
     */
    private int postId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
        ensureAddress = getIntent().getBooleanExtra("ENSURE_ADDRESS", false);
        postId = getIntent().getIntExtra("POST_ID", 0);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(ensureAddress ? "选择收货地址" : "收货地址");
        mMsvMyAddress.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reload button calls the presenter directly. The error view stays up
                        // until onAddressesLoaded sets a new state.
                        presenter.loadAddresses();
                    }
                });
        mBtnMyAddressAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses plain startActivity, so a new address appears through the reload in
                // onRestart, not through a result.
                startActivity(new Intent(MyAddressActivity.this, EditAddressActivity.class));
            }
        });
        adapter = new MyAddressAdapter(this, R.layout.item_my_address, addressList);
        adapter.setEditMode(ensureAddress);
        mLvMyAddress.setAdapter(adapter);
        // Created after the adapter is attached, so the first reply finds the adapter in place.
        presenter = new AddressPresenterImpl(this, this);
        presenter.loadAddresses();
    }

    /**
     * 从编辑地址页面返回时重新加载
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads each time the activity restarts, for example after EditAddressActivity or
        // LoginActivity, but only while the saved login flag is true.
        if (PrefsUtils.isLoggedIn(this)) {
            presenter.loadAddresses();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    /**
     * 为订单选择该地址
     */
    public void selectAddress(int position) {
        // Exactly one row ends up selected: with 3 addresses and position 2, the flags become
        // false, false, true. The local flags change before the server answers, and
        // onAddressResult closes the screen only on success.
        for (int i = 0; i < addressList.size(); i++) {
            addressList.get(i).isSelected = i == position;
        }
        adapter.notifyDataSetChanged();
        presenter.confirmAddress(addressList.get(position).id, postId);
    }

    public void deleteAddress(final int position) {
        // The dialog listener captures position and reads it again on confirm. The id therefore
        // comes from whichever row holds that position at that moment.
        new AlertDialog.Builder(this).setTitle("删除地址")
                .setMessage("确定要删除该地址吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteAddress(addressList.get(position).id, position);
                    }
                }).show();
    }

    public void setDefaultAddress(int position) {
        // The isDefault flags change only after the server confirms, in onAddressDefaultSet.
        presenter.setDefaultAddress(addressList.get(position).id, position);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Only switches to the error view. addressList keeps its contents until the next
        // successful load.
        mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onAddressesLoaded(MyAddress result) {
        if (result.code == 1) {
            addressList.clear();
            // A null data array counts as an empty list, so the empty view shows.
            if (result.data != null) {
                addressList.addAll(result.data);
            }
            adapter.notifyDataSetChanged();
            // Chosen after the refill: 0 addresses gives the empty view, and any other count gives
            // the content view.
            mMsvMyAddress.setViewState(addressList.size() == 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        } else if (result.code == -2) {
            mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
            goToLogin(result.msg);
        } else {
            mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * 设为默认地址的结果
     */
    @Override
    public void onAddressDefaultSet(HttpResult result, int position) {
        if (result.code == 1) {
            for (int i = 0; i < addressList.size(); i++) {
                // Makes the chosen row the only default: with position 0 of 3, the isDefault
                // values become 1, 0, 0.
                addressList.get(i).isDefault = i == position ? 1 : 0;
            }
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            goToLogin(result.msg);
        } else {
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    /**
     * 删除地址的结果
     */
    @Override
    public void onAddressDeleted(HttpResult httpResult, int index) {
        if (httpResult.code == 1) {
            ToastUtils.showToast(this, "删除成功");
            // The guard skips the removal if the list has become shorter than index since the
            // request was made, for example after a reload. The adapter is notified either way.
            if (index < addressList.size()) {
                addressList.remove(index);
            }
            adapter.notifyDataSetChanged();
            // Only the empty case changes the view state; a list that still has rows stays on
            // content.
            if (addressList.size() == 0) {
                mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        } else if (httpResult.code == -2) {
            goToLogin(httpResult.msg);
        } else {
            ToastUtils.showToast(this, httpResult.msg == null ? "请求出错，请重试" : httpResult.msg);
        }
    }

    /**
     * 订单确认地址的结果，成功后回到订单列表
     */
    @Override
    public void onAddressResult(HttpResult result) {
        if (result.code == 1) {
            ToastUtils.showToast(this, "地址确认成功");
            // Closing the screen is the only action on success; no result is set for the caller.
            finish();
        } else if (result.code == -2) {
            goToLogin(result.msg);
        } else {
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    private void goToLogin(String msg) {
        // The toast falls back to a fixed text when msg is null. The user is marked logged out
        // before LoginActivity opens with request code 1.
        ToastUtils.showToast(this, msg == null ? "请重新登录" : msg);
        PrefsUtils.setLoggedIn(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK opens MainActivity, whatever the request code. On
        // RESULT_OK nothing happens here, and the list reload comes from onRestart.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
