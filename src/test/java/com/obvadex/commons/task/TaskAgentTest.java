package com.obvadex.commons.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import app.task.AdDebug;
import app.task.TaskFlags;
import app.task.TaskRepository;
import app.task.TaskWallBase;

/** The calls a host app makes on TaskAgent, against the server stand-in's config. */
public class TaskAgentTest extends TaskWallBase {

	@Test
	public void initDataStoresTheTasksAndTakesTheirTemplatesAndImages() {
		// every task with a weight is kept; the filters drop the expired one and the other app's
		assertEquals(Arrays.asList("t_app", "t_web", "t_read", "t_follow", "t_level", "t_expired", "t_other"),
				ids(TaskFlags.getTaskPool()));
		assertEquals(Arrays.asList("t_app", "t_web", "t_read", "t_follow", "t_level"), ids(TaskFlags.getFilteredTasks()));
		assertEquals(10, TaskRepository.getInstance().getTaskControl().getTaskMaxDaily());
		assertTrue(imageCached("promote.png") && imageCached("reward.png"));
		assertTrue(new File(AdDebug.templateDir, "offer/index.htm").exists());
	}
}
