/*
 * Launches the game, then makes the calls the Unity game would make and prints what they leave
 * behind: the views over the player before and after the splash goes, the sound flag after one
 * tap, and each given text with its translation.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.game.ad.AdInterface;
import com.game.app.GameActivity;
import com.game.ch.TranslateCH;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import sljmt.yy.mi.R;

/**
 * The start: Android (Robolectric here) launches GameActivity, then this plays the Unity game's
 * part. Texts to translate come in the system property "texts", separated by '|'.
 */
@RunWith(GameTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        GameTestRunner.launch(true);
        ViewGroup content = GameActivity.mActivity.findViewById(android.R.id.content);
        // Child 0 of the content view is the Unity player, so it is left out of the count.
        System.out.println("views over the Unity player: " + (content.getChildCount() - 1));

        GameActivity.showSoundIcon();
        GameActivity.mActivity.findViewById(R.id.sound).performClick();
        System.out.println("sound on: " + GameActivity.isSound(GameActivity.mActivity));

        GameActivity.hideUnitySplash();
        // The splash leaves only after a one-second delay on the main looper, so the clock must
        // move that far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("views over the Unity player: " + (content.getChildCount() - 1));

        AdInterface.showRewardedVideo();
        AdInterface.showInterstitial(0);
        // With the property unset, split yields one empty string, so one empty text is still
        // translated.
        for (String text : System.getProperty("texts", "").split("\\|")) {
            System.out.println(text + " -> " + TranslateCH.getText(text));
        }
    }
}
