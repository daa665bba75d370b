/*
 * Plays a startup video from a fixed resource path when entered, and switches SceneManager to
 * GameScreen once a video event arrives for that same path.
 */
package com.zalrilin.screen;

import android.annotation.SuppressLint;

import com.zalrilin.academe.video.YaVideoHelper;
import com.zalrilin.core.SceneManager;

public class VideoScreen extends Screen
{
	/**
	 * Compared with the filePath of each video event: any event type for this path triggers the
	 * switch, and events for other paths are ignored.
	 */
	private final String videoPath = "resource/tencent_logo.mp4";

    @SuppressLint("NewApi")
    @Override
	public void onEnter()
	{
    	super.onEnter();
        YaVideoHelper.setVideoUrl(1, videoPath);
        YaVideoHelper.setVideoAutoClear(0);
		YaVideoHelper.startVideo();
	}

	@Override
	public void onVideoEvent(String event, String filePath)
	{
		SceneManager sceneManager = SceneManager.getInstance();
		if (videoPath.equals(filePath))
		{
			sceneManager.enterScene(GameScreen.class);
		}
	}
}
