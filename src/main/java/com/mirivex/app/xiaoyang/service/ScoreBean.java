/*
 * Passes a float score through a static Handler as a Message and hands it, truncated to an int, to
 * one static listener shared by every instance. showShareDialog posts the message, and the
 * handler's callback later unpacks it and calls the listener if one is set.
 */
package com.mirivex.app.xiaoyang.service;

import android.os.Handler;
import android.os.Message;

public class ScoreBean{
    private static final int SHARE = 1;
    
	public  interface OnGotSocreListener{
		void onGotScore(int score);
	}
	
	private static OnGotSocreListener onGotSocreListener ;
	
	// Delivers the posted score to the listener as an int
	private static Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case SHARE:
				// The Float that was autoboxed in showShareDialog is unboxed, then cast to int,
				// which truncates toward zero, so 87.9 becomes 87.
				int score = (int) ((float)msg.obj);
				if(onGotSocreListener!=null) onGotSocreListener.onGotScore(score);
				
			}
			return false;
		}
	});

    public static void showShareDialog(float score) {
        Message msg=Message.obtain();
        msg.what=SHARE;
        msg.obj=score;
        handler.sendMessage(msg);
    }
	
	public OnGotSocreListener getOnGotSocreListener() {
		return onGotSocreListener;
	}

	/**
	 * Writes the static field, so setting a listener through any instance replaces it for all of
	 * them.
	 */
	public void setOnGotSocreListener(OnGotSocreListener onGotSocreListener) {
		ScoreBean.onGotSocreListener = onGotSocreListener;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void setHandler(Handler handler) {
		ScoreBean.handler = handler;
	}
	
}
