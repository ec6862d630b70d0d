/*
 * Tests the address editor: filling in name, phone, region and detail, saving to the server, and
 * checking the result on the address list screen. Regions are picked through three successive item
 * dialogs (province, city, district), each read from the latest AlertDialog. Validation is checked
 * one field at a time through toasts, and an unknown token is shown to log the user out and open
 * login.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class EditAddressActivityTest extends OrderTestSupport {

    private EditAddressActivity open() {
        return Robolectric.buildActivity(EditAddressActivity.class).setup().get();
    }

    private void pick(int index, String expected) {
        // idle() lets this level's dialog show before it is read; each pick opens the next level's
        // dialog.
        idle();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(expected, dialog.getItems()[index].toString());
        dialog.clickOnItem(index);
    }

    @Test
    public void aNewAddressIsSavedInThePickedRegion() {
        login();
        EditAddressActivity edit = open();
        assertEquals("新增地址", edit.mToolbarTitle.getText().toString());
        edit.mEtEditAddressName.setText("张三");
        edit.mEtEditAddressPhone.setText("13900139000");
        edit.mTvEditAddressRegion.performClick();
        pick(2, "广东省");
        pick(1, "深圳市");
        pick(1, "南山区");
        // The picked names are joined with spaces in the region field but without spaces in the
        // list's address line.
        assertEquals("广东省 深圳市 南山区", edit.mTvEditAddressRegion.getText().toString());
        edit.mEtEditAddressDetail.setText("科技园1号");
        edit.mCbEditAddressDefault.setChecked(true);
        edit.mBtnEditAddressSave.performClick();
        waitFor("saved", edit::isFinishing);
        assertEquals("保存成功", latestToast());

        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        waitFor("the address", () -> rows(list.mLvMyAddress) == 1);
        assertEquals("广东省深圳市南山区科技园1号",
                text(row(list.mLvMyAddress, 0), R.id.tv_item_my_address_address));
        // The default checkbox shows in the list as a selected default label.
        assertTrue(row(list.mLvMyAddress, 0).findViewById(R.id.tv_item_my_address_default).isSelected());
    }

    @Test
    public void anEmptyFieldOrAWrongPhoneIsRefused() {
        login();
        EditAddressActivity edit = open();
        // Each save is refused at the first empty or wrong field, in the order name, phone (the
        // seven-digit number fails), region, detail.
        edit.mBtnEditAddressSave.performClick();
        assertEquals("请输入收货人姓名", latestToast());
        edit.mEtEditAddressName.setText("张三");
        edit.mEtEditAddressPhone.setText("1390013");
        edit.mBtnEditAddressSave.performClick();
        assertEquals("请输入正确的手机号码", latestToast());
        edit.mEtEditAddressPhone.setText("13900139000");
        edit.mBtnEditAddressSave.performClick();
        assertEquals("请选择所在地区", latestToast());
        pickFirstRegion(edit);
        edit.mBtnEditAddressSave.performClick();
        assertEquals("请输入详细地址", latestToast());
        // Running pending work first makes sure no refused save has gone on to finish the screen.
        idle();
        assertFalse(edit.isFinishing());
    }

    @Test
    public void savingWithAnUnknownTokenSendsTheUserToLogIn() {
        login();
        PrefsUtils.setUserToken(context, "expired");
        EditAddressActivity edit = open();
        edit.mEtEditAddressName.setText("张三");
        edit.mEtEditAddressPhone.setText("13900139000");
        pickFirstRegion(edit);
        edit.mEtEditAddressDetail.setText("长安街1号");
        edit.mBtnEditAddressSave.performClick();
        // The logged-in flag being cleared is the sign the token was refused; the editor itself
        // stays open beneath login.
        waitFor("login screen", () -> !PrefsUtils.isLoggedIn(context));
        assertEquals(LoginActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        assertFalse(edit.isFinishing());
    }
}
