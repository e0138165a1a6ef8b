/*
 * A pooled local proxy for a food item. syncData copies the food type and starts a 0.4-second
 * spawn animation, and act counts that timer down by real frame time. frame_act halves every
 * velocity each logic frame so the food slows to a stop. draw picks the texture by type, applies
 * the spawn scaling, and adds an hp bar.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.zenlefen.protobuf.ActorData;
import com.zenlefen.protobuf.FoodData;
import com.zenlefen.worm.WormTexture;

public class FoodActor extends LocalProxy {

	private static Pool<FoodActor> pool = new Pool<FoodActor>() {
		@Override
		protected FoodActor newObject() {
			return new FoodActor();
		}
	};

	public static FoodActor newInstance() {
		return pool.obtain();
	}

	private FoodData.Type type;
	private float bornTimeLeft;

	public FoodActor() {
	}

	@Override
	public void free() {
		pool.free(this);
	}

	@Override
	public void syncData(ActorData ad) {
		super.syncData(ad);
		// 食物类型
		type = ad.food.type;

		bornTimeLeft = 0.4f;
		
		sync_to_server();
	}

	@Override
	public void updateData(ActorData ad) {
		super.updateData(ad);
		if (ad.food != null && ad.food.type != null) {
			type = ad.food.type;
		}

	}

	@Override
	public void frame_act() {
		super.frame_act();

		velocity_resist();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (bornTimeLeft > 0) {
			bornTimeLeft -= delta;
		} else {
			bornTimeLeft = 0;
		}
	}

	// 移动速度逐渐变小
	private void velocity_resist() {
		// Integer division truncates toward zero: a velocity of 5 becomes 2, then 1, then 0, and
		// -5 likewise becomes -2, -1, 0.
		server_vx /= 2;
		server_vy /= 2;
		server_vr /= 2;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Type values start at 1, so value 1 maps to food[0].
		TextureRegion tr = WormTexture.food[type.getValue() - 1];

		float scale = world_scale * getScaleX();

		if (bornTimeLeft > 0) {
			if (bornTimeLeft > 0.1f) {
				// Between 0.4 and 0.1 seconds left, the scale grows from 0 to 1.2 (0.3 * 4). Over
				// the last 0.1 seconds it falls back from 1.2 to 1 (1 + 0.1 * 2).
				scale *= (0.4f - bornTimeLeft) * 4;
			} else {
				scale *= 1 + bornTimeLeft * 2;
			}
		}

		batch.draw(tr,
				400 + (getX() * world_scale - tr.getRegionWidth() / 2),
				240 + (getY() * world_scale - tr.getRegionHeight() / 2),
				tr.getRegionWidth() / 2, tr.getRegionHeight() / 2,
				tr.getRegionWidth(), tr.getRegionHeight(),
				scale, scale, getRotation());

		draw_hp(batch, tr);
	}

}
