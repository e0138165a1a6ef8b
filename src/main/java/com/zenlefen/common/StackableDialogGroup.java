/*
 * Shows one actor at a time. The first actor added becomes a visible child, and later ones wait,
 * in order, in a private group that is never attached, so they are neither drawn nor acted.
 */
package com.zenlefen.common;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A <code>Group</code> only one actor can be drawn.
 */
public class StackableDialogGroup extends Group{
	private Group stack;
	
	public StackableDialogGroup() {
		stack = new Group();
	}
	
	@Override
	public void act(float delta) {
		// When the visible child is gone, the oldest waiting actor is promoted before this frame's
		// act.
		if(getChildren().size==0&&stack.getChildren().size>0){
			Actor next = stack.getChildren().first();
			stack.removeActor(next);
			addActor(next);
		}
		super.act(delta);
	}

	@Override
	public void addActor(Actor a) {
		if(getChildren().size==0)super.addActor(a);
		else stack.addActor(a);		
	}

	public boolean isDialogExist(UglyDialog d){
		return getChildren().indexOf(d, true)!=-1
				||stack.getChildren().indexOf(d, true)!=-1;
	}

	public boolean isDialogExist(Class<? extends UglyDialog> c) {
		for (Actor o : getChildren())
			if (c.isInstance(o))
				return true;
		for (Actor o : stack.getChildren()) {
			if (c.isInstance(o))
				return true;
		}
		return false;
	}
	
	/**
	 * True while an actor is visible.
	 */
	public boolean isDialogStatus(){
		return getChildren().size!=0;
	}
}
