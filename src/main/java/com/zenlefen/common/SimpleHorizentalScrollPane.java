/*
 * Horizontal carousel: items sit one item width apart, and the pane is slid so the destination
 * item lands at screen centre. A touch-up picks a new destination from the drag distance or the
 * tap position. act then eases the pane toward it in fixed steps and enlarges the items near the
 * centre.
 */
package com.zenlefen.common;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.List;

public class SimpleHorizentalScrollPane extends UntransformedGroup {
	private int destination;
	private int item_width;
	private boolean cant_scroll;
	private float scroll_x1;
	private List<UntransformedGroup> items;
	
	
	public SimpleHorizentalScrollPane(ArrayList<UntransformedGroup> items, int w, int h, int y) {
		this.items = items;
		this.item_width = w;
		// The width covers every item spacing plus one screen; item 0 starts at screen centre, x
		// 400.
		setWidth((items.size()-1) * w + Configuration.width);
		setHeight(h);
		setPosition(0, y);
		int x0=Configuration.width/2;
		for(UntransformedGroup item:items){
			UntransformedGroup holder = new UntransformedGroup();
			holder.addActor(item);
			holder.setPosition(x0, 0);
			// Holders ignore touches, so every touch reaches the pane's own listener.
			holder.setTouchable(Touchable.disabled);
			addActor(holder);
			x0+=w;
		}
		this.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A touch during easing snaps straight to the current destination.
				if (cant_scroll) {
					setX(-item_width * destination);
				}
				
				scroll_x1 = x;
				
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				float dx = x-scroll_x1;
				// The drag distance is padded by half an item in its direction, which rounds the
				// result to the nearest item.
				if(dx >0 )dx+=item_width/2;
				else dx-=item_width/2;
				
				// The cast happens before the division. Example with width 200, pane x -200 and a
				// 300 px drag left: dx becomes -400, and (200+400)/200 gives item 3.
				int new_dest = (int)(-getX()-dx)/item_width;
				// a short drag selects the item under the touch point
				if(dx>-item_width&&dx<item_width){
					// Example with width 200: a tap at local x 650 gives (650-400+100)/200 = 1,
					// the item centred at 600.
					new_dest = (int) (x-Configuration.width/2+item_width/2)/item_width;
				}
				
				// Clamp to the valid item range, 0 to size-1.
				if(new_dest<0)new_dest=0;
				if(new_dest>=SimpleHorizentalScrollPane.this.items.size())new_dest=SimpleHorizentalScrollPane.this.items.size()-1;
				destination=new_dest;
			}
		});
	}
	
	float delta_acc;
	@Override
	public void act(float delta) {
		super.act(delta);
		cant_scroll=getX()!=-item_width*destination;
		delta_acc += delta;
		float step = 0.03f;
		// Uses fixed 0.03 s steps; the accumulator is clamped and drained below one step, so at
		// most one step runs per frame.
		if(delta_acc>step){
			if(delta_acc > 1.f)delta_acc = 1.f;
			if(delta_acc < 0.f)delta_acc = 0.f;
			while(delta_acc > step)delta_acc -= step;
			if(cant_scroll){
				// Halve the gap to the target -item_width*destination each step, and snap once the
				// squared gap is under 200.
				setX((getX()-item_width*destination)/2);
				if((getX()+item_width*destination)*(getX()+item_width*destination)<200){
					setX(-item_width*destination);
					cant_scroll=false;
				}
			}
			for(int i=0;i<items.size();i++){
				float d = -getX() - item_width*i;
				if(d<0)d=-d;
				float s;
				// Scale peaks at 1.2 when centred and falls to 1 over one item width; width 200
				// and distance 50 give 1.15.
				if(d > item_width){
					s = 1;
				}else{
					s = 1+(item_width-d)*0.2f/item_width;
				}
				// Assumes child i is the holder of item i, as built in the constructor.
				Group a = (Group) ((Group)(getChildren().get(i))).getChildren().get(0);
				a.setScale(s);
			}
		}
	}

	/**
	 * Marks the pane as moving so act eases it to the new item; no range check is made.
	 */
	public void setDestination(int destination) {
		this.cant_scroll=true;
		this.destination = destination;
	}
	public int getDestination(){
		return this.destination;
	}
	public UntransformedGroup getItem(int index){
		return this.items.get(index);
	}
}
