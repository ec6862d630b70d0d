/*
 * Drives the profile screen against the test server: one test edits and submits the profile, the
 * others pick an avatar picture, and each test reads the stored profile back from the server
 * rather than trusting the screen. open() waits for the profile to load before any view is
 * touched. profile() fetches the server-side record for a token, so it must follow login().
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.StandInCalls;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UserInfoActivityTest extends ShopTestBase {

    private UserInfoActivity open() {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor("profile", () -> activity.mMsvUserInfo.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        return activity;
    }

    private JsonObject profile(String token) {
        return StandInCalls.call(server, true, "userSetting/getUserInfo", "token", token).getAsJsonObject("data");
    }

    @Test
    public void showsMyProfileAndSavesTheChanges() {
        String token = login();
        UserInfoActivity activity = open();
        assertEquals("测试用户", activity.mEtUserInfoNickname.getText().toString());
        // The phone number is expected masked, with its middle four digits hidden.
        assertEquals("138****8000", activity.mTvUserInfoPhone.getText().toString());
        activity.mEtUserInfoNickname.setText("小明");
        activity.mRbUserInfoFemale.setChecked(true);
        activity.mEtUserInfoBirthday.setText("1990-01-02");
        activity.mEtUserInfoQq.setText("123456");
        activity.mEtUserInfoAddress.setText("北京");
        activity.mBtnUserInfoSubmit.performClick();
        waitFor("saved", () -> "操作成功".equals(latestToast()));
        JsonObject saved = profile(token);
        assertEquals("小明", saved.get("nickName").getAsString());
        String shown = "";
        // Each of the four userInfo fields is followed by a space, so the expected string ends in
        // one; the checked female button is stored as sex 2.
        for (String key : new String[]{"sex", "birthday", "qq", "address"}) {
            shown += saved.getAsJsonObject("userInfo").get(key).getAsString() + " ";
        }
        assertEquals("2 1990-01-02 123456 北京 ", shown);
    }

    @Test
    public void aPickedPictureBecomesMyAvatar() throws Exception {
        String token = login();
        UserInfoActivity activity = open();
        activity.mRlUserInfoAvatar.performClick();
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picture is written into the cache dir and handed back as a file Uri in the result
        // for the pick intent.
        File picture = new File(context.getCacheDir(), "picked.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload finishes later than the result is delivered, so the test waits until the
        // server profile gains an avatar field.
        waitFor("avatar saved", () -> profile(token).has("avatar"));
        String url = profile(token).get("avatar").getAsString();
        // The stored URL names the public host, so its host is rewritten to the local server's
        // address and port; the downloaded body must then equal the written bytes exactly.
        Request get = new Request.Builder().url(url.replace("app.shop.example", "127.0.0.1:" + server.port())).build();
        assertArrayEquals(bytes, new OkHttpClient().newCall(get).execute().body().bytes());
    }

    @Test
    public void anEmptyPictureIsRefusedWithTheServersMessage() throws Exception {
        String token = login();
        UserInfoActivity activity = open();
        activity.mRlUserInfoAvatar.performClick();
        File picture = new File(context.getCacheDir(), "empty.png");
        Files.write(picture.toPath(), new byte[0]);
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A zero-length file is refused, the server's message is shown as a toast, and no avatar
        // is stored.
        waitFor("refused", () -> "没有收到图片".equals(latestToast()));
        assertFalse(profile(token).has("avatar"));
    }
}
