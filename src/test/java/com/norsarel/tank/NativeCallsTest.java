/*
 * Drives the Java entry points that the game's native code calls (preferences, network and APN
 * queries, edit boxes and web views over the game surface, text bitmaps, dialogs, analytics and
 * the UC SDK bridge), passing text as UTF-8 byte arrays the way native code does. Tests that need
 * an activity open GameActivity first; calls made before that, or after a null init, are expected
 * to fail softly with false or null. View changes are checked only after Phone.idle(). SDK results
 * are read back from ShadowJniCallback.s_lstCalls, and log text from ShadowLog.
 */
package com.norsarel.tank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.uc.gamesdk.jni.UCGameSdk;

import com.norsarel.cocos.foundation.jni.call.CFEditBox;
import com.norsarel.cocos.foundation.jni.call.CFWebView;
import com.norsarel.cocos.foundation.jni.call.TTFBitMap;
import com.norsarel.cocos.foundation.network.NetUtils;
import com.norsarel.cocos.foundation.util.SystemUI;
import com.norsarel.common.jni.call.BaseMobHelper;
import com.norsarel.common.jni.call.BaseOSInterface;
import com.norsarel.tank.activity.GameActivity;
import com.norsarel.tank.jni.call.MobHelper;
import com.norsarel.tank.jni.call.OSInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The calls that the game's native code makes into Java, made as it makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCallsTest
{
    private GameActivity m_cGame = null;
    /**
     * First child of the content view; edit boxes and web views are added here, and its first
     * child is the game surface.
     */
    private ViewGroup m_cFrame = null;

    @Before
    public void setUp() throws Exception
    {
        Phone.setUp();
    }

    private void openGame()
    {
        m_cGame = Robolectric.buildActivity(GameActivity.class).setup().get();
        m_cFrame = (ViewGroup) ((ViewGroup) m_cGame.findViewById(android.R.id.content)).getChildAt(0);
        // Clears the start-up logs so that each test's log checks see only its own calls.
        ShadowLog.clear();
    }

    static byte[] utf8(String p_strText) throws Exception
    {
        return p_strText.getBytes("UTF-8");
    }

    /**
     * Joins the tag's messages, each followed by a newline, so no messages gives "" and one
     * message "x" gives "x\n".
     */
    static String logs(String p_strTag)
    {
        StringBuilder cBuilder = new StringBuilder();
        for (ShadowLog.LogItem cItem : ShadowLog.getLogsForTag(p_strTag))
        {
            cBuilder.append(cItem.msg).append('\n');
        }
        return cBuilder.toString();
    }

    @Test
    public void preferencesAreThePackagesPreferences() throws Exception
    {
        openGame();
        // Values are expected to land in the SharedPreferences file named after the package
        // "com.norsarel.tank.uc".
        assertTrue(OSInterface.savePreferences(utf8("音量"), utf8("八")));
        assertEquals("八", new String(OSInterface.getPreferences(utf8("音量")), "UTF-8"));
        assertEquals("八", m_cGame.getSharedPreferences("com.norsarel.tank.uc", Context.MODE_PRIVATE).getString("音量", null));
    }

    @Test
    public void preferencesBeforeInitAndWithNulls() throws Exception
    {
        // With a null init, the save fails, the read gives null and the network state is false.
        BaseOSInterface.init(null, null);
        assertFalse(OSInterface.savePreferences(utf8("k"), utf8("v")));
        assertNull(OSInterface.getPreferences(utf8("k")));
        assertFalse(OSInterface.getNetWorkState());

        openGame();
        // A null key fails, but a null value is saved and reads back as an empty array.
        assertFalse(OSInterface.savePreferences(null, utf8("v")));
        assertNull(OSInterface.getPreferences(null));
        assertTrue(OSInterface.savePreferences(utf8("k"), null));
        assertEquals(0, OSInterface.getPreferences(utf8("k")).length);
    }

    /** A carriers table, as the phone's telephony provider has it. */
    public static class Carriers extends ContentProvider
    {
        /**
         * Static, so each test sets the rows before registering the provider; row i gets id i,
         * proxy "10.0.0.i", port 80, type "default" and current "1".
         */
        static String[] s_arrApns = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
        {
            MatrixCursor cCursor = new MatrixCursor(new String[] {"_id", "apn", "type", "current", "proxy", "port"});
            for (int i = 0; i < s_arrApns.length; i++)
            {
                cCursor.addRow(new Object[] {String.valueOf(i), s_arrApns[i], "default", "1", "10.0.0." + i, "80"});
            }
            return cCursor;
        }

        @Override
        public boolean onCreate() { return true; }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void networkStateAndCurrentApn() throws Exception
    {
        openGame();
        ConnectivityManager cManager = (ConnectivityManager) m_cGame.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected mobile one with extra info "CMNET", and Wi-Fi is
        // absent.
        NetworkInfo cMobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cMobile).setExtraInfo("CMNET");
        shadowOf(cManager).setActiveNetworkInfo(cMobile);
        shadowOf(cManager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, cMobile);
        shadowOf(cManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertTrue(OSInterface.getNetWorkState());
        assertTrue(NetUtils.isMobileConnected(m_cGame));
        assertFalse(NetUtils.isWifiConnected(m_cGame));
        // The proxy host is expected to match android.net.Proxy.getHost for the same context.
        assertEquals(NetUtils.getProxyHost(m_cGame), android.net.Proxy.getHost(m_cGame));

        Carriers.s_arrApns = new String[] {"3gnet", "cmnet"};
        // Registered under the "telephony" authority, so APN queries read the rows above.
        Robolectric.setupContentProvider(Carriers.class, "telephony");
        NetUtils.APN cApn = NetUtils.getCurrentAPN(m_cGame);
        assertEquals("cmnet", cApn.apn);
        assertEquals("10.0.0.1", cApn.proxy);

        shadowOf(cManager).setActiveNetworkInfo(null);
        assertFalse(OSInterface.getNetWorkState());
    }

    @Test
    public void apnNamesAreNormalised() throws Exception
    {
        openGame();
        // Expected mapping: "CMWAP" to "cmwap", "cmwap-cmnet" to "cmnet", "3GNET" to "3gnet",
        // "UniNet" to "uninet"; "3gwap", "uniwap" and "default" stay; "internet" and null become
        // "".
        Carriers.s_arrApns = new String[] {"CMWAP", "cmwap-cmnet", "3GNET", "3gwap", "UniNet", "uniwap", "default", "internet", null};
        Robolectric.setupContentProvider(Carriers.class, "telephony");
        List<String> lstApns = new ArrayList<String>();
        for (NetUtils.APN cApn : NetUtils.getAPNList(m_cGame))
        {
            lstApns.add(cApn.apn);
        }
        assertEquals(Arrays.asList("cmwap", "cmnet", "3gnet", "3gwap", "uninet", "uniwap", "default", "", ""), lstApns);
    }

    private int newEdit(String p_strText, int p_nAlign, int p_nMaxLength) throws Exception
    {
        // Rectangle {10, 20, 200, 40} is x, y, width and height; the four flags are false, true,
        // true, true, and the call returns the view ID used by every later call.
        int nId = CFEditBox.newEditTextOnSurface(utf8(p_strText), utf8("name"), utf8("sans-serif"), 20, 0xFFFF0000,
                p_nAlign, p_nMaxLength, false, true, true, true, new int[] {10, 20, 200, 40});
        Phone.idle();
        return nId;
    }

    @Test
    public void editBoxOverTheSurface() throws Exception
    {
        openGame();
        View cSurface = m_cFrame.getChildAt(0);
        // Asserted results: the box is a child of the frame, not of the surface; colour and size
        // are taken as given; the x and y become margins and the width becomes the max width.
        int nId = newEdit("hello", CFEditBox.TEXTFIELD_ALIGNMENT_LEFT | CFEditBox.TEXTFIELD_ALIGNMENT_TOP, 0);
        EditText cEdit = (EditText) m_cFrame.findViewById(nId);
        assertEquals(m_cFrame, cEdit.getParent());
        assertEquals("hello", cEdit.getText().toString());
        assertEquals("name", cEdit.getHint().toString());
        assertEquals(0xFFFF0000, cEdit.getCurrentTextColor());
        assertEquals(20f, cEdit.getTextSize(), 0f);
        assertEquals(Gravity.LEFT | Gravity.TOP, cEdit.getGravity());
        assertTrue(cEdit.isSingleLine());
        ViewGroup.MarginLayoutParams cParams = (ViewGroup.MarginLayoutParams) cEdit.getLayoutParams();
        assertEquals(10, cParams.leftMargin);
        assertEquals(20, cParams.topMargin);
        assertEquals(200, cEdit.getMaxWidth());

        CFEditBox.setEditContent(nId, utf8("坦克"));
        CFEditBox.setEditTextColor(nId, 0xFF0000FF);
        // An empty font name still applies the size 30.
        CFEditBox.setEditFont(nId, utf8(""), 30);
        CFEditBox.setEditSecure(nId, true);
        CFEditBox.setEditEnable(nId, false);
        CFEditBox.setEditVisible(nId, false);
        Phone.idle();
        assertEquals("坦克", new String(CFEditBox.getEditContent(nId), "UTF-8"));
        assertEquals(0xFF0000FF, cEdit.getCurrentTextColor());
        assertEquals(30f, cEdit.getTextSize(), 0f);
        // Secure mode gives a text-class password input type, and hidden means INVISIBLE rather
        // than GONE.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, cEdit.getInputType());
        assertFalse(cEdit.isEnabled());
        assertEquals(View.INVISIBLE, cEdit.getVisibility());

        CFEditBox.setEditEnable(nId, true);
        CFEditBox.setEditVisible(nId, true);
        Phone.idle();
        assertTrue(cEdit.requestFocus());
        // Both the IME "done" action and a back key seen before the IME are expected to return
        // focus to the game surface.
        cEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(cSurface.isFocused());
        assertTrue(cEdit.requestFocus());
        cEdit.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cSurface.isFocused());

        CFEditBox.removeEdit(nId);
        Phone.idle();
        assertNull(m_cFrame.findViewById(nId));
        // After removal the ID no longer finds a view, and its content reads as null.
        assertNull(CFEditBox.getEditContent(nId));
    }

    @Test
    public void editBoxAlignmentAndMaxLength() throws Exception
    {
        openGame();
        int nId = newEdit("abcdef", CFEditBox.TEXTFIELD_ALIGNMENT_CENTER | CFEditBox.TEXTFIELD_ALIGNMENT_MIDDLE, 3);
        EditText cEdit = (EditText) m_cFrame.findViewById(nId);
        // A max length of 3 cuts the initial "abcdef" to "abc".
        assertEquals("abc", cEdit.getText().toString());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, cEdit.getGravity());

        CFEditBox.setEditTextAlign(nId, CFEditBox.TEXTFIELD_ALIGNMENT_RIGHT | CFEditBox.TEXTFIELD_ALIGNMENT_BOTTOM);
        Phone.idle();
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, cEdit.getGravity());
        CFEditBox.setEditTextAlign(nId, CFEditBox.TEXTFIELD_ALIGNMENT_NULL);
        Phone.idle();
        // The NULL alignment is expected to fall back to left and vertically centred.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, cEdit.getGravity());

        // Max length 0 lifts the limit, so "abcdef" stays whole; 2 then cuts "xyz" to "xy".
        CFEditBox.setEditTextMaxLength(nId, 0);
        CFEditBox.setEditContent(nId, utf8("abcdef"));
        Phone.idle();
        assertEquals("abcdef", cEdit.getText().toString());
        CFEditBox.setEditTextMaxLength(nId, 2);
        CFEditBox.setEditContent(nId, utf8("xyz"));
        Phone.idle();
        assertEquals("xy", cEdit.getText().toString());

        // Same as newEdit but with the second flag false, and the box starts INVISIBLE.
        int nHidden = CFEditBox.newEditTextOnSurface(utf8(""), utf8(""), utf8("sans-serif"), 20, 0xFFFF0000,
                0, 0, false, false, true, true, new int[] {0, 0, 10, 10});
        Phone.idle();
        assertEquals(View.INVISIBLE, m_cFrame.findViewById(nHidden).getVisibility());
    }

    @Test
    public void webViewOverTheGame() throws Exception
    {
        openGame();
        // create(x, y, width, height) adds the web view as the frame's last child, with x and y as
        // margins.
        int nId = CFWebView.create(10, 20, 300, 200);
        Phone.idle();
        WebView cWebView = (WebView) m_cFrame.getChildAt(m_cFrame.getChildCount() - 1);
        FrameLayout.LayoutParams cParams = (FrameLayout.LayoutParams) cWebView.getLayoutParams();
        assertArrayEquals(new int[] {10, 20, 300, 200}, new int[] {cParams.leftMargin, cParams.topMargin, cParams.width, cParams.height});

        CFWebView.updateRect(nId, 30, 40, 100, 50);
        CFWebView.updateURL(nId, utf8("http://game.example/news"));
        CFWebView.setEnable(nId, false);
        CFWebView.setVisible(nId, false);
        Phone.idle();
        cParams = (FrameLayout.LayoutParams) cWebView.getLayoutParams();
        assertArrayEquals(new int[] {30, 40, 100, 50}, new int[] {cParams.leftMargin, cParams.topMargin, cParams.width, cParams.height});
        assertEquals("http://game.example/news", shadowOf(cWebView).getLastLoadedUrl());
        assertFalse(cWebView.isEnabled());
        // A hidden web view is expected to be GONE, unlike an edit box, which is INVISIBLE.
        assertEquals(View.GONE, cWebView.getVisibility());

        CFWebView.loadHTMLString(nId, utf8("<b>坦克</b>"));
        CFWebView.setVisible(nId, true);
        Phone.idle();
        // HTML text is loaded through loadDataWithBaseURL rather than as a URL.
        assertEquals("<b>坦克</b>", shadowOf(cWebView).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, cWebView.getVisibility());

        CFWebView.remove(nId);
        Phone.idle();
        // Removal detaches the view from the frame.
        assertEquals(null, cWebView.getParent());
    }

    static byte[] blocks(String... p_arrBlocks) throws Exception
    {
        // Wraps the block objects in the {"BlockList": [...]} form that setLabelBlocks reads.
        return utf8("{\"BlockList\":[" + String.join(",", p_arrBlocks) + "]}");
    }

    static String block(String p_strText, int p_nFontSize, int p_nStrokeSize)
    {
        // The text goes into the JSON without escaping, so "\\n" in Java source becomes a JSON
        // newline escape, and a quote in the text would break the JSON.
        return "{\"Text\":\"" + p_strText + "\",\"Font\":\"sans-serif\",\"Style\":0,\"FontSize\":" + p_nFontSize
                + ",\"StrokeSize\":" + p_nStrokeSize + ",\"FontColor\":" + Color.WHITE + ",\"StrokeColor\":" + Color.BLACK + "}";
    }

    /** Counts the pixels of the RGBA colour. */
    static int count(byte[] p_arrPixels, int p_nRgba)
    {
        int nCount = 0;
        for (int i = 0; i < p_arrPixels.length; i += 4)
        {
            // Packs the four bytes of a pixel, in R, G, B, A order, into one int; FF FF FF FF
            // gives 0xFFFFFFFF (opaque white) and 00 00 00 FF gives 0x000000FF (opaque black).
            int nRgba = (p_arrPixels[i] & 0xFF) << 24 | (p_arrPixels[i + 1] & 0xFF) << 16 | (p_arrPixels[i + 2] & 0xFF) << 8 | (p_arrPixels[i + 3] & 0xFF);
            nCount += nRgba == p_nRgba ? 1 : 0;
        }
        return nCount;
    }

    /** Left, top, right and bottom of the drawn pixels. */
    static int[] ink(byte[] p_arrPixels, int p_nWidth)
    {
        // Starts inverted, so with no drawn pixel the result stays {MAX, MAX, -1, -1}.
        int[] arrBounds = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        for (int i = 0; i < p_arrPixels.length / 4; i++)
        {
            // A pixel counts as drawn when its alpha byte is non-zero; with width 200, pixel 405
            // is x 5, y 2.
            if (p_arrPixels[i * 4 + 3] != 0)
            {
                arrBounds[0] = Math.min(arrBounds[0], i % p_nWidth);
                arrBounds[1] = Math.min(arrBounds[1], i / p_nWidth);
                arrBounds[2] = Math.max(arrBounds[2], i % p_nWidth);
                arrBounds[3] = Math.max(arrBounds[3], i / p_nWidth);
            }
        }
        return arrBounds;
    }

    @Test
    public void textBitmapHasFillAndStroke() throws Exception
    {
        TTFBitMap cBitMap = new TTFBitMap();
        cBitMap.setLabelBlocks(blocks(block("Tank", 24, 1)));
        // Padding 2 on every side adds 4 to both canvas dimensions.
        cBitMap.setPadding(2);
        assertTrue(cBitMap.measure(0, 0));
        int nWidth = cBitMap.getCanvasWidth();
        int nHeight = cBitMap.getCanvasHeight();
        assertEquals(cBitMap.getMeasureWidth() + 4, nWidth);
        assertEquals(cBitMap.getMeasureHeight() + 4, nHeight);
        // The bitmap size rounds the canvas size up to a power of two, e.g. a canvas 100 wide
        // gives highestOneBit(99) = 64, doubled to 128, and a canvas 128 wide stays 128.
        assertEquals(Integer.highestOneBit(nWidth - 1) * 2, cBitMap.getBitMapWidth());
        assertEquals(Integer.highestOneBit(nHeight - 1) * 2, cBitMap.getBitMapHeight());

        byte[] arrPixels = cBitMap.drawTextBitMap();
        // The pixel array covers the canvas size, not the power-of-two bitmap size.
        assertEquals(nWidth * nHeight * 4, arrPixels.length);
        // A white fill and a black stroke must both appear, counted by exact RGBA value.
        assertTrue(count(arrPixels, 0xFFFFFFFF) > 10);
        assertTrue(count(arrPixels, 0x000000FF) > 10);
    }

    @Test
    public void textBitmapLayout() throws Exception
    {
        TTFBitMap cBitMap = new TTFBitMap();
        // With no blocks, or with text that is not JSON, measuring fails and drawing gives null.
        assertFalse(cBitMap.measure(100, 100));
        assertNull(cBitMap.drawTextBitMap());
        cBitMap.setLabelBlocks(utf8("not json"));
        assertFalse(cBitMap.measure(100, 100));

        cBitMap.setLabelBlocks(blocks(block("ab", 24, 0)));
        cBitMap.measure(0, 0);
        int nLineHeight = cBitMap.getMeasureHeight();
        int nWidth = cBitMap.getMeasureWidth();
        // A 5-pixel width forces "ab" onto two lines.
        assertTrue(cBitMap.measure(5, 0));
        assertEquals(2 * nLineHeight, cBitMap.getMeasureHeight());
        // Without init() the new block is added to "ab": height stays that of the 24-point line
        // and width grows.
        cBitMap.setLabelBlocks(blocks(block("cd", 12, 0)));
        cBitMap.measure(0, 0);
        assertEquals(nLineHeight, cBitMap.getMeasureHeight());
        assertTrue(cBitMap.getMeasureWidth() > nWidth);

        cBitMap.init();
        // One newline gives two lines and two newlines give three, so an empty line still takes a
        // line height.
        cBitMap.setLabelBlocks(blocks(block("ab\\ncd", 24, 0)));
        cBitMap.measure(0, 0);
        assertEquals(2 * nLineHeight, cBitMap.getMeasureHeight());
        cBitMap.init();
        cBitMap.setLabelBlocks(blocks(block("ab\\n\\ncd", 24, 0)));
        cBitMap.measure(0, 0);
        assertEquals(3 * nLineHeight, cBitMap.getMeasureHeight());
        cBitMap.init();
        // Font size 0 is expected to measure the same as 24.
        cBitMap.setLabelBlocks(blocks(block("ab", 0, 0)));
        assertTrue(cBitMap.measure(0, 0));
        assertEquals(nLineHeight, cBitMap.getMeasureHeight());

        cBitMap.init();
        cBitMap.setLabelBlocks(blocks(block("tank tank ta", 24, 0)));
        cBitMap.measure(0, 0);
        // Width of "tank tank ta" plus 1 fits "tank tank " but not a third whole word.
        int nCut = cBitMap.getMeasureWidth() + 1;
        cBitMap.init();
        cBitMap.setLabelBlocks(blocks(block("tank tank ", 24, 0)));
        cBitMap.measure(0, 0);
        int nTwoWords = cBitMap.getMeasureWidth();
        cBitMap.init();
        cBitMap.setLabelBlocks(blocks(block("tank tank tank tank tank tank", 24, 0)));
        // Six words wrap into three lines of two, and the width is that of "tank tank " with its
        // trailing space.
        cBitMap.measure(nCut, 0);
        assertEquals(3 * nLineHeight, cBitMap.getMeasureHeight());
        assertEquals(nTwoWords, cBitMap.getMeasureWidth());

        cBitMap.setPadding(5, 6, 7, 8);
        // The six-word text, with this padding in a 10-pixel width, is expected to fail to measure
        // and draw nothing.
        assertFalse(cBitMap.measure(10, 100));
        assertNull(cBitMap.drawTextBitMap());
        cBitMap.init();
        cBitMap.setLabelBlocks(blocks(block("ab", 24, 0)));
        cBitMap.setPadding(5, 6, 7, 8);
        // Left and top alignment is expected to put the ink's top-left corner within a few pixels
        // of the padding.
        cBitMap.setTextAlign(TTFBitMap.LABEL_ALIGNMENT_LEFT | TTFBitMap.LABEL_ALIGNMENT_TOP);
        cBitMap.measure(200, 100);
        // Rows are read as 200 pixels wide, the width given to measure.
        int[] arrInk = ink(cBitMap.drawTextBitMap(), 200);
        assertTrue(arrInk[0] >= 5 && arrInk[0] < 10 && arrInk[1] >= 5 && arrInk[1] < 20);
        cBitMap.setTextAlign(TTFBitMap.LABEL_ALIGNMENT_RIGHT | TTFBitMap.LABEL_ALIGNMENT_BOTTOM);
        cBitMap.measure(200, 100);
        arrInk = ink(cBitMap.drawTextBitMap(), 200);
        // Right and bottom alignment is expected to put the ink's lower-right corner inside the
        // 200 by 100 canvas, short of its edges.
        assertTrue(arrInk[2] > 185 && arrInk[2] < 194 && arrInk[3] > 80 && arrInk[3] < 92);
    }

    /** The class that a dialog's OK calls. */
    public static class Target
    {
        /**
         * Static, so hits are visible whichever Target instance receives the call.
         */
        static List<String> s_lstHits = new ArrayList<String>();

        public void hit(String p_strWhat)
        {
            s_lstHits.add(p_strWhat);
        }
    }

    private static AlertDialog clickOk() throws Exception
    {
        // Presses OK on the latest dialog, then idles so that the call it makes has run before the
        // caller checks.
        AlertDialog cDialog = ShadowAlertDialog.getLatestAlertDialog();
        cDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle();
        return cDialog;
    }

    @Test
    public void dialogsCallTheNamedMethodOnOk() throws Exception
    {
        Activity cActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Target.s_lstHits.clear();
        Class<?>[] arrTypes = {String.class};
        // Arguments are the message, class name, method name, parameter types, argument values and
        // the owning activity.
        SystemUI.showAlertDialog("提示", Target.class.getName(), "hit", arrTypes, new Object[] {"alert"}, cActivity);
        assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickOk();
        SystemUI.showConfirmDialog("确认", Target.class.getName(), "hit", arrTypes, new Object[] {"confirm"}, cActivity);
        // The confirm dialog is expected not to be cancelable.
        assertFalse(shadowOf(clickOk()).isCancelable());
        assertEquals(Arrays.asList("alert", "confirm"), Target.s_lstHits);

        // An unknown method name adds no hit and logs "Target method not found: miss" under the
        // "valencia" tag.
        SystemUI.showConfirmDialog("确认", Target.class.getName(), "miss", arrTypes, new Object[] {"x"}, cActivity);
        clickOk();
        assertEquals(2, Target.s_lstHits.size());
        assertTrue(logs("valencia").contains("Target method not found: miss"));
    }

    @Test
    public void analyticsReportsOnlyAMissingInit() throws Exception
    {
        // With a null context, onResume logs "s_Context is null" under its tag.
        BaseMobHelper.init(null);
        MobHelper.onResume();
        assertEquals("s_Context is null\n", logs("BaseMobHelper.onResume"));

        // After the game has opened, resume, event and pause are expected to log nothing under
        // their tags.
        openGame();
        MobHelper.onResume();
        MobHelper.onEvent(utf8("start"), utf8("level1"));
        MobHelper.onPause();
        assertEquals("", logs("BaseMobHelper.onResume") + logs("BaseMobHelper.onEvent") + logs("BaseMobHelper.onPause"));
        assertEquals("坦克", MobHelper.b2String(utf8("坦克")));
        // b2String decodes UTF-8 and gives "" for null.
        assertEquals("", MobHelper.b2String(null));
    }

    @Test
    public void ucSdkCallsReachTheSdkAndItsResultsNativeCode() throws Exception
    {
        openGame();
        // The logged initSDK line shows the order of the ints: 11 is cpId, 22 is gameId and 33 is
        // serverId.
        UCGameSdk.initSDK(false, UCGameSdk.LOGLEVEL_WARN, 11, 22, 33, "S1", true, false);
        Phone.idle();
        UCGameSdk.setLogLevel(UCGameSdk.LOGLEVEL_ERROR);
        UCGameSdk.setOrientation(UCGameSdk.ORIENTATION_LANDSCAPE);
        UCGameSdk.setLoginUISwitch(UCGameSdk.LOGINFACETYPE_USE_STANDARD);
        // Both login forms are expected to report nativeLoginResult with -10; only the
        // game-account form logs the account name.
        UCGameSdk.login(false, "");
        UCGameSdk.login(true, "坦克账号");
        assertEquals("", UCGameSdk.getSid());
        UCGameSdk.logout();
        UCGameSdk.createFloatButton();
        UCGameSdk.showFloatButton(1f, 2f, true);
        UCGameSdk.destroyFloatButton();
        UCGameSdk.notifyZone("zone1", "r1", "tiger");
        UCGameSdk.pay(true, 6f, 33, "r1", "tiger", "9", "info", "http://notify.example/", "T100");
        UCGameSdk.uPointCharge();
        UCGameSdk.enterUserCenter();
        UCGameSdk.enterUI("bbs");
        UCGameSdk.submitExtendData("loginGameRole", "{\"level\":9}");
        UCGameSdk.exitSDK();
        Phone.idle();

        // Native results arrive in call order; the float button calls, notifyZone and
        // submitExtendData add none.
        assertEquals(Arrays.asList("nativeInitResult(0, )", "nativeLoginResult(-10, )", "nativeLoginResult(-10, )",
                "nativeLogout(0, )", "nativePayResult(-500, )", "nativeUPointChargeResult(-500, )",
                "nativeUserCenterResult(-600, )", "nativeEnterUIResult(-600, )", "nativeExitCallback(-702, )"), ShadowJniCallback.s_lstCalls);
        String strSdk = logs("UCGameSDK");
        // Each expected SDK log line, matched as a substring of the joined log.
        for (String strCall : new String[] {"initSDK WARN, debugMode=false, gameId=22, cpId=11, serverId=33, serverName=S1, payHistory=true, logout=false",
                "setLogLevel ERROR", "setOrientation LANDSCAPE", "setLoginUISwitch USE_STANDARD", "login with game account 坦克账号",
                "createFloatButton", "showFloatButton 1.0, 2.0, true", "destoryFloatButton", "notifyZone zone1, r1, tiger",
                "pay allowContinuousPay=true, amount=6.0, serverId=33, roleId=r1, roleName=tiger, grade=9, customInfo=info, notifyUrl=http://notify.example/, transactionNumCP=T100",
                "uPointCharge 0", "enterUI bbs", "submitExtendData loginGameRole {\"level\":9}"})
        {
            // The missing line is the assertion message, so a failure names it.
            assertTrue(strCall, strSdk.contains(strCall));
        }
    }

    @Test
    public void extendDataThatIsNotJsonIsNotSubmitted() throws Exception
    {
        openGame();
        // Data that is not JSON is expected to be dropped before the SDK, so no submitExtendData
        // line is logged.
        UCGameSdk.submitExtendData("loginGameRole", "level 9");
        assertFalse(logs("UCGameSDK").contains("submitExtendData"));
    }
}
