/*
 * A VideoView that keeps the loop choice of the latest start call and applies it once the media
 * player is prepared. It hides itself on stop while auto clear is on, and in fill mode it measures
 * to its parent's full size instead of the video's ratio.
 */
package com.zalrilin.academe.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * The video view YaVideoHelper drives. With auto clear on, a stopped video is hidden so that no
 * picture stays over the game view.
 */
public class YaVideoView extends VideoView {
	// Screen types: the picture keeps its ratio inside the view, or fills the whole view.
	public static final int SCREEN_TYPE_KEEP_RATIO = 0;
	public static final int SCREEN_TYPE_FILL = 1;

	/**
	 * Read only in the prepared listener, so each start method sets it before start() leads to
	 * preparation.
	 */
	private boolean looping = false;
	private boolean autoClear = true;
	private int screenType = SCREEN_TYPE_KEEP_RATIO;

	public YaVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The MediaPlayer is only reachable here, so the loop choice of the start methods
				// takes effect at preparation.
				mp.setLooping(looping);
			}
		});
	}

	public void startVideo() {
		looping = false;
		setVisibility(View.VISIBLE);
		start();
	}

	public void startVideoWithLoop() {
		looping = true;
		setVisibility(View.VISIBLE);
		start();
	}

	public void stopVideo() {
		stopPlayback();
		if (autoClear) {
			// GONE also frees the view's layout space, so the game view under it shows in full.
			setVisibility(View.GONE);
		}
	}

	public void resumeVideo() {
		start();
	}

	public void setAutoClear(boolean autoClear) {
		this.autoClear = autoClear;
	}

	public void setScreenType(int type) {
		screenType = type;
		// onMeasure depends on screenType, so the change only shows after a new layout pass.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (screenType == SCREEN_TYPE_FILL) {
			// getDefaultSize with a minimum of 0 takes the parent's offered size for EXACTLY and
			// AT_MOST specs, so the picture is stretched over the whole area.
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
