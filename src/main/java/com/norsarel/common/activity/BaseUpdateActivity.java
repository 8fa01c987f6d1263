/*
 * Shows an update page full screen in a WebView whose address comes from the static
 * s_strUpdateUrl, so that field must be set before the activity is created. Links followed inside
 * the page load in the same WebView. File downloads go to whatever app takes an ACTION_VIEW intent
 * for the download URL. A back button closes the screen, and the title view, when the layout has
 * one, gets the update title string.
 */
package com.norsarel.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norsarel.common.R;

import org.cocos2dx.lib.Cocos2dxBaseActivity;

public class BaseUpdateActivity extends Cocos2dxBaseActivity 
{
    /**
     * Read once, in onCreate, so a later change does not reload a page that is already open.
     */
    public static String s_strUpdateUrl = null;

	protected WebView  m_cWebView  = null; 				//! 网页

    /********************************************************************/

    @SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate( Bundle p_cSavedInstanceState ) 
	{
		super.onCreate( p_cSavedInstanceState );

		Window cWindow = getWindow();
		// Passing FLAG_FULLSCREEN as both flag and mask hides the status bar before the layout is
		// inflated.
		cWindow.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , 
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		this.setContentView( R.layout.activity_update );
		
		m_cWebView = (WebView) findViewById( R.id.update_webview );

		WebSettings cWebSettings = m_cWebView.getSettings();
		cWebSettings.setJavaScriptEnabled( true );
		cWebSettings.setJavaScriptCanOpenWindowsAutomatically( true ); 

		// 页面内的链接都在当前WebView中打开
		m_cWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading( WebView p_cWebView , String p_strUrl ) 
			{
				// Loading the URL here and returning true keeps navigation inside this WebView
				// rather than handing it to a browser app.
				p_cWebView.loadUrl( p_strUrl );
				return true;
			}

			@Override
			public boolean shouldOverrideKeyEvent( WebView p_cWebView , KeyEvent p_cEvent ) 
			{
				return super.shouldOverrideKeyEvent( p_cWebView , p_cEvent );
			}

			@Override
			public void onLoadResource( WebView p_cWebView , String p_strUrl ) 
			{
				super.onLoadResource( p_cWebView , p_strUrl );
			}

			@Override
			public void onPageStarted( WebView p_cWebView , String p_strUrl , Bitmap p_cFavicon ) 
			{
				super.onPageStarted( p_cWebView , p_strUrl , p_cFavicon );
			}

			@Override
			public void onPageFinished( WebView p_cWebView , String p_strUrl ) 
			{
				super.onPageFinished( p_cWebView , p_strUrl );
			}
		});


		WebChromeClient cWebChromeClient = new WebChromeClient();
		m_cWebView.setWebChromeClient( cWebChromeClient );
		// 下载链接交给系统处理
		m_cWebView.setDownloadListener( new DownloadListener() 
		{
		   @Override
		   public void onDownloadStart( String url, String userAgent, String contentDisposition, String mimetype, long contentLength ) 
		   {
		        // The WebView does not fetch the file itself; the URL goes out as an implicit view
		        // intent, and the user agent, disposition, MIME type and length are not used.
		        Uri cUri = Uri.parse(url);
		        Intent cIntent = new Intent(Intent.ACTION_VIEW, cUri );
		        startActivity( cIntent );
	       }
		} );

    	m_cWebView.loadUrl( s_strUpdateUrl );

        // 返回按钮事件
        View btn = findViewById( R.id.btn_back );
        btn.setOnClickListener( new View.OnClickListener() 
        {
        	
            @Override
            public void onClick( View v ) 
            {
                // The back button finishes m_cActivity, a base-class field, and only when
                // _checkActivity returns true.
                if( _checkActivity() )
                {
                    m_cActivity.finish();
                }
            }
        } );
        
        TextView cTextView = (TextView)findViewById( R.id.update_title );
        // The null check lets a layout without the update_title view still open.
        if( cTextView != null )
        {
        	cTextView.setText( R.string.title_activity_update );
        }
	}

}
