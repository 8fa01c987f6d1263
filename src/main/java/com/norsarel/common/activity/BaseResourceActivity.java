package com.norsarel.common.activity;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsarel.cocos.foundation.core.CFApplication;
import com.norsarel.cocos.foundation.core.CFLogUtil;
import com.norsarel.cocos.foundation.resource.GameResource;
import com.norsarel.cocos.foundation.util.XmlParserBaseUtil;
import com.norsarel.common.R;
import com.norsarel.common.constant.BaseConstant;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxBaseActivity;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * PrepareTask checks storage and resources. A positive result shows an error and calls _exitGame,
 * a negative one runs ResourceTask to copy assets, and 0 goes straight to the game.
 */
public class BaseResourceActivity extends Cocos2dxBaseActivity
{
    /*****************************************************************************
     Member Definition.
     *****************************************************************************/
    /** Storage and resource check task. **/
    protected PrepareTask        m_cPrepareTask = null;
    /** Game resource data copy extracter. **/
    protected ResourceTask       m_cResourceTask = null;
    /** Extracting resource progress. **/
    protected ProgressBar        m_cProgressBar = null;
    /** Extracting resource progress tips. **/
    protected TextView           m_cTextView = null;
    /** Storage present flag; with it and a ready result, Back is swallowed. **/
    protected boolean            m_bHasSDCard = true;
    /** Resource initialize success flag. **/
    protected boolean            m_bResult = false;


    /*****************************************************************************
     Cocos2dxActivity Override Methods.
     *****************************************************************************/
    @Override
    public void onCreate(Bundle p_cSavedInstanceState)
    {
        super.onCreate(p_cSavedInstanceState);

        // Set fullscreen mode on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Inflate the main layout.
        setContentView(R.layout.activity_resource);
        m_cProgressBar = (ProgressBar) findViewById(R.id.idGameResProgress);
        m_cTextView = (TextView) findViewById(R.id.idGameResText);
        // Set the progress bar maximum progress number.
        m_cProgressBar.setMax(100);

        // Set application package name.
        CFApplication.getInstance().setAppPackageName(this.getApplicationInfo().packageName);

        // Start delay if it is necessary.
        m_cPrepareTask = new PrepareTask();
        // AsyncTask.execute runs tasks one at a time on a shared background thread, so
        // ResourceTask, started from this task's onPostExecute, runs after it.
        m_cPrepareTask.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent p_cKeyEvent)
    {
        // Escape back key event when it is necessary.
        return !m_bHasSDCard || !m_bResult ? super.onKeyDown(keyCode, p_cKeyEvent) : true;
    }

    /*****************************************************************************
     Coding Methods.
     *****************************************************************************/
    /**
     * Turn to game activity.
     */
    protected void _turnToGameActivity()
    {
        // Check the current activity status.
        if (_checkActivity())
        {
            Bundle cBundle = new Bundle();
            cBundle.putInt(BaseConstant.BUNDLE_KEY_ACTIVITY, BaseConstant.ACTIVITY_GAME);
            // The relay gets bundle_activity = ACTIVITY_GAME. BaseRelayActivity reads that key and
            // starts the game.
            ActivityManager.getInstance().startActivity(m_cActivity, BaseConstant.ACTIVITY_RELAY, cBundle);
        }
    }

    /**
     * Extract game resources and configuration file from cocos2d apk.
     */
    protected void _initializeResources()
    {
        m_cResourceTask = new ResourceTask();
        // A new task each time, since an AsyncTask instance can execute only once.
        m_cResourceTask.execute();
    }

    /**
     * Exit game method.
     */
    protected void _exitGame()
    {
    }

    /*****************************************************************************
     Extension Class Definition.
     *****************************************************************************/
    protected class PrepareTask extends AsyncTask<Integer, Integer, Integer>
    {
        @Override
        protected void onPreExecute()
        {
            // Check the current activity status.
            if (_checkActivity())
            {
                try
                {
                    // Runs on the UI thread before doInBackground. Errors are logged so the check
                    // still runs.
                    m_cTextView.setText(m_cActivity.getResources().getString(R.string.wait));
                    m_cTextView.setVisibility(View.VISIBLE);
                    m_cProgressBar.setVisibility(View.GONE);
                }
                catch (Exception p_cException)
                {
                    CFLogUtil.e(p_cException.getMessage());
                    p_cException.printStackTrace();
                }
            }
        }

        @Override
        protected Integer doInBackground(Integer... p_arrParams)
        {
            // Initialize game config file path.
            GameResource.getInstance().initialize(BaseResourceActivity.this);

            // Result encoding: 0 means ready, -1 means copy needed, and a positive value is the
            // R.string id of the storage error. Resource ids are always positive, so they never
            // clash with 0 or -1.
            int nParamResult = 0;
            final String strStorageState = Environment.getExternalStorageState();

            if (!strStorageState.equals(Environment.MEDIA_MOUNTED))
            {
                // Only MEDIA_UNMOUNTED gets its own message; every other non-mounted state counts
                // as storage not existing.
                if (strStorageState.equals(Environment.MEDIA_UNMOUNTED))
                {
                    nParamResult = R.string.storage_unmounted;
                }
                else
                {
                    nParamResult = R.string.storage_not_exist;
                }
            }
            else if (!GameResource.getInstance().checkSDCardFile())
            {
                if (!CFApplication.getInstance().hasEnoughStorage())
                {
                    nParamResult = R.string.storage_low;
                }
                else
                {
                    // Enough space but the SD card check failed, so onPostExecute starts the asset
                    // copy.
                    nParamResult = -1;
                }
            }
            else
            {
                try
                {
                    // Success path only; an interrupt is logged and the result stays 0.
                    Thread.sleep(100);
                }
                catch (InterruptedException p_cE)
                {
                    CFLogUtil.e(p_cE.getMessage());
                    p_cE.printStackTrace();
                }
            }

            return nParamResult;
        }

        @Override
        protected void onPostExecute(Integer p_nResult)
        {
            int nResult = p_nResult;
            try
            {
                if (nResult > 0)
                {
                    // setText(int) treats the value as a string resource id.
                    m_cTextView.setText(nResult);
                }
                else
                {
                    if (nResult < 0)
                    {
                        m_cTextView.setText(R.string.game_res_check_failure);
                    }
                    else
                    {
                        m_cTextView.setText(R.string.game_res_check_success);
                    }
                }
            }
            catch (Exception p_cException)
            {
                CFLogUtil.e(p_cException.getMessage());
                p_cException.printStackTrace();
            }

            // Branching happens after the try, so a failed text update never stops the next step.
            if (nResult > 0)
            {
                _exitGame();
            }
            else if (nResult < 0)
            {
                _initializeResources();
            }
            else
            {
                _turnToGameActivity();
            }
        }
    }

    /**
     * Copy all resources from APK assets.
     */
    protected class ResourceTask extends AsyncTask<Integer, Integer, Integer>
    {
        /*****************************************************************************
         Member Definition.
         *****************************************************************************/
        /** Copied resource file count. **/
        private int m_nHasCopy = 0;

        /*****************************************************************************
         AsyncTask Callback.
         *****************************************************************************/
        @Override
        protected void onPreExecute()
        {
            // Check the current activity status.
            if (_checkActivity())
            {
                try
                {
                    m_cProgressBar.setVisibility(View.VISIBLE);
                    m_cProgressBar.setProgress(0);
                    m_cTextView.setVisibility(View.VISIBLE);
                    m_cTextView.setText(String.format(m_cActivity.getResources().getString(R.string.game_res_copying), 0));
                }
                catch (Exception p_cException)
                {
                    CFLogUtil.e(p_cException.getMessage());
                    p_cException.printStackTrace();
                }
            }
        }

        @Override
        protected Integer doInBackground(Integer... p_arrParams)
        {
            // Initialize return parameter.
            int nResult = 1;
            // Create GameResource instance.
            GameResource cGameResource = GameResource.getInstance();
            try
            {
                // Reset the copy flag.
                m_nHasCopy = 0;
                // 1. create game directory on SDCard.
                boolean bFolderCreated = cGameResource.createSDCardFolder(cGameResource.getSDCardPath());
                // Copying starts only if the game folder exists or was created; otherwise the task
                // fails without touching assets.
                if (bFolderCreated)
                {
                    // 2. copy resource files listed in the config file.
                    _copyFile(cGameResource.getApkResourcePath(), cGameResource.getSDCardPath(), cGameResource.getApkResourceConfigRoot());
                    // 3. write config file.
                    boolean bConfigWritten = cGameResource.writeFile(cGameResource.getSDCardPath() + CFApplication.RES_CONFIG_FILE, BaseResourceActivity.this.getAssets().open(cGameResource.getApkResourcePath() + CFApplication.RES_CONFIG_FILE));
                    // file.xml is written last, after every listed file. Success needs this write,
                    // and any exception during copying yields 0.
                    nResult = bConfigWritten ? 1 : 0;
                }
                else
                {
                    nResult = 0;
                }
            }
            catch (Exception p_cException)
            {
                nResult = 0;
                CFLogUtil.e(p_cException.getMessage());
                p_cException.printStackTrace();
            }

            // Update the SDCard resource config root.
            if (1 == nResult)
            {
                // The SD card config root is refreshed only after a full success.
                cGameResource.updateSDCardResConfigRoot();
            }

            // Return 1 on success, 0 on failure.
            return nResult;
        }

        @Override
        protected void onPostExecute(Integer p_nResult)
        {
            int nResult = p_nResult;
            try
            {
                // Modify TextView value.
                m_cProgressBar.setVisibility(View.GONE);
                m_cTextView.setText(nResult == 1 ? R.string.game_res_copy_finished : R.string.game_res_extract_fail);
            }
            catch (Exception p_cException)
            {
                CFLogUtil.e(p_cException.getMessage());
                p_cException.printStackTrace();
            }

            // Start to game activity when the task finished.
            if (nResult != 0)
            {
                // doInBackground returns only 0 or 1, so this is the success case. On failure the
                // screen stays on the failure text.
                _turnToGameActivity();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... p_arrProgresses)
        {
            try
            {
                // Example: 37 of 150 files gives 37 / 150 * 100 = 24.67, truncated to 24. A file
                // count of 0 gives Infinity, which the int cast turns into Integer.MAX_VALUE.
                int nPercentage = (int) (((float) p_arrProgresses[0] / GameResource.getInstance().getApkResFileCount()) * 100f);
                m_cProgressBar.setProgress(nPercentage);
                m_cTextView.setText(String.format(m_cActivity.getResources().getString(R.string.game_res_copying), nPercentage));
            }
            catch (Exception p_cException)
            {
                CFLogUtil.e(p_cException.getMessage());
                p_cException.printStackTrace();
            }
        }

        /*****************************************************************************
         Coding Methods.
         *****************************************************************************/
        /**
         * Read and copy config file from APK to SDCard.
         * @param p_strSource         Source file folder path.
         * @param p_strDestination    Destination file folder path.
         * @param p_cNode             Config file current element.
         * @throws Exception          Anything to notice.
         */
        protected void _copyFile(final String p_strSource, final String p_strDestination, final Element p_cNode) throws Exception
        {
            // Recursive copy that walks the config tree; a null node copies nothing. An empty Name
            // keeps the current folder, and a non-empty one is appended with a separator to both
            // paths.
            if (p_cNode != null)
            {
                // Get target paths and create new SDCard directory if it is necessary.
                final GameResource  cGameResource   = GameResource.getInstance();
                final String        strDirectory    = XmlParserBaseUtil.getCurrentElementAttribute(p_cNode, GameResource.APK_RES_CFG_ATTR_NAME);
                String              strSource       = p_strSource;
                String              strDestination  = p_strDestination;
                if (!"".equals(strDirectory))
                {
                    strSource += strDirectory + File.separator;
                    strDestination += strDirectory + File.separator;
                    cGameResource.createSDCardFolder(strDestination);
                }

                // Get the AssetManager of android file system.
                final AssetManager cAssetManager = BaseResourceActivity.this.getAssets();
                // Get current Node list and start to loop.
                final NodeList cNodeList = p_cNode.getChildNodes();
                // Child lists also hold text and comment nodes, which are skipped below.
                final int nLength = cNodeList.getLength();
                for (int i = 0; i < nLength; i++)
                {
                    final Node cChild = cNodeList.item(i);
                    // Only need to process the NODE_ELEMENT item.
                    if (Node.ELEMENT_NODE == cChild.getNodeType())
                    {
                        // If the node is valid then call recursion method.
                        if (cGameResource.isValidNode(cChild.getNodeName()))
                        {
                            // Nodes accepted by isValidNode are folders and recurse with the
                            // extended paths; all other elements are copied as files.
                            _copyFile(strSource, strDestination, (Element)cChild);
                        }
                        else
                        {
                            // Get the file name following with path slash.
                            String strFileName = XmlParserBaseUtil.getCurrentElementAttribute((Element)cChild, GameResource.APK_RES_CFG_ATTR_NAME);
                            // Copy the file to SDCard destination path.
                            boolean bResult = cGameResource.writeFile(strDestination + strFileName,
                                    cAssetManager.open(strSource + strFileName));
                            // A write returning false stops the copy, and the task fails.
                            if (bResult)
                            {
                                m_nHasCopy++;
                                // Update progress bar.
                                publishProgress(m_nHasCopy);
                            }
                            else
                            {
                                throw new Exception("Fail to copy file [" + strDestination + strFileName + "]");
                            }
                        }
                    }
                }
            }
        }
    }/** End class ResourceTask. **/
}
