/*
 * Builds a non-cancelable alert dialog with a title, a message and up to two buttons. Below API 21
 * it uses the support-library builder, and from API 21 on the framework builder. show then creates
 * and displays a dialog from whichever builder the constructor filled.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class PilotDialogV2 {
    private AlertDialog.Builder builderA;
    private android.app.AlertDialog.Builder builderB;
    /**
     * A button is added only when its name is non-empty, so null or "" leaves that button out;
     * listenerA goes to the positive button and listenerB to the negative one.
     */
    public PilotDialogV2(Context context, String title, String messsage, String positiveButtonName
            , String negativeButtonName, DialogInterface.OnClickListener listenerA
            ,DialogInterface.OnClickListener listenerB){
        if (Build.VERSION.SDK_INT < 21){
            builderA = new AlertDialog.Builder(context);
            builderA.setTitle(title);
            builderA.setCancelable(false);
            builderA.setMessage(messsage);
            if (!TextUtils.isEmpty(positiveButtonName)){
                builderA.setPositiveButton(positiveButtonName,listenerA);
            }

            if (!TextUtils.isEmpty(negativeButtonName)){
                builderA.setNegativeButton(negativeButtonName,listenerB);
            }
        }else {
            builderB = new android.app.AlertDialog.Builder(context);
            builderB.setTitle(title);
            builderB.setCancelable(false);
            builderB.setMessage(messsage);
            if (!TextUtils.isEmpty(positiveButtonName)){
                builderB.setPositiveButton(positiveButtonName, listenerA);
            }

            if (!TextUtils.isEmpty(negativeButtonName)){
                builderB.setNegativeButton(negativeButtonName, listenerB);
            }
        }
    }

    /**
     * Repeats the constructor's version check so it reaches the same builder; each call creates
     * and shows a new dialog.
     */
    public void show(){
        if (Build.VERSION.SDK_INT < 21) {
            if (builderA != null){
                builderA.create().show();
            }
        }else {
            if (builderB != null){
                builderB.create().show();
            }
        }
    }
}
