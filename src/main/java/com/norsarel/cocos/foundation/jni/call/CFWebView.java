/*
 * Creates and manages WebViews laid over a FrameLayout, each addressed by an integer ID handed
 * back to the caller. init must run first with the host Activity and layout; until then create
 * returns 0 and the other methods do nothing. Each request returns at once and defers its work to
 * the UI thread through runOnUiThread, so the ID map is read and written only there. create hands
 * out its ID before the view exists; later requests posted the same way run after it and find the
 * view, while an unknown or removed ID is ignored.
 */
package com.norsarel.cocos.foundation.jni.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.norsarel.cocos.foundation.core.CFLogUtil;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class CFWebView {

	/**
	 * Maps IDs from create to their live views; entries are added and removed only inside
	 * UI-thread runnables.
	 */
	static HashMap<Integer, WebView> s_mapWebViews = new HashMap<Integer, WebView>();
	/**
	 * Last ID issued; create increments it before use, so IDs start at 1 and 0 is left to mean
	 * failure. Removed IDs are not reused.
	 */
	private static int s_nCount = 0;
	static FrameLayout s_cLayout = null;
	static Activity s_cOpenglActivity = null;
	
	public static void init(Activity p_cActivity, FrameLayout p_cLayout)
	{
		s_cOpenglActivity = p_cActivity;
		s_cLayout = p_cLayout;
	}
	
	public static void remove(final int p_nWebViewID)
	{
		// ID 0 is what create returns when init has not run, so such handles are dropped here too.
		if (p_nWebViewID == 0 || s_cOpenglActivity == null || s_cLayout == null)
		{
			return;
		}
		
		s_cOpenglActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				WebView cWebView = s_mapWebViews.get(p_nWebViewID);
				
				if (cWebView != null)
				{
					s_cLayout.removeView(cWebView);
					
					s_mapWebViews.remove(p_nWebViewID);
					
					// The view leaves the layout and the map before destroy, so nothing later
					// looks it up or lays it out.
					cWebView.destroy();
				}
			}
		});
	}
	
	public static void updateRect(final int p_nWebViewID, final int p_nX, final int p_nY, final int p_nWidth, final int p_nHeight)
	{
		if (p_nWebViewID == 0 || s_cOpenglActivity == null || s_cLayout == null)
		{
			return;
		}
		
		s_cOpenglActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				WebView cWebView = s_mapWebViews.get(p_nWebViewID);

				if (cWebView != null)
				{
					// The cast holds because create added the view to the FrameLayout, which gave
					// it FrameLayout params; the margins place it from the layout's top-left
					// corner, in pixels.
					FrameLayout.LayoutParams cLayoutParams = (FrameLayout.LayoutParams) cWebView.getLayoutParams();
					cLayoutParams.leftMargin = p_nX;
					cLayoutParams.topMargin = p_nY;
					cLayoutParams.width = p_nWidth;
					cLayoutParams.height = p_nHeight;

					cWebView.setLayoutParams(cLayoutParams);
				}

			}
		});
		
	}
	
	public static void updateURL(final int p_nWebViewID, final byte[] p_szURL)
	{
		if (p_nWebViewID == 0 || s_cOpenglActivity == null || s_cLayout == null)
		{
			return;
		}
		
		s_cOpenglActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				WebView cWebView = s_mapWebViews.get(p_nWebViewID);

				if (cWebView != null)
				{
					String strURL = "";

					try {
						strURL = new String(p_szURL, "UTF-8");
					} catch (Exception e) {
						CFLogUtil.e(e.getMessage());
						e.printStackTrace();
					}

					// If decoding failed, the empty string set above is still passed to loadUrl.
					cWebView.loadUrl(strURL);
				}
			}
		});
	}
	
	public static void loadHTMLString(final int p_nWebViewID, final byte[] p_szHTMLString)
	{
		if (p_nWebViewID == 0 || s_cOpenglActivity == null || s_cLayout == null)
		{
			return;
		}
		
		s_cOpenglActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				WebView cWebView = s_mapWebViews.get(p_nWebViewID);

				if (cWebView != null)
				{
					String strHTMLString = "";

					try {
						strHTMLString = new String(p_szHTMLString, "UTF-8");
					} catch (Exception e) {
						CFLogUtil.e(e.getMessage());
						e.printStackTrace();
					}

					// A null base URL and a null history URL load the markup as standalone data.
					cWebView.loadDataWithBaseURL(null, strHTMLString, "text/html", "UTF-8", null);
				}
			}
		});
	}
	
	public static void setEnable(final int p_nWebViewID, final boolean p_bEnable)
	{
		if (p_nWebViewID == 0 || s_cOpenglActivity == null || s_cLayout == null)
		{
			return;
		}
		
		s_cOpenglActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				WebView cWebView = s_mapWebViews.get(p_nWebViewID);
				
				if (cWebView != null)
				{
					cWebView.setEnabled(p_bEnable);
				}
			}
		});
	}
	
	public static void setVisible(final int p_nWebViewID, final boolean p_bVisible)
	{
		if (p_nWebViewID == 0 || s_cOpenglActivity == null || s_cLayout == null)
		{
			return;
		}
		
		s_cOpenglActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				WebView cWebView = s_mapWebViews.get(p_nWebViewID);

				if (cWebView != null)
				{
					// GONE rather than INVISIBLE, so a hidden view also takes no layout space.
					cWebView.setVisibility(p_bVisible ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	public static int create(final int p_nX, final int p_nY, final int p_nWidth, final int p_nHeight)
	{
		if (s_cOpenglActivity == null || s_cLayout == null)
		{
			return 0;
		}
		
		// Example: the first create after start returns 1 and the next returns 2, whether or not
		// the first was removed.
		s_nCount++;

		final int nWebViewID = s_nCount;

		s_cOpenglActivity.runOnUiThread(new Runnable() {
			
			@Override
			@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
			public void run() {
				WebView cWebView = new WebView(s_cOpenglActivity);
				
				// Adding without params gives the view default FrameLayout params, which is why
				// getLayoutParams below is not null.
				s_cLayout.addView(cWebView);
				
				FrameLayout.LayoutParams cLayoutParams = (FrameLayout.LayoutParams) cWebView.getLayoutParams();
				cLayoutParams.leftMargin = p_nX;
				cLayoutParams.topMargin = p_nY;
				cLayoutParams.width = p_nWidth;
				cLayoutParams.height = p_nHeight;
				
				cWebView.setLayoutParams(cLayoutParams);
				
				// A transparent background means what lies behind the view shows through until
				// the page paints.
				cWebView.setBackgroundColor(Color.TRANSPARENT);
				
				// Wide viewport with overview mode fits the page to the view's width, and the zoom
				// controls let the user scale it.
				cWebView.getSettings().setSupportZoom(true);
		        cWebView.getSettings().setBuiltInZoomControls(true);
		        cWebView.getSettings().setUseWideViewPort(true);
		        cWebView.getSettings().setLoadWithOverviewMode(true);
		        
		        // Pages are fetched from the network each time, with no app cache, and scripts may
		        // run.
		        cWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		        cWebView.getSettings().setAppCacheEnabled(false);
		        cWebView.getSettings().setJavaScriptEnabled(true);
		        
		        try {
		        	cWebView.getClass().getMethod("setLayerType", int.class, Paint.class);
				} catch (Exception e) {
					CFLogUtil.e(e.getMessage());
					e.printStackTrace();
				}
		        
		        // Returning false keeps link navigation inside this view; on a certificate error
		        // the handler cancels, so that page is not loaded.
		        cWebView.setWebViewClient(new WebViewClient() {
		            @Override
		            public boolean shouldOverrideUrlLoading(WebView p_cWebView, String p_strUrl) {
		                return false;
		            }
					
					@Override
					public void onReceivedSslError(WebView p_cWebView, SslErrorHandler handler, SslError error) {
						handler.cancel();
					}
		        });
		        
		        s_mapWebViews.put(nWebViewID, cWebView);
			}
		});
		
		return nWebViewID;
	}
}
