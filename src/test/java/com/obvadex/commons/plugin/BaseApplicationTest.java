/*
 * Checks that the application Robolectric builds from the manifest is a BaseApplication that fills
 * the SDK's static globals when it starts. It also checks that the app's activity tracking keeps
 * ActivityHolder.activity on the resumed activity and ACTIVITY_LINKED_LIST on the live ones as
 * activities open, come back and finish.
 */
package com.obvadex.commons.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.task.ActivityHolder;
import app.task.AppContext;
import app.task.DeviceUtils;
import app.task.TaskContext;

/** The manifest's application starts the SDK's globals and tracks the activity in front. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BaseApplicationTest {

	@Test
	public void startSetsUpTheSdkAndTracksTheActivityInFront() {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		assertSame(app, AppContext.application);
		assertSame(app, TaskContext.appContext);
		assertSame(app, AppContext.context);
		AppContext.prefs.putBoolean("started", true);
		assertTrue(AppContext.prefs.getBoolean("started"));
		// The class's xhdpi qualifier sets a display density of 2, so 10 dp gives 20 px; the
		// context argument is passed as null here.
		assertEquals(20, DeviceUtils.dpToPx(null, 10));

		// The list is static and outlives a single test, so it is emptied first; the list
		// assertion below then sees only this test's activities.
		BaseApplication.ACTIVITY_LINKED_LIST.clear();
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		assertSame(first.get(), ActivityHolder.activity);
		// The first is paused before the second is set up and stopped only afterwards, the order
		// Android uses when a new activity comes to the front.
		first.pause();
		ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
		first.stop();
		assertSame(second.get(), ActivityHolder.activity);
		// back from the second: the first comes to the front again
		second.pause();
		first.restart().resume();
		second.stop().destroy();
		assertSame(first.get(), ActivityHolder.activity);
		assertEquals(Arrays.asList(first.get()), BaseApplication.ACTIVITY_LINKED_LIST);
		// the last one gone, nothing is in front
		first.pause().stop().destroy();
		assertEquals(null, ActivityHolder.activity);
	}
}
