/*
 * Base class for the game's screens. It provides the hooks onEnter, onViewReady, onVideoEvent and
 * onFadeEnd, all of which do nothing by default. Subclasses reach the owning GameActivity and the
 * game layout's views through the accessors here, and fadeOut runs an alpha fade that ends in a
 * main-thread callback.
 */
package com.zalrilin.screen;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zalrilin.academe.GameActivity;
import com.zalrilin.core.SceneManager;

public abstract class Screen
{
	/**
	 * Must be set through setActivity before any hook that calls getActivity runs, since the
	 * helpers here dereference it.
	 */
	private GameActivity activity = null;
	private View rootView = null;


	public void onEnter()
	{}

	public void onViewReady()
	{}

	public void onVideoEvent(String event, String filePath)
	{}


	public GameActivity getActivity() 
	{
		return activity;
	}

	public void setActivity(GameActivity activity) 
	{
		this.activity = activity;
	}

	public View findView(int id) 
	{
		// The root layout is fetched from SceneManager on first use and cached, so later lookups
		// search that same layout.
		if (rootView == null)
		{
			rootView = SceneManager.getInstance().getGameLayout();
		}
		return rootView.findViewById(id);
	}

	protected void fadeOut(final View view, final int fadeDuration, final Callback callback)
	{
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(fadeDuration);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation animation) 
			{}

			public void onAnimationRepeat(Animation animation) 
			{}

			// The callback is posted to the main looper, so it runs on a later pass of the main
			// thread, not inside the animation's end notification. getActivity must still be
			// non-null at that point.
			public void onAnimationEnd(Animation animation) 
			{
				// 回到主线程执行回调
				new Handler(getActivity().getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						callback.onDone();
					}
				});
			}

		});
	}

	public void onFadeEnd()
	{}

	/**
	 * Completion callback for fadeOut, invoked after the fade animation ends.
	 */
	protected interface Callback 
	{
		void onDone();
	}
}
