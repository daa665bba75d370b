/*
 * Drives the static YaVideoHelper calls that the native game uses and checks their effect on the
 * layout's YaVideoView through its Robolectric shadow. Each check follows idle, which runs the
 * work the calls queue. Settings such as the URL by index, looping and auto clear are stored first
 * and take effect at the next start or stop.
 */
package com.zalrilin.academe.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import com.tencent.tmgp.hjol.R;
import com.zalrilin.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Method;

public class YaVideoHelperTest extends GameTestBase {

    @Test
    public void videoCallsReachTheView() throws Exception {
        playStartUp();
        YaVideoView video = activity.findViewById(R.id.videoView1);
        ShadowVideoView shadow = shadowOf(video);

        // Index 0 is given an "assets/" prefix, and the view ends up with "movie/intro.mp4": the
        // prefix is dropped.
        YaVideoHelper.setVideoUrl(0, "assets/movie/intro.mp4");
        YaVideoHelper.setVideoAutoClear(0);
        YaVideoHelper.startVideo();
        idle();
        assertEquals("movie/intro.mp4", shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals(View.VISIBLE, video.getVisibility());

        YaVideoHelper.pauseVideo();
        idle();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        YaVideoHelper.resumeVideo();
        // Seeking to 1500 sets the position that is reported below.
        YaVideoHelper.seekVideoTo(1500);
        idle();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // the native game asks for the position and gets it as a message
        Method position = YaVideoHelper.class.getDeclaredMethod("getCurrentPosition");
        position.setAccessible(true);
        position.invoke(null);
        idle();
        assertEquals("1500", lastP2G("onPlayVideoUpdatePos"));

        YaVideoHelper.setVideoVisible(false);
        idle();
        assertEquals(View.INVISIBLE, video.getVisibility());
        YaVideoHelper.setVideoVisible(true);
        YaVideoHelper.setScreenType(YaVideoView.SCREEN_TYPE_FILL);
        idle();

        // without auto clear a stopped video stays; with it, it leaves the screen
        YaVideoHelper.stopVideo();
        idle();
        // Auto clear was set to 0 above, so stopping leaves the view visible.
        assertEquals(View.VISIBLE, video.getVisibility());
        YaVideoHelper.startVideoWithLoop();
        // Auto clear is changed after the loop start but before the stop; the value at stop time
        // decides, giving GONE.
        YaVideoHelper.setVideoAutoClear(1);
        YaVideoHelper.stopVideo();
        idle();
        assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
        assertEquals(View.GONE, video.getVisibility());

        // Index 1 gets a path with no prefix, and it is reported unchanged at completion.
        YaVideoHelper.setVideoUrl(1, "movie/end.mp4");
        YaVideoHelper.startVideoWithLoop();
        idle();
        MediaPlayer player = new MediaPlayer();
        // The shadow's stored listeners are fired by hand with a fresh MediaPlayer. Prepared
        // applies the loop flag from startVideoWithLoop, and completion reports the path set for
        // index 1.
        shadow.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        shadow.getOnCompletionListener().onCompletion(player);
        assertEquals("movie/end.mp4", lastP2G("onPlayMovieEnd"));
    }
}
