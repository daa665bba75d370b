/*
 * Screen that brings up the game's GL view. Entering it queues work on the activity that looks up
 * the GL surface view, hands it to the activity and the edit-box helper, shows it along with the
 * loading text, and then runs onViewReady. When the SceneManager is active, onViewReady clears the
 * video widget and tells the native side the GL view is ready.
 */
package com.zalrilin.screen;

import android.annotation.SuppressLint;
import android.view.View;

import com.tencent.tmgp.hjol.R;
import com.zalrilin.academe.video.YaVideoHelper;
import com.zalrilin.core.SceneManager;

import org.cocos2dx.lib.Cocos2dxEditBoxHelper;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GameScreen extends Screen
{
    @SuppressLint("NewApi") 
    @Override
	public void onEnter()
	{
    	super.onEnter();
		getActivity().runTask(new Runnable() 
		{
			@Override
			public void run() 
			{
				initGameView();
			}
		});
	}

    private void initGameView()
    {
    	Cocos2dxGLSurfaceView mGLView = (Cocos2dxGLSurfaceView)findView(R.id.GameApp_Cocos2dxGLSurfaceView);
        getActivity().initAndroidContext(mGLView);
        Cocos2dxEditBoxHelper.init(getActivity());
        mGLView.setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.loading_game_textView).setVisibility(View.VISIBLE);

        onViewReady();
    }

	@Override
	public void onViewReady()
	{
		SceneManager sceneManager = SceneManager.getInstance();
		if (sceneManager.isActive())
		{
			YaVideoHelper.setVideoAutoClear(1);
			YaVideoHelper.removeVideoWidget();
			Cocos2dxHelper.nativeSendMessageP2G("onGLViewReady", "");
		}
	}
}
