/*
 * Lets the user type a keyword and opens CategoryDetailActivity filtered by it. The search button
 * and the keyboard's search action both run search(). It rejects empty input with a toast, passes
 * the raw text as both the search and Title extras, and hides the keyboard in either case. This
 * screen stays open underneath.
 */
package com.norberen.wlgclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.utils.ToastUtils;

/**
 * 搜索：输入关键字后打开该关键字的商品列表
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.btn_search)
    TextView mBtnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.goods_search);
        mBtnSearch.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for every action, so the editor treats each one as handled; only
                // IME_ACTION_SEARCH starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search button uses this listener, so no id check is needed.
        search();
    }

    /**
     * Opens the goods list of the keyword with the same extras as CategoryPresenterImpl.searchCategory.
     */
    private void search() {
        // Not trimmed: a keyword of only spaces passes the empty check and is searched as typed.
        String search = mEtSearch.getText().toString();
        if (TextUtils.isEmpty(search)) {
            ToastUtils.showToast(this, "请输入要搜索的信息！");
        } else {
            Intent intent = new Intent(this, CategoryDetailActivity.class);
            intent.putExtra("search", search);
            intent.putExtra("Title", search);
            startActivity(intent);
        }
        hideKeyboard();
    }
}
