/*
 * Bridges ad calls from the game to the Sun SDK and reports rewarded-video outcomes back to Unity.
 * showRewardedVideo clears the shared isSuccess flag, then opens a video on the UI thread whose
 * callbacks set the flag on reward and, on close or error, send "reward_s" or "reward_f" to the
 * EventSystem object's set_submitButton method. showInterstitial opens a custom ad whose callbacks
 * do nothing.
 */
package com.game.ad;

import android.app.AlertDialog;
import android.util.Log;

import com.game.app.GameActivity;
import com.sun.common.enums.CUSTOM_TYPE;
import com.sun.common.interfaces.IResult;
import com.sun.common.interfaces.IVideoResult;
import com.sun.sdk.Sun;
import com.unity3d.player.UnityPlayer;

public class AdInterface {

    private static final String TAG = "xNative";

    private static AlertDialog alertDialog;

    private static Object lock = new Object();
    private static boolean wait = false;
    private static boolean isSuccess = false;


    private static boolean isFirstReward = true;

    // 播放广告.
    public static boolean showRewardedVideo() {
        Log.i(TAG, "ShowRewardedVideo ");

        // Cleared first so a reward from an earlier video can't make this video's close report
        // success.
        isSuccess = false;
        GameActivity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sun.ShowVideo(new IVideoResult() {  //监听视频广告
                    @Override
                    public void OnReward() {
                        Log.d(TAG, "激励视频 OnReward");
                        isSuccess = true;
                    }
                    @Override
                    public void OnClose() {
                        Log.d(TAG, "激励视频 OnClose");
                        // The outcome reaches Unity only when the video is dismissed, not at
                        // OnReward; closing without a reward sends reward_f.
                        if (isSuccess) {
                            UnityPlayer.UnitySendMessage("EventSystem", "set_submitButton", "reward_s");
                        } else {
                            UnityPlayer.UnitySendMessage("EventSystem", "set_submitButton", "reward_f");
                        }
                    }

                    @Override
                    public void OnError(String msg) {
                        Log.d(TAG, "激励视频  OnError");
                        UnityPlayer.UnitySendMessage("EventSystem", "set_submitButton", "reward_f");

                    }
                });
            }
        });
        // The flag is read as soon as the UI task is handed over, so the video's result travels to
        // Unity through the set_submitButton messages.
        return isSuccess;
    }


    public static void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    /**
     * 显示插屏广告
     */
    public static void showInterstitial(int index) {
        Log.i(TAG, "-----showInterstitial");

        Sun.ShowCustom(CUSTOM_TYPE.FIRST, new IResult() {
            @Override
            public void OnShow() {

            }

            @Override
            public void OnClose() {

            }

            @Override
            public void OnError(String s) {

            }
        });
    }




}
