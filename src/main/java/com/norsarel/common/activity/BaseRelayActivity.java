package com.norsarel.common.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;

import com.norsarel.cocos.foundation.core.CFApplication;
import com.norsarel.common.R;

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
        m_nTargetSwitchActivity = 2;
        // The default of 2 holds only when there are no extras. Extras without the key make getInt
        // return 0, which the switch sends to code 2 through its default branch.
        Bundle cBundle = getIntent().getExtras();
        if (cBundle != null)
        {
            m_nTargetSwitchActivity = cBundle.getInt("bundle_activity");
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
            // Chech the current activity status.
            if (_checkActivity())
            {
                // Switch to the target activity.
                switch (m_nTargetSwitchActivity)
                {
                    case 2:
                        ActivityManager.getInstance().startActivity(m_cActivity, 2);
                        break;
                    case 3:
                        ActivityManager.getInstance().startActivity(m_cActivity, 3);
                        break;
                    case 4:
                        ActivityManager.getInstance().startActivity(m_cActivity, 4);
                        break;
                    case 5:
                        ActivityManager.getInstance().startActivity(m_cActivity, 5);
                        break;
                    default:
                        ActivityManager.getInstance().startActivity(m_cActivity, 2);
                        break;
                }
            }
        }
    }
}
