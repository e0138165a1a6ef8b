/*
 * Abstract base for client-side copies of server actors. syncData loads a full snapshot into the
 * server_* fields and places the actor. updateData overwrites only the fields a partial update
 * carries. Each logic frame, frame_act advances position and angle by one velocity step and snaps
 * the actor there, while frame_interval_act interpolates between logic frames from a progress
 * value. A static world_scale, shared by all proxies, turns world units into drawn size.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.protobuf.ActorData;
import com.zenlefen.worm.WormTexture;
import com.squareup.wire.Wire;

public abstract class LocalProxy extends UntransformedGroup implements Pool.Poolable {

	/**
	 * Static, so setWorldScale changes the drawing scale of every proxy at once.
	 */
	protected static float world_scale = 1f;

	// 在服务器端的唯一 ID
	public String id;
	
	protected boolean is_me; // 是否是自己

	// 服务器时间下的各种属性
	public int server_hp;
	
	public int server_max_hp; // 最大血量
	
	public int server_x;
	public int server_y;

	public int server_vx;
	public int server_vy;
	
	// 服务器角度
	public int server_r;
	
	// 服务器角速度
	public int server_vr;
	
	// 服务器发过来的放大倍数(百分比)
	public int server_scale;
	
	// 同步服务器数据
	public void syncData(ActorData ad) {
	    // ActorData message 
		id = ad.id;
		// Wire.get yields 0 for absent optional fields. ad.move itself is dereferenced here and in
		// updateData, so both expect move data to be present.
		server_hp = Wire.get(ad.hp, 0);
		server_max_hp = Wire.get(ad.max_hp, 0);

	    // MoveData message 
	    // 坐标
		server_x = Wire.get(ad.move.x, 0);
		server_y = Wire.get(ad.move.y, 0);
	    // 速度
		server_vx = Wire.get(ad.move.vx, 0);
		server_vy = Wire.get(ad.move.vy, 0);
	    // 角度
		server_r = Wire.get(ad.move.r, 0);
	    // 角速度
		server_vr = Wire.get(ad.move.vr, 0);
	    // 大小放大倍数
		server_scale = Wire.get(ad.move.scale, 0);
		
		// Applies the snapshot at once, rather than waiting for the next frame_act.
		sync_to_server();

	}
	// 更新服务器数据
	public void updateData(ActorData ad) {
		// A null field means unchanged. server_max_hp is only ever set by syncData, and nothing is
		// applied to the actor until the next frame_act or frame_interval_act.
		if (ad.hp != null) {
			server_hp = ad.hp;
		}
		if (ad.move.x != null) {
			server_x = ad.move.x;
		}
		if (ad.move.y != null) {
			server_y = ad.move.y;
		}
		if (ad.move.vx != null) {
			server_vx = ad.move.vx;
		}
		if (ad.move.vy != null) {
			server_vy = ad.move.vy;
		}
		if (ad.move.r != null) {
			server_r = ad.move.r;
		}
		if (ad.move.vr != null) {
			server_vr = ad.move.vr;
		}
		if (ad.move.scale != null) {
			server_scale = ad.move.scale;
		}
	}
	
	// 帧间隔运动
	public void frame_interval_act(float frame_progress) {
		// 更新位置
		setPosition(server_x + server_vx * frame_progress,
				server_y + server_vy * frame_progress);
		// For example, with progress 0.5, server_r 10 and server_vr 4, the angle shown is 12.
		// Position follows the same formula, and scale is not touched here.
		setRotation(server_r + server_vr * frame_progress);
	}
	
	// 逻辑帧开始处理
	public void frame_act() {
		
		// Velocity is applied once per logic frame in whole units, e.g. server_x 100 with vx 3
		// becomes 103. Subclasses call this first and then adjust, as FoodActor does when it
		// halves velocity.
		server_x += server_vx;
		server_y += server_vy;
		server_r += server_vr;
		
		sync_to_server();
		
	}
	
	protected void sync_to_server() {
		setPosition(server_x, server_y);
		setRotation(server_r);
		// server_scale is a percentage added to 100: 0 gives scale 1.0 and 50 gives 1.5.
		setScale((server_scale + 100) / 100f);
	}
	
	public void set_is_me() {
		is_me = true;
	}

	public abstract void free();

	@Override
	public void reset() {
		// Only is_me is cleared on return to the pool; the server_* fields are overwritten by the
		// next syncData.
		is_me = false;
	}

	public static void setWorldScale(float scale) {
		world_scale = scale;
	}
	
	public static float getWorldScale() {
		return world_scale;
	}
	
	protected void update_hp(int add) {
		server_hp += add;
		// Keeps hp within 0..server_max_hp, e.g. hp 0 with add -1 stays 0.
		if (server_hp > server_max_hp) {
			server_hp = server_max_hp;
		}
		if (server_hp < 0) {
			server_hp = 0;
		}
	}

	protected int cal_level(int score) {
		// Level is the floor of the square root: score 15 gives 3 and 16 gives 4.
		return (int) Math.floor(Math.sqrt(score));
	}

	protected void draw_hp(Batch batch, TextureRegion tr) {
		// 显示血条
		// The bar is shown only while damaged; at full hp nothing is drawn.
		if (server_hp < server_max_hp) {
			// The bar grows with the owner's texture width: a 65-wide region gives 1.0 and a
			// 195-wide one gives 2.0.
			float texture_scale = (tr.getRegionWidth() / 65f - 1f) / 2f + 1f;
			texture_scale *= world_scale;
			TextureRegion hp_bg_tr = WormTexture.hp_bg;
			TextureRegion hp_tr = WormTexture.hp;

			// The bar is centred horizontally on the actor and lowered by 0.65 of the owner's
			// scaled texture width.
			batch.draw(hp_bg_tr.getTexture(),
					400 + (getX() * world_scale - hp_bg_tr.getRegionWidth() * texture_scale * getScaleX() / 2),
					240 + (getY() * world_scale - hp_bg_tr.getRegionHeight() * texture_scale * getScaleX() / 2
							- tr.getRegionWidth() * 1.3f * world_scale * getScaleX() / 2),
					hp_bg_tr.getRegionWidth() * texture_scale * getScaleX(),
					hp_bg_tr.getRegionHeight() * texture_scale * getScaleX(),
					hp_bg_tr.getU(), hp_bg_tr.getV(), hp_bg_tr.getU2(), hp_bg_tr.getV2()
			);

			// hp_per shortens both the drawn width and the right texture coordinate, so the bar is
			// cropped rather than squeezed; at half hp, the left half of the region is shown.
			float hp_per = server_hp * 1f / server_max_hp;

			batch.draw(hp_tr.getTexture(),
					400 + (getX() * world_scale - hp_tr.getRegionWidth() * texture_scale * getScaleX() / 2),
					240 + (getY() * world_scale - hp_tr.getRegionHeight() * texture_scale * getScaleX() / 2
							- tr.getRegionWidth() * 1.3f * world_scale * getScaleX() / 2),
					hp_tr.getRegionWidth() * texture_scale * hp_per * getScaleX(),
					hp_tr.getRegionHeight() * texture_scale * getScaleX(),
					hp_tr.getU(), hp_tr.getV(), hp_tr.getU() + ((hp_tr.getU2() - hp_tr.getU()) * hp_per),
					hp_tr.getV2());
		}
	}

	public void upgrade() {
	}

	/**
	 * Draws what goes over all proxies (names); called for every proxy after all are drawn.
	 */
	public void post_draw(Batch batch, float parentAlpha) {
	}

	/**
	 * Reused by every setChildrenCullingArea call, so no new Rectangle is allocated.
	 */
	private final Rectangle children_culling_area = new Rectangle();

	protected void setChildrenCullingArea(float x, float y, float width, float height) {
		setCullingArea(children_culling_area.set(x, y, width, height));
	}

}
