/*
 * Keeps one process-wide SceneManager that owns the current Screen. setActivity must run before
 * enterScene, which closes the previous scene, looks up R.id.game_main_layout and creates the new
 * scene by reflection. start and sendToScene then act on that scene and throw NullPointerException
 * if none was entered.
 */
package com.zalrilin.core;

import android.view.View;

import com.tencent.tmgp.hjol.R;
import com.zalrilin.academe.GameActivity;
import com.zalrilin.screen.Screen;

public class SceneManager {
	
	private static SceneManager instance = new SceneManager();
	
	private Screen currentScene;
	private boolean active = false;
	private GameActivity activity;
	private View gameLayout;
	
	private SceneManager(){}
	
	public static SceneManager getInstance() {
		return instance;
	}
	
	public void enterScene(Class klass) {
		try {
			if(currentScene != null) {
				currentScene.onFadeEnd();
				currentScene = null;
			}
			this.gameLayout = activity.findViewById(R.id.game_main_layout);
			// The class needs an accessible no-argument constructor; a failure is only printed,
			// which leaves currentScene null after the old scene was closed.
			Screen scene = (Screen) klass.newInstance();
			scene.setActivity(this.activity);
			scene.onEnter();
			currentScene = scene;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
				e.printStackTrace();
		}
	}
	
	public void start() {
		active = true;
		currentScene.onViewReady();
	}
	
	public final View getGameLayout(){
		return gameLayout;
	}
	
	public void setActivity(GameActivity activity) {
		this.activity = activity;
	}
	
	public void sendToScene(String event, String filePath) {
		currentScene.onVideoEvent(event, filePath);
	}
	
	public boolean isActive() {
		return active;
	}
}
