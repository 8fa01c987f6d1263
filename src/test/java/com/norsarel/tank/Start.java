/*
 * Walks the launch flow screen by screen, as ScreensTest does, but prints instead of asserting.
 * For each screen it prints the class and extras, the visible texts and every later text change.
 * At the end it prints the card's files and BaseNativeBridge's static fields. Each screen is
 * created, watched, then taken through the rest of its lifecycle, so text set during start and
 * resume is printed too.
 */
package com.norsarel.tank;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsarel.common.jni.call.BaseNativeBridge;
import com.norsarel.tank.activity.GameActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start, in its host Robolectric: the launcher intent on a phone with a mounted card,
 * then each screen as it opens until the game is up. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void launch() throws Exception
    {
        File cCard = Phone.setUp();
        Intent cIntent = Phone.launcher();
        Activity cActivity = null;
        // The loop ends only on a GameActivity. If a screen starts nothing in time, cIntent
        // becomes null, Phone.controller throws on getComponent, and the run ends.
        while (!(cActivity instanceof GameActivity))
        {
            // Only create runs here, so the views exist and can be watched before start and resume
            // change their text.
            ActivityController<? extends Activity> cController = Phone.controller(cIntent).create();
            cActivity = cController.get();
            System.out.println("== " + cActivity.getClass().getSimpleName() + " " + cIntent.getExtras());
            watch(cActivity.getWindow().getDecorView());
            // These are the steps that setup would run after create, called one by one so watch
            // can be attached between them.
            cController.start().postCreate(null).resume().visible();
            cIntent = cActivity instanceof GameActivity ? null : Phone.waitForStart(cActivity);
        }

        System.out.println("== files on the card");
        print(cCard, cCard);
        System.out.println("== BaseNativeBridge");
        System.out.println("   device code:  " + BaseNativeBridge.s_strDeviceCode);
        System.out.println("   SD card path: " + BaseNativeBridge.s_strSDCardPath);
        System.out.println("   APK path:     " + BaseNativeBridge.s_strApkPath);
        System.out.println("   version:      " + BaseNativeBridge.s_strVersionName + " (" + BaseNativeBridge.s_nVersionCode + ")");
        System.out.println("   channel:      " + BaseNativeBridge.s_nMainChannelID + "." + BaseNativeBridge.s_nSubChannelID);
    }

    /** Prints the visible texts under the view, then each text they change to. */
    private static void watch(View p_cView)
    {
        // Only the visibility at the time of the call counts, so a view shown later, and any
        // children it has, are never watched.
        if (p_cView.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // TextView is tested before ViewGroup, so buttons and other TextView subclasses are
        // printed as texts.
        if (p_cView instanceof TextView)
        {
            System.out.println("   " + ((TextView) p_cView).getText());
            ((TextView) p_cView).addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s)
                {
                    System.out.println("   " + s);
                }
            });
        }
        else if (p_cView instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) p_cView).getChildCount(); i++)
            {
                watch(((ViewGroup) p_cView).getChildAt(i));
            }
        }
    }

    /**
     * Prints only files, with paths relative to the card root; empty directories print nothing.
     */
    private static void print(File p_cRoot, File p_cFile)
    {
        if (p_cFile.isDirectory())
        {
            for (File cChild : p_cFile.listFiles())
            {
                print(p_cRoot, cChild);
            }
        }
        else
        {
            System.out.println("   " + p_cRoot.toPath().relativize(p_cFile.toPath()) + " (" + p_cFile.length() + " bytes)");
        }
    }
}
