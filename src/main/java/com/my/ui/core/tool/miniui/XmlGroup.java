/*
 * Read-only record that pairs an actor with its group id and group name; all three are set once in
 * the constructor.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor's membership of a visibility group (showGroup, showGroupWithName).
 */
public class XmlGroup {
	private int groupId;
	private String name;
	private Actor actor;

	public XmlGroup(int groupId, String name, Actor actor) {
		this.groupId = groupId;
		this.name = name;
		this.actor = actor;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	public Actor getActor() {
		return actor;
	}
}
