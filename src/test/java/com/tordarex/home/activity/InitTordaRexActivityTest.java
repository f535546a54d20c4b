package com.tordarex.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.sdk.TordaRex;
import com.tordarex.home.datamgr.SdkConfigMgr;
import com.tordarex.home.update.DownloadService;
import com.tordarex.home.ui.widget.dialog.JoloGameUpdateDialog;
import com.tordarex.stub.ServerTest;
import com.tordarex.stub.StubServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitTordaRexActivityTest extends ServerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Activity game;

	/** As on a device: the permissions granted and the update service bindable. */
	@Before
	public void deviceAsTheGameRunsOn() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		Intent service = new Intent(app, DownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
				Robolectric.buildService(DownloadService.class, service).create().get().onBind(service));
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The game calls TordaRex.initTordaRex, which opens the init screen for a result. */
	private InitTordaRexActivity initTordaRex() {
		TordaRex.initTordaRex(game, "TR000001");
		Intent init = shadowOf(game).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(InitTordaRexActivity.class, init).setup().get();
	}

	private static String text(Dialog dialog, String name) {
		return ((TextView) dialog.findViewById(ResourceUtil.getIdResIDByName(dialog.getContext(), name))).getText()
				.toString();
	}

	@Test
	public void aNewerGameVersionIsDownloadedFromTheUpdateDialog() throws Exception {
		InitTordaRexActivity init = initTordaRex();
		await(() -> ShadowDialog.getLatestDialog() instanceof JoloGameUpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本", text(dialog, "update_title_tv"));
		assertEquals("有新版本", text(dialog, "update_content_tv"));
		assertEquals("安装包大小：【1M】", text(dialog, "update_game_size_tv"));
		assertEquals("立即更新", text(dialog, "update_sure_tv"));

		View sure = dialog.findViewById(ResourceUtil.getIdResIDByName(init, "update_sure_tv"));
		sure.performClick();
		await(() -> "安装".equals(text(dialog, "update_sure_tv")));
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		// the package is kept in the app's own folder, where no other app can replace it before the install
		File apk = new File(app.getFilesDir(), "game.apk");
		assertEquals(Long.parseLong(StubServer.SEED.getProperty("download.size")), apk.length());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content", install.getData().getScheme());
		// a tap on 安装 does not download again
		sure.performClick();
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
	}

	/** The contact config fetched less than a day ago is not asked again: its time is read where it is saved. */
	@Test
	public void aContactConfigFetchedTodayIsKept() throws Exception {
		CommonPreferences.saveData(app, JoloPay.SP_CP_CONTACT_CONFIG, JoloPay.SP_CONTACT_KEY, System.currentTimeMillis());
		CommonPreferences.saveData(app, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY", "400-111-1111");
		initTordaRex();
		await(() -> (Long) CommonPreferences.getData(app, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_TIME_KEY, 0L) > 0
				&& ShadowDialog.getLatestDialog() instanceof JoloGameUpdateDialog);
		Answer oneMoreRoundTrip = new Answer();
		new SdkConfigMgr(oneMoreRoundTrip).request();
		oneMoreRoundTrip.await();
		assertEquals("400-111-1111", CommonPreferences.getData(app, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY", ""));
	}
}
