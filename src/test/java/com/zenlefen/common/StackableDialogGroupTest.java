package com.zenlefen.common;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The dialogs of a screen: one shows, the others wait and show in the order they came. */
public class StackableDialogGroupTest {
	@Test
	public void eachDismissedDialogIsFollowedByTheOldestWaitingOne() {
		StackableDialogGroup group = new StackableDialogGroup();
		Actor first = new Actor(), second = new Actor(), third = new Actor();
		group.addActor(first);
		group.addActor(second);
		group.addActor(third);
		for (Actor next : Arrays.asList(second, third)) {
			// This removes the dialog now showing. act(0) then lets the group bring in the oldest
			// waiting one.
			group.getChildren().first().remove();
			group.act(0);
			// Exactly one child shows at a time. After first goes only second is there, then only
			// third.
			assertEquals(Collections.singletonList(next), Arrays.asList(group.getChildren().toArray()));
		}
	}
}
