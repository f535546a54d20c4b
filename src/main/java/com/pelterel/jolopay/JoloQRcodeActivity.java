/*
 * Shows a scannable QR code for a payment. onCreate reads the order string and channel from the
 * launching intent. It titles the screen by channel: Alipay, Weixin, or a generic scan-to-pay
 * title. When the order string is non-empty, it encodes it with ZXing into a 256 by 256 bitmap
 * shown in the image view.
 */
package com.pelterel.jolopay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.actionBar.ActionBarActivity;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

public class JoloQRcodeActivity extends ActionBarActivity {
	private String qrcode_url;
	private ImageView qrcode_img;
	private Bitmap qrBitmap;
	private String channel;
	private WebView qrcode_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(AndroidUtils.getLayoutResIDByName(this, "jolo_activity_qrcode"));
		Intent intent = getIntent();
		if (intent != null) {
			qrcode_url = intent.getStringExtra("orderString");
			channel = intent.getStringExtra("channel");
		}
		if (JoloPayChannel.isAlipayQRcode(channel)) {
			setAcitityTitle(getString(AndroidUtils.getStringResIDByName(this, "jolo_alipay_qrcode")));
		} else if (JoloPayChannel.isWeixinQRcode(channel)) {
			setAcitityTitle(getString(AndroidUtils.getStringResIDByName(this, "jolo_weixin_qrcode")));
		} else {
			setAcitityTitle("扫码支付");
		}
		qrcode_img = (ImageView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_qrcode_img"));
		// The second test catches null, since "".equals(null) is false. Without a string, the
		// image view keeps the visibility set in the layout.
		if (!"".equals(qrcode_url) && qrcode_url != null) {
			qrcode_img.setVisibility(View.VISIBLE);
			qrBitmap = generateBitmap(qrcode_url, 256, 256);
			qrcode_img.setImageBitmap(qrBitmap);
		}
	}

	private Bitmap generateBitmap(String content, int width, int height) {
		QRCodeWriter qrCodeWriter = new QRCodeWriter();
		Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		try {
			BitMatrix matrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			// Pixels are stored row by row, so module (x=3, y=2) at width 256 lands at index
			// 2*256+3 = 515.
			int[] pixels = new int[width * height];

			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// RGB_565 has no alpha channel, so this zero value draws as black.
						pixels[y * width + x] = 0x00000000;
					}
					// 未置位的模块填白色
					else {
						pixels[y * width + x] = 0xffffffff;
					}

				}
			}
			// The stride equals the width because each row is packed with no padding.
			return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
		} catch (WriterException e) {
			e.printStackTrace();
			// If encoding fails, null is returned, and setImageBitmap(null) leaves the view empty.
			return null;
		}
	}
}
