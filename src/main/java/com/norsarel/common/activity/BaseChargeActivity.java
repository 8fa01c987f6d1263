/*
 * Shows a fullscreen page in a WebView with JavaScript on, loading the URL held in the static
 * s_strChargeUrl when the activity is created. Network links stay inside the WebView. Other URL
 * schemes and every download are handed to other apps through ACTION_VIEW intents. A back button
 * closes the screen through m_cActivity.
 */
package com.norsarel.common.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsarel.cocos.foundation.core.CFLogUtil;
import com.norsarel.common.R;

import org.cocos2dx.lib.Cocos2dxBaseActivity;

public class BaseChargeActivity extends Cocos2dxBaseActivity
{
    /**
     * Read once in onCreate, so it must be assigned before this activity starts; changing it later
     * does not reload an open page.
     */
    public static String s_strChargeUrl = null;
    /*****************************************************************************
     Member Definition.
     *****************************************************************************/
    /** Charge page WebView. **/
    protected WebView m_cWebView = null;

    /*****************************************************************************
     Cocos2dxBaseActivity Callback.
     *****************************************************************************/
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle p_cSavedInstanceState)
    {
        super.onCreate(p_cSavedInstanceState);

        // Set fullscreen mode on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Inflate the charge layout.
        setContentView(R.layout.activity_charge);
        // The view comes from activity_charge, so that layout must hold a WebView with the id
        // charge_webview.
        m_cWebView = (WebView)findViewById(R.id.charge_webview);
        WebSettings cWebSettings = m_cWebView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webView必须设置支持JavaScript
        // 设置能够解析Javascript。
        cWebSettings.setJavaScriptEnabled(true);
        cWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //为了让WebView能够响应超链接，我们通过实现webViewClient类来达到效果的实现
        WebViewClient cWebViewClient = new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView p_cWebView, String p_strUrl)
            {
                //重写webViewClient的shouldOverrideUrlLoading()方法可以让我们通过代码的方式控制所访问的超链接是否
                //使用WebView来进行加载，当然我们最后是要返回true，否则还是会调用系统的浏览器来处理网页
                // Web links load here; any other scheme, such as a payment app's, goes to the app
                // that handles it.
                if (URLUtil.isNetworkUrl(p_strUrl))
                {
                    // URLUtil.isNetworkUrl is true for http and https links, so only those load in
                    // place; a link with a custom scheme skips this branch and goes to the intent
                    // below.
                    p_cWebView.loadUrl(p_strUrl);
                }
                else
                {
                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(p_strUrl)));
                    }
                    catch (ActivityNotFoundException p_cException)
                    {
                        // When no installed app handles the scheme, the error is only logged and
                        // the current page stays as it is.
                        CFLogUtil.e(p_cException.getMessage());
                    }
                }
                // Returning true in both branches means the WebView never loads a non-network URL
                // itself.
                return true;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView p_cWebView, KeyEvent p_cEvent)
            {
                // This callback and the three below only call the WebViewClient defaults, so page
                // behaviour is the same as without them.
                return super.shouldOverrideKeyEvent(p_cWebView, p_cEvent);
            }

            @Override
            public void onLoadResource(WebView p_cWebView, String p_strUrl)
            {
                super.onLoadResource(p_cWebView, p_strUrl);
            }

            @Override
            public void onPageStarted(WebView p_cWebView, String p_strUrl, Bitmap p_cFavicon) {
                super.onPageStarted(p_cWebView, p_strUrl, p_cFavicon);
            }

            @Override
            public void onPageFinished(WebView p_cWebView, String p_strUrl)
            {
                super.onPageFinished(p_cWebView, p_strUrl);
            }
        };
        
        // A WebChromeClient with no overrides, which gives the page the default handling of
        // JavaScript dialogs and progress.
        WebChromeClient cWebChromeClient = new WebChromeClient();
        
        m_cWebView.setWebViewClient(cWebViewClient);
        m_cWebView.setWebChromeClient(cWebChromeClient);
        m_cWebView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String strUrl, String strUserAgent, String strContentDisposition, String strMimeType, long lContentLength)
            {
                // A download is not fetched inside the WebView; only its URL goes to an
                // ACTION_VIEW intent, so the user agent, disposition, MIME type and length passed
                // in are not passed on.
                Uri cUri = Uri.parse(strUrl);
                Intent cIntent = new Intent(Intent.ACTION_VIEW, cUri);
                startActivity(cIntent);
            }
        });
        
        // Load the charge page.
        m_cWebView.loadUrl(s_strChargeUrl);
        
        // Add listener.
        findViewById(R.id.btn_charge_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The finish through m_cActivity only runs when _checkActivity passes; otherwise
                // the button does nothing.
                if (_checkActivity())
                {
                    m_cActivity.finish();
                }
            }
        });
    }
}
