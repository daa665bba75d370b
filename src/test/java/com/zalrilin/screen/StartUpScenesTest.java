/*
 * Drives the start-up sequence on the main looper clock: a logo, then the opening movie, then the
 * game view. Both tests fire the video callbacks by hand and read what was sent to the engine
 * through lastP2G and Cocos2dxHelper.sentMessages.
 */
package com.zalrilin.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tencent.tmgp.hjol.R;
import com.zalrilin.GameTestBase;
import com.zalrilin.academe.video.YaVideoView;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class StartUpScenesTest extends GameTestBase {

    @Test
    public void logoThenVideoThenGameScene() {
        YaVideoView video = activity.findViewById(R.id.videoView1);
        // At 1400 ms nothing has been handed to the video yet; after 1600 ms more, 3000 ms in all,
        // the logo is hidden and the movie plays.
        idleFor(1400);
        assertNull(shadowOf(video).getVideoPath());
        idleFor(1600);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.GameApp_LogoRelativeLayout).getVisibility());
        assertEquals("resource/tencent_logo.mp4", shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Null means no onGLViewReady has been sent at all while the movie is still playing.
        assertNull(lastP2G("onGLViewReady"));

        shadowOf(video).getOnCompletionListener().onCompletion(null);
        idle();
        assertEquals("resource/tencent_logo.mp4", lastP2G("onPlayMovieEnd"));
        // The empty string is the argument of onGLViewReady, not a missing message.
        assertEquals("", lastP2G("onGLViewReady"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.GameApp_Cocos2dxGLSurfaceView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_game_textView).getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        // Entries read "name argument", so the empty argument leaves a trailing space; the last
        // onGLViewReady must sit at the index just after the movie-end entry, making it the very
        // next message.
        int end = Cocos2dxHelper.sentMessages.indexOf("onPlayMovieEnd resource/tencent_logo.mp4");
        assertEquals(end + 1, Cocos2dxHelper.sentMessages.lastIndexOf("onGLViewReady "));
    }

    @Test
    public void aVideoErrorAlsoMovesToTheGameScene() {
        // 3000 ms is the point at which the first test finds the movie started.
        idleFor(3000);
        YaVideoView video = activity.findViewById(R.id.videoView1);
        // An error report leads to the same two messages as a finished movie.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        idle();
        assertEquals("resource/tencent_logo.mp4", lastP2G("onPlayMovieEnd"));
        assertEquals("", lastP2G("onGLViewReady"));
    }
}
