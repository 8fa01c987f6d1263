/*
 * Shows Android dialogs whose OK button runs a method chosen by name at runtime. showAlertDialog
 * and showConfirmDialog build the same single-button dialog and differ only in whether it can be
 * cancelled. Both send the click to callMethod. callMethod resolves the class and method, creates
 * a fresh instance and invokes the method on it. Any reflection failure is logged and swallowed,
 * so the code that opened the dialog never learns whether the call ran.
 */
package com.norsarel.cocos.foundation.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemUI {
	public static void startAnimation(Activity p_cActivity, boolean p_bStart) {
	}

	/**
	 * 显示Alert对话框
	 * 
	 * @param p_strMessage
	 * @param p_strClassName
	 * @param p_strMethodName
	 * @param p_arrParameterTypes
	 * @param p_arrMethodParameters
	 * @param p_cActivity
	 */
	public static void showAlertDialog(final String p_strMessage,
			final String p_strClassName, final String p_strMethodName,
			final Class<?>[] p_arrParameterTypes,
			final Object[] p_arrMethodParameters, final Activity p_cActivity) {
		// Cancelable, so the back key can close this dialog without callMethod ever running; only
		// the positive button triggers the call.
		new AlertDialog.Builder(p_cActivity)
		.setMessage(p_strMessage)
		.setCancelable(true)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			// Reflectively invokes the requested method on a new instance of the target class
			public void onClick(final DialogInterface dialog, final int id) {
				callMethod(p_strClassName, p_strMethodName, p_arrParameterTypes, p_arrMethodParameters);
			}
		}).show();
	}

	/**
	 * 显示Confirm对话框
	 * 
	 * @param p_strMessage
	 * @param p_strClassName
	 * @param p_strMethodName
	 * @param p_arrParameterTypes
	 * @param p_arrMethodParameters
	 * @param p_cActivity
	 */
	public static void showConfirmDialog(final String p_strMessage,
			final String p_strClassName, final String p_strMethodName,
			final Class<?>[] p_arrParameterTypes,
			final Object[] p_arrMethodParameters, final Activity p_cActivity) {
		// Not cancelable, so pressing OK is the only way to close it, and closing it always
		// attempts the reflective call.
		new AlertDialog.Builder(p_cActivity)
		.setMessage(p_strMessage)
		.setCancelable(false)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				callMethod(p_strClassName, p_strMethodName, p_arrParameterTypes, p_arrMethodParameters);
			}
		}).show();
	}

	/**
	 * OK of both dialogs: calls the named method with the given parameters.
	 */
	private static void callMethod(final String p_strClassName, final String p_strMethodName,
			final Class<?>[] p_arrParameterTypes, final Object[] p_arrMethodParameters) {
		try {
			// Needs the fully qualified name including the package, not the simple class name.
			Class<?> cClazz = Class
					.forName(p_strClassName);
			// getDeclaredMethod sees only methods declared on this class itself, not inherited
			// ones, and the parameter types must match exactly, so int.class and Integer.class are
			// not interchangeable.
			Method method = cClazz.getDeclaredMethod(
					p_strMethodName,
					p_arrParameterTypes);
			// newInstance needs a no-argument constructor, and each click builds a new object, so
			// no instance state carries over between calls; setAccessible is not called, so a
			// private target method ends in IllegalAccessException.
			method.invoke(cClazz.newInstance(),
					p_arrMethodParameters);
		} catch (ClassNotFoundException p_cException) {
			Log.e("valencia", "Target class not found: "
					+ p_strClassName);
		} catch (SecurityException p_cException) {
			Log.e("valencia",
					p_cException.getMessage());
		} catch (NoSuchMethodException p_cException) {
			Log.e("valencia",
					"Target method not found: "
							+ p_strMethodName);
		} catch (IllegalAccessException p_cException) {
			Log.e("valencia",
					p_cException.getMessage());
		} catch (InstantiationException p_cException) {
			Log.e("valencia",
					p_cException.getMessage());
		} catch (IllegalArgumentException p_cException) {
			Log.e("valencia",
					p_cException.getMessage());
		} catch (InvocationTargetException p_cException) {
			// An exception thrown inside the target method itself arrives here wrapped, with the
			// original exception available from getCause.
			Log.e("valencia",
					p_cException.getMessage());
		}
	}
}
