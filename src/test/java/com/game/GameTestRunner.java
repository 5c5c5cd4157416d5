/*
 * Sets up Robolectric's sandbox to load the ad SDK classes itself, and offers helpers to launch
 * the app and read captured logs. launch registers media info when asked, finds the launcher
 * activity in the manifest and runs it through setup. logs reads what ShadowLog recorded under one
 * tag.
 */
package com.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.stream.Collectors;

import sljmt.yy.mi.R;

/**
 * Runs a test in Robolectric, the Android host here, with the Sun stand-ins loaded in its sandbox
 * (Robolectric never loads com.sun. classes there by itself).
 */
public class GameTestRunner extends RobolectricTestRunner {

    public GameTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // Every field of the default configuration is passed on unchanged; only shouldAcquire is
        // overridden in the anonymous subclass.
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
                b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
                b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // Acquired classes are loaded by the sandbox loader, so they link against the
                // sandbox's Android classes and their Log output is captured for logs().
                return name.startsWith("com.sun.sdk.") || name.startsWith("com.sun.common.")
                        || super.shouldAcquire(name);
            }
        };
    }

    /**
     * Launches the manifest's launcher activity as Android would. withTrack gives the music track
     * the media info that Robolectric's MediaPlayer needs to create it.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch(boolean withTrack) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (withTrack) {
            // The key is the resource URI of R.raw.audio; with no entry the activity ends up with
            // no music player and no sound button, as noTrackAddsNoSoundButton shows.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + app.getPackageName() + "/" + R.raw.audio), new ShadowMediaPlayer.MediaInfo());
        }
        // If the manifest declares no launcher activity the intent is null and the next line
        // throws NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate and resume and makes the activity visible, so the
        // game arrives fully resumed.
        return Robolectric.buildActivity((Class<Activity>) activity, intent).setup();
    }

    /** The messages logged under tag, in order. */
    public static List<String> logs(String tag) {
        // Robolectric clears ShadowLog between tests; a test that wants only later entries calls
        // ShadowLog.clear() first.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
