package com.norsarel.tank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.norsarel.cocos.foundation.core.CFApplication;
import com.norsarel.cocos.foundation.resource.GameResource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Plays the phone under Robolectric: a device set up as a phone has it, Android's start of the
 * activities that the app asks for, and its UI thread.
 */
public class Phone
{
    /**
     * External storage mounted with free space and an ANDROID_ID; the app's singletons forget
     * the previous test's device. Returns the card's root.
     */
    public static File setUp() throws Exception
    {
        setStatic(CFApplication.class, "s_cInstance", null);
        setStatic(GameResource.class, "s_cInstance", null);
        ShadowJniCallback.s_lstCalls.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3c9a7e21b04d68");
        File cCard = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(cCard.toString(), 1 << 20, 1 << 20, 1 << 20);
        return cCard;
    }

    public static void setStatic(Class<?> p_cClass, String p_strField, Object p_cValue) throws Exception
    {
        Field cField = p_cClass.getDeclaredField(p_strField);
        cField.setAccessible(true);
        cField.set(null, p_cValue);
    }

    /** Starts the activity that the intent names, as Android does, up to resumed. */
    public static Activity open(Intent p_cIntent) throws Exception
    {
        return controller(p_cIntent).setup().get();
    }

    public static ActivityController<? extends Activity> controller(Intent p_cIntent) throws Exception
    {
        Class<? extends Activity> cClass = Class.forName(p_cIntent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cClass, p_cIntent);
    }

    /** The launcher's intent for this app. */
    public static Intent launcher()
    {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Runs the UI thread until it and the background tasks have been quiet for 50 ms. */
    public static void idle() throws Exception
    {
        ThreadPoolExecutor cPool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int nQuiet = 0;
        for (int i = 0; i < 500 && nQuiet < 5; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            nQuiet = cPool.getActiveCount() == 0 && cPool.getQueue().isEmpty() ? nQuiet + 1 : 0;
            Thread.sleep(10);
        }
    }

    /**
     * Runs the UI thread until the activity starts another, and returns that intent (null after
     * five seconds).
     */
    public static Intent waitForStart(Activity p_cActivity) throws Exception
    {
        for (int i = 0; i < 500; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Intent cIntent = shadowOf(p_cActivity).getNextStartedActivity();
            if (cIntent != null)
            {
                return cIntent;
            }
            Thread.sleep(10);
        }
        return null;
    }
}
