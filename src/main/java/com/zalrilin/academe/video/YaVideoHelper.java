/*
 * Bridges video playback requests from the native game side onto a single YaVideoView in the
 * activity layout. Each public static method packs a task code and its arguments (arg2 for an int
 * or a 0/1 flag, obj for a string or Rect) into a Message and posts it to mVideoHandler.
 * handleMessage dispatches each message to the matching underscore-prefixed instance method on the
 * looper of the thread that ran init. init must be called before any request, since it creates
 * mVideoHandler and looks up the view. mPlayVideoUrl is set when a source is chosen and is
 * reported back through onPlayMovieEnd when playback finishes or fails.
 */
package com.zalrilin.academe.video;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.tencent.tmgp.hjol.R;
import com.zalrilin.application.GameApplication;
import com.zalrilin.core.SceneManager;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class YaVideoHelper {
    /**
     * Created on the first getInstance call and held from then on; this strong reference keeps
     * VideoHandler's weak reference resolvable when init was called on this instance.
     */
    private static YaVideoHelper mInstance = null;
    /**
     * Source as passed to setVideoUrl, reported with onPlayMovieEnd and then reset to empty.
     */
    private String mPlayVideoUrl = "";
    public static VideoHandler mVideoHandler = null;
    private boolean isFront;
    private YaVideoView videoView = null;

    public static class VideoHandler extends Handler {
        /**
         * Weak, so the handler alone does not keep the helper alive; each case calls get()
         * directly, so the helper must stay strongly reachable elsewhere.
         */
        WeakReference<YaVideoHelper> helperRef = null;

        VideoHandler(YaVideoHelper _helper) {
            helperRef = new WeakReference<>(_helper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only codes with a case here do anything; any other code falls to default and is
            // dropped.
            switch (msg.what) {
                case VideoTaskRemove:
                    helperRef.get()._removeVideoView();
                    break;
                case VideoTaskSetSource: //at this moment , we can get the msg.obj as filename
                    helperRef.get()._setVideoURL(msg.arg2, (String) msg.obj);
                    break;
                case VideoTaskPause:
                    helperRef.get()._pauseVideo();
                    break;
                case VideoTaskResume:
                    helperRef.get()._resumeVideo();
                    break;
                case VideoTaskStop:
                    helperRef.get()._stopVideo();
                    break;
                case VideoTaskRestart:
                    helperRef.get()._restartVideo();
                    break;
                case VideoTaskStart:
                    helperRef.get()._startVideo();
                    break;
                case VideoTaskStartWithLoop:
                    helperRef.get()._startVideoWithLoop();
                    break;
                case VideoTaskSeek:
                    helperRef.get()._seekVideoTo(msg.arg2);
                    break;
                case VideoGetCurrentPlayPos:
                    // The position reaches the native side as a decimal string, e.g. 1500 becomes
                    // "1500"; 0 is sent when there is no view.
                    Cocos2dxHelper.nativeSendMessageP2G("onPlayVideoUpdatePos",
                            "" + helperRef.get()._getCurrentPosition());
                    break;
                case VideoTaskSetVisible:
                    YaVideoHelper helper = helperRef.get();
                    // An arg2 of exactly 1 shows the view; 0 or any other value hides it.
                    if (msg.arg2 == 1) helper._setVideoVisible(true);
                    else helper._setVideoVisible(false);
                    break;
                case VideoTaskSetScreenType:
                    helperRef.get()._setScreenType(msg.arg2);
                    break;
                case VideoTaskAutoClearSet:
                    helperRef.get()._setVideoAutoClear(msg.arg2);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }


    public static YaVideoHelper getInstance() {
        if (mInstance == null) {
            mInstance = new YaVideoHelper();
        }
        return mInstance;
    }

    public YaVideoView getVideoView() {
        return videoView;
    }

    public void init(final Cocos2dxActivity mCocos2dxActivity) {
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one, and every task then runs on that thread.
        mVideoHandler = new VideoHandler(this);
        // The activity's current layout must contain videoView1; if it doesn't, later tasks find a
        // null view and are logged or skipped.
        videoView = mCocos2dxActivity.findViewById(R.id.videoView1);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                //回调
                Cocos2dxHelper.nativeSendMessageP2G("onPlayMovieEnd", mPlayVideoUrl);
                // The end event goes to both the native side and SceneManager before the URL is
                // cleared, so both receive the URL that just ended.
                SceneManager.getInstance().sendToScene("onPlayMovieEnd", mPlayVideoUrl);
                mPlayVideoUrl = "";
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //回调
                Cocos2dxHelper.nativeSendMessageP2G("onPlayMovieEnd", mPlayVideoUrl);
                SceneManager.getInstance().sendToScene("onPlayMovieEnd", mPlayVideoUrl);
                mPlayVideoUrl = "";
                // Returning true marks the error as handled here; it sends the same end event as a
                // normal finish, so callers see one kind of end for both cases.
                return true;
            }
        });
    }

    /**
     * Task codes carried in Message.what and matched in handleMessage; a new task needs both a
     * sender and a case there.
     */
    public final static int VideoTaskCreate = 0;
    public final static int VideoTaskRemove = 1;
    public final static int VideoTaskSetSource = 2;
    public final static int VideoTaskSetRect = 3;
    public final static int VideoTaskStart = 4;
    public final static int VideoTaskPause = 5;
    public final static int VideoTaskResume = 6;
    public final static int VideoTaskStop = 7;
    public final static int VideoTaskSeek = 8;
    public final static int VideoTaskSetVisible = 9;
    public final static int VideoTaskRestart = 10;
    public final static int VideoTaskKeepRatio = 11;
    public final static int VideoTaskFullScreen = 12;
    public final static int VideoTaskBringFront = 13;
    public final static int VideoGetCurrentPlayPos = 14;
    public final static int VideoSetIsClickComplete = 16;
    public final static int VideoTaskStartWithLoop = 17;
    public final static int VideoTaskSetScreenType = 18;
    public final static int VideoTaskAutoClearSet = 19;

    public static void createVideoWidget() {
        Message msg = new Message();
        msg.what = VideoTaskCreate;
        mVideoHandler.sendMessage(msg);
    }

    public static void removeVideoWidget() {
        Message msg = new Message();
        msg.what = VideoTaskRemove;
        mVideoHandler.sendMessage(msg);
    }

    public static void setVideoAutoClear(int autoClear) {
        Message msg = new Message();
        // When handled, any value other than 1 turns auto-clear off, e.g. 2 ends up false.
        msg.arg2 = autoClear;
        msg.what = VideoTaskAutoClearSet;
        mVideoHandler.sendMessage(msg);
    }

    private void _removeVideoView() {
        // Removal only stops playback; the view stays in the layout.
        if (videoView != null) videoView.stopVideo();
    }

    public static void setVideoUrl(int source, String url) {
        Message msg = new Message();
        msg.what = VideoTaskSetSource;
        msg.arg2 = source;
        msg.obj = url;
        mVideoHandler.sendMessage(msg);
    }

    private void _setVideoURL(int source, String videoUrl) {
        // Stored before the view check, so it is recorded even when the view is missing or the
        // source is not 0 or 1.
        mPlayVideoUrl = videoUrl;
        String path = GameApplication.getInstance().resolveAssetPath(videoUrl);

        //资源加载
        if (videoView != null) switch (source) {
            // Sources 0 and 1 both load the resolved path; any other value loads nothing.
            case 0:
                videoView.setVideoPath(path);
                break;
            case 1:
                videoView.setVideoPath(path);
                break;
        }
        else {
            Log.e(YaVideoHelper.class.getSimpleName(), "videoView is null");
        }
    }

    private void _setVideoAutoClear(int autoClear) {
        if (videoView != null) {
            videoView.setAutoClear(autoClear == 1);
        } else {
            Log.e(YaVideoHelper.class.getSimpleName(), "videoView is null");
        }
    }

    public static void setVideoRect(int left, int bottom, int width, int height) {
        Message msg = new Message();
        msg.what = VideoTaskSetRect;
        msg.obj = new Rect(left, bottom, width, height);
        mVideoHandler.sendMessage(msg);
    }

    public static void setFullScreenEnabled(boolean enabled, int width, int height) {
        Message msg = new Message();
        msg.what = VideoTaskFullScreen;
        if (enabled) msg.arg2 = 1;
        else msg.arg2 = 0;
        Rect rect = new Rect(0, 0, width, height);
        msg.obj = rect;
        mVideoHandler.sendMessage(msg);
    }

    public static void startVideo() {
        Message msg = new Message();
        msg.what = VideoTaskStart;
        mVideoHandler.sendMessage(msg);
    }

    public static void setScreenType(int type) {
        Message msg = new Message();
        msg.what = VideoTaskSetScreenType;
        msg.arg2 = type;
        mVideoHandler.sendMessage(msg);
    }

    public static void startVideoWithLoop() {
        Message msg = new Message();
        msg.what = VideoTaskStartWithLoop;
        mVideoHandler.sendMessage(msg);
    }

    private void _startVideo() {
        if (videoView != null) videoView.startVideo();
    }

    private void _startVideoWithLoop() {
        if (videoView != null) videoView.startVideoWithLoop();
    }

    public static void pauseVideo() {
        Message msg = new Message();
        msg.what = VideoTaskPause;
        mVideoHandler.sendMessage(msg);
    }

    private void _pauseVideo() {
        if (videoView != null) videoView.pause();
    }

    public static void resumeVideo() {
        Message msg = new Message();
        msg.what = VideoTaskResume;
        mVideoHandler.sendMessage(msg);
    }

    public static void bringFront(boolean isFront) {
        Message msg = new Message();
        msg.what = VideoTaskBringFront;
        if (isFront) msg.arg2 = 1;
        else msg.arg2 = 0;
        mVideoHandler.sendMessage(msg);
    }

    private void _resumeVideo() {
        if (videoView != null) videoView.resumeVideo();
    }

    public static void stopVideo() {
        Message msg = new Message();
        msg.what = VideoTaskStop;
        mVideoHandler.sendMessage(msg);
    }

    private void _stopVideo() {
        if (videoView != null) {
            videoView.stopVideo();
        }
    }

    public static void restartVideo() {
        Message msg = new Message();
        msg.what = VideoTaskRestart;
        mVideoHandler.sendMessage(msg);
    }

    private void _restartVideo() {
        if (videoView != null) videoView.start();
    }

    private void _setScreenType(int type) {
        if (videoView != null) videoView.setScreenType(type);
    }

    public static void seekVideoTo(int msec) {
        Message msg = new Message();
        msg.what = VideoTaskSeek;
        // The seek target travels in arg2 unchanged and is passed to seekTo as given.
        msg.arg2 = msec;
        mVideoHandler.sendMessage(msg);
    }

    private void _seekVideoTo(int msec) {
        if (videoView != null) videoView.seekTo(msec);
    }

    public static void setVideoVisible(boolean visible) {
        Message msg = new Message();
        msg.what = VideoTaskSetVisible;
        if (visible) msg.arg2 = 1;
        else msg.arg2 = 0;
        mVideoHandler.sendMessage(msg);
    }

    private void _setVideoVisible(boolean visible) {
        if (videoView != null) {
            if (visible) {
                videoView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the view's space in the layout while it is
                // hidden.
                videoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The answer comes back later through the onPlayVideoUpdatePos message, not as a return value.
     */
    private static void getCurrentPosition() {
        Message msg = new Message();
        msg.what = VideoGetCurrentPlayPos;
        mVideoHandler.sendMessage(msg);
    }

    private int _getCurrentPosition() {
        return (videoView != null) ? videoView.getCurrentPosition() : 0;
    }

    public static void setVideoKeepRatioEnabled(boolean enabled) {
        Message msg = new Message();
        msg.what = VideoTaskKeepRatio;
        if (enabled) msg.arg2 = 1;
        else msg.arg2 = 0;
        mVideoHandler.sendMessage(msg);
    }
}
