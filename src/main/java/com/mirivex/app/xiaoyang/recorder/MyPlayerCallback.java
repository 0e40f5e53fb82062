/*
 * Declares two void, no-argument callbacks for resource-ready and playback-finished events.
 */
package com.mirivex.app.xiaoyang.recorder;

public interface MyPlayerCallback {
	//当资源准备完毕的时候
	public void onPrepared();
	//当当前资源播放完毕
	public void onCompletion();
}
