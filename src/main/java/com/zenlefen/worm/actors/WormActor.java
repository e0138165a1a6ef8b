/*
 * Client-side worm that keeps its body as a polyline of integer corner points, head first, fed by
 * full snapshots in syncData and partial updates in updateData. On each simulation step, frame_act
 * moves the head (twice while speed-up frames remain). frame_act_body then extends the first
 * segment and trims the tail by the distance walked, less any pending growth. Between steps,
 * frame_interval_act interpolates and estimates further tail trimming. draw resamples the polyline
 * into evenly spaced body sprites, paints them from tail to head, then paints the head. Instances
 * and their vectors come from pools and go back on free.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.zenlefen.protobuf.ActorData;
import com.zenlefen.protobuf.WormData;
import com.zenlefen.worm.Config;
import com.zenlefen.worm.WormTexture;
import com.zenlefen.worm.physics.Vec2Int;
import com.zenlefen.worm.physics.Vec3Float;
import com.squareup.wire.Wire;

import java.util.ArrayList;

public class WormActor extends LocalProxy {
	/**
	 * Reuses worms; obtain them through newInstance and return them through free.
	 */
	private static Pool<WormActor> pool = new Pool<WormActor>() {
		@Override
		protected WormActor newObject() {
			return new WormActor();
		}
	};
	/**
	 * Corner points in world units, head at index 0; cal_last_walked reads the first two, and
	 * body_cut never shrinks the list below two.
	 */
	public ArrayList<Vec2Int> bodyParts = new ArrayList<Vec2Int>();
	public String name;
	public long speed_up_frame_left;
	public boolean speed_changed;
	/**
	 * Length still to remove from the tail: whole last segments are dropped by body_cut, and the
	 * remainder shortens the last drawn segment.
	 */
	public int tail_cut;
	/**
	 * Growth still owed: walked distance is taken from this first, so the tail stays put until it
	 * reaches zero.
	 */
	public int tail_extra;
	private int score;
	private Label name_label = new Label("", new Label.LabelStyle(WormTexture.font16, Color.WHITE));
	private int skin;
	/**
	 * Scratch list of sprite positions (x, y, angle), built and freed within each draw.
	 */
	private ArrayList<Vec3Float> traces = new ArrayList<Vec3Float>();
	/**
	 * Where the polyline starts when drawing: the server position after a sync, then the
	 * interpolated actor position after each act.
	 */
	private float headX;
	private float headY;
	private boolean is_begin_level_10;
	/**
	 * tail_cut plus the tail trimming predicted since the last step; reset to tail_cut by every
	 * frame_act.
	 */
	private float tail_cut_float;

	/**
	 * The raw score minus 100 when the level-10 start flag is set; getScore returns the raw value.
	 */
	public int getScoreForShow() {
		int s = score;
		if (is_begin_level_10) {
			s -= 100;
		}
		return s;
	}

	public int getScore() {
		return score;
	}

	public static WormActor newInstance() {
		return pool.obtain();
	}

	@Override
	public void free() {
		// The worm goes back to its pool, then every body and trace vector goes back to its own
		// pool and both lists are emptied.
		pool.free(this);
		for (int i = 0; i < traces.size(); i++) {
			Vec3Float.POOL.free(traces.get(i));
		}
		traces.clear();
		for (int i = 0; i < bodyParts.size(); i++) {
			Vec2Int.POOL.free(bodyParts.get(i));
		}
		bodyParts.clear();
	}

	public WormActor() {
		name_label.setAlignment(Align.center);
	}

	@Override
	public void syncData(ActorData ad) {
		super.syncData(ad);
		score = ad.worm.score;
		// Wire.get substitutes the given default when the optional field is absent.
		name = Wire.get(ad.worm.name,"");
		speed_up_frame_left = Wire.get(ad.worm.speed_up_frame_left,0L);
		speed_changed = Wire.get(ad.worm.speed_changed, false);
		tail_cut = Wire.get(ad.worm.tail_cut,0);
		tail_extra = Wire.get(ad.worm.tail_extra,0);
		skin = Wire.get(ad.worm.skin,0);
		tail_cut_float = tail_cut;
		headX = server_x;
		headY = server_y;
		is_begin_level_10 = Wire.get(ad.worm.begin_level_10,false);
		// The whole body is replaced: the old vectors return to the pool before the snapshot's
		// parts are copied into fresh ones.
		for (int i = 0; i < bodyParts.size(); i++) {
			Vec2Int.POOL.free(bodyParts.get(i));
		}
		bodyParts.clear();
		for (int i = 0; i < ad.worm.parts.size(); i++) {
			WormData.BodyPart bp = ad.worm.parts.get(i);
			Vec2Int vec = Vec2Int.POOL.obtain();
			vec.x = bp.x;
			vec.y = bp.y;
			bodyParts.add(vec);
		}
	}

	@Override
	public void updateData(ActorData ad) {
		super.updateData(ad);
		// Partial update: only non-null fields overwrite current values; body and name are left
		// unchanged.
		if (ad.worm != null) {
			if (ad.worm.score != null) {
				int last_level = cal_level(score);
				score = ad.worm.score;
				int new_level = cal_level(score);
				// Crossing a level boundary clears the minimum sprite count that draw keeps, so
				// the drawn length may shrink.
				if (new_level != last_level) {
					last_body_count = 0;
				}
			}
			if (ad.worm.speed_up_frame_left != null) {
				speed_up_frame_left = ad.worm.speed_up_frame_left;
			}
			if (ad.worm.speed_changed != null) {
				speed_changed = ad.worm.speed_changed;
			}
			if (ad.worm.tail_cut != null) {
				tail_cut = ad.worm.tail_cut;
			}
			if (ad.worm.tail_extra != null) {
				tail_extra = ad.worm.tail_extra;
			}
			if (ad.worm.skin != null) {
				skin = ad.worm.skin;
			}
		}
	}


	@Override
	public void frame_act() {
		super.frame_act();
		update_hp(2);
		// While speed-up frames remain, the base step runs a second time, moving twice as far, and
		// one frame is used up.
		if (speed_up_frame_left > 0) {
			speed_up_frame_left--;
			super.frame_act();
		}
		frame_act_body();
		// The interpolated tail estimate is dropped now that tail_cut holds this step's real
		// value.
		tail_cut_float = tail_cut;
	}

	/**
	 * Length of the first segment, from the head to the next corner, rounded to whole units.
	 */
	private int cal_last_walked() {
		Vec2Int b1 = bodyParts.get(0);
		Vec2Int b2 = bodyParts.get(1);
		int dx = b1.x - b2.x;
		int dy = b1.y - b2.y;
		return (int) Math.round(Math.sqrt(dx * dx + dy * dy));
	}


	private void frame_act_body() {
		int walked_length;
		// A new corner is added at the head: the old head point stays behind, and the whole new
		// first segment counts as walked.
		if (speed_changed) {
			Vec2Int vec = Vec2Int.POOL.obtain();
			vec.x = server_x;
			vec.y = server_y;
			bodyParts.add(0, vec);
			walked_length = cal_last_walked();
		} else {
			// Otherwise the head point slides forward and walked is how much the first segment
			// grew, e.g. 40 to 46 gives 6.
			int old_walked = cal_last_walked();
			Vec2Int head = bodyParts.get(0);
			head.x = server_x;
			head.y = server_y;
			walked_length = cal_last_walked() - old_walked;
		}
		// Pending growth absorbs walked distance first: extra 5 with walked 12 leaves 7 to cut and
		// extra 0, while extra 20 with walked 12 leaves 8 extra and nothing to cut.
		if (tail_extra < walked_length) {
			walked_length -= tail_extra;
			tail_extra = 0;
		} else {
			tail_extra -= walked_length;
			walked_length = 0;
		}
		tail_cut += walked_length;
		body_cut();
		speed_changed = false;
	}

	/**
	 * Drops each last segment no longer than tail_cut, subtracting its length, and recurses; the
	 * first longer one is put back and the rest stays in tail_cut. E.g. tail_cut 30 with last
	 * segments 25 then 40: the 25 goes and 5 remains.
	 */
	private void body_cut() {
		if (bodyParts.size() > 2) {
			Vec2Int tail = bodyParts.remove(bodyParts.size() - 1);
			Vec2Int tail2 = bodyParts.get(bodyParts.size() - 1);
			int dx = tail2.x - tail.x;
			int dy = tail2.y - tail.y;
			int last_length = (int) Math.round(Math.sqrt(dx * dx + dy * dy));
			if (last_length <= tail_cut) {
				tail_cut -= last_length;
				Vec2Int.POOL.free(tail);
				body_cut();
			} else {
				bodyParts.add(tail);
			}
		}
	}

	@Override
	public void frame_interval_act(float frame_progress) {
		// Progress doubles while speeding up, matching the double step in frame_act.
		if (speed_up_frame_left > 0) {
			frame_progress *= 2;
		}
		super.frame_interval_act(frame_progress);
		// Speed per step, rounded; multiplied by progress, it estimates the tail trimming since
		// the last step so the tail shrinks smoothly between steps.
		float v = Math.round(Math.sqrt(server_vx * server_vx + server_vy * server_vy));
		tail_cut_float = tail_cut + v * frame_progress;
		updateChildCullingArea();
	}

	/**
	 * Bounding box of the actor position and all corner points, passed to the base class as the
	 * children's culling area.
	 */
	private void updateChildCullingArea() {
		float x_min = getX(), x_max = getX(), y_min = getY(), y_max = getY();
		for (int i = 0; i < bodyParts.size(); i++) {
			Vec2Int part = bodyParts.get(i);
			if (part.x < x_min) {
				x_min = part.x;
			} else if (part.x > x_max) {
				x_max = part.x;
			}
			if (part.y < y_min) {
				y_min = part.y;
			} else if (part.y > y_max) {
				y_max = part.y;
			}
		}
		setChildrenCullingArea(x_min, y_min, x_max - x_min, y_max - y_min);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Cached after the base act so draw starts the body at the interpolated head.
		headX = getX();
		headY = getY();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float scale = world_scale * getScaleX();
		float last_x = headX, last_y = headY, length_acc = 0, body_interval = 10 * getScaleX();
		int body_count = 0;
		for (int i = 0; i < bodyParts.size(); i++) {
			Vec2Int part = bodyParts.get(i);
			// dx and dy run from the previous point toward this corner, that is, toward the tail.
			float dx = part.x - last_x;
			float dy = part.y - last_y;
			float length = Math.round(Math.sqrt(dx * dx + dy * dy));
			// Only the last segment is shortened by the pending tail cut.
			float last_length = length - (i == bodyParts.size() - 1 ? tail_cut_float : 0);
			float direction = MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees - 90;
			// length_acc is the distance along this segment of the last sprite placed; a sprite is
			// added every body_interval while it stays short of the usable length.
			while (length_acc + body_interval < last_length) {
				length_acc += body_interval;
				float bx = last_x + dx * length_acc / length;
				float by = last_y + dy * length_acc / length;
				Vec3Float vec = Vec3Float.POOL.obtain();
				vec.x = bx;
				vec.y = by;
				vec.z = direction;
				traces.add(vec);
				body_count++;
			}
			if (i == bodyParts.size() - 1) {
				// If fewer sprites fit than before, extra ones continue along the last segment
				// past its trimmed end, so the count never drops until last_body_count is cleared;
				// a higher count is remembered instead.
				if (body_count < last_body_count) {
					for (int j = 0; j < last_body_count - body_count; j++) {
						length_acc += body_interval;
						float bx = last_x + dx * length_acc / length;
						float by = last_y + dy * length_acc / length;
						Vec3Float vec = Vec3Float.POOL.obtain();
						vec.x = bx;
						vec.y = by;
						vec.z = direction;
						traces.add(vec);
					}
				} else {
					last_body_count = body_count;
				}
			}
			// Carrying the usually negative leftover into the next segment keeps spacing even
			// across corners: with interval 10, a sprite at 40 on a 45-long segment leaves -5, so
			// the next sprite lands 5 units into the next segment.
			length_acc -= last_length;
			last_x = part.x;
			last_y = part.y;
		}
		int skin = this.skin;
		// Skin ids at or beyond the available count fall back to skin 0.
		if (skin >= Config.skin_num) {
			skin = 0;
		}
		TextureRegion[] bodies = new TextureRegion[2];
		bodies[0] = WormTexture.snake_body[skin][0];
		bodies[1] = WormTexture.snake_body[skin][1];
		TextureRegion tail = WormTexture.snake_tail[skin];
		boolean tail_drawn = false;
		// Painted from the tail end toward the head so sprites nearer the head overlap those
		// behind; the tail sprite goes first, under the last trace, and body textures alternate by
		// index parity.
		for (int i = traces.size() - 1; i >= 0; i--) {
			Vec3Float trace = traces.get(i);
			TextureRegion body = bodies[1 - i % 2];
			if (!tail_drawn) {
				batch.draw(tail, 400 + ((getX() + trace.x - headX) * world_scale - tail.getRegionWidth() / 2), 240 + ((getY() + trace.y - headY) * world_scale - (tail.getRegionHeight() - body.getRegionHeight() / 2)), tail.getRegionWidth() / 2, tail.getRegionHeight() - body.getRegionHeight() / 2, tail.getRegionWidth(), tail.getRegionHeight(), scale, scale, trace.z + 180);
				tail_drawn = true;
			}
			// Adding 180 turns the toward-tail segment direction around so sprites face the head.
			batch.draw(body, (getX() + trace.x - headX) * world_scale - body.getRegionWidth() / 2 + 400, (getY() + trace.y - headY) * world_scale - body.getRegionHeight() / 2 + 240, body.getRegionWidth() / 2, body.getRegionHeight() / 2, body.getRegionWidth(), body.getRegionHeight(), scale, scale, trace.z + 180);
		}
		// atan2 measures from +x; subtracting 90 measures from +y, the same offset used for the
		// body angles.
		float degree_r = MathUtils.atan2(server_vy, server_vx) * MathUtils.radiansToDegrees - 90;
		TextureRegion head = WormTexture.snake_head[skin];
		batch.draw(head, getX() * world_scale - head.getRegionWidth() / 2 + 400, getY() * world_scale - head.getRegionWidth() / 2 + 240, head.getRegionWidth() / 2, head.getRegionWidth() / 2, head.getRegionWidth(), head.getRegionHeight(), scale, scale, degree_r);
		draw_hp(batch, head);
		// Traces live only for this draw and go back to the pool here.
		for (int i = 0; i < traces.size(); i++) {
			Vec3Float.POOL.free(traces.get(i));
		}
		traces.clear();
	}

	/**
	 * Highest sprite count seen since the last reset or level change.
	 */
	private int last_body_count;

	@Override
	public void reset() {
		super.reset();
		last_body_count = 0;
	}

	@Override
	public void post_draw(Batch batch, float parentAlpha) {
		int skin = this.skin;
		if (skin >= Config.skin_num) {
			skin = 0;
		}
		TextureRegion head = WormTexture.snake_head[skin];
		draw_name(batch, head);
	}

	private void draw_name(Batch batch, TextureRegion tr) {
		// Only other players' worms get a name label, centred above the head by its region width
		// times the scales.
		if (!is_me) {
			name_label.setText(name);
			name_label.setPosition(getX() * world_scale + 400, getY() * world_scale + tr.getRegionWidth() * 2 * world_scale * getScaleX() / 2 + 240);
			name_label.layout();
			name_label.draw(batch, 1f);
		}
	}
}
