/*
 * Feeds the home screen RecyclerView from one list of HomeItemBean, where each item's itemType
 * picks its row: 0 a section title, 1 a goods row, 2 the header with banner, marquee and four
 * shortcut links. getItemViewType returns that type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the holder by the same value, so row type and holder class
 * agree. Taps open activities through the stored context, except add-to-cart, which posts an
 * AddToCartEvent on RxBus. The last bound header holder is kept so the host can pause and resume
 * the marquee and banner autoplay.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.bean.BannerItemBean;
import com.norberen.wlgclient.bean.CategoryItemBean;
import com.norberen.wlgclient.bean.HomeItemBean;
import com.norberen.wlgclient.config.AppConfig;
import com.norberen.wlgclient.event.AddToCartEvent;
import com.norberen.wlgclient.ui.activity.AnnounceListActivity;
import com.norberen.wlgclient.ui.activity.CategoryDetailActivity;
import com.norberen.wlgclient.ui.activity.ChargeCenterActivity;
import com.norberen.wlgclient.ui.activity.GoodsDetailActivity;
import com.norberen.wlgclient.ui.activity.LoginActivity;
import com.norberen.wlgclient.ui.activity.ShareListActivity;
import com.norberen.wlgclient.ui.activity.WebViewActivity;
import com.norberen.wlgclient.ui.widget.MarqueeView;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.imageloader.ImageLoader;
import com.norberen.wlgclient.utils.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so the four header links share one handler that dispatches on view
 * id.
 */
public class HomeRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<HomeItemBean> homeItems;
    /**
     * Ten fixed categories; a title item's type field is an index into this list, so it must lie
     * between 0 and 9.
     */
    private List<CategoryItemBean> categoryItems;

    /**
     * Set only when the header row is bound; until then it is null and the start and stop methods
     * do nothing.
     */
    private HeaderViewHolder headerHolder;

    public HomeRvAdapter(Context context, List<HomeItemBean> homeItems) {
        this.context = context;
        // The caller's list itself is kept, so later changes to it are seen by getItemCount and by
        // binding.
        this.homeItems = homeItems;
        categoryItems = new ArrayList<CategoryItemBean>();
        // The order of these adds fixes each category's index: a title item with type 2 opens the
        // third entry.
        categoryItems.add(new CategoryItemBean("全部商品", "a"));
        categoryItems.add(new CategoryItemBean("手机平板", "i"));
        categoryItems.add(new CategoryItemBean("数码科技", "c"));
        categoryItems.add(new CategoryItemBean("美食天地", "k"));
        categoryItems.add(new CategoryItemBean("轻奢时尚", "e"));
        categoryItems.add(new CategoryItemBean("家用电器", "d"));
        categoryItems.add(new CategoryItemBean("卡券系列", "b"));
        categoryItems.add(new CategoryItemBean("户外运动", "j"));
        categoryItems.add(new CategoryItemBean("生活超市", "g"));
        categoryItems.add(new CategoryItemBean("其他商品", "h"));
    }

    // viewType: 0 标题, 1 内容, 2 header
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            // Inflated with no parent; the RecyclerView attaches the row itself.
            View itemTitle = View.inflate(context, R.layout.item_home_goods_list_title, null);
            viewHolder = new TitleViewHolder(itemTitle);
        }else if(viewType == 1){
            View itemContent = View.inflate(context, R.layout.item_home_goods, null);
            viewHolder = new ContentViewHolder(itemContent);
        }else if(viewType == 2){
            View headerView = View.inflate(context, R.layout.header_home_list, null);
            viewHolder = new HeaderViewHolder(headerView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read from the item, the same value getItemViewType gave when the holder was
        // created, so each cast below matches.
        final HomeItemBean item = homeItems.get(position);
        if (item.itemType == 1) {
            // 内容item
              ContentViewHolder contentHolder = (ContentViewHolder) holder;
              // With deadline 12 and goodsTitle "X" the text becomes "(第12期)X".
              contentHolder.mTvHomeGoodsTitle.setText("(第".concat(String.valueOf(item.deadline)).concat("期)")
                      .concat(item.goodsTitle));
              contentHolder.mTvHomeGoodsTotal.setText(new HtmlBuilder().appendColoredText("总需人次：", "#858585")
                      .appendColoredText(String.valueOf(item.total), "#F35833").build());
              // Remaining count is total minus hasJoin: total 100 and hasJoin 37 show 63, and the
              // bar below gets max 100 and progress 37.
              contentHolder.mTvHomeGoodsLeft.setText(new HtmlBuilder().appendColoredText("剩余人次：", "#858585")
                      .appendColoredText(String.valueOf(item.total - item.hasJoin), "#00a9ff").build());
              contentHolder.mPbItemGoods.setMax(item.total);
              contentHolder.mPbItemGoods.setProgress(item.hasJoin);
              // Kept in a final local so the add-to-cart listener can pass this same ImageView in
              // its event.
              final ImageView imageView = contentHolder.mIvHomeGoods;
              ImageRequest imageRequest = new ImageRequest.Builder().url(item.imgPath).imageView(imageView)
                                                    .placeholder(R.drawable.place_holder).build();
              // The placeholder drawable shows until the image at imgPath is loaded.
              ImageLoader.getInstance().loadImage(context, imageRequest);

              // Listeners are replaced on every bind, so a recycled row acts on the item it now
              // shows, captured in the final item.
              contentHolder.mBtnHomeGoodsBuy.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      startGoodsDetail(item);
                  }
              });

              // 添加购物车
              contentHolder.mIvHomeGoodsAddToCart.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The event carries the record id, product id, context and image view;
                      // whatever subscribes on RxBus handles adding to the cart.
                      AddToCartEvent event = new AddToCartEvent();
                      event.recordId = item.id;
                      event.productId = item.proId;
                      event.context = context;
                      event.imageView = imageView;
                      RxBus.getInstance().post(event);
                  }
              });

              // 商品详情页
              contentHolder.mIvHomeGoods.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      startGoodsDetail(item);
                  }
              });
        } else if (item.itemType == 0) {
            // 标题item
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // 点击更多跳转到列表页
            titleViewHolder.mTvHomeGoodsListMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goodsListIntent = new Intent(context, CategoryDetailActivity.class);
                    // item.type picks both the flag and the title from categoryItems, so a value
                    // outside 0 to 9 throws IndexOutOfBoundsException.
                    goodsListIntent.putExtra("typeFlag", categoryItems.get(item.type).typeFlag);
                    goodsListIntent.putExtra("Title", categoryItems.get(item.type).title);
                    context.startActivity(goodsListIntent);
                }
            });
            // The field is named tile on HomeItemBean and is used as it stands.
            titleViewHolder.mTvHomeGoodsListTitle.setText(item.tile);
        } else if (item.itemType == 2) {
            // header View
            headerHolder = (HeaderViewHolder) holder;

            // 公告滚动
            if (!headerHolder.mMarqueeViewHome.isFlipping()) {
                headerHolder.mMarqueeViewHome.startWithList(item.marqueeList);
            }

            // banner轮播
            headerHolder.mConvenientBannerHome.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 获取type和info
                    BannerItemBean bannerItem = homeItems.get(0).bannerItemList.get(position);
                    int type = bannerItem.type;
                    String info = bannerItem.info;
                    LogUtils.logMessage("type:"  + type + "info:" + info);
                    Intent intent;
                    // Type 1 opens a goods page with info as product id, 2 a category list with
                    // info as type flag, 0 a web page only for the franchisee info, 3 the charge
                    // center or login; other types do nothing.
                    switch (type) {
                        case 1:
                            // 跳转商品详情页,info为商品ID
                            intent = new Intent(context, GoodsDetailActivity.class);
                            intent.putExtra("proId", info);
                            context.startActivity(intent);
                            break;
                        case 2:
                            // 按照商品分类展示商品列表
                            intent = new Intent(context, CategoryDetailActivity.class);
                            intent.putExtra("typeFlag", info);
                            context.startActivity(intent);
                            break;
                        case 0:
                            // Any other info under type 0 is ignored.
                            if ("franchisee".equals(info)) {
                                intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", AppConfig.ApiUrls.investUrl);
                                intent.putExtra("Title", "加盟合伙");
                                context.startActivity(intent);
                            }
                            break;
                        case 3:
                            // 充值中心
                            if (PrefsUtils.isLoggedIn(context)) {
                                intent = new Intent(context, ChargeCenterActivity.class);
                                context.startActivity(intent);
                            } else {
                                intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                            break;
                    }
                }
            });
            // 设置pagerAdapter,indicator形状和选中形状
            headerHolder.mConvenientBannerHome.setPages(new CBViewHolderCreator<BannerImageHolder>() {
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder(ImageView.ScaleType.FIT_XY);
                }
            }, item.bannerList).setPageIndicator(new int[] {R.drawable.shape_ic_indicator, R.drawable.shape_ic_indicator_focused});
            // Autoplay turns pages every 5000 ms, started only if the banner is not already
            // turning so a rebind does not restart it.
            if (!headerHolder.mConvenientBannerHome.isTurning()) {
                headerHolder.mConvenientBannerHome.startTurning(5000L);
            }

            // 公告，晒单，充值，帮助
            headerHolder.mTvHomeAnnounced.setOnClickListener(this);
            headerHolder.mTvHomeHelp.setOnClickListener(this);
            headerHolder.mTvHomeRecharge.setOnClickListener(this);
            headerHolder.mTvHomeSdShare.setOnClickListener(this);
        }
    }

    /**
     * Shared by the buy button and the goods image.
     */
    private void startGoodsDetail(HomeItemBean item) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // Concatenating with an empty string turns proId into a String, so proId 42 is sent as
        // "42", the same extra type the banner path sends.
        intent.putExtra("proId", "" + item.proId);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return homeItems == null ? 0 : homeItems.size();
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_goods_list_title)
        TextView mTvHomeGoodsListTitle;
        @BindView(R.id.tv_home_goods_list_more)
        TextView mTvHomeGoodsListMore;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below through TitleViewHolder's binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    // 内容类
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_home_goods)
        ImageView mIvHomeGoods;
        @BindView(R.id.tv_home_goods_title)
        TextView mTvHomeGoodsTitle;
        @BindView(R.id.tv_home_goods_total)
        TextView mTvHomeGoodsTotal;
        @BindView(R.id.tv_home_goods_left)
        TextView mTvHomeGoodsLeft;
        @BindView(R.id.ll_home_item)
        LinearLayout mLlHomeItem;
        @BindView(R.id.pb_item_goods)
        ProgressBar mPbItemGoods;
        @BindView(R.id.btn_home_goods_buy)
        Button mBtnHomeGoodsBuy;
        @BindView(R.id.iv_home_goods_addToCart)
        ImageView mIvHomeGoodsAddToCart;
        @BindView(R.id.rl_home_goods)
        RelativeLayout mRlHomeGoods;

        /**
         * Binding requires every id below in item_home_goods; a missing one throws here.
         */
        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.convenientBanner_home)
        ConvenientBanner mConvenientBannerHome;
        @BindView(R.id.tv_home_announced)
        TextView mTvHomeAnnounced;
        @BindView(R.id.tv_home_sd_share)
        TextView mTvHomeSdShare;
        @BindView(R.id.tv_home_recharge)
        TextView mTvHomeRecharge;
        @BindView(R.id.tv_home_help)
        TextView mTvHomeHelp;
        @BindView(R.id.marqueeView_home)
        MarqueeView mMarqueeViewHome;

        /**
         * Needs all six ids below in header_home_list.
         */
        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void stopMarquee() {
        // Does nothing before the header has been bound.
        if (headerHolder != null) {
            headerHolder.mMarqueeViewHome.stopFlipping();
        }
    }

    public void startMarquee() {
        if (headerHolder != null) {
            // Checked first so a running marquee is left alone.
            if (!headerHolder.mMarqueeViewHome.isFlipping()) {
                headerHolder.mMarqueeViewHome.startFlipping();
            }

        }
    }

    /**
     * autoPlayTime uses the same unit as the 5000L passed in onBindViewHolder; nothing happens if
     * the banner is already turning or no header is bound.
     */
    public void startBannerAutoPlay(long autoPlayTime) {
        if (headerHolder != null) {
            if (!headerHolder.mConvenientBannerHome.isTurning()) {
                headerHolder.mConvenientBannerHome.startTurning(autoPlayTime);
            }
        }
    }
    /**
     * Safe to call before the header exists because of the null check.
     */
    public void stopBannerAutoPlay() {
        if (headerHolder != null) {
            headerHolder.mConvenientBannerHome.stopTurning();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must return 0, 1 or 2, the only types onCreateViewHolder and onBindViewHolder handle.
        return homeItems.get(position).itemType;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the four header links register this listener, so only their ids appear here.
        switch (v.getId()) {
            case R.id.tv_home_announced:
                // 跳转公告列表页
                intent = new Intent(context, AnnounceListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_home_sd_share:
                // 跳转晒单列表页
                intent = new Intent(context, ShareListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_home_recharge:
                // 充值 (去登录或者充值中心)
                if (PrefsUtils.isLoggedIn(context)) {
                    intent = new Intent(context, ChargeCenterActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_home_help:
                // 帮助
                 intent = new Intent(context, WebViewActivity.class);
                // The title comes from a string resource and the page address from AppConfig.
                intent.putExtra("Title", context.getString(R.string.help));
                intent.putExtra("url", AppConfig.ApiUrls.guideUrl);
                context.startActivity(intent);
                break;
        }
    }
}
