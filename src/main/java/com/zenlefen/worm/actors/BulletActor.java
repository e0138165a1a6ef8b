/*
 * A pooled local proxy for a bullet. Instances come from a shared pool through newInstance and go
 * back through free. Each bullet keeps a level copied from server data and loses one hp per logic
 * frame, with update_hp stopping it at zero. It draws the bullet texture centred on its world
 * position.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.zenlefen.protobuf.ActorData;
import com.zenlefen.worm.WormTexture;

public class BulletActor extends LocalProxy {

	private static Pool<BulletActor> pool = new Pool<BulletActor>() {
		@Override
		protected BulletActor newObject() {
			return new BulletActor();
		}
	};

	public static BulletActor newInstance() {
		return pool.obtain();
	}

	private int level;

	public BulletActor() {
	}

	@Override
	public void syncData(ActorData ad) {
		super.syncData(ad);
		level = ad.bullet.level;
	}

	@Override
	public void updateData(ActorData ad) {
		super.updateData(ad);
		// A partial update leaves level unchanged unless it carries bullet data with a level.
		if (ad.bullet != null && ad.bullet.level != null) {
			level = ad.bullet.level;
		}
	}

	@Override
	public void free() {
		pool.free(this);
	}

	@Override
	public void frame_act() {
		super.frame_act();

		// 子弹每帧掉血，存在一定时间后就消失
		update_hp(-1);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		TextureRegion tr = WormTexture.bullet;
		// 19/64 shrinks the region, e.g. with world and actor scale 1 a 64-unit-wide region is
		// drawn 19 units wide.
		float scale = world_scale * getScaleX() * 19f/ 64f;
		// Rotation is fixed at 0, so server_r has no visible effect on a bullet.
		batch.draw(tr,
				400 + (getX() * world_scale - tr.getRegionWidth() / 2),
				240 + (getY() * world_scale - tr.getRegionHeight() / 2),
				tr.getRegionWidth() / 2, tr.getRegionHeight() / 2,
				tr.getRegionWidth(), tr.getRegionHeight(),
				scale, scale, 0);

	}

}
