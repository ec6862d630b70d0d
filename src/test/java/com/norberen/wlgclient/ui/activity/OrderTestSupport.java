package com.norberen.wlgclient.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.norberen.wlgclient.ShopTestBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps the won-order and address tests share. */
abstract class OrderTestSupport extends ShopTestBase {

    /** Adds an address as a user does on EditAddressActivity, in the first region of the data file. */
    protected void addAddress(String name, boolean isDefault) {
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        edit.mEtEditAddressName.setText(name);
        edit.mEtEditAddressPhone.setText("13900139000");
        pickFirstRegion(edit);
        edit.mEtEditAddressDetail.setText("长安街1号");
        edit.mCbEditAddressDefault.setChecked(isDefault);
        edit.mBtnEditAddressSave.performClick();
        waitFor("address saved", edit::isFinishing);
    }

    /** Picks the first province, city and area in the three lists. */
    protected void pickFirstRegion(EditAddressActivity edit) {
        edit.mTvEditAddressRegion.performClick();
        for (int level = 0; level < 3; level++) {
            idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
    }

    /** The row the list shows at position, bound by its adapter. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows a list shows, without its footer. */
    protected static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static void click(View row, int id) {
        row.findViewById(id).performClick();
    }
}
