/*
 * Checks UserDao under the Robolectric application: adding a user keyed by phone, refusing a
 * second add of the same phone, updating nickname and token in place, and reading the row back.
 */
package com.norberen.wlgclient.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norberen.wlgclient.ClientApplication;
import com.norberen.wlgclient.bean.LoginUserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    @Test
    public void storesFindsAndUpdatesTheLoggedInUser() {
        // Fails early if Robolectric did not start the app's own ClientApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ClientApplication);
        UserDao dao = UserDao.getInstance();
        LoginUserBean user = new LoginUserBean();
        user.ophone = "13800138000";
        user.nickname = "buyer";
        user.token = "t1";
        user.vip = 2;

        assertTrue(dao.addUser(user));
        assertFalse("the same phone is stored once", dao.addUser(user));

        user.nickname = "renamed";
        user.token = "t2";
        assertTrue(dao.updateUser(user));

        // One row for the phone after two adds and an update shows the update replaced the row;
        // vip 2 survives though it was not changed.
        List<LoginUserBean> found = dao.queryUser("13800138000");
        assertEquals(1, found.size());
        assertEquals("renamed", found.get(0).nickname);
        assertEquals("t2", found.get(0).token);
        assertEquals(2, found.get(0).vip);
        assertFalse(dao.existsUser("13900000000"));
    }
}
