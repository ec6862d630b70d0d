/*
 * Shows the product category list below a search header and passes each user choice to a
 * CategoryPresenter: a search query, the header's all-goods row, or a tapped category.
 * initListener adds the header and then asks the presenter for categories; the presenter answers
 * through onCategoryItemsLoaded, which attaches the list adapter. The Unbinder from createView is
 * kept so that onDestroy can release the bound views.
 */
package com.norberen.wlgclient.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseFragment;
import com.norberen.wlgclient.bean.CategoryItemBean;
import com.norberen.wlgclient.presenter.CategoryPresenter;
import com.norberen.wlgclient.presenter2.CategoryPresenterImpl;
import com.norberen.wlgclient.ui.view.CategoryItemsView;
import com.norberen.wlgclient.ui.activity.MainActivity;
import com.norberen.wlgclient.utils.ToastUtils;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 商品分类界面
 */
public class CategoryFragment extends BaseFragment implements View.OnClickListener, CategoryItemsView {
    private Unbinder unbinder;
    private CategoryPresenter presenter;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.lv_category)
    ListView mListView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private EditText searchEdit;
    private TextView searchButton;
    private RelativeLayout headerLayout;
    private com.zhy.adapter.abslistview.CommonAdapter<CategoryItemBean> adapter;

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_category, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // initListener calls loadCategories on this presenter, so it must exist before that call.
        presenter = new CategoryPresenterImpl(getContext(), this);
        mToolbarTitle.setText(R.string.all_goods);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).selectTab(0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views; unbinder is null if createView never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void initListener() {
        // The header is added before loading starts, so it is already in the list when
        // onCategoryItemsLoaded sets the adapter.
        addSearchHeader();
        presenter.loadCategories();
    }

    private void addSearchHeader() {
        View view = View.inflate(getContext(), R.layout.header_category_list, null);
        searchEdit = view.findViewById(R.id.et_category_header);
        searchButton = view.findViewById(R.id.btn_category_search);
        headerLayout = view.findViewById(R.id.rl_category_header);
        // Runs the search only for the keyboard's search action; an empty query shows a toast
        // instead, and the field is cleared after a search is sent.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = searchEdit.getText().toString();
                    if (TextUtils.isEmpty(search)) {
                        ToastUtils.showToast(getContext(), "请输入要搜索的信息！");
                    } else {
                        presenter.searchCategory(search);
                        searchEdit.setText("");
                    }
                    hideKeyboard(searchEdit);
                }
                // Returns true for every editor action, so the field's default handling never
                // runs.
                return true;
            }
        });
        searchButton.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        mListView.addHeaderView(view);
    }

    @Override
    public void onCategoryItemsLoaded(List<CategoryItemBean> items) {
        // The adapter is built once from the first list passed in; later calls reattach that same
        // adapter rather than wrapping the new list.
        if (adapter == null) {
            adapter = new com.zhy.adapter.abslistview.CommonAdapter<CategoryItemBean>(getContext(), R.layout.item_category, items) {
                @Override
                protected void convert(ViewHolder viewHolder, final CategoryItemBean categoryItemBean, int i) {
                    viewHolder.setText(R.id.tv_category_item, categoryItemBean.title);
                    viewHolder.setImageResource(R.id.iv_category_item, categoryItemBean.icon);
                    // Each row's click handler holds the item bound to it and passes it to the
                    // presenter.
                    viewHolder.setOnClickListener(R.id.rl_category_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.selectCategory(categoryItemBean);
                        }
                    });
                }
            };
        }
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Does the same check as the keyboard search action, but clears the field before
            // handing the query to the presenter.
            case R.id.btn_category_search:
                String search = searchEdit.getText().toString();
                if (TextUtils.isEmpty(search)) {
                    ToastUtils.showToast(getContext(), "请输入要搜索的信息！");
                    hideKeyboard(searchEdit);
                } else {
                    searchEdit.setText("");
                    presenter.searchCategory(search);
                    hideKeyboard(searchEdit);
                }

                break;

            case R.id.rl_category_header: //全部商品
                // Builds an all-goods entry with the list_all_pro icon and passes it to the
                // presenter in the same way as a tapped category.
                CategoryItemBean item = new CategoryItemBean(R.drawable.list_all_pro, "全部商品", "a");
                presenter.selectCategory(item);
                break;
            default:
                break;
        }
    }
}
