/*
 * Shows one message passed in by intent extras: title and date as plain text, and the content
 * rendered by RichText loaded asynchronously into the content view. Images that fail to load show
 * the pictures_no drawable, and each image's size goes through the fix callback.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.ui.widget.DronwStateBarUtil;
import com.tordarex.home.ui.widget.richtext.ImageFixCallback;
import com.tordarex.home.ui.widget.richtext.ImageHolder;
import com.tordarex.home.ui.widget.richtext.RichText;

public class MessageDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_message_detail"));
        DronwStateBarUtil.setDronwStateBar(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        TextView titleTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "content1_tv"));
        TextView contentTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "content2_tv"));
        TextView dateTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "data_tv"));
        titleTv.setText(intent.getStringExtra("msgTitle"));
        // Builds the rich text from the msgContent extra with auto-fix on, asynchronous loading,
        // the size callback and an error drawable.
        RichText.from(intent.getStringExtra("msgContent")).autoFix(true).async(true).fix(callback).error(ResourceUtil.getDrawableResIDByName(this, "pictures_no")).into(contentTv);
        dateTv.setText(intent.getStringExtra("date"));
    }

    public void onBack(View view) {
        finish();
    }

    private ImageFixCallback callback = new ImageFixCallback() {

        @Override
        public void onFix(ImageHolder holder, boolean autoFix) {
            // Images already being auto-fixed are left alone; otherwise type 1 gets a fixed 400 by
            // 400 size and any other type is switched to auto-fix.
            if (autoFix) {
                return;
            }

            if (holder.getImageType() == 1) {
                holder.setWidth(400);
                holder.setHeight(400);
            } else {
                holder.setAutoFix(true);
            }

        }

    };
}
