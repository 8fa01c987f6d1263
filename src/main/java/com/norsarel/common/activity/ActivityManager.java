/*
 * Keeps one registry per process, reached through getInstance, that maps each integer code to an
 * activity class. Callers register codes first and then launch by code. An unregistered code makes
 * every code-based start do nothing and leaves the caller running. The action/URI start and the
 * from-child start bypass the registry. Every start runs through the launching activity, with
 * overridePendingTransition called right after the start call so the fade applies to that switch.
 */
package com.norsarel.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norsarel.common.R;

import java.util.HashMap;

/**
 * Maps integer activity codes to activity classes and starts them with a fade transition. The start
 * methods finish the launching activity, except those that ask for a result, which it must receive.
 */
@SuppressLint("UseSparseArrays")
public class ActivityManager
{
    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static ActivityManager s_cInstance = null;

    HashMap<Integer, Class<?>>      m_mapActivities = null;

    private ActivityManager()
    {
        m_mapActivities = new HashMap<Integer, Class<?>>();
    }

    public static ActivityManager getInstance()
    {
        if (s_cInstance == null)
        {
            s_cInstance = new ActivityManager();
        }

        return s_cInstance;
    }

    public Class<?> getActivityClass(int p_nActivityCode)
    {
        // Returns null both for a code that was never registered and for a code registered with a
        // null class.
        return m_mapActivities.containsKey(p_nActivityCode) ? m_mapActivities.get(p_nActivityCode) : null;
    }

    public void registerActivity(int p_nActivityCode, Class<?> p_cLaunchActivityClass)
    {
        // The first registration of a code wins, and a later call for the same code with another
        // class is ignored. A code first registered with null reads back as null here, so it can
        // still be replaced.
        if (getActivityClass(p_nActivityCode) == null)
        {
            m_mapActivities.put(p_nActivityCode, p_cLaunchActivityClass);
        }
    }

    public void startActivity(Activity p_cLaunchActivity, int p_nTargetActivityCode)
    {
        if (p_cLaunchActivity != null)
        {
            Class<?> cTargetActivityClass = getActivityClass(p_nTargetActivityCode);

            if (cTargetActivityClass != null)
            {
                p_cLaunchActivity.startActivity(new Intent(p_cLaunchActivity, cTargetActivityClass));
                p_cLaunchActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing after the start takes the launcher off the back stack, so Back from
                // the target does not return to it.
                p_cLaunchActivity.finish();
            }
        }
    }

    public void startActivity(Activity p_cLaunchActivity, int p_nTargetActivityCode, Bundle p_cExtras)
    {
        // Null extras make the whole call do nothing; it does not fall back to the plain start
        // without extras.
        if (p_cLaunchActivity != null && p_cExtras != null)
        {
            Class<?> cTargetActivityClass = getActivityClass(p_nTargetActivityCode);

            if (cTargetActivityClass != null)
            {
                Intent cIntent = new Intent(p_cLaunchActivity, cTargetActivityClass);
                cIntent.putExtras(p_cExtras);
                p_cLaunchActivity.startActivity(cIntent);
                p_cLaunchActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                p_cLaunchActivity.finish();
            }
        }
    }

    public void startActivity(Activity p_cLaunchActivity, String p_cAction, Uri p_cUri)
    {
        if (p_cLaunchActivity != null && p_cAction != null && p_cUri != null)
        {
            // The intent names no class, so the system picks the activity that handles this action
            // and URI.
            p_cLaunchActivity.startActivity(new Intent(p_cAction, p_cUri));
            p_cLaunchActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            p_cLaunchActivity.finish();
        }
    }

    public void startActivityForResult(Activity p_cLaunchActivity, int p_nTargetActivityCode, int p_nRequestCode)
    {
        if (p_cLaunchActivity != null)
        {
            Class<?> cTargetActivityClass = getActivityClass(p_nTargetActivityCode);

            if (cTargetActivityClass != null)
            {
                // The launcher is not finished here, since onActivityResult is delivered to it
                // with p_nRequestCode.
                p_cLaunchActivity.startActivityForResult(new Intent(p_cLaunchActivity, cTargetActivityClass), p_nRequestCode);
                p_cLaunchActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    public void startActivityFromChild(Activity p_cLaunchActivity, Activity p_cChild, Intent p_cIntent, int p_nRequestCode)
    {
        if (p_cLaunchActivity != null && p_cChild != null && p_cIntent != null)
        {
            p_cLaunchActivity.startActivityFromChild(p_cChild, p_cIntent, p_nRequestCode);
            p_cLaunchActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
