package com.norsarel.common.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;

import com.norsarel.cocos.foundation.core.CFApplication;
import com.norsarel.common.R;
import com.norsarel.common.constant.BaseConstant;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxBaseActivity;

/**
 * Short-lived screen that waits about 100 ms, then starts the activity selected by the
 * "bundle_activity" extra and finishes itself.
 */
public class BaseRelayActivity extends Cocos2dxBaseActivity
{
    /*****************************************************************************
     Member Definition.
     *****************************************************************************/
    /** Target activity code for the switch. **/
    protected int      m_nTargetSwitchActivity = 0;

    /*****************************************************************************
     Activity overrides Methods.
     *****************************************************************************/
    @Override
    public void onCreate(Bundle p_cSavedInstanceState)
    {
        super.onCreate(p_cSavedInstanceState);

        // Set fullscreen mode on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Inflate the main layout.
        setContentView(R.layout.activity_relay);

        // Initialize running start params.
        m_nTargetSwitchActivity = BaseConstant.ACTIVITY_RESOURCE;
        // The default holds only when there are no extras. Extras without the key make getInt
        // return 0, which the switch sends to the resource check through its default branch.
        Bundle cBundle = getIntent().getExtras();
        if (cBundle != null)
        {
            m_nTargetSwitchActivity = cBundle.getInt(BaseConstant.BUNDLE_KEY_ACTIVITY);
        }

        // Start delay task.
        new DisplayDelay().execute();
    }

    /*****************************************************************************
     Coding Methods.
     *****************************************************************************/
    /**
     * Application Initialize.
     * @param p_cLocale Default Locale.
     */
    protected void _initializeApplication(Locale p_cLocale)
    {
        CFApplication.getInstance().initialize(p_cLocale);
    }

    /*****************************************************************************
     Extension Class Definition.
     *****************************************************************************/
    protected class DisplayDelay extends AsyncTask<Integer, Integer, Integer>
    {
        @Override
        protected Integer doInBackground(Integer... params)
        {
            try
            {
                // The pause runs off the UI thread so the relay layout can show before switching.
                // An interrupt is only logged, and the task still returns 1.
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            return 1;
        }

        /**
         * Runs on the UI thread, and switches only if the activity is still valid.
         */
        @Override
        protected void onPostExecute(Integer result)
        {
            // Check the current activity status.
            if (_checkActivity())
            {
                // Switch to the target activity.
                switch (m_nTargetSwitchActivity)
                {
                    case BaseConstant.ACTIVITY_RESOURCE:
                        ActivityManager.getInstance().startActivity(m_cActivity, BaseConstant.ACTIVITY_RESOURCE);
                        break;
                    case BaseConstant.ACTIVITY_GAME:
                        ActivityManager.getInstance().startActivity(m_cActivity, BaseConstant.ACTIVITY_GAME);
                        break;
                    case BaseConstant.ACTIVITY_UPDATE:
                        ActivityManager.getInstance().startActivity(m_cActivity, BaseConstant.ACTIVITY_UPDATE);
                        break;
                    case BaseConstant.ACTIVITY_CHARGE:
                        ActivityManager.getInstance().startActivity(m_cActivity, BaseConstant.ACTIVITY_CHARGE);
                        break;
                    default:
                        ActivityManager.getInstance().startActivity(m_cActivity, BaseConstant.ACTIVITY_RESOURCE);
                        break;
                }
            }
        }
    }
}
