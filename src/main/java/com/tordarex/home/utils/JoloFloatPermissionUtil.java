/*
 * Asks the user, at most once per 24 hours, to grant the draw-over-other-apps permission on API 23
 * and above. The time of the last reminder is kept in CommonPreferences. When that time is a day
 * old or older and Settings.canDrawOverlays is false, a dialog is shown; its confirm button opens
 * the system overlay settings page for this package. The reminder time is then refreshed, so the
 * next check is skipped for another day.
 */
package com.tordarex.home.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.pelterel.account.ui.dialog.JoloFloatViewManagerDialog;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;

import java.lang.reflect.Field;

public class JoloFloatPermissionUtil {
    /**
     * Request code for startActivityForResult; the calling activity sees 10 in onActivityResult
     * when the settings page returns.
     */
    private static int FLOAT_PERMISSION = 10;

    public static void initFloatPermission(final Activity activity) {
        Long floatLastTime = (Long) CommonPreferences.getData(activity, JoloPay.SP_ISFLOAT,
                JoloPay.SP_ISFLOAT_LASTTIME_KEY, 0L);
        boolean isInDay = false;
        // With the default 0L on first run the difference is huge, so the prompt is due; a
        // reminder saved 2 hours ago keeps isInDay true.
        if (System.currentTimeMillis() - floatLastTime >= 24 * 60 * 60 * 1000) {
            isInDay = false;
        } else {
            isInDay = true;
        }
        // 6.0以上需要开启权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isInDay) {
            if (!Settings.canDrawOverlays(activity)) {
                JoloFloatViewManagerDialog floatViewManagerDialog = new JoloFloatViewManagerDialog(activity);
                floatViewManagerDialog.showUpdateDialog("取消", "", null, null, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String buttonContent = (String) v.getTag();
                        if ("确定".equals(buttonContent)) {
                            try {
                                // Reads the action string from the static Settings field by
                                // reflection; a failure here shows the manual-setup toast instead.
                                Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                                Intent intent = new Intent(field.get(null).toString());
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // The package URI makes the settings page open on this app's own
                                // overlay switch.
                                Uri uri = Uri.parse("package:" + activity.getApplicationContext().getPackageName());
                                intent.setData(uri);
                                activity.startActivityForResult(intent, FLOAT_PERMISSION);
                            } catch (Exception e) {
                                Toast.makeText(activity, "进入悬浮窗设置页面失败，请手动设置", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Runs for every button tag, so the dialog closes whether the user
                        // confirmed or cancelled.
                        floatViewManagerDialog.dismissConfirmDlg();
                    }
                });

            }
        }
        // 记录上次提醒时间
        if (!isInDay) {
            // Saved whenever the window has passed, even below API 23 or when permission is
            // already granted, which restarts the 24-hour wait.
            CommonPreferences.saveData(activity, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY,
                    System.currentTimeMillis());
        }
    }
}
