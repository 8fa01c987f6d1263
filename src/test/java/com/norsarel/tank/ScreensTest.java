package com.norsarel.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.norsarel.common.R;
import com.norsarel.common.jni.call.BaseNativeBridge;
import com.norsarel.tank.activity.GameActivity;
import com.norsarel.tank.activity.RelayActivity;
import com.norsarel.tank.activity.ResourceActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens, started as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
    private File m_cCard = null;

    @Before
    public void setUp() throws Exception
    {
        m_cCard = Phone.setUp();
    }

    static String text(Activity p_cActivity, int p_nId)
    {
        return ((TextView) p_cActivity.findViewById(p_nId)).getText().toString();
    }

    /** Jobs 1, 3 and 4: the launcher leads through the relay and the resource copy to the game. */
    @Test
    public void launchCopiesResourcesAndOpensGame() throws Exception
    {
        Activity cRelay = Phone.open(Phone.launcher());
        assertTrue(cRelay instanceof RelayActivity);
        Intent cIntent = Phone.waitForStart(cRelay);
        assertEquals(ResourceActivity.class.getName(), cIntent.getComponent().getClassName());
        assertTrue(cRelay.isFinishing());

        Activity cResource = Phone.open(cIntent);
        cIntent = Phone.waitForStart(cResource);
        assertEquals("资源解压完成", text(cResource, R.id.idGameResText));
        assertEquals(3, cIntent.getIntExtra("bundle_activity", 0));
        File cResDir = new File(m_cCard, "com.norsarel.tank/Resource");
        assertEquals("placeholder for the game data\n", new String(Files.readAllBytes(new File(cResDir, "data/config.txt").toPath()), "UTF-8"));
        assertTrue(new File(cResDir, "version.txt").isFile());
        assertTrue(new File(cResDir, "file.xml").isFile());

        Activity cGame = Phone.open(Phone.waitForStart(Phone.open(cIntent)));
        assertTrue(cGame instanceof GameActivity);
        assertEquals(cGame, BaseNativeBridge.s_cActivity);
        assertEquals(cResDir.getParent() + File.separator, BaseNativeBridge.s_strSDCardPath);
        assertEquals("1.0.0", BaseNativeBridge.s_strVersionName);
        assertEquals(1, BaseNativeBridge.s_nVersionCode);
        assertEquals(10, BaseNativeBridge.s_nMainChannelID);
        assertEquals(1, BaseNativeBridge.s_nSubChannelID);
        assertEquals(36, BaseNativeBridge.s_strDeviceCode.length());
    }
}
