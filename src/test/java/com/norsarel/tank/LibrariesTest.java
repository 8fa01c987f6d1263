/*
 * Exercises the foundation and common libraries directly under Robolectric: ActivityManager's
 * registry and launches, GameResource's copy of the bundled resources to the card, CFApplication's
 * locale, paths and device values, and the XmlParserBaseUtil helpers. Each test starts from
 * Phone.setUp(), which returns the card directory that every expected card path is built on. The
 * managers are reached through getInstance(), so each test registers under its own activity IDs
 * (90, 91 and 92) to keep registrations apart.
 */
package com.norsarel.tank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.norsarel.cocos.foundation.core.CFApplication;
import com.norsarel.cocos.foundation.resource.GameResource;
import com.norsarel.cocos.foundation.util.XmlParserBaseUtil;
import com.norsarel.common.R;
import com.norsarel.common.activity.ActivityManager;
import com.norsarel.tank.activity.ChargeActivity;
import com.norsarel.tank.activity.UpdateActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.w3c.dom.Element;

/**
 * The libraries' public calls, made directly.
 */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest
{
    /**
     * Card directory returned by Phone.setUp(); expected resource paths are this directory plus
     * the package folder.
     */
    private File m_cCard = null;
    private Context m_cContext = null;

    @Before
    public void setUp() throws Exception
    {
        m_cCard = Phone.setUp();
        m_cContext = RuntimeEnvironment.getApplication();
    }

    /**
     * A fresh started activity for each launch, because a successful start is expected to finish
     * its launcher, and a reused launcher would already be finishing.
     */
    private static Activity launcher()
    {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The launcher finished with the fade. */
    private static void assertFaded(Activity p_cLauncher)
    {
        assertTrue(p_cLauncher.isFinishing());
        assertEquals(R.anim.fade_in, shadowOf(p_cLauncher).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(p_cLauncher).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void activityManagerStartsAndFinishesTheLauncher()
    {
        // Three start forms are checked in turn, each on a new launcher: by registered ID, by ID
        // with a Bundle whose extras reach the Intent, and by action plus URI, whose data reaches
        // the Intent.
        ActivityManager cManager = ActivityManager.getInstance();
        cManager.registerActivity(90, UpdateActivity.class);

        Activity cLauncher = launcher();
        cManager.startActivity(cLauncher, 90);
        Intent cIntent = shadowOf(cLauncher).getNextStartedActivity();
        assertFaded(cLauncher);
        assertEquals(UpdateActivity.class.getName(), cIntent.getComponent().getClassName());

        cLauncher = launcher();
        Bundle cBundle = new Bundle();
        cBundle.putInt("bundle_activity", 4);
        cManager.startActivity(cLauncher, 90, cBundle);
        cIntent = shadowOf(cLauncher).getNextStartedActivity();
        assertFaded(cLauncher);
        assertEquals(4, cIntent.getIntExtra("bundle_activity", 0));

        cLauncher = launcher();
        cManager.startActivity(cLauncher, Intent.ACTION_VIEW, Uri.parse("http://game.example/"));
        cIntent = shadowOf(cLauncher).getNextStartedActivity();
        assertFaded(cLauncher);
        assertEquals(Uri.parse("http://game.example/"), cIntent.getData());

        cLauncher = launcher();
        // The for-result and from-child starts are expected to leave the launcher running, unlike
        // the plain starts above; the request code 7 reaches the started activity.
        cManager.startActivityForResult(cLauncher, 90, 7);
        assertEquals(7, shadowOf(cLauncher).getNextStartedActivityForResult().requestCode);
        assertFalse(cLauncher.isFinishing());
        cManager.startActivityFromChild(cLauncher, launcher(), new Intent(cLauncher, UpdateActivity.class), 8);
        assertFalse(cLauncher.isFinishing());
    }

    @Test
    public void activityManagerFirstRegistrationWinsAndNullBundleStartsNothing()
    {
        ActivityManager cManager = ActivityManager.getInstance();
        // The expected outcome is UpdateActivity: the null registration does not hold ID 91, and
        // ChargeActivity, registered after UpdateActivity, does not replace it.
        cManager.registerActivity(91, null);
        cManager.registerActivity(91, UpdateActivity.class);
        cManager.registerActivity(91, ChargeActivity.class);
        assertEquals(UpdateActivity.class, cManager.getActivityClass(91));

        Activity cLauncher = launcher();
        // A null Bundle on a registered ID and the unregistered ID 92 are both expected to start
        // nothing and leave the launcher open.
        cManager.startActivity(cLauncher, 91, null);
        cManager.startActivity(cLauncher, 92);
        assertNull(shadowOf(cLauncher).getNextStartedActivity());
        assertFalse(cLauncher.isFinishing());
    }

    /** The card holds p_strName with the assets' contents. */
    private void assertCopied(String p_strPath, String p_strName) throws Exception
    {
        // Compares the asset under "Resource/" byte for byte with the copy at the card path.
        InputStream cAsset = m_cContext.getAssets().open("Resource/" + p_strName);
        assertArrayEquals(cAsset.readAllBytes(), Files.readAllBytes(new File(p_strPath + p_strName).toPath()));
        cAsset.close();
    }

    @Test
    public void gameResourceWritesChecksAndDeletesTheCardsCopy() throws Exception
    {
        // The package name must be set before initialize; the card path asserted below comes from
        // it, with the final "uc" segment gone.
        CFApplication.getInstance().setAppPackageName("com.norsarel.tank.uc");
        GameResource cResource = GameResource.getInstance();
        assertTrue(cResource.initialize(m_cContext));
        assertEquals(2, cResource.getApkResFileCount());
        assertEquals(68, cResource.getResSizeCount());
        String strPath = cResource.getSDCardPath();
        assertEquals(m_cCard + "/com.norsarel.tank/Resource/", strPath);
        // Before any copy the card holds nothing, so the check fails.
        assertFalse(cResource.checkSDCardFile());

        assertTrue(cResource.copyResourceToSDCard());
        assertCopied(strPath, "version.txt");
        assertCopied(strPath, "data/config.txt");
        assertCopied(strPath, "file.xml");
        // The copied folder is checked against the config read from the APK; the SDCard check is
        // expected to pass after the copy and updateSDCardResConfigRoot().
        assertTrue(cResource.checkFile(cResource.getApkResourceConfigRoot(), strPath));
        cResource.updateSDCardResConfigRoot();
        assertTrue(cResource.checkSDCardFile());
        // Writing null content is expected to report failure.
        assertFalse(cResource.writeFile(strPath + "none.txt", null));

        assertTrue(cResource.deleteSDCardFolder(strPath));
        assertFalse(new File(strPath).exists());

        // A directory occupying the place of version.txt leaves the copy incomplete, so the check
        // fails; the copy's own return value is not asserted.
        assertTrue(new File(strPath + "version.txt/in-the-way").mkdirs());
        cResource.copyResourceToSDCard();
        assertFalse(cResource.checkSDCardFile());
    }

    @Test
    public void gameResourceCheckFindsWhatIsMissing() throws Exception
    {
        // The config lists a file "a" and a directory "d" that holds a file "b"; the check is
        // expected to stay false until every listed entry exists.
        Element cRoot = XmlParserBaseUtil.getRoot(new ByteArrayInputStream(
                "<Resource><File Name=\"a\"/><Dir Name=\"d\"><File Name=\"b\"/></Dir></Resource>".getBytes("UTF-8")));
        GameResource cResource = GameResource.getInstance();
        String strPath = m_cCard + "/";
        // Trace: nothing exists, then "a" and "d" exist as directories, then "a" becomes a file,
        // and all three are false because "d/b" is still missing; creating "d/b" makes it true.
        assertFalse(cResource.checkFile(cRoot, strPath));
        assertTrue(new File(m_cCard, "a").mkdir());
        assertTrue(new File(m_cCard, "d").mkdir());
        assertFalse(cResource.checkFile(cRoot, strPath));
        assertTrue(new File(m_cCard, "a").delete());
        assertTrue(new File(m_cCard, "a").createNewFile());
        assertFalse(cResource.checkFile(cRoot, strPath));
        assertTrue(new File(m_cCard, "d/b").createNewFile());
        assertTrue(cResource.checkFile(cRoot, strPath));

        Element cEmptyDir = XmlParserBaseUtil.getRoot(new ByteArrayInputStream("<Resource><Dir Name=\"d\"/></Resource>".getBytes("UTF-8")));
        // A Dir entry with no children is expected to fail even though the directory "d" exists.
        assertFalse(cResource.checkFile(cEmptyDir, strPath));
    }

    @Test
    public void applicationValues() throws Exception
    {
        CFApplication cApplication = CFApplication.getInstance();
        // The second initialize is expected not to replace the first locale, so updateLocale
        // applies US.
        cApplication.initialize(Locale.US);
        cApplication.initialize(Locale.JAPAN);
        cApplication.updateLocale(m_cContext);
        assertEquals(Locale.US, m_cContext.getResources().getConfiguration().locale);

        cApplication.setAppPackageName("com.norsarel.tank.uc");
        // Card path for "com.norsarel.tank.uc" is the card plus "/com.norsarel.tank/".
        assertEquals(m_cCard + "/com.norsarel.tank/", cApplication.getSDCardResPath());
        Activity cActivity = launcher();
        // Expected device ID is the name-based UUID of the UTF-8 bytes of a fixed string.
        assertEquals(UUID.nameUUIDFromBytes("5f3c9a7e21b04d68".getBytes("UTF-8")).toString(), cApplication.getDeviceID(cActivity));
        // The channel "10.1" splits into main channel 10 and sub-channel 1.
        assertEquals("10.1", cApplication.getChannel(cActivity));
        assertEquals(10, cApplication.getMainChannelID(cActivity));
        assertEquals(1, cApplication.getSubChannelID(cActivity));
        assertEquals("1.0.0", cApplication.getVersionName(cActivity));
        assertEquals(1, cApplication.getVersionCode(cActivity));

        // GameResource is initialised before the storage check; once the card is registered with
        // 100 blocks, none free and none available, the check fails.
        GameResource.getInstance().initialize(m_cContext);
        assertTrue(cApplication.hasEnoughStorage());
        ShadowStatFs.registerStats(m_cCard.toString(), 100, 0, 0);
        assertFalse(cApplication.hasEnoughStorage());
    }

    @Test
    public void applicationCutsThePackageAndKeepsTheDeviceId() throws Exception
    {
        CFApplication cApplication = CFApplication.getInstance();
        // Asserted cuts: "com.a.b.c.d" becomes "com.a.b", "com.a.b" becomes "com.a", and "tank",
        // which has no dot, stays whole.
        cApplication.setAppPackageName("com.a.b.c.d");
        assertEquals("com.a.b", cApplication.getAppPackageName());
        cApplication.setAppPackageName("com.a.b");
        assertEquals("com.a", cApplication.getAppPackageName());
        cApplication.setAppPackageName("tank");
        assertEquals("tank", cApplication.getAppPackageName());

        Activity cActivity = launcher();
        String strDeviceID = cApplication.getDeviceID(cActivity);
        // After ANDROID_ID changes and Phone.setStatic clears the singleton, a new instance is
        // expected to return the first ID, so the ID does not follow the later setting.
        Settings.Secure.putString(cActivity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Phone.setStatic(CFApplication.class, "s_cInstance", null);
        assertEquals(strDeviceID, CFApplication.getInstance().getDeviceID(cActivity));
    }

    @Test
    public void xmlValuesAttributesAndCounts() throws Exception
    {
        // Covers a trimmed value, an empty duplicate Item, an attribute holder with a child, a
        // CDATA section with spaces, and a number.
        String strXml = "<Root><Item Name=\"a\"> one </Item><Item/><Holder Kind=\"k\"> <Sub/></Holder>"
                + "<Data><![CDATA[ raw ]]></Data><Num>42</Num></Root>";
        Files.write(new File(m_cCard, "f.xml").toPath(), strXml.getBytes("UTF-8"));
        Element cRoot = XmlParserBaseUtil.getRoot(m_cCard + "/", "f.xml");
        // Value of the first "Item", with its surrounding spaces trimmed; a missing tag gives
        // null.
        assertEquals("one", XmlParserBaseUtil.getSubElementValue(cRoot, "Item"));
        assertNull(XmlParserBaseUtil.getSubElementValue(cRoot, "Missing"));
        // The CDATA form keeps " raw " as written, the CDdata form trims it, and an element
        // without CDATA gives null.
        assertEquals(" raw ", XmlParserBaseUtil.getSubElementCDATAValue(cRoot, "Data"));
        assertEquals("raw", XmlParserBaseUtil.getSubElementCDdataValue(cRoot, "Data"));
        assertNull(XmlParserBaseUtil.getSubElementCDATAValue(cRoot, "Sub"));
        assertEquals("k", XmlParserBaseUtil.getSubElementAttribute(cRoot, "Holder", "Kind"));
        assertNull(XmlParserBaseUtil.getSubElementAttribute(cRoot, "Missing", "Kind"));
        // Both Item elements count, including the empty one.
        assertEquals(2, XmlParserBaseUtil.getSubElementSize(cRoot, "Item"));
        Element cItem = (Element) cRoot.getElementsByTagName("Item").item(0);
        assertEquals("a", XmlParserBaseUtil.getCurrentElementAttribute(cItem, "Name"));
        // A missing attribute on the element itself gives "", whereas a missing sub-element's
        // attribute gives null.
        assertEquals("", XmlParserBaseUtil.getCurrentElementAttribute(cItem, "Size"));
        assertEquals(Integer.valueOf(42), XmlParserBaseUtil.stringToInt(XmlParserBaseUtil.getSubElementValue(cRoot, "Num")));
        assertNull(XmlParserBaseUtil.stringToInt(null));
        assertTrue(XmlParserBaseUtil.stringToBoolean("true"));

        Element cStreamRoot = XmlParserBaseUtil.getRoot(new ByteArrayInputStream(strXml.getBytes("UTF-8")));
        assertEquals("Root", cStreamRoot.getTagName());
        // A missing file and unclosed XML are both expected to give a null root.
        assertNull(XmlParserBaseUtil.getRoot(m_cCard + "/", "none.xml"));
        assertNull(XmlParserBaseUtil.getRoot(new ByteArrayInputStream("<Root>".getBytes("UTF-8"))));
    }
}
