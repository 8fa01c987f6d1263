/*
 * Manages Android EditText widgets laid over a GLSurfaceView and addressed by integer ids. Each
 * public set, new and remove method packs its arguments into a HashMap and posts a Message with an
 * EDIT_MESSAGE_* code to s_cHandler. Each ...ByHandle method takes a map with those same keys,
 * looks the widget up in s_mapEdits and applies the change. init must run first, because every
 * poster uses s_cHandler and creation also needs the activity, layout and surface. For an id that
 * has not been added yet or has been removed, the ...ByHandle setters do nothing and
 * getEditContent returns null.
 */
package com.norsarel.cocos.foundation.jni.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarel.cocos.foundation.core.CFLogUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * All state is static, so one widget map, one layout and one handler are shared by the whole
 * process.
 */
@SuppressLint("UseSparseArrays")
public class CFEditBox {
	/**
	 * Each alignment flag takes one bit, so a mask can OR one horizontal flag (LEFT, CENTER,
	 * RIGHT) with one vertical flag (TOP, MIDDLE, BOTTOM); NULL (0) selects the defaults, left and
	 * vertically centred.
	 */
	public static final int TEXTFIELD_ALIGNMENT_NULL = 0;
	public static final int TEXTFIELD_ALIGNMENT_LEFT = 1;
	public static final int TEXTFIELD_ALIGNMENT_CENTER = 1<<1;
	public static final int TEXTFIELD_ALIGNMENT_RIGHT = 1<<2;
	public static final int TEXTFIELD_ALIGNMENT_TOP = 1<<3;
	public static final int TEXTFIELD_ALIGNMENT_MIDDLE = 1<<4;
	public static final int TEXTFIELD_ALIGNMENT_BOTTOM = 1<<5;
	//////////////////
	public static final int EDIT_MESSAGE_CREATE = 1;
	/**
	 * Message what codes, one per operation, running from CREATE (1) above to REMOVE (10).
	 */
	public static final int EDIT_MESSAGE_SET_VISIBLE = 2;
	public static final int EDIT_MESSAGE_SET_ENABLE = 3;
	public static final int EDIT_MESSAGE_SET_SECURE = 4;
	public static final int EDIT_MESSAGE_SET_COLOR = 5;
	public static final int EDIT_MESSAGE_SET_TEXT= 6;
	public static final int EDIT_MESSAGE_SET_FONT = 7;
	public static final int EDIT_MESSAGE_SET_TEXT_ALIGN = 8;
	public static final int EDIT_MESSAGE_SET_MAX_LENGTH = 9;
	public static final int EDIT_MESSAGE_REMOVE = 10;
	//////////////////
	private static HashMap<Integer, CFEditText> s_mapEdits = new HashMap<Integer, CFEditText>();
	/**
	 * Last id handed out. It only grows, so ids start at 1 and are never reused after a removal;
	 * s_mapEdits above holds the live widget for each id.
	 */
	private static int s_nEditNums = 0;
	private static FrameLayout s_cLayout = null;
	private static Activity s_cOpenglActivity = null;
	private static GLSurfaceView s_cGLSurfaceView = null;
	/**
	 * Receives every posted message. It is null until init runs, so any poster called earlier
	 * throws NullPointerException in sendMessage.
	 */
	private static Handler s_cHandler = null;
	
	/**
	 * Stores the shared activity, layout and surface and creates a new handler; a second call
	 * replaces all four.
	 */
	public static void init(Activity p_cActivity, FrameLayout p_cLayout, GLSurfaceView p_cGLSurfaceView)
	{
		s_cOpenglActivity = p_cActivity;
		s_cLayout = p_cLayout;
		s_cGLSurfaceView = p_cGLSurfaceView;
		s_cHandler = new EditHandler();
	}
	
	public static void setEditEnable(int p_nId, boolean p_bEnable)
	{
		// The flag travels as 1 or 0 because the map holds Integer values, and
		// setEditEnableByHandle treats only 1 as enabled.
		Message cMessage = new Message();
		cMessage.what = EDIT_MESSAGE_SET_ENABLE;
		HashMap<String, Integer> mapEnableInfos = new HashMap<String, Integer>();
		mapEnableInfos.put("id", p_nId);
		mapEnableInfos.put("enable", (p_bEnable ? 1 : 0));
		cMessage.obj = mapEnableInfos;
		s_cHandler.sendMessage(cMessage);
	}
	
	public static void setEditVisible(int p_nId, boolean p_bVisible)
	{
		Message cMessage = new Message();
		cMessage.what = EDIT_MESSAGE_SET_VISIBLE;
		HashMap<String, Integer> mapVisibleInfos = new HashMap<String, Integer>();
		mapVisibleInfos.put("id", p_nId);
		mapVisibleInfos.put("visible", (p_bVisible ? 1 : 0));
		cMessage.obj = mapVisibleInfos;
		s_cHandler.sendMessage(cMessage);
	}
	
	public static void setEditFont(int p_nId, byte[] p_szFontName, int p_nFontSize)
	{
		Message cMessage = new Message();
		cMessage.what = EDIT_MESSAGE_SET_FONT;
		// Values are Strings here, so the id and size are turned into text and parsed back with
		// Integer.parseInt on the other side.
		HashMap<String, String> mapEditFontInfos = new HashMap<String, String>();
		mapEditFontInfos.put("id", Integer.toString(p_nId));
		mapEditFontInfos.put("fontHeight", Integer.toString(p_nFontSize));
		// A null name, or one that fails to decode, becomes an empty string, which
		// setEditFontByHandle reads as keep the current typeface.
		if(p_szFontName == null) {
			mapEditFontInfos.put("font", "");
		}
		else {
			try {
				mapEditFontInfos.put("font", new String(p_szFontName, "UTF-8"));
			}
			catch(UnsupportedEncodingException p_cException) {
				mapEditFontInfos.put("font", "");
			}
		}
		cMessage.obj = mapEditFontInfos;
		s_cHandler.sendMessage(cMessage);
	}
	
	public static void setEditContent(int p_nId, byte[] p_szContent)
	{
		Message cMessage = new Message();
		cMessage.what = EDIT_MESSAGE_SET_TEXT;
		HashMap<String, String> mapEditContentInfos = new HashMap<String, String>();
		mapEditContentInfos.put("id", Integer.toString(p_nId));
		try {
			// Null content becomes an empty string, so passing null clears the field.
			if(p_szContent != null) {
				mapEditContentInfos.put("ctn", new String(p_szContent, "UTF-8"));
			}
			else {
				mapEditContentInfos.put("ctn", "");
			}
		}
		catch(UnsupportedEncodingException p_cException) {
			mapEditContentInfos.put("ctn", "");
		}
		cMessage.obj = mapEditContentInfos;
		s_cHandler.sendMessage(cMessage);
	}
	
	public static void setEditTextColor(int p_nId, int p_nTextColor)
	{
		Message cMessage = new Message();
		cMessage.what = EDIT_MESSAGE_SET_COLOR;
		HashMap<String, Integer> mapTextColorInfos = new HashMap<String, Integer>();
		mapTextColorInfos.put("id", p_nId);
		// The colour is handed unchanged to setTextColor, so it must be a packed ARGB int.
		mapTextColorInfos.put("color", p_nTextColor);
		cMessage.obj = mapTextColorInfos;
		s_cHandler.sendMessage(cMessage);
	}
	
	public static void setEditTextAlign(int p_nId, int p_nAlignMask)
	{
		Message cMessage = new Message();
		cMessage.what = EDIT_MESSAGE_SET_TEXT_ALIGN;
		HashMap<String, Integer> mapTextAlignInfos = new HashMap<String, Integer>();
		mapTextAlignInfos.put("id", p_nId);
		mapTextAlignInfos.put("TextAlign", p_nAlignMask);
		cMessage.obj = mapTextAlignInfos;
		s_cHandler.sendMessage(cMessage);
	}
	
	public static void setEditTextMaxLength(int p_nId, int p_nMaxLength)
	{
		Message cMessage = new Message();
		cMessage.what = EDIT_MESSAGE_SET_MAX_LENGTH;
		HashMap<String, Integer> mapTextMaxLengthInfos = new HashMap<String, Integer>();
		mapTextMaxLengthInfos.put("id", p_nId);
		// A length of 0 means no limit; see setEditMaxLengthByHandle.
		mapTextMaxLengthInfos.put("MaxLength", p_nMaxLength);
		cMessage.obj = mapTextMaxLengthInfos;
		s_cHandler.sendMessage(cMessage);
	}
	
	
	public static void setEditSecure(int p_nId, boolean p_bSecure)
	{
		Message cMessage = new Message();
		cMessage.what = EDIT_MESSAGE_SET_SECURE;
		HashMap<String, Integer> mapSecureInfos = new HashMap<String, Integer>();
		mapSecureInfos.put("id", p_nId);
		mapSecureInfos.put("secure", (p_bSecure ? 1 : 0));
		cMessage.obj = mapSecureInfos;
		s_cHandler.sendMessage(cMessage);
	}
	
	/*
	 * post edit text message to android main thread
	 */
	public static int newEditTextOnSurface(byte[] p_szContent, byte[] p_szHintText, byte[] p_szFontName, int p_nFontSize, 
			int p_nTextColor, int p_nAlignMask, int p_nMaxLength, boolean p_bSecure, boolean p_bVisible, boolean p_bEnable, boolean p_bSingleLine, int[] p_arrTextFieldRect)
	{
		// Without init nothing is posted and the counter is not bumped, so the call returns the
		// last id handed out (0 if none) rather than a new one.
		if(s_cOpenglActivity != null) {
			// Pre-increment, so the first widget gets id 1. The id is returned before any widget
			// exists; it only appears in s_mapEdits once addEditTextByHandle runs for it.
			s_nEditNums ++;
			Message cMessage = new Message();
			cMessage.what = EDIT_MESSAGE_CREATE;
			HashMap<String, String> mapEditTextInfo = new HashMap<String, String>();
			// Each byte array is decoded as UTF-8, and null or a failed decode gives an empty
			// string. Numbers and flags are also stored as strings because the map is String to
			// String.
			String strContent = "";
			if(p_szContent != null) {
				try {
					strContent = new String(p_szContent, "UTF-8");
				}
				catch(UnsupportedEncodingException p_cException) {
					strContent = "";
					CFLogUtil.e(p_cException.getMessage());
					p_cException.printStackTrace();
				}
			}
			mapEditTextInfo.put("ctn", strContent);
			String strHint = "";
			if(p_szHintText != null) {
				try {
					strHint = new String(p_szHintText, "UTF-8");
				}
				catch(UnsupportedEncodingException p_cException) {
					strHint = "";
					CFLogUtil.e(p_cException.getMessage());
					p_cException.printStackTrace();
				}	
			}
			mapEditTextInfo.put("hint", strHint);
			String strUTFFontName = "";
			if(p_szFontName != null) {
				try {
					strUTFFontName = new String(p_szFontName, "UTF-8");
				}
				catch(UnsupportedEncodingException p_cException) {
					strUTFFontName = "";
					CFLogUtil.e(p_cException.getMessage());
					p_cException.printStackTrace();
				}	
			}
			mapEditTextInfo.put("fontName", strUTFFontName);		
			mapEditTextInfo.put("textHeight", String.valueOf(p_nFontSize));
			mapEditTextInfo.put("textColor", String.valueOf(p_nTextColor));
			mapEditTextInfo.put("TextAlign", String.valueOf(p_nAlignMask));
			mapEditTextInfo.put("MaxLength", String.valueOf(p_nMaxLength));
			mapEditTextInfo.put("secure", (p_bSecure ? "1" : "0"));
			mapEditTextInfo.put("visible", (p_bVisible ? "1" : "0"));
			mapEditTextInfo.put("enable", (p_bEnable ? "1" : "0"));
			mapEditTextInfo.put("single", (p_bSingleLine ? "1" : "0"));
			// The rect is used only when it has exactly four entries, read as x, y, width, height.
			// For example, {10, 20, 200, 40} places the field at (10, 20) with size 200 x 40. Any
			// other array, or null, gives all zeros.
			if(p_arrTextFieldRect != null && p_arrTextFieldRect.length == 4)
			{
				mapEditTextInfo.put("x", String.valueOf(p_arrTextFieldRect[0]));
				mapEditTextInfo.put("y", String.valueOf(p_arrTextFieldRect[1]));
				mapEditTextInfo.put("width", String.valueOf(p_arrTextFieldRect[2]));
				mapEditTextInfo.put("height", String.valueOf(p_arrTextFieldRect[3]));
			}
			else
			{
				mapEditTextInfo.put("x", "0");
				mapEditTextInfo.put("y", "0");
				mapEditTextInfo.put("width", "0");
				mapEditTextInfo.put("height", "0");
			}
			mapEditTextInfo.put("id", String.valueOf(s_nEditNums));
			cMessage.obj = mapEditTextInfo;
			s_cHandler.sendMessage(cMessage);
		}
		
		return s_nEditNums;
	
	}
	
	/**
	 * Reads the widget directly instead of posting a message, and returns its text as UTF-8 bytes,
	 * or null if no widget is registered under the id.
	 */
	public static byte[] getEditContent(int p_nId)
	{
		byte[] szContent = null;
		CFEditText cEditText = s_mapEdits.get(p_nId);
		if (cEditText != null) {
			String strContent = cEditText.getText().toString();
			try {
				szContent = strContent.getBytes("UTF-8");
			} catch (UnsupportedEncodingException p_cException) {
				CFLogUtil.e(p_cException.getMessage());
				p_cException.printStackTrace();
			}
		}
		return szContent;
	}
	
	public static void setEditEnableByHandle(HashMap<String, Integer> p_mapEnableInfos)
	{
		// The map must hold both keys; a missing one makes intValue throw NullPointerException.
		int nId = p_mapEnableInfos.get("id").intValue();
		EditText cEditText = s_mapEdits.get(nId);
		if(cEditText != null)
		{
			int nEnable = p_mapEnableInfos.get("enable").intValue();
			cEditText.setEnabled(nEnable == 1);
		}
	}
	
	public static void setEditVisibleByHandle(HashMap<String, Integer> p_mapVisibleInfos)
	{
		int nId = p_mapVisibleInfos.get("id").intValue();
		CFEditText cEditText = s_mapEdits.get(nId);
		if(cEditText != null)
		{
			int nVisible = p_mapVisibleInfos.get("visible").intValue();
			// INVISIBLE keeps the widget's layout space and its map entry, unlike removeEdit,
			// which drops both.
			if(nVisible != 0)
			{
				cEditText.setVisibility(View.VISIBLE);
			}
			else
			{
				cEditText.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	
	public static void setEditFontByHandle(HashMap<String, String> p_mapFontInfos)
	{
		int nId = Integer.parseInt(p_mapFontInfos.get("id"));
		CFEditText cEditText = s_mapEdits.get(nId);
		if(cEditText != null)
		{
			String strFont = p_mapFontInfos.get("font");
			int nFontSize = Integer.parseInt(p_mapFontInfos.get("fontHeight"));
			// An empty font name keeps the current typeface, and a size of 0 keeps the current
			// size. Any other size is taken in pixels.
			if(strFont.length() != 0)
			{
				Typeface cTypeface = Typeface.create(strFont, Typeface.NORMAL);
				cEditText.setTypeface(cTypeface);
			}
			if(nFontSize != 0)
			{
				cEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nFontSize);
			}
		}
	}
	
	public static void setEditTextAlignByHandle(HashMap<String, Integer> p_mapTextAlignInfos)
	{
		int nId = p_mapTextAlignInfos.get("id").intValue();
		CFEditText cEditText = s_mapEdits.get(nId);
		if(cEditText != null)
		{
			int nAlignMask = p_mapTextAlignInfos.get("TextAlign").intValue();
			// Horizontal flags are tested in the order LEFT, CENTER, RIGHT and the first one set
			// wins, then vertical flags in the order TOP, MIDDLE, BOTTOM. Mask 3 (LEFT|CENTER)
			// gives Gravity.LEFT|CENTER_VERTICAL, mask 36 (RIGHT|BOTTOM) gives RIGHT|BOTTOM, and
			// mask 0 gives LEFT|CENTER_VERTICAL.
			int nGravity = 0;
			//Horizontal alignment
			if((nAlignMask & TEXTFIELD_ALIGNMENT_LEFT) == TEXTFIELD_ALIGNMENT_LEFT) {
				nGravity |= Gravity.LEFT;
			}
			else if((nAlignMask & TEXTFIELD_ALIGNMENT_CENTER) == TEXTFIELD_ALIGNMENT_CENTER) {
				nGravity |= Gravity.CENTER_HORIZONTAL;
			}
			else if((nAlignMask & TEXTFIELD_ALIGNMENT_RIGHT) == TEXTFIELD_ALIGNMENT_RIGHT) {
				nGravity |= Gravity.RIGHT;
			}
			else {
				nGravity |= Gravity.LEFT;	//default
			}
			
			//vertical alignment
			if((nAlignMask & TEXTFIELD_ALIGNMENT_TOP) == TEXTFIELD_ALIGNMENT_TOP) {
				nGravity |= Gravity.TOP;
			}
			else if((nAlignMask & TEXTFIELD_ALIGNMENT_MIDDLE) == TEXTFIELD_ALIGNMENT_MIDDLE) {
				nGravity |= Gravity.CENTER_VERTICAL;
			}
			else if((nAlignMask & TEXTFIELD_ALIGNMENT_BOTTOM) == TEXTFIELD_ALIGNMENT_BOTTOM) {
				nGravity |= Gravity.BOTTOM;
			}
			else {
				nGravity |= Gravity.CENTER_VERTICAL;
			}
			
			cEditText.setGravity(nGravity);
		}
	}
	
	public static void setEditMaxLengthByHandle(HashMap<String, Integer> p_mapMaxLengthInfos)
	{
		int nId = p_mapMaxLengthInfos.get("id").intValue();
		CFEditText cEditText = s_mapEdits.get(nId);
		if(cEditText != null)
		{
			int nMaxLength = p_mapMaxLengthInfos.get("MaxLength").intValue();
			// setFilters replaces any existing filters with this single length filter. A limit of
			// 10 caps input at 10 characters, while 0 maps to Integer.MAX_VALUE, which leaves
			// input uncapped in practice.
			cEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter((nMaxLength == 0 ? Integer.MAX_VALUE : nMaxLength))});
		}
	}
	
	
	public static void setEditContentByHandle(HashMap<String, String> p_mapEditContentInfos)
	{
		int nId = Integer.parseInt(p_mapEditContentInfos.get("id"));
		CFEditText cEditText = s_mapEdits.get(nId);
		if(cEditText != null)
		{
			cEditText.setText(p_mapEditContentInfos.get("ctn"));
		}
	}
	
	public static void setEditTextColorByHandle(HashMap<String, Integer> p_mapColorInfos)
	{
		int nId = p_mapColorInfos.get("id").intValue();
		CFEditText cEditText = s_mapEdits.get(nId);
		if(cEditText != null)
		{
			int nColor = p_mapColorInfos.get("color").intValue();
			cEditText.setTextColor(nColor);
		}
	}
	
	public static void setEditSecureByHandle(HashMap<String, Integer> p_mapSecureInfos)
	{
		int nId = p_mapSecureInfos.get("id").intValue();
		CFEditText cEditText = s_mapEdits.get(nId);
		if(cEditText != null)
		{
			int iSecure = p_mapSecureInfos.get("secure").intValue();
			// Only 1 selects password input. Any other value sets plain TYPE_CLASS_TEXT, which
			// replaces the whole input type rather than just clearing the password variation.
			if(1 == iSecure)
			{
				cEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			else
			{
				cEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
	}
	
	/*
	 * 添加输入框控件
	 */
	public static void addEditTextByHandle(HashMap<String, String> p_mapEditCreateInfos)
	{
		// Every key posted by newEditTextOnSurface must be present, and the numeric ones must
		// parse, or Integer.parseInt throws before the widget is added.
		String strCtn = p_mapEditCreateInfos.get("ctn");
		String strUTFFontName = p_mapEditCreateInfos.get("fontName");
		String strTextHeight  = p_mapEditCreateInfos.get("textHeight");
		String strTextColor = p_mapEditCreateInfos.get("textColor");
		String strSecure = p_mapEditCreateInfos.get("secure");
		String strVisible = p_mapEditCreateInfos.get("visible");
		String strEnable = p_mapEditCreateInfos.get("enable");
		String strX = p_mapEditCreateInfos.get("x");
		String strY = p_mapEditCreateInfos.get("y");
		String strWidth = p_mapEditCreateInfos.get("width");
		String strHeight = p_mapEditCreateInfos.get("height");
		String strSingle = p_mapEditCreateInfos.get("single");
		String strId = p_mapEditCreateInfos.get("id");
		String strHintText = p_mapEditCreateInfos.get("hint");
		String strMaxLength = p_mapEditCreateInfos.get("MaxLength");
		String strTextAlign = p_mapEditCreateInfos.get("TextAlign");
		CFEditText cEditText = new CFEditText(s_cOpenglActivity);
		// The view's own id is the same number later used as its key in s_mapEdits.
		cEditText.setId(Integer.parseInt(strId));
		// The widget gets the surface so that a back key press can hand focus back to it; see
		// CFEditText.
		cEditText.setGLSurfaceView(s_cGLSurfaceView);
		//set listener
		cEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView p_cView, int p_nActionId, KeyEvent event) {
				boolean bRet = false;
				// Done hides the soft keyboard and moves focus back to the GL surface, and
				// returning true marks the action as consumed.
				if(p_nActionId == EditorInfo.IME_ACTION_DONE)
				{
					InputMethodManager  cInputMethodManager = (InputMethodManager) p_cView.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);  
		            cInputMethodManager.hideSoftInputFromWindow(p_cView.getWindowToken(), 0);  
		            s_cGLSurfaceView.requestFocus();
		            bRet = true;
				}
				// Returning false for any other action lets the default editor-action handling
				// run.
				return bRet;
			}
			
		});
		
		cEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View p_cView, boolean p_bHasFocus) {
				//do nothing
			}
			
		});
		
		int nMaxLength = Integer.parseInt(strMaxLength);
		int nAlignMask = Integer.parseInt(strTextAlign);
		// Same mask-to-gravity mapping as setEditTextAlignByHandle, with the same first-flag-wins
		// order, so a change to one must be copied to the other.
		int nGravity = 0;
		//Horizontal alignment
		if((nAlignMask & TEXTFIELD_ALIGNMENT_LEFT) == TEXTFIELD_ALIGNMENT_LEFT) {
			nGravity |= Gravity.LEFT;
		}
		else if((nAlignMask & TEXTFIELD_ALIGNMENT_CENTER) == TEXTFIELD_ALIGNMENT_CENTER) {
			nGravity |= Gravity.CENTER_HORIZONTAL;
		}
		else if((nAlignMask & TEXTFIELD_ALIGNMENT_RIGHT) == TEXTFIELD_ALIGNMENT_RIGHT) {
			nGravity |= Gravity.RIGHT;
		}
		else {
			nGravity |= Gravity.LEFT;	//default
		}
		
		//vertical alignment
		if((nAlignMask & TEXTFIELD_ALIGNMENT_TOP) == TEXTFIELD_ALIGNMENT_TOP) {
			nGravity |= Gravity.TOP;
		}
		else if((nAlignMask & TEXTFIELD_ALIGNMENT_MIDDLE) == TEXTFIELD_ALIGNMENT_MIDDLE) {
			nGravity |= Gravity.CENTER_VERTICAL;
		}
		else if((nAlignMask & TEXTFIELD_ALIGNMENT_BOTTOM) == TEXTFIELD_ALIGNMENT_BOTTOM) {
			nGravity |= Gravity.BOTTOM;
		}
		else {
			nGravity |= Gravity.CENTER_VERTICAL;
		}
		cEditText.setTextColor(Integer.parseInt(strTextColor));
		// Same rule as setEditMaxLengthByHandle: 0 becomes Integer.MAX_VALUE.
		cEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter((nMaxLength == 0 ? Integer.MAX_VALUE : nMaxLength))});
		cEditText.setGravity(nGravity);
		// Only "1" makes the field single-line; any other value makes it multi-line.
		cEditText.setSingleLine(Integer.parseInt(strSingle) == 1);
		// A transparent background lets the GL surface show behind the text.
		cEditText.setBackgroundColor(Color.TRANSPARENT);
		cEditText.setText(strCtn);
		
		// The font name is applied even when empty. setEditFontByHandle, by contrast, skips an
		// empty name.
		Typeface cTypeface = Typeface.create(strUTFFontName, Typeface.NORMAL);
		cEditText.setTypeface(cTypeface);
		cEditText.setHint(strHintText);
		int iTextHeight = Integer.parseInt(strTextHeight);
		// The size is in pixels. A size of 0 falls back to 24 px.
		cEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (iTextHeight == 0 ? 24 : iTextHeight));
		// Only 1 switches to password input. With 0 the widget keeps its default input type,
		// unlike setEditSecureByHandle, which then sets TYPE_CLASS_TEXT.
		if(Integer.parseInt(strSecure) == 1)
		{
			cEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		int iVisible = Integer.parseInt(strVisible);
		// Visibility follows the same rule as setEditVisibleByHandle: any non-zero value is
		// VISIBLE.
		cEditText.setVisibility(iVisible != 0 ? View.VISIBLE : View.INVISIBLE);
		cEditText.setEnabled(Integer.parseInt(strEnable) == 1);
		int iX = Integer.parseInt(strX);
		int iY = Integer.parseInt(strY);
		int iWidth = Integer.parseInt(strWidth);
		int iHeight = Integer.parseInt(strHeight);
		// The bottom padding is minus the floor of the font's descent; a descent of 5.3 px gives
		// -5. It is computed after setTypeface and setTextSize so that the metrics come from the
		// final font.
		cEditText.setPadding(0, 0, 0,  -(int) Math.floor(cEditText.getPaint().getFontMetrics().descent));
		
		RelativeLayout.LayoutParams cLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The margins put the top-left corner at (x, y) inside s_cLayout. setWidth and setHeight
		// then fix the size in pixels despite WRAP_CONTENT.
		cLayoutParams.setMargins(iX, iY, 0, 0);
		cEditText.setWidth(iWidth);
		cEditText.setHeight(iHeight);
		
		cEditText.setLayoutParams(cLayoutParams);
		s_cLayout.addView(cEditText);
		//put into map
		int nId = Integer.parseInt(strId);
		// The widget is registered only after it is fully configured and added to s_cLayout. From
		// then on, the ...ByHandle setters and getEditContent can find it by id.
		s_mapEdits.put(nId, cEditText);
	}
	
	/**
	 * An unknown or already removed id does nothing. Otherwise the widget leaves both the layout
	 * and the map, and focus returns to the GL surface.
	 */
	public static void removeEditTextByHandle(HashMap<String, Integer> p_mapEditRemoveInfos)
	{
		int nId = p_mapEditRemoveInfos.get("id").intValue();
		CFEditText cEditText = s_mapEdits.get(nId);
		if(cEditText != null)
		{
			s_cLayout.removeView(cEditText);
			s_mapEdits.remove(nId);
			
			s_cGLSurfaceView.requestFocus();
		}
	}
	
	/**
	 * Posts the removal, which removeEditTextByHandle applies. The id is not handed out again,
	 * because s_nEditNums only grows.
	 */
	public static void removeEdit(int p_nId)
	{
		Message cMessage = new Message();
		cMessage.what = EDIT_MESSAGE_REMOVE;
		HashMap<String, Integer> mapRemoveInfos = new HashMap<String, Integer>();
		mapRemoveInfos.put("id", p_nId);
		cMessage.obj = mapRemoveInfos;
		s_cHandler.sendMessage(cMessage);
	}
}
