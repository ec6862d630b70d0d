/*
 * Stores and reads logged-in user records in the Users table of the app's SQLite database, keyed
 * by the ophone column. addUser and existsUser both go through queryUser, so adding first checks
 * for an existing row with the same ophone. Each method opens its own database handle and closes
 * it before returning. Writes map fields to columns by name, while reads take them by column
 * position.
 */
package com.norberen.wlgclient.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.norberen.wlgclient.ClientApplication;
import com.norberen.wlgclient.bean.LoginUserBean;
import com.norberen.wlgclient.database.DatabaseHelper;
import com.norberen.wlgclient.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * UserDao
 * Represents the user data access object. Perform the User data access.
 * 用于对用户数据表的访问的数据访问对象类。处理用户信息的存取操作。
 */
public class UserDao {

    /**
     * Read when the class loads, so the application context must already exist the first time
     * UserDao is used.
     */
    private static Context context = ClientApplication.getContext();
    private DatabaseHelper dbHelper = new DatabaseHelper(context);

    private static UserDao instance;

    private UserDao() {

    }
    /**
     * Lazily creates the one shared instance, with a second null check under the class lock.
     */
    public static UserDao getInstance() {
        if (instance == null) {
            synchronized (UserDao.class) {
                if (instance == null) {
                    instance = new UserDao();
                }
            }
        }
        return instance;
    }

    /**
     * Add a user to the database.
     * @param user The User object to be put into the database.
     * @return true when added successfully; false when failed
     */
    public boolean addUser(@NonNull LoginUserBean user) {
        LogUtils.logMessage("addUser：" + user.ophone);
        boolean isAdded = false;
        // If a row with the same ophone exists, nothing is written and the method returns false;
        // duplicates are refused, not updated.
        if (!existsUser(user.ophone)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                // insert returns -1 on failure, which gives false; a thrown exception is logged
                // and also gives false.
                isAdded = db.insert("Users", null, toContentValues(user)) != -1;
            } catch (Exception ex) {
                LogUtils.logMessage(ex.getMessage());
            } finally {
                // Closed in finally so the handle is released whether insert succeeded or threw.
                db.close();
            }
        }
        return isAdded;
    }

    public boolean updateUser(@NonNull LoginUserBean user) {
        LogUtils.logMessage("updateUser：" + user.ophone);
        boolean isUpdated = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Matches rows by ophone; returns true if at least one row changed, false if none
            // matched or the update threw.
            int result = db.update("Users", toContentValues(user), "ophone=?", new String[] { user.ophone });
            isUpdated = result > 0;
        } catch (Exception ex) {
            LogUtils.logMessage(ex.getMessage());
        } finally {
            db.close();
        }
        return isUpdated;
    }

    /**
     * Query a user with specific ophone
     * @return List of User objects, if query successfully;
     *          or empty list, if the user was not found
     */
    public List<LoginUserBean> queryUser(@NonNull String userName) {
        LogUtils.logMessage("queryUser：" + userName);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<LoginUserBean> userList = new ArrayList<>();
        // Despite the parameter name, the value is compared with the ophone column.
        String sql = "ophone=?";
        String[] selectionArgs = new String[] {userName};
        Cursor cursor = db.query("Users", null, sql, selectionArgs, null, null, null);
        // Reads columns by index 1 to 12 and skips index 0, so this order must match the Users
        // table's column order; the names in toContentValues do not protect it. Exceptions here
        // are not caught.
        while (cursor.moveToNext()) {
            LoginUserBean user = new LoginUserBean();
            user.next = cursor.getDouble(1); //next
            user.total = cursor.getDouble(2); //total
            user.phone = cursor.getString(3); //phone
            user.vipValue = cursor.getDouble(4); //vip_value
            user.refferee = cursor.getInt(5); //refferee
            user.inviteCode = cursor.getString(6); //invite_code
            user.nickname = cursor.getString(7); //nickname
            user.ophone = cursor.getString(8); //ophone
            user.avatar = cursor.getString(9); //avatar
            user.userName = cursor.getString(10); //userName
            user.vip = cursor.getInt(11); //vip
            user.token = cursor.getString(12); //token
            userList.add(user);
        }
        // An empty list is returned when no row matches.
        cursor.close();
        db.close();
        return userList;
    }

    /**
     * True when queryUser finds at least one row for the given ophone.
     */
    public boolean existsUser(String userName) {
        return queryUser(userName).size() != 0;
    }

    /**
     * Keys are the Users column names; ophone is written too, with the same value updateUser
     * matched on.
     */
    private ContentValues toContentValues(LoginUserBean user) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("next", user.next);
        contentValues.put("total", user.total);
        contentValues.put("phone", user.phone);
        contentValues.put("vip_value", user.vipValue);
        contentValues.put("refferee", user.refferee);
        contentValues.put("invite_code", user.inviteCode);
        contentValues.put("nickname", user.nickname);
        contentValues.put("ophone", user.ophone);
        contentValues.put("avatar", user.avatar);
        contentValues.put("userName", user.userName);
        contentValues.put("vip", user.vip);
        contentValues.put("token", user.token);
        return contentValues;
    }
}
