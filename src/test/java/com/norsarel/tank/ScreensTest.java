/*
 * Opens each screen through Robolectric with the Phone helpers, then checks what it shows, which
 * screen it starts, and what it leaves on the card or in BaseNativeBridge's static fields. A test
 * follows one screen at a time: it opens an intent, runs the UI thread until that screen starts
 * another, then opens the intent it got. Native callbacks are read back from
 * ShadowJniCallback.s_lstCalls as one string. Some tests reset static singletons and flags by
 * reflection first, because what a screen does can depend on which screens have already run.
 */
package com.norsarel.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.uc.gamesdk.jni.UCGameSdk;

import com.norsarel.cocos.foundation.jni.call.CFWebView;
import com.norsarel.common.R;
import com.norsarel.common.activity.ActivityManager;
import com.norsarel.common.activity.BaseGameActivity;
import com.norsarel.common.activity.BaseUpdateActivity;
import com.norsarel.common.jni.call.BaseNativeBridge;
import com.norsarel.tank.activity.ChargeActivity;
import com.norsarel.tank.activity.GameActivity;
import com.norsarel.tank.activity.RelayActivity;
import com.norsarel.tank.activity.ResourceActivity;
import com.norsarel.tank.activity.UpdateActivity;
import com.norsarel.tank.jni.call.NativeBridge;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxBaseActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The screens, started as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
    /**
     * Card root returned by Phone.setUp; tests build the expected resource paths under it, such as
     * com.norsarel.tank/Resource.
     */
    private File m_cCard = null;

    @Before
    public void setUp() throws Exception
    {
        // Runs before every test, so each test starts with the card mounted, free space
        // registered, ANDROID_ID set, the app singletons cleared and the JNI record emptied.
        m_cCard = Phone.setUp();
    }

    /**
     * The cast assumes the id names a TextView in the activity's current layout; any other view
     * type throws ClassCastException.
     */
    static String text(Activity p_cActivity, int p_nId)
    {
        return ((TextView) p_cActivity.findViewById(p_nId)).getText().toString();
    }

    /** The launcher leads through the relay and the resource copy to the game. */
    @Test
    public void launchCopiesResourcesAndOpensGame() throws Exception
    {
        Activity cRelay = Phone.open(Phone.launcher());
        assertTrue(cRelay instanceof RelayActivity);
        // waitForStart idles until the relay starts the next screen; it returns null after its
        // timeout, and the assertion below would then fail with a NullPointerException.
        Intent cIntent = Phone.waitForStart(cRelay);
        assertEquals(ResourceActivity.class.getName(), cIntent.getComponent().getClassName());
        assertTrue(cRelay.isFinishing());

        // The resource screen does its copy while waitForStart runs the UI thread. Once it has
        // started the next screen, its text and progress bar already show the finished state.
        Activity cResource = Phone.open(cIntent);
        cIntent = Phone.waitForStart(cResource);
        assertEquals("资源解压完成", text(cResource, R.id.idGameResText));
        assertEquals(100, ((ProgressBar) cResource.findViewById(R.id.idGameResProgress)).getProgress());
        // Code 3 in "bundle_activity" is the one the relay maps to GameActivity, as
        // relayStartsTheScreenItsExtraNames shows.
        assertEquals(3, cIntent.getIntExtra("bundle_activity", 0));
        File cResDir = new File(m_cCard, "com.norsarel.tank/Resource");
        assertEquals("placeholder for the game data\n", new String(Files.readAllBytes(new File(cResDir, "data/config.txt").toPath()), "UTF-8"));
        assertTrue(new File(cResDir, "version.txt").isFile());
        assertTrue(new File(cResDir, "file.xml").isFile());

        // The resource screen's intent goes back to the relay, so three opens are chained: the
        // relay, the intent the relay then starts, and finally the game.
        Activity cGame = Phone.open(Phone.waitForStart(Phone.open(cIntent)));
        assertTrue(cGame instanceof GameActivity);
        assertEquals(cGame, BaseNativeBridge.s_cActivity);
        // The stored card path is the app's folder on the card with a trailing separator, so for a
        // card root R it is R/com.norsarel.tank/.
        assertEquals(cResDir.getParent() + File.separator, BaseNativeBridge.s_strSDCardPath);
        assertEquals("1.0.0", BaseNativeBridge.s_strVersionName);
        assertEquals(1, BaseNativeBridge.s_nVersionCode);
        assertEquals(10, BaseNativeBridge.s_nMainChannelID);
        assertEquals(1, BaseNativeBridge.s_nSubChannelID);
        // Only the device code's length is checked, not its value.
        assertEquals(36, BaseNativeBridge.s_strDeviceCode.length());
    }

    /**
     * Explicit intent naming the class, which Phone.controller loads by name.
     */
    private static Intent intent(Class<? extends Activity> p_cClass)
    {
        return new Intent(RuntimeEnvironment.getApplication(), p_cClass);
    }

    /**
     * The relay reads its target from the "bundle_activity" extra: 3 leads to the game, 4 to
     * update, 5 to charge, and any other value or no extra leads to the resource check.
     */
    private static Intent relayTo(int p_nCode)
    {
        return intent(RelayActivity.class).putExtra("bundle_activity", p_nCode);
    }

    /**
     * Returns the class name of the screen the activity starts, or null when nothing starts before
     * waitForStart times out; the null check keeps the asserts from throwing.
     */
    private static String started(Activity p_cActivity) throws Exception
    {
        Intent cIntent = Phone.waitForStart(p_cActivity);
        return cIntent == null ? null : cIntent.getComponent().getClassName();
    }

    /** The relay starts what its extra names, the resource check for anything else. */
    @Test
    public void relayStartsTheScreenItsExtraNames() throws Exception
    {
        // No extra, code 2 and code 7 all lead to ResourceActivity, so unknown codes fall back to
        // the resource check.
        assertEquals(ResourceActivity.class.getName(), started(Phone.open(intent(RelayActivity.class))));
        assertEquals(ResourceActivity.class.getName(), started(Phone.open(relayTo(2))));
        assertEquals(GameActivity.class.getName(), started(Phone.open(relayTo(3))));
        assertEquals(UpdateActivity.class.getName(), started(Phone.open(relayTo(4))));
        assertEquals(ChargeActivity.class.getName(), started(Phone.open(relayTo(5))));
        assertEquals(ResourceActivity.class.getName(), started(Phone.open(relayTo(7))));

        // A separate relay is opened so its shadow can be asked for the transition: fade_in on
        // enter, and the relay finishing itself.
        Activity cRelay = Phone.open(relayTo(3));
        Phone.waitForStart(cRelay);
        assertEquals(R.anim.fade_in, shadowOf(cRelay).getPendingTransitionEnterAnimationResourceId());
        assertTrue(cRelay.isFinishing());
    }

    /** The resource check's outcomes on the card. */
    @Test
    public void resourceCheckTellsTheCardsState() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity cResource = Phone.open(intent(ResourceActivity.class));
        // idle is used instead of waitForStart because no screen should start here; it waits until
        // the UI thread and the AsyncTask pool have both been quiet.
        Phone.idle();
        assertEquals(cResource.getString(R.string.storage_unmounted), text(cResource, R.id.idGameResText));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        cResource = Phone.open(intent(ResourceActivity.class));
        Phone.idle();
        assertEquals(cResource.getString(R.string.storage_not_exist), text(cResource, R.id.idGameResText));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100 blocks with none free or available, which the check reports as low storage
        // and then starts nothing.
        ShadowStatFs.registerStats(m_cCard.toString(), 100, 0, 0);
        cResource = Phone.open(intent(ResourceActivity.class));
        Phone.idle();
        assertEquals(cResource.getString(R.string.storage_low), text(cResource, R.id.idGameResText));
        assertNull(shadowOf(cResource).getNextStartedActivity());

        // The relay, which always runs first, registers the screens.
        Phone.waitForStart(Phone.open(intent(RelayActivity.class)));
        // A file.xml that already exists in the resource folder is enough for the check to pass.
        // The screen starts the relay without copying, so the folder still holds that one entry.
        File cResDir = new File(m_cCard, "com.norsarel.tank/Resource");
        assertTrue(cResDir.mkdirs());
        assertTrue(new File(cResDir, "file.xml").createNewFile());
        cResource = Phone.open(intent(ResourceActivity.class));
        assertEquals(RelayActivity.class.getName(), started(cResource));
        assertEquals(cResource.getString(R.string.game_res_check_success), text(cResource, R.id.idGameResText));
        assertEquals(1, cResDir.list().length);
    }

    /** A copy that can't write to the card says so and stays. */
    @Test
    public void failedCopyStays() throws Exception
    {
        // A plain file sits where the app's folder should go, so the copy cannot create its
        // folders; the screen shows the failure, starts nothing and does not finish.
        assertTrue(new File(m_cCard, "com.norsarel.tank").createNewFile());
        Activity cResource = Phone.open(intent(ResourceActivity.class));
        Phone.idle();
        assertEquals(cResource.getString(R.string.game_res_extract_fail), text(cResource, R.id.idGameResText));
        assertNull(shadowOf(cResource).getNextStartedActivity());
        assertFalse(cResource.isFinishing());

        assertTrue(new File(m_cCard, "com.norsarel.tank").delete());
        // A folder now sits where version.txt should be written. file.xml must not appear after
        // such a failure, because resourceCheckTellsTheCardsState shows that its presence alone
        // makes the check pass.
        assertTrue(new File(m_cCard, "com.norsarel.tank/Resource/version.txt/in-the-way").mkdirs());
        cResource = Phone.open(intent(ResourceActivity.class));
        Phone.idle();
        assertEquals(cResource.getString(R.string.game_res_extract_fail), text(cResource, R.id.idGameResText));
        assertFalse(new File(m_cCard, "com.norsarel.tank/Resource/file.xml").exists());
    }

    /** The game screen's frame, overlays and wake lock; on destroy the SDK exits. */
    @Test
    public void gameScreenKeepsAwakeAndExitsSdkOnDestroy() throws Exception
    {
        // Activity.onCreate sets mCalled, so a true value confirms that
        // Cocos2dxBaseActivity.onCreate calls through to its super.
        Field cCalled = Activity.class.getDeclaredField("mCalled");
        cCalled.setAccessible(true);
        assertTrue(cCalled.getBoolean(Robolectric.buildActivity(Cocos2dxBaseActivity.class).create().get()));
        // Clears UCGameSdk's stored game activity so the assertions below see what this
        // GameActivity sets up.
        Phone.setStatic(UCGameSdk.class, "_gameActivity", null);
        ActivityController<GameActivity> cController = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity cGame = cController.get();
        // Child 0 of the content view is the frame, and its first child is the GL surface;
        // overlays are added above it.
        ViewGroup cFrame = (ViewGroup) ((ViewGroup) cGame.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(cFrame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(CFWebView.create(0, 0, 1, 1) > 0);
        // login reports -10 with empty data through nativeLoginResult; the record is then cleared
        // so the destroy check sees only the exit callback.
        UCGameSdk.login(false, "");
        assertEquals("[nativeLoginResult(-10, )]", ShadowJniCallback.s_lstCalls.toString());
        ShadowJniCallback.s_lstCalls.clear();

        // The wake lock is held while resumed, released on pause and taken again on resume.
        PowerManager.WakeLock cWakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(cWakeLock.isHeld());
        cController.pause();
        assertFalse(cWakeLock.isHeld());
        cController.resume();
        assertTrue(cWakeLock.isHeld());

        // Full teardown releases the lock and reports -702 through nativeExitCallback; the log
        // check matches the SDK's message text exactly as it is logged.
        cController.pause().stop().destroy();
        assertFalse(cWakeLock.isHeld());
        assertEquals("[nativeExitCallback(-702, )]", ShadowJniCallback.s_lstCalls.toString());
        assertTrue(ShadowLog.getLogsForTag("UCGameSDK").toString().contains("destoryFloatButton"));
    }

    /** The game's Back reaches the UC SDK's exit, whose -702 goes to native code. */
    @Test
    public void exitRequestReachesNativeExitCallback() throws Exception
    {
        Phone.open(intent(GameActivity.class));
        NativeBridge.requestExit();
        // idle lets the exit work posted to the UI thread run before the record is read.
        Phone.idle();
        assertEquals("[nativeExitCallback(-702, )]", ShadowJniCallback.s_lstCalls.toString());
    }

    /** A game that keeps BaseGameActivity's own exit dialog. */
    public static class PlainGameActivity extends BaseGameActivity
    {
        @Override
        protected void onCreate(Bundle p_cSavedInstanceState)
        {
            // Hands itself to _initialize before super.onCreate runs; it overrides nothing else,
            // so Back shows BaseGameActivity's own dialog.
            _initialize(this);
            super.onCreate(p_cSavedInstanceState);
        }
    }

    /** For games that do not override the exit dialog: hide, cancel or quit. */
    @Test
    public void baseExitDialogAsksBeforeQuitting() throws Exception
    {
        Robolectric.buildActivity(PlainGameActivity.class).setup();
        NativeBridge.requestExit();
        Phone.idle();
        // The buttons are read in neutral, negative, positive order and joined with spaces into
        // one string for a single comparison.
        AlertDialog cDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(cDialog).getTitle().toString());
        assertEquals("确定要退出坦克吗？", shadowOf(cDialog).getMessage().toString());
        assertEquals("隐藏 取消 退出", cDialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + " "
                + cDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + " " + cDialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
    }

    /** Recharge opens the charge page, which keeps links and hands downloads on. */
    @Test
    public void rechargeOpensChargePage() throws Exception
    {
        // Clears the activity manager, the relay's registration flag and the bridge's activity, so
        // recharge starts with no screens known.
        Phone.setStatic(ActivityManager.class, "s_cInstance", null);
        Phone.setStatic(RelayActivity.class, "s_bRegistered", false);
        BaseNativeBridge.s_cActivity = null;
        byte[] szUrl = "http://pay.example/charge".getBytes("UTF-8");
        // With no activity, recharge returns false. It still returns false once the game is open,
        // because only the relay registers the screens.
        assertFalse(NativeBridge.requestRecharge(szUrl));
        Activity cGame = Phone.open(intent(GameActivity.class));
        assertFalse(NativeBridge.requestRecharge(szUrl));

        Phone.open(intent(RelayActivity.class));
        // Once the relay has run, recharge succeeds and starts ChargeActivity from the game
        // activity, with the URL decoded from the UTF-8 bytes.
        assertTrue(NativeBridge.requestRecharge(szUrl));
        Intent cIntent = shadowOf(cGame).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), cIntent.getComponent().getClassName());
        Activity cCharge = Phone.open(cIntent);
        WebView cWebView = (WebView) cCharge.findViewById(R.id.charge_webview);
        assertEquals("http://pay.example/charge", shadowOf(cWebView).getLastLoadedUrl());
        // An http link is loaded inside the web view, and shouldOverrideUrlLoading returns true.
        assertTrue(shadowOf(cWebView).getWebViewClient().shouldOverrideUrlLoading(cWebView, "http://pay.example/next"));
        assertEquals("http://pay.example/next", shadowOf(cWebView).getLastLoadedUrl());
        // A download is handed to another app as an intent whose data is the download URL.
        shadowOf(cWebView).getDownloadListener().onDownloadStart("http://pay.example/a.apk", "", "", "", 1);
        assertEquals(Uri.parse("http://pay.example/a.apk"), shadowOf(cCharge).getNextStartedActivity().getData());
        // A non-http scheme also goes out as an intent, and the web view's last loaded URL stays
        // unchanged.
        assertTrue(shadowOf(cWebView).getWebViewClient().shouldOverrideUrlLoading(cWebView, "payapp://pay?order=1"));
        assertEquals(Uri.parse("payapp://pay?order=1"), shadowOf(cCharge).getNextStartedActivity().getData());
        assertEquals("http://pay.example/next", shadowOf(cWebView).getLastLoadedUrl());
        cCharge.findViewById(R.id.btn_charge_back).performClick();
        assertTrue(cCharge.isFinishing());
    }

    /** An update URL goes to the browser; the update screen shows its page. */
    @Test
    public void updateOpensUrlAndUpdateScreen() throws Exception
    {
        BaseNativeBridge.s_cActivity = null;
        // Without a registered activity, requestUpdate returns false; with the game open it starts
        // an ACTION_VIEW intent for the URL, and unlike recharge it needs no relay.
        assertFalse(NativeBridge.requestUpdate("http://update.example/".getBytes("UTF-8")));
        Activity cGame = Phone.open(intent(GameActivity.class));
        assertTrue(NativeBridge.requestUpdate("http://update.example/".getBytes("UTF-8")));
        Intent cIntent = shadowOf(cGame).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, cIntent.getAction());
        assertEquals(Uri.parse("http://update.example/"), cIntent.getData());

        // The static URL must be set before the update screen opens, because that is the page its
        // web view loads.
        BaseUpdateActivity.s_strUpdateUrl = "http://update.example/notes";
        Activity cUpdate = Phone.open(intent(UpdateActivity.class));
        WebView cWebView = (WebView) cUpdate.findViewById(R.id.update_webview);
        assertEquals("http://update.example/notes", shadowOf(cWebView).getLastLoadedUrl());
        assertEquals(cUpdate.getString(R.string.title_activity_update), text(cUpdate, R.id.update_title));
        cUpdate.findViewById(R.id.btn_back).performClick();
        assertTrue(cUpdate.isFinishing());
    }
}
