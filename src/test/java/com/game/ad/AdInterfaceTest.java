/*
 * Checks how AdInterface reports ad outcomes to Unity: which reward message a video sends after
 * each order of callbacks, that interstitials always ask for the FIRST type, and that dismissing
 * with no dialog does not throw.
 */
package com.game.ad;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;

import com.game.GameTestRunner;
import com.sun.common.enums.CUSTOM_TYPE;
import com.sun.common.interfaces.IVideoResult;
import com.sun.sdk.Sun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;

import java.util.Arrays;

@RunWith(GameTestRunner.class)
public class AdInterfaceTest {

    @Before
    public void startGame() throws Exception {
        GameTestRunner.launch(true);
    }

    @Test
    public void rewardedVideoWatchedToTheEndSendsRewardS() {
        AdInterface.showRewardedVideo();
        // The unmocked Sun calls OnReward and then OnClose, so exactly one reward_s is sent and
        // the close after a reward adds nothing.
        assertEquals(Arrays.asList("UnitySendMessage EventSystem.set_submitButton(reward_s)"),
                GameTestRunner.logs("Unity"));
    }

    @Test
    public void videoClosedWithoutRewardOrFailedSendsRewardF() {
        // Inside this block Sun's static methods do nothing, so each callback fires only when the
        // test calls it.
        try (MockedStatic<Sun> sun = mockStatic(Sun.class)) {
            IVideoResult rewarded = showVideo(sun);
            rewarded.OnReward();
            rewarded.OnClose();
            // A new video closed without a reward sends reward_f, so the earlier video's reward
            // does not carry over.
            showVideo(sun).OnClose();
            showVideo(sun).OnError("no fill");
        }
        assertEquals(Arrays.asList("UnitySendMessage EventSystem.set_submitButton(reward_s)",
                "UnitySendMessage EventSystem.set_submitButton(reward_f)",
                "UnitySendMessage EventSystem.set_submitButton(reward_f)"), GameTestRunner.logs("Unity"));
    }

    @Test
    public void interstitialShowsFirstWhateverTheIndex() {
        try (MockedStatic<Sun> sun = mockStatic(Sun.class)) {
            AdInterface.showInterstitial(0);
            AdInterface.showInterstitial(7);
            // Index 0 and index 7 both end in ShowCustom with FIRST.
            sun.verify(() -> Sun.ShowCustom(eq(CUSTOM_TYPE.FIRST), any()), times(2));
        }
    }

    @Test
    public void dismissLoadingDialogWithoutDialogDoesNothing() {
        // Passes as long as no exception is thrown.
        AdInterface.dismissLoadingDialog();
    }

    /** Shows a rewarded video and returns the callback that AdInterface handed to the ad network. */
    private static IVideoResult showVideo(MockedStatic<Sun> sun) {
        AdInterface.showRewardedVideo();
        ArgumentCaptor<IVideoResult> video = ArgumentCaptor.forClass(IVideoResult.class);
        // The mock keeps every earlier ShowVideo call, hence atLeastOnce; getValue returns the
        // last capture, which is the video just shown.
        sun.verify(() -> Sun.ShowVideo(video.capture()), atLeastOnce());
        return video.getValue();
    }
}
