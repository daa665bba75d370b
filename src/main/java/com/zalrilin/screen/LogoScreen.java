/*
 * Splash screen that shows the logo image and, after 500 ms, initialises the video helper and
 * schedules a fade. One second later the logo fades out over 1000 ms, after which its layout is
 * hidden and SceneManager enters VideoScreen, about 2.5 s after onEnter in all.
 */
package com.zalrilin.screen;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.tencent.tmgp.hjol.R;
import com.zalrilin.academe.video.YaVideoHelper;
import com.zalrilin.core.SceneManager;

public class LogoScreen extends Screen
{
	/**
	 * Kept as a field so the delayed fade animates the same view that onEnter set up.
	 */
	private ImageView logoView = null;

    @SuppressLint("NewApi")
    @Override
	public void onEnter()
	{
    	super.onEnter();

		logoView = getActivity().findViewById(R.id.game_activity_logo);
		logoView.setImageResource(R.drawable.redalert_logo);

		new Handler(getActivity().getMainLooper()).postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				start();
			}
		}, 500);
	}

    public void start()
    {
    	YaVideoHelper helper = YaVideoHelper.getInstance();
		helper.init(getActivity());
    	fadeOutLogo();
    }

    private void fadeOutLogo()
    {
		new Handler(getActivity().getMainLooper()).postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
                fadeOut(logoView, 1000, new Screen.Callback()
				{
					@Override
					public void onDone()
                    {
                        getActivity().findViewById(R.id.GameApp_LogoRelativeLayout).setVisibility(View.INVISIBLE);
                    	SceneManager.getInstance().enterScene(VideoScreen.class);
                    }
                });
			}
        }, 1 * 1000);
    }
}
