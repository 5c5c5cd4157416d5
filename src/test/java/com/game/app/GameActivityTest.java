package com.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.game.GameTestRunner;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import sljmt.yy.mi.R;

@RunWith(GameTestRunner.class)
public class GameActivityTest {

    @Test
    public void startShowsUnityPlayerWithHiddenSoundButtonAndBanner() throws Exception {
        Activity game = GameTestRunner.launch(true).get();

        assertTrue(game instanceof GameActivity);
        assertSame(game, GameActivity.mActivity);
        assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        View soundIcon = (View) game.findViewById(R.id.sound).getParent();
        assertEquals(View.GONE, soundIcon.getVisibility());
        assertEquals(Arrays.asList("InitSun sljmt.yy.mi", "ShowCustomBanner TopCenter"),
                GameTestRunner.logs("Sun").subList(0, 2));
        assertEquals(Arrays.asList("监听 BANNER OnShow"), GameTestRunner.logs("YwtLog"));
    }

    @Test
    public void hideUnitySplashRemovesTheSplashOneSecondLater() throws Exception {
        Activity game = GameTestRunner.launch(true).get();
        ViewGroup content = game.findViewById(android.R.id.content);
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertEquals(R.drawable.unity_splash, shadowOf(splash.getBackground()).getCreatedFromResId());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);

        GameActivity.hideUnitySplash();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(999));
        assertSame(content, splash.getParent());
        looper.idleFor(Duration.ofMillis(1));
        assertNull(splash.getParent());

        GameActivity.hideUnitySplash();
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(2, content.getChildCount());
    }
}
