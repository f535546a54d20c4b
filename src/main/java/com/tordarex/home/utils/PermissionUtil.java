/*
 * Checks and requests Android runtime permissions for one activity, grouped as storage, phone
 * state, SMS and accounts. Each get method first checks all permissions of its group with
 * hasSelfPermission. If any is missing, it starts requestPermissions with that group's request
 * code and returns false at once. The user's answer arrives later through the activity's
 * onRequestPermissionsResult, where verifyPermissions can judge the grantResults array.
 */
package com.tordarex.home.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 仅允许监测单个 context 下的 permission，作为工具类使用
 * 
 * 
 */
public class PermissionUtil {
    
    /**
     * Request codes passed to requestPermissions; the activity tells the group apart by this value
     * when results come back.
     */
    public static final int REQUEST_STORAGE = 0x1002;
    public static final int REQUEST_SMS = 0x1003;
    public static final int REQUEST_CONTACTS = 0x1004;
    public static final int REQUEST_PHONE = 0x1005;
    
    
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static String[] PERMISSIONS_READ_PHONE_STATE= {
            Manifest.permission.READ_PHONE_STATE
    };
    
    public static String[] PERMISSIONS_SMS = {
            Manifest.permission.READ_SMS
    };
    
    public static String[] PERMISSIONS_CONTACTS = {
            Manifest.permission.GET_ACCOUNTS
    };
    
    /**
     * Returns true only if every result is PERMISSION_GRANTED; an empty array, as when the request
     * was interrupted, also returns true.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    public static boolean hasSelfPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasSelfPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission)== PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取读写外部存储权限 权限组包括 READ_EXTERNAL_STORAGE、WRITE_EXTERNAL_STORAGE
     * 
     * @param activity 发起请求的界面
     * @return 已有权限时返回 true
     */
    public static boolean getStoragePermission(Activity activity) {
        // A false return means a request dialog was just started, not that the user refused; the
        // answer comes back with code REQUEST_STORAGE.
        if (!PermissionUtil.hasSelfPermission(activity,PermissionUtil.PERMISSIONS_STORAGE)) {
            activity.requestPermissions(PermissionUtil.PERMISSIONS_STORAGE, REQUEST_STORAGE);
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * 获取 READ_PHONE_STATE 权限
     * 
     * @param activity 发起请求的界面
     * @return 已有权限时返回 true
     */
    public static boolean getReadPhoneStatePermission(Activity activity) {
        if (!PermissionUtil.hasSelfPermission(activity, PERMISSIONS_READ_PHONE_STATE)) {
            // Missing phone-state permission is requested under REQUEST_PHONE, and false is
            // returned before the user answers.
            activity.requestPermissions(PermissionUtil.PERMISSIONS_READ_PHONE_STATE, REQUEST_PHONE);
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * 获取短信读取权限
     * 
     * @param activity 发起请求的界面
     * @return 已有权限时返回 true
     */
    public static boolean getSMSPermission(Activity activity) {
        // 验证短信读取权限
        if (!PermissionUtil.hasSelfPermission(activity, PERMISSIONS_SMS)) {
            // Missing READ_SMS is requested under REQUEST_SMS; the caller must wait for the
            // callback rather than treat false as a denial.
            activity.requestPermissions(PermissionUtil.PERMISSIONS_SMS, REQUEST_SMS);
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * 获取账户权限 GET_ACCOUNTS
     * 
     * @param activity 发起请求的界面
     * @return 已有权限时返回 true
     */
    public static boolean getContactsPermission(Activity activity) {
        if (!PermissionUtil.hasSelfPermission(activity, PERMISSIONS_CONTACTS)) {
            // GET_ACCOUNTS is requested under REQUEST_CONTACTS, so the result handler must match
            // that code for this group.
            activity.requestPermissions(PermissionUtil.PERMISSIONS_CONTACTS, REQUEST_CONTACTS);
            return false;
        } else {
            return true;
        }
    }
}
