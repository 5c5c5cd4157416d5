/*
 * Hosts the Unity player and layers native pieces around it: a splash image over the game, a
 * looping background track with a sound toggle button, a top banner ad and Sun SDK lifecycle
 * hooks. onCreate stores the activity in the static mActivity, which the static helpers here and
 * other classes use, then builds the sound button, splash, native ad hook, SDK and banner in that
 * order. The sound on/off choice lives in the "data" preferences under "sound" and is read again
 * on each resume, pause and click. Static helpers callable from game code post their view changes
 * to the UI thread.
 */
package com.game.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sun.common.enums.BANNER_TYPE;
import com.sun.common.interfaces.IResult;
import com.sun.sdk.Sun;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.ywt.sdk.log.YwtLog;

import sljmt.yy.mi.R;

public class GameActivity extends UnityPlayerActivity {
    static {
        // Loads the native library backing adNative when the class loads, before onCreate makes
        // the native call.
        System.loadLibrary("ns");
    }

    public static Activity mActivity;

    private native void adNative(Activity activity);


    static final int HANDLER_MSG_CALLJAVA = 1000;

    private static MediaPlayer mMediaPlayer; // 游戏音乐
    private static RelativeLayout soundIcon; // 声音控制按钮

    private static RelativeLayout mSplashContainer; // unity闪屏

    public static void hideUnitySplash() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The splash stays up one more second after the game asks to hide it; this Handler
                // is bound to the UI thread's looper because it is created inside runOnUiThread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSplashContainer != null) {

                            ViewGroup p = (ViewGroup) mSplashContainer.getParent();
                            p.removeView(mSplashContainer);

                            // Cleared so a later hide request finds nothing and does nothing.
                            mSplashContainer = null;
                        }
                    }
                }, 1000);
            }
        });
    }





    public static boolean isHuaWei() {
        if (mActivity != null){
            if (mActivity.getPackageName().contains("huawei")){
            }
        }
        return true;
    }
    /**
     * 获取包名，
     */
    public static String getPackName(){
        return mActivity.getPackageName();
    }


    public static void save(boolean isOpen, Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =sp.edit();
        editor.putBoolean("sound",isOpen);
        // commit writes before returning, unlike apply.
        editor.commit();//提交
    }

    public static boolean isSound(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Sound counts as on when nothing has been saved yet.
        return sp.getBoolean("sound", true);
    }

    // 初始化声音按钮
    private void initSoundIcon() {
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new activity's player replaces the old one, which is released first.
                    if (mMediaPlayer != null){
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = MediaPlayer.create(mActivity, R.raw.audio);
                    // If the track can't be created the method stops here, so no sound button is
                    // added for this activity.
                    if (mMediaPlayer == null){
                        return;
                    }
                    mMediaPlayer.setLooping(true);

                    //显示
                    soundIcon = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.sound_icon, null);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                    mActivity.addContentView(soundIcon, layoutParams);
                    // Added hidden; the game reveals it through showSoundIcon.
                    soundIcon.setVisibility(View.GONE);

                    final boolean isSound = isSound(mActivity);

                    final ImageView imageView = soundIcon.findViewById(R.id.sound);

                    // With sound off the button gets the off image and the track is not started;
                    // with sound on only the track is started.
                    if (!isSound){
                        imageView.setBackgroundResource(R.drawable.main_menu_soundoff_button);
                    }else {
                        mMediaPlayer.start();
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The new state is the opposite of the stored flag, not of a local
                            // copy: e.g. a saved true gives isOpen false, which is saved, pauses
                            // the track and shows the off image.
                            boolean isOpen = !isSound(UnityPlayer.currentActivity);
                            save(isOpen, UnityPlayer.currentActivity);

                            Log.i("xNative", "onlick sound: " + isOpen);

                            if (isOpen) {
                                mMediaPlayer.start();
                                imageView.setBackgroundResource(R.drawable.main_menu_soundon_button);
                            } else {
                                mMediaPlayer.pause();
                                imageView.setBackgroundResource(R.drawable.main_menu_soundoff_button);
                            }
                        }
                    });
                }
            });
        }
    }

    public static void showSoundIcon() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (soundIcon != null){
                    soundIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    public static void hideSoundIcon() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (soundIcon != null){
                    soundIcon.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Set before anything else, because initSoundIcon, the UI-thread helpers and the ad and
        // translate code all go through mActivity.
        mActivity = this;

        initSoundIcon();

        showUnitySplash(this);

        adNative(this);

        Sun.InitSun(this);

        showCustomBanner();
    }
    private static void showUnitySplash(Activity activity) {
        mSplashContainer = new RelativeLayout(activity);
        mSplashContainer.setBackgroundResource(R.drawable.unity_splash);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(mSplashContainer, layoutParams);
    }

    private void showCustomBanner() {
        Sun.ShowCustomBanner(BANNER_TYPE.TopCenter, new IResult() {
            @Override
            public void OnShow() {
                YwtLog.i("监听 BANNER OnShow");
            }

            @Override
            public void OnClose() {
                YwtLog.i("监听 BANNER OnClose");
            }

            @Override
            public void OnError(String msg) {
                YwtLog.i("监听 BANNER OnError : " + msg);
            }
        });

    }
    // 按键交互.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to the SDK and reported as handled, so Unity never receives it; every
        // other key is injected into the Unity player.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Sun.OnKeyDown(keyCode, event);
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The track restarts only when it exists and sound is on; Sun.OnResume runs on every
        // resume, as Sun.OnStop runs on every stop.
        if (mMediaPlayer != null && isSound(this)){
            mMediaPlayer.start();
        }
        Sun.OnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused under the same check onResume uses to restart it, so a muted track is left alone
        // both ways.
        if (mMediaPlayer != null && isSound(this)) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sun.OnStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
