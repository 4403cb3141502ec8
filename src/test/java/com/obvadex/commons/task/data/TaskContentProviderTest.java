/*
 * Reaches the task content provider only through its content URI, as another app would. Its table
 * path inserts and queries, and its taskId path also updates and deletes. An insert whose task is
 * running, verified by the app and has the same target completes the task in TaskFlags, calls
 * rewardsListener and sets the row's rewards flag. Tests put tasks in place with
 * TaskFlags.saveCurrentTasks and read the rows back sorted by id.
 */
package com.obvadex.commons.task.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obvadex.commons.task.TaskAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.task.TaskBean;
import app.task.TaskBranch;
import app.task.TaskContent;
import app.task.TaskFlags;

/** The task provider as another app reaches it: by its authority, through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class TaskContentProviderTest {

	static final Uri TABLE = Uri.parse("content://com.obvadex.commons.TaskProvider/taskTb");

	final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@After
	public void clearListener() {
		// rewardsListener is static, so a listener set by one test would otherwise receive the
		// rewards of the next.
		TaskAgent.rewardsListener = null;
	}

	static Uri taskUri(String taskId) {
		// For task 7 this appends taskId/7 to the table URI; the provider refuses an id that is
		// not a number, such as abc.
		return Uri.withAppendedPath(TABLE, "taskId/" + taskId);
	}

	/** A running task of the current list, verified by the app whose target is "game.target". */
	static TaskBean storedTask(String id, boolean byApp, TaskBean.TaskState state) {
		// A single INDEX1 branch paying 50 coins, the reward the tests expect.
		TaskBranch branch = new TaskBranch();
		branch.setIndex(TaskBranch.BranchIndex.INDEX1);
		branch.setVerificationByApp(byApp);
		branch.setRewards_name("coins");
		branch.setRewards_count(50);
		TaskContent content = new TaskContent();
		content.setTarget_id("game.target");
		content.setTaskBranchBeans(new ArrayList<>(Arrays.asList(branch)));
		TaskBean task = new TaskBean();
		task.setId(id);
		task.setTaskState(state);
		task.setTaskContentBean(content);
		return task;
	}

	static void store(TaskBean... tasks) {
		TaskFlags.saveCurrentTasks(new ArrayList<>(Arrays.asList(tasks)));
	}

	static TaskBean current(String id) {
		// Reads the stored list again on each call, so it sees states the provider wrote; returns
		// null when the id is missing.
		for (TaskBean task : TaskFlags.getCurrentTasks()) {
			if (id.equals(task.getId())) {
				return task;
			}
		}
		return null;
	}

	Uri insert(String taskId, String targetId) {
		ContentValues values = new ContentValues();
		values.put("taskId", taskId);
		values.put("targetId", targetId);
		return resolver.insert(TABLE, values);
	}

	/** rewards of each row of the task, in insert order */
	List<Integer> rows(String taskId) {
		List<Integer> rewards = new ArrayList<>();
		// Sorting by id keeps the rows in insert order; the rewards column holds 0 or 1.
		try (Cursor c = resolver.query(TABLE, null, "taskId=?", new String[] {taskId}, "id")) {
			while (c.moveToNext()) {
				rewards.add(c.getInt(c.getColumnIndexOrThrow("rewards")));
			}
		}
		return rewards;
	}

	@Test
	public void insertThatVerifiesARunningTaskCompletesAndRewardsIt() {
		store(storedTask("101", true, TaskBean.TaskState.RUNNING));
		final List<String> rewarded = new ArrayList<>();
		TaskAgent.rewardsListener = (name, count) -> rewarded.add(count + " " + name);

		// A non-null URI means the row was written.
		assertNotNull(insert("101", "game.target"));

		assertEquals(TaskBean.TaskState.COMPLETED, current("101").getTaskState());
		assertEquals("101", TaskFlags.getCompleteTasks().get(0).getId());
		assertEquals(Arrays.asList("50 coins"), rewarded);
		// The row for the task is written with rewards set to 1 because the task was rewarded.
		assertEquals(Arrays.asList(1), rows("101"));
	}

	@Test
	public void answersQueryInsertUpdateAndDeleteOnItsTwoPaths() {
		Uri inserted = insert("7", "other.app");
		// The returned URI ends with the new row's id, 1 for the first row of the table.
		assertEquals(1, ContentUris.parseId(inserted));
		// A task the app does not know still gets a row, with rewards 0.
		assertEquals(Arrays.asList(0), rows("7"));
		try (Cursor c = resolver.query(TABLE, null, null, null, null)) {
			assertEquals(Arrays.asList("id", "taskId", "targetId", "rewards"), Arrays.asList(c.getColumnNames()));
		}

		ContentValues rewarded = new ContentValues();
		rewarded.put("rewards", true);
		// A boolean put as rewards reads back as 1.
		assertEquals(1, resolver.update(taskUri("7"), rewarded, "taskId=?", new String[] {"7"}));
		try (Cursor c = resolver.query(taskUri("7"), new String[] {"targetId", "rewards"}, "taskId=?",
				new String[] {"7"}, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("other.app", c.getString(0));
			assertEquals(1, c.getInt(1));
		}
		// the table path only inserts and queries
		assertEquals(0, resolver.update(TABLE, rewarded, null, null));
		assertEquals(0, resolver.delete(TABLE, null, null));
		assertEquals(1, resolver.delete(taskUri("7"), "taskId=?", new String[] {"7"}));
		assertEquals(Arrays.asList(), rows("7"));
	}

	@Test
	public void pathsOutsideTheTableAndIncompleteValuesAreRefused() {
		Uri other = Uri.parse("content://com.obvadex.commons.TaskProvider/other");
		assertNull(resolver.query(other, null, null, null, null));
		// On the taskId path, an id that is not a number is refused.
		assertNull(resolver.query(Uri.withAppendedPath(TABLE, "taskId/abc"), null, null, null, null));
		ContentValues values = new ContentValues();
		values.put("taskId", "5");
		assertNull(resolver.insert(other, values));
		// Both taskId and a non-empty targetId are needed; when either is missing or empty the
		// insert returns null and writes no row.
		assertNull(resolver.insert(TABLE, values));
		values.put("targetId", "");
		assertNull(resolver.insert(TABLE, values));
		assertEquals(0, resolver.update(other, values, null, null));
		assertEquals(0, resolver.delete(other, null, null));
		assertEquals(Arrays.asList(), rows("5"));
	}

	@Test
	public void onlyARunningAppVerifiedTaskWithTheSameTargetIsCompleted() {
		store(storedTask("1", true, TaskBean.TaskState.RUNNING), storedTask("2", false, TaskBean.TaskState.RUNNING),
				storedTask("3", true, TaskBean.TaskState.INACTIVITY));
		// Each of these inserts fails one condition: 1 has another target, 2 is not verified by
		// the app, 3 is not running and 9 is not stored at all; each still gets a row with rewards
		// 0.
		insert("1", "another.target");
		insert("2", "game.target");
		insert("3", "game.target");
		insert("9", "game.target");
		for (String id : new String[] {"1", "2", "3"}) {
			assertTrue(id, current(id).getTaskState() != TaskBean.TaskState.COMPLETED);
			assertEquals(id, Arrays.asList(0), rows(id));
		}
		// The completed list is null, not empty, while nothing has ever been completed.
		assertNull(TaskFlags.getCompleteTasks());
	}

	@Test
	public void aTaskKeepsOneRowAndARewardedRowIsResetForTheNextRound() {
		insert("8", "game.target");
		insert("8", "game.target");
		// A second insert for the same task adds no row.
		assertEquals(Arrays.asList(0), rows("8"));

		// completed and rewarded once, the task comes back (relived) and is verified again
		store(storedTask("8", true, TaskBean.TaskState.RUNNING));
		insert("8", "game.target");
		// The stored running task is completed and its single row is marked rewarded.
		assertEquals(Arrays.asList(1), rows("8"));
		TaskBean relived = current("8");
		relived.setTaskState(TaskBean.TaskState.RUNNING);
		// With reLiveCount 1 and running again, the next matching insert pays the 50 coins again,
		// and the task still has one row with rewards 1.
		relived.setReLiveCount(1);
		store(relived);
		final List<Integer> rewarded = new ArrayList<>();
		TaskAgent.rewardsListener = (name, count) -> rewarded.add(count);
		insert("8", "game.target");
		assertEquals(Arrays.asList(50), rewarded);
		assertEquals(Arrays.asList(1), rows("8"));
	}
}
