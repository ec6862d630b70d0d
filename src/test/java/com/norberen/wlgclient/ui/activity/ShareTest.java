/*
 * Exercises sharing against the server: the list of all shares with its photos, paging and empty
 * state; one share by id; posting a share with text and photos picked from the device; and the
 * user's own shares with their review state. Helpers such as shared, received and win create the
 * records each test needs, and call reads the server's JSON directly, so results are checked on
 * the server and not only on screen. pickPhoto feeds a generated PNG back through the picker's
 * activity result. The posting test then downloads each uploaded image to check its size.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** All shares, one share, posting a share and my shares. */
public class ShareTest extends WinTestBase {

    /**
     * Prefix the shares' image URLs carry once the server has answered.
     */
    private static final String IMG = "http://app.shop.example/img/";

    /**
     * Binds a fresh row without a convertView, so each call reflects the adapter's current data.
     */
    private static View row(android.widget.ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void assertStarted(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * The first record of the user's own share list as JSON; its shareId and state drive the
     * checks below.
     */
    private JsonObject myShare() {
        return call("GET", "app/myWLg/shareList").getAsJsonObject("data").getAsJsonArray("result").get(0).getAsJsonObject();
    }

    @Test
    public void allSharesShowTheirPhotosWhichOpenThePhotoBrowser() {
        shared(4, "坚果很香", "img/a.png");
        // This later share must be listed first, as the row check below expects.
        shared(3, "耳机不错", "img/b.png,img/c.png");
        ShareListActivity activity = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        waitFor("two shares", () -> activity.mLvShareList.getAdapter() != null
                && activity.mLvShareList.getAdapter().getCount() >= 2);
        View first = row(activity.mLvShareList, 0);
        assertEquals("耳机不错", text(first, R.id.tv_goods_detail_share_title));
        ViewGroup images = first.findViewById(R.id.ll_goods_detail_share_images);
        assertEquals(2, images.getChildCount());
        // Clicking the second photo must open the browser at index 1 with both photos of that
        // share.
        images.getChildAt(1).performClick();
        Intent intent = nextStarted(activity);
        assertStarted(intent, PhotoBrowserActivity.class);
        assertEquals(Arrays.asList(IMG + "b.png", IMG + "c.png"), intent.getSerializableExtra("IMAGES"));
        assertEquals(1, intent.getIntExtra("POSITION", -1));
    }

    @Test
    public void allSharesLoadTheirNextPageAtTheBottom() {
        // The waits below rely on eleven shares: the first needs a count above 10 and the second a
        // count above 11, which only scrolling to the bottom brings.
        for (int i = 1; i <= 11; i++) shared(4, "第" + i + "次晒单", "img/a.png");
        ShareListActivity activity = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        waitFor("the first page", () -> activity.mLvShareList.getAdapter() != null
                && activity.mLvShareList.getAdapter().getCount() > 10);
        waitFor("the second page", () -> {
            // Each poll scrolls 400 further and advances the clock, until reaching the bottom
            // starts the next page load.
            activity.mLvShareList.scrollListBy(400);
            advance(100);
            return activity.mLvShareList.getAdapter().getCount() > 11;
        });
    }

    @Test
    public void noShareShowsTheEmptyView() {
        ShareListActivity activity = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        waitFor("the empty view", () -> activity.mMsvShareList.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    private ShareDetailActivity openShare(String shareId) {
        Intent intent = new Intent(context, ShareDetailActivity.class).putExtra("SHARE_ID", shareId);
        return Robolectric.buildActivity(ShareDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aShareShowsItsTextAndImages() {
        // shared returns the id the detail screen is opened with.
        ShareDetailActivity activity = openShare(shared(4, "坚果很香", "img/a.png,img/b.png"));
        waitFor("the share", () -> activity.mMsvShareDetail.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        assertEquals("坚果很香", activity.mTvShareDetailTitle.getText().toString());
        assertEquals("坚果很香，很满意", activity.mTvShareDetailContent.getText().toString());
        assertEquals(2, activity.mLlShareDetailImages.getChildCount());
    }

    @Test
    public void anUnknownShareShowsTheStandInsMessage() {
        // No share has id 999, so the screen shows its error state and the server's message.
        ShareDetailActivity activity = openShare("999");
        waitFor("the error view", () -> activity.mMsvShareDetail.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        assertEquals("晒单不存在", latestToast());
    }

    private UserShareActivity openPost(int proId, int prId) {
        Intent intent = new Intent(context, UserShareActivity.class)
                .putExtra("proId", String.valueOf(proId)).putExtra("PRO_RECORD_ID", String.valueOf(prId));
        return Robolectric.buildActivity(UserShareActivity.class, intent).setup().get();
    }

    /** Picks a w x h photo, as the device's picker answers. */
    private static void pickPhoto(UserShareActivity activity, int w, int h) throws Exception {
        activity.mBtnUserShareAdd.performClick();
        // The picker is started for a result; its intent is kept so the answer can be matched to
        // that request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black w x h image is encoded as PNG in memory, served under a content URI and
        // returned as the picker's data.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", png);
        // The URI is built from the width, so two picks of different widths do not clash.
        Uri uri = Uri.parse("content://media/" + w);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void postsAShareWithItsUploadedPhotos() throws Exception {
        UserShareActivity activity = openPost(4, received(4));
        activity.mEtUserShareTitle.setText("坚果很香");
        activity.mEtUserShareContent.setText("包装完好，味道不错");
        // A 1600x1200 photo has a long side above the 800 limit checked below; the 300x200 one
        // does not.
        pickPhoto(activity, 1600, 1200);
        pickPhoto(activity, 300, 200);
        // Two photos picked out of at most six.
        assertEquals("2/6", activity.mTvUserShareCount.getText().toString());
        activity.mBtnUserShareSubmit.performClick();
        waitFor("the share added", activity::isFinishing);
        // Reads the posted share back from the server, by the id found in the user's share list.
        JsonObject shared = call("GET", "app/share/getShareById", "id", myShare().get("shareId").getAsString())
                .getAsJsonObject("data").getAsJsonObject("share");
        assertEquals("坚果很香", shared.get("title").getAsString());
        assertEquals("包装完好，味道不错", shared.get("shareDesc").getAsString());
        assertEquals(2, shared.getAsJsonArray("sharImgList").size());
        for (com.google.gson.JsonElement e : shared.getAsJsonArray("sharImgList")) {
            String path = e.getAsJsonObject().get("imgPath").getAsString();
            // Image URLs name the public host, so they are pointed at the local server's port to
            // download the stored upload.
            BufferedImage small = ImageIO.read(new URL(path.replace("app.shop.example", "127.0.0.1:" + server.port())));
            // Each stored photo's longer side must be at most 800, so the 1600x1200 pick must have
            // been scaled down.
            assertTrue(Math.max(small.getWidth(), small.getHeight()) <= 800);
        }
    }

    @Test
    public void anEmptyTitleOrTextIsRefused() {
        UserShareActivity activity = openPost(4, received(4));
        activity.mEtUserShareContent.setText("包装完好");
        activity.mBtnUserShareSubmit.performClick();
        // A missing title is refused before any request, so the toast can be read at once without
        // waiting.
        assertEquals("请输入晒单标题", latestToast());
        activity.mEtUserShareTitle.setText("坚果很香");
        // Content of only spaces counts as empty.
        activity.mEtUserShareContent.setText("  ");
        activity.mBtnUserShareSubmit.performClick();
        assertEquals("请输入晒单内容", latestToast());
        // The server's record still has state 5 after both refusals.
        assertEquals(5, myShare().get("state").getAsInt());
    }

    @Test
    public void aPeriodNotYetReceivedIsRefusedWithTheStandInsMessage() {
        // win leaves the order won but not received, so the server refuses the share.
        UserShareActivity activity = openPost(4, win(4));
        activity.mEtUserShareTitle.setText("坚果很香");
        activity.mEtUserShareContent.setText("包装完好");
        activity.mBtnUserShareSubmit.performClick();
        waitFor("the refusal", () -> "请先确认收货".equals(latestToast()));
    }

    @Test
    public void myShareRowsOpenTheShareOrThePostingScreen() {
        // pending is a received order with no share yet; shareId is a posted share.
        int pending = received(4);
        String shareId = shared(3, "耳机不错", "img/b.png");
        ActivityController<MyShareActivity> controller = Robolectric.buildActivity(MyShareActivity.class).setup();
        MyShareActivity activity = controller.get();
        waitFor("two rows", () -> activity.mLvMyShare.getAdapter() != null && activity.mLvMyShare.getAdapter().getCount() >= 2);
        View first = row(activity.mLvMyShare, 0);
        assertEquals("状态：审核已通过", text(first, R.id.tv_item_user_order_state));
        // Tapping the row of a reviewed share opens its detail.
        first.findViewById(R.id.rl_item_user_order).performClick();
        Intent intent = nextStarted(activity);
        assertStarted(intent, ShareDetailActivity.class);
        assertEquals(shareId, intent.getStringExtra("SHARE_ID"));
        View second = row(activity.mLvMyShare, 1);
        assertEquals("状态：待晒单", text(second, R.id.tv_item_user_order_state));
        // A pending row's right button opens posting for that goods and record.
        second.findViewById(R.id.btn_item_user_order_right).performClick();
        intent = nextStarted(activity);
        assertStarted(intent, UserShareActivity.class);
        assertEquals("4", intent.getStringExtra("proId"));
        assertEquals(String.valueOf(pending), intent.getStringExtra("PRO_RECORD_ID"));

        // Posts the pending share directly to the server; the screen then goes through stop and
        // restart and must reload to show the new state in the second row.
        call("POST", "app/share/addShare", "proRecordId", pending, "proId", 4, "title", "坚果很香", "shareDesc", "很满意");
        controller.pause().stop().restart().start().resume();
        waitFor("the posted share", () -> "状态：审核已通过".equals(text(row(activity.mLvMyShare, 1), R.id.tv_item_user_order_state)));
    }

    @Test
    public void noWinShowsTheEmptyView() {
        MyShareActivity activity = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        waitFor("the empty view", () -> activity.mMsvMyShare.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
    }

    @Test
    public void anUnknownTokenSendsTheUserToLogIn() {
        // With no login, a token the server does not know must send the user to the login screen.
        PrefsUtils.setUserToken(context, "gone");
        MyShareActivity activity = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        waitFor("the login screen", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("请重新登录", latestToast());
    }
}
