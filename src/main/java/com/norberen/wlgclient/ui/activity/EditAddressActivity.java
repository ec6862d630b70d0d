/*
 * Screen for adding a shipping address, or editing one when a MyAddress.DataBean comes in the
 * ADDRESS_INFO extra. onCreate fills the form from that address and reads province, city and area
 * rows from the region.txt asset. Tapping the region text opens a chain of three dialogs through
 * pickRegion. Only the last dialog writes the shared province, city and area fields. saveAddress
 * checks every input, then asks the presenter to add or update the address. The answer comes back
 * in onActionResult, where code -2 sends the user to LoginActivity.
 */
package com.norberen.wlgclient.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.MyAddress;
import com.norberen.wlgclient.bean.PickViewData;
import com.norberen.wlgclient.presenter.GoodsSpecPresenter;
import com.norberen.wlgclient.presenter2.OrderPresenter;
import com.norberen.wlgclient.ui.view.ActionView;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.PhoneUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增或编辑收货地址；编辑时由 ADDRESS_INFO 传入原地址
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener, ActionView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_edit_address_name)
    EditText mEtEditAddressName;
    @BindView(R.id.et_edit_address_phone)
    EditText mEtEditAddressPhone;
    @BindView(R.id.tv_edit_address_region)
    TextView mTvEditAddressRegion;
    @BindView(R.id.et_edit_address_detail)
    EditText mEtEditAddressDetail;
    @BindView(R.id.cb_edit_address_default)
    CheckBox mCbEditAddressDefault;
    @BindView(R.id.btn_edit_address_save)
    Button mBtnEditAddressSave;

    /**
     * Created at the end of onCreate and unsubscribed in onDestroy; its answers arrive in
     * onActionResult.
     */
    private GoodsSpecPresenter presenter;
    /**
     * Null selects add mode; otherwise its id is passed to updateAddress and its fields prefill
     * the form.
     */
    private MyAddress.DataBean address;
    //省 市 区，每行一个区
    private List<String[]> regions = new ArrayList<String[]>();
    /**
     * province, city and area are set either from the address being edited or when the third
     * region dialog is completed; saveAddress refuses to save while any of them is empty.
     */
    private String province;
    private String city;
    private String area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        // getSerializableExtra gives null when the extra is absent, and that null is what selects
        // add mode.
        address = (MyAddress.DataBean) getIntent().getSerializableExtra("ADDRESS_INFO");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(address == null ? "新增地址" : "编辑地址");
        if (address != null) {
            mEtEditAddressName.setText(address.name);
            mEtEditAddressPhone.setText(address.phone);
            province = address.province;
            city = address.city;
            area = address.area;
            mTvEditAddressRegion.setText(province + " " + city + " " + area);
            mEtEditAddressDetail.setText(address.address);
            // The server flag 1 means default; any other value leaves the box unchecked.
            mCbEditAddressDefault.setChecked(address.isDefault == 1);
        }
        mTvEditAddressRegion.setOnClickListener(this);
        mBtnEditAddressSave.setOnClickListener(this);
        // Regions must be loaded before the first region dialog, or that dialog opens with no
        // items.
        loadRegions();
        presenter = new OrderPresenter(this, this);
    }

    private void loadRegions() {
        try {
            // If opening or reading the asset throws IOException, the error is logged and regions
            // keeps whatever rows were read, possibly none.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("region.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming first stops leading spaces from producing an empty first token; a line
                // such as "P  C A" gives ["P","C","A"], while a two-token line is dropped by the
                // length check.
                String[] region = line.trim().split("\\s+");
                if (region.length == 3) {
                    regions.add(region);
                }
            }
            reader.close();
        } catch (IOException e) {
            LogUtils.logMessage("region.txt: " + e.getMessage());
        }
    }

    /**
     * 依次选择省、市、区，选完区后才写入
     */
    private void pickRegion(final int level, final String pickedProvince, final String pickedCity) {
        // Level 0 lists provinces, level 1 lists the cities of pickedProvince, and level 2 lists
        // the areas of pickedProvince and pickedCity; names keeps each name once, in file order.
        // For example, rows [P,C1,A1], [P,C1,A2] and [P,C2,A3] at level 1 with province P give C1
        // and C2.
        final List<PickViewData> items = new ArrayList<PickViewData>();
        List<String> names = new ArrayList<String>();
        for (String[] region : regions) {
            // level < 1 skips the province filter and level < 2 skips the city filter, so a filter
            // applies only to levels already chosen.
            if ((level < 1 || region[0].equals(pickedProvince)) && (level < 2 || region[1].equals(pickedCity))
                    && !names.contains(region[level])) {
                names.add(region[level]);
                items.add(new PickViewData(region[level]));
            }
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = items.get(i).getPickerViewText();
        }
        // Indexed by level, so level must be 0, 1 or 2.
        String[] titles = {"选择省份", "选择城市", "选择地区"};
        new AlertDialog.Builder(this).setTitle(titles[level])
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes labels, and labels runs parallel to items, so this is the
                        // tapped name.
                        String picked = items.get(which).getPickerViewText();
                        if (level == 0) {
                            // Earlier picks travel as parameters rather than fields, so leaving
                            // the chain part-way keeps the region shown before.
                            pickRegion(1, picked, null);
                        } else if (level == 1) {
                            pickRegion(2, pickedProvince, picked);
                        } else {
                            province = pickedProvince;
                            city = pickedCity;
                            area = picked;
                            mTvEditAddressRegion.setText(province + " " + city + " " + area);
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_address_region:
                hideKeyboard();
                pickRegion(0, null, null);
                break;
            case R.id.btn_edit_address_save:
                saveAddress();
                break;
        }
    }

    /**
     * The checks run in order, and the first failure shows a toast and stops the save: name, phone
     * present, phone format, region chosen, then detail.
     */
    private void saveAddress() {
        String name = mEtEditAddressName.getText().toString().trim();
        String phone = mEtEditAddressPhone.getText().toString().trim();
        String detail = mEtEditAddressDetail.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号码");
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
            ToastUtils.showToast(this, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showToast(this, "请输入详细地址");
            return;
        }
        // The checkbox maps to 1 or 0, the same encoding read from address.isDefault in onCreate.
        int isDefault = mCbEditAddressDefault.isChecked() ? 1 : 0;
        if (address == null) {
            presenter.addAddress(name, phone, province, city, area, detail, isDefault);
        } else {
            presenter.updateAddress(name, phone, province, city, area, detail, address.id, isDefault);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    /**
     * Code 1 closes the screen after saving. Code -2 marks the user logged out and opens login
     * with request code 1. Any other code shows the server message, or a fallback when it is null.
     */
    @Override
    public void onActionResult(HttpResult result) {
        if (result.code == 1) {
            ToastUtils.showToast(this, "保存成功");
            finish();
        } else if (result.code == -2) {
            ToastUtils.showToast(this, result.msg == null ? "请重新登录" : result.msg);
            PrefsUtils.setLoggedIn(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtils.showToast(this, result.msg == null ? "请求出错，请重试" : result.msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK from login, including backing out, opens MainActivity.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
