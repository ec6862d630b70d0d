/*
 * Shows the payment-success screen. It binds a toolbar and a home button, titles the page, and
 * closes itself from the toolbar's navigation icon or sends the user back to MainActivity.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;

/**
 * 支付成功页面. SettlementActivity opens it with no extras after the payment went through and the
 * refresh events were posted.
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.btn_pay_success_home)
    Button mBtnPaySuccessHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Must follow setContentView, because the bound views are looked up in that layout; until
        // this call the three fields stay null.
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("支付成功");
        mBtnPaySuccessHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_success_home:
                // The existing MainActivity comes to the front and lands on home (onNewIntent).
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes the activities stacked above MainActivity; with SINGLE_TOP
                // that instance is reused rather than created again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing here also drops this page from the back stack when no MainActivity sat
                // below it to clear it.
                finish();
                break;
        }
    }
}
