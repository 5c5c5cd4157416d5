/*
 * Drives GameActivity through launch, clicks, keys and lifecycle changes, and checks its views,
 * the music player, stored preferences and the log lines of the Sun, Unity and YwtLog classes. Log
 * lines are read from ShadowLog through GameTestRunner.logs. The music player is read by
 * reflection because it is a private static field.
 */
package com.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.game.GameTestRunner;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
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
        // The sound button sits inside a container, and the show and hide calls change that
        // container's visibility.
        View soundIcon = (View) game.findViewById(R.id.sound).getParent();
        assertEquals(View.GONE, soundIcon.getVisibility());
        // Only the first two entries are compared because setup's resume adds further Sun entries
        // after them.
        assertEquals(Arrays.asList("InitSun sljmt.yy.mi", "ShowCustomBanner TopCenter"),
                GameTestRunner.logs("Sun").subList(0, 2));
        // Sun.ShowCustomBanner calls OnShow at once, so the banner callback's line is already
        // logged when launch returns.
        assertEquals(Arrays.asList("监听 BANNER OnShow"), GameTestRunner.logs("YwtLog"));
    }

    @Test
    public void hideUnitySplashRemovesTheSplashOneSecondLater() throws Exception {
        Activity game = GameTestRunner.launch(true).get();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The splash is the last child, added over the Unity player, and it fills the content
        // view.
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertEquals(R.drawable.unity_splash, shadowOf(splash.getBackground()).getCreatedFromResId());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);

        GameActivity.hideUnitySplash();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The removal is posted with a delay of exactly one second: at 999 ms the splash is still
        // attached, and one more millisecond detaches it.
        looper.idleFor(Duration.ofMillis(999));
        assertSame(content, splash.getParent());
        looper.idleFor(Duration.ofMillis(1));
        assertNull(splash.getParent());

        // A second call, made after the splash is gone, removes nothing else and leaves two
        // children.
        GameActivity.hideUnitySplash();
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void soundButtonFlipsStoredFlagMusicAndImage() throws Exception {
        Activity game = GameTestRunner.launch(true).get();
        MediaPlayer music = music();
        assertTrue(music.isLooping());
        assertTrue(music.isPlaying());
        // Each read uses the default opposite to the expected value, so an assertion fails if the
        // key was never written.
        SharedPreferences data = game.getSharedPreferences("data", Context.MODE_PRIVATE);
        View sound = game.findViewById(R.id.sound);

        sound.performClick();
        assertFalse(data.getBoolean("sound", true));
        assertFalse(music.isPlaying());
        assertEquals(R.drawable.main_menu_soundoff_button, shadowOf(sound.getBackground()).getCreatedFromResId());

        sound.performClick();
        assertTrue(data.getBoolean("sound", false));
        assertTrue(music.isPlaying());
        assertEquals(R.drawable.main_menu_soundon_button, shadowOf(sound.getBackground()).getCreatedFromResId());
    }

    @Test
    public void soundStoredOffKeepsMusicStoppedThroughStartAndResume() throws Exception {
        // Stored before launch, so from the start the activity shows the off image and the track
        // does not play.
        GameActivity.save(false, RuntimeEnvironment.getApplication());
        ActivityController<Activity> game = GameTestRunner.launch(true);
        View sound = game.get().findViewById(R.id.sound);
        assertEquals(R.drawable.main_menu_soundoff_button, shadowOf(sound.getBackground()).getCreatedFromResId());
        assertFalse(music().isPlaying());

        // Cleared so that only what pause and resume log is compared.
        ShadowLog.clear();
        game.pause().resume();
        assertFalse(music().isPlaying());
        assertEquals(Arrays.asList("OnResume"), GameTestRunner.logs("Sun"));
    }

    @Test
    public void showAndHideSoundIcon() throws Exception {
        Activity game = GameTestRunner.launch(true).get();
        View soundIcon = (View) game.findViewById(R.id.sound).getParent();
        GameActivity.showSoundIcon();
        assertEquals(View.VISIBLE, soundIcon.getVisibility());
        GameActivity.hideSoundIcon();
        assertEquals(View.GONE, soundIcon.getVisibility());
    }

    @Test
    public void noTrackAddsNoSoundButton() throws Exception {
        // Without media info the player field stays null; showing and hiding the icon must then
        // not throw, and no sound button exists.
        Activity game = GameTestRunner.launch(false).get();
        assertNull(music());
        GameActivity.showSoundIcon();
        GameActivity.hideSoundIcon();
        assertNull(game.findViewById(R.id.sound));
    }

    @Test
    public void lifecyclePausesResumesAndStops() throws Exception {
        ActivityController<Activity> game = GameTestRunner.launch(true);
        MediaPlayer music = music();
        game.pause();
        // Pausing stops the music and logs nothing to Sun, since the list checked after pause and
        // stop holds no pause entry.
        assertFalse(music.isPlaying());
        ShadowLog.clear();
        game.resume();
        assertTrue(music.isPlaying());
        assertEquals(Arrays.asList("OnResume"), GameTestRunner.logs("Sun"));
        game.pause().stop();
        assertEquals(Arrays.asList("OnResume", "OnStop"), GameTestRunner.logs("Sun"));
    }

    @Test
    public void backGoesToSunOtherKeysToUnity() throws Exception {
        Activity game = GameTestRunner.launch(true).get();
        ShadowLog.clear();
        // Back (key code 4) is handed to Sun.OnKeyDown and reported as handled; it never reaches
        // the Unity player.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        KeyEvent a = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, a));
        assertEquals(Arrays.asList("OnKeyDown 4"), GameTestRunner.logs("Sun"));
        // Any other key is injected into the Unity player and not passed to Sun.
        assertEquals(Arrays.asList("injectEvent " + a), GameTestRunner.logs("Unity"));
    }

    @Test
    public void queriesAnswerPackageName() throws Exception {
        GameTestRunner.launch(true);
        assertEquals("sljmt.yy.mi", GameActivity.getPackName());
        // isHuaWei is expected to hold for the package sljmt.yy.mi.
        assertTrue(GameActivity.isHuaWei());
    }

    /**
     * The field is static, hence get(null); it is null when launch ran without a track.
     */
    private static MediaPlayer music() throws Exception {
        Field field = GameActivity.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }
}
