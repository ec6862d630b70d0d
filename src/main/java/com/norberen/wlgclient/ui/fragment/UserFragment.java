/*
 * Shows the logged-in user's profile, balances and order counts, and opens the other account
 * screens from its buttons. When the user is logged in, onResume asks the presenter for the user
 * with the stored token. The answer comes back through onLoginResult, which fills the views or, on
 * code -2, clears the login and opens login again. One click handler serves every button
 * registered in initListener and picks a screen class by view id. Login is opened with request
 * code 1, and onActivityResult acts only on results other than RESULT_OK.
 */
package com.norberen.wlgclient.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseFragment;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.presenter.SearchPresenter;
import com.norberen.wlgclient.presenter2.LoginUserPresenter;
import com.norberen.wlgclient.ui.activity.AccountRecordActivity;
import com.norberen.wlgclient.ui.activity.AddFranchiseeActivity;
import com.norberen.wlgclient.ui.activity.ChargeCenterActivity;
import com.norberen.wlgclient.ui.activity.ExchangeRateActivity;
import com.norberen.wlgclient.ui.activity.LoginActivity;
import com.norberen.wlgclient.ui.activity.MainActivity;
import com.norberen.wlgclient.ui.activity.MessageActivity;
import com.norberen.wlgclient.ui.activity.MyAddressActivity;
import com.norberen.wlgclient.ui.activity.MyShareActivity;
import com.norberen.wlgclient.ui.activity.OrderListActivity;
import com.norberen.wlgclient.ui.activity.SettingActivity;
import com.norberen.wlgclient.ui.activity.UserConcernActivity;
import com.norberen.wlgclient.ui.activity.UserInfoActivity;
import com.norberen.wlgclient.ui.activity.UserRecordActivity;
import com.norberen.wlgclient.ui.activity.WithdrawCashActivity;
import com.norberen.wlgclient.ui.view.LoginView;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

/**
 * 我的界面. Only for a logged-in user, like the cart tab: otherwise login opens, and anything but
 * RESULT_OK from it goes back to the previous tab.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, LoginView {
    @BindView(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.tv_user_lebi)
    TextView mTvUserLebi;
    @BindView(R.id.tv_user_lefen)
    TextView mTvUserLefen;
    /**
     * The four order-count views are also clickable and open the order list filtered to their
     * status.
     */
    @BindView(R.id.tv_user_dqr)
    TextView mTvUserDqr;
    @BindView(R.id.tv_user_dfh)
    TextView mTvUserDfh;
    @BindView(R.id.tv_user_dsh)
    TextView mTvUserDsh;
    @BindView(R.id.tv_user_dsd)
    TextView mTvUserDsd;
    private Unbinder unbinder;
    private SearchPresenter presenter;

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_user, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        presenter = new LoginUserPresenter(getContext(), this);
    }

    @Override
    protected void initListener() {
        // Each id must exist in fragment_user, because a null from findViewById would throw on
        // setOnClickListener. Each id also needs a case in onClick, or its click does nothing. The
        // array holds eighteen ids, and onClick has a case for every one.
        int[] ids = {R.id.iv_user_setting, R.id.iv_user_message, R.id.ll_user_info, R.id.btn_user_charge,
                R.id.btn_user_withdraw, R.id.tv_user_order_all, R.id.tv_user_dqr, R.id.tv_user_dfh, R.id.tv_user_dsh,
                R.id.tv_user_dsd, R.id.tv_user_record, R.id.tv_user_share, R.id.tv_user_concern, R.id.tv_user_address,
                R.id.tv_user_account_record, R.id.tv_user_exchange, R.id.tv_user_franchisee, R.id.tv_user_lefen};
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every show, so counts and balances changed on other screens appear.
        if (PrefsUtils.isLoggedIn(getContext())) {
            presenter.loadUser(PrefsUtils.getUserToken(getContext()));
        } else {
            // When logged out, no user request is made, and the views keep whatever they showed
            // before.
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast requires the host activity to be MainActivity. The request code is not checked,
        // so any result other than RESULT_OK moves back to the previous tab.
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK needs nothing here: onResume follows and loads the user.
        if (resultCode != Activity.RESULT_OK) {
            ((MainActivity) getActivity()).backToPreviousTab();
        }
    }

    @Override
    public void onLoginResult(HttpResult<LoginUserBean> result) {
        // Code -2 is treated as an expired login: the user is marked logged out and login opens
        // again, and onResume then reloads after a successful login. Other codes only show the
        // server message and leave the views as they were.
        if (result.code == 1) {
            showUser(result.data);
        } else if (result.code == -2) {
            ToastUtils.showToast(getContext(), result.msg != null ? result.msg : getString(R.string.login_out_date));
            PrefsUtils.setLoggedIn(getContext(), false);
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
        } else {
            ToastUtils.showToast(getContext(), result.msg);
        }
    }

    /**
     * Each counter reads as its label, a line break, then the value, so a lebi of 20 shows the
     * label with "20" on a second line. The fields are concatenated as they are, so a null object
     * value shows as "null".
     */
    private void showUser(LoginUserBean user) {
        mTvUserNickname.setText(user.nickname);
        mTvUserPhone.setText(getString(R.string.user_phone) + user.phone);
        mTvUserLebi.setText(getString(R.string.user_lebi) + "\n" + user.lebi);
        mTvUserLefen.setText(getString(R.string.user_lefen) + "\n" + user.lefen);
        mTvUserDqr.setText(getString(R.string.user_order_dqr) + "\n" + user.dqr);
        mTvUserDfh.setText(getString(R.string.user_order_dfh) + "\n" + user.dfh);
        mTvUserDsh.setText(getString(R.string.user_order_dsh) + "\n" + user.dsh);
        mTvUserDsd.setText(getString(R.string.user_order_dsd) + "\n" + user.dsd);
        // The avatar loads through the app's ImageLoader with user_img as the placeholder, into
        // the same ImageView on every reload.
        ImageRequest request = new ImageRequest.Builder().url(user.avatar).imageView(mIvUserAvatar)
                .placeholder(R.drawable.user_img).build();
        ImageLoader.getInstance().loadAvatar(getContext(), request);
    }

    @Override
    public void onClick(View v) {
        // Plain screens set screen and break, and one startActivity at the end opens them. The
        // order and lefen cases start their own Intent with extras and leave screen null, so
        // nothing opens twice. An id without a case also leaves screen null and does nothing.
        Class<?> screen = null;
        switch (v.getId()) {
            case R.id.iv_user_setting:
                screen = SettingActivity.class;
                break;
            case R.id.iv_user_message:
                screen = MessageActivity.class;
                break;
            case R.id.ll_user_info:
                screen = UserInfoActivity.class;
                break;
            case R.id.btn_user_charge:
                screen = ChargeCenterActivity.class;
                break;
            case R.id.btn_user_withdraw:
                screen = WithdrawCashActivity.class;
                break;
            // ORDER_TYPE: 0 all, 1 address to confirm, 2 to ship, 3 to receive, 4 to share.
            case R.id.tv_user_order_all:
                startOrderList(0);
                break;
            case R.id.tv_user_dqr:
                startOrderList(1);
                break;
            case R.id.tv_user_dfh:
                startOrderList(2);
                break;
            case R.id.tv_user_dsh:
                startOrderList(3);
                break;
            case R.id.tv_user_dsd:
                startOrderList(4);
                break;
            case R.id.tv_user_record:
                screen = UserRecordActivity.class;
                break;
            case R.id.tv_user_share:
                screen = MyShareActivity.class;
                break;
            case R.id.tv_user_concern:
                screen = UserConcernActivity.class;
                break;
            case R.id.tv_user_address:
                screen = MyAddressActivity.class;
                break;
            case R.id.tv_user_account_record:
                screen = AccountRecordActivity.class;
                break;
            case R.id.tv_user_exchange:
                screen = ExchangeRateActivity.class;
                break;
            case R.id.tv_user_franchisee:
                screen = AddFranchiseeActivity.class;
                break;
            case R.id.tv_user_lefen:
                // Opens the same account record screen as tv_user_account_record, but with
                // INTEGRAL_MODE set to true.
                startActivity(new Intent(getContext(), AccountRecordActivity.class).putExtra(AccountRecordActivity.INTEGRAL_MODE, true));
                break;
        }
        if (screen != null) {
            startActivity(new Intent(getContext(), screen));
        }
    }

    /**
     * The extra key is the literal string "ORDER_TYPE", so the receiver must read that exact key.
     * The values follow the mapping noted in onClick.
     */
    private void startOrderList(int orderType) {
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        intent.putExtra("ORDER_TYPE", orderType);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The guards cover a fragment destroyed before createView or initData set these fields.
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
