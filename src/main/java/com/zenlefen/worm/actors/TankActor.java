/*
 * Draws a tank whose state comes from the server. syncData loads the full state from
 * ActorData.tank, and updateData applies only the fields that are non-null. Each frame_act moves
 * the server velocity toward the input velocity. draw aims the cannons either along the server
 * cannon vector or, once setShootDirection sets a local aim, by easing toward that aim. It then
 * draws barrels by type, the body and the hp, while post_draw adds the name label. World positions
 * are scaled by world_scale and offset by (400,240).
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.zenlefen.protobuf.ActorData;
import com.zenlefen.worm.Config;
import com.zenlefen.worm.WormTexture;
import com.squareup.wire.Wire;

public class TankActor extends LocalProxy {
	/**
	 * Instances are reused through newInstance and free. This is why syncData overwrites every
	 * field and clears the local aim before a recycled tank is shown.
	 */
	private static Pool<TankActor> pool = new Pool<TankActor>() {

		@Override
		protected TankActor newObject() {
			return new TankActor();
		}
	};

	public static TankActor newInstance(){
		return pool.obtain();
	}

	@Override
	public void free() {
		pool.free(this);
	}

	/**
	 * Server cannon direction vector, converted to an angle in draw.
	 */
	private int cannon_x;
	private int cannon_y;
	/**
	 * Local aim vector. (0,0) means no local aim, so the server cannon direction is used.
	 */
	private int client_shoot_x;
	private int client_shoot_y;
	private int score;
	private float shoot_angle;
	private Label name_label;
	/**
	 * When set, getScoreForShow reports 100 less than the stored score.
	 */
	private boolean is_begin_level_10;

	private int input_x;
	private int input_y;
	private int type;
	public String name;
	private int skin;

	public TankActor() {
		name_label = new Label("", new LabelStyle(WormTexture.font16,
				Color.WHITE));
		name_label.setAlignment(Align.center);
	}

	/**
	 * Reads the name and the level-10 flag through Wire.get with defaults. The other tank fields
	 * are read directly.
	 */
	@Override
	public void syncData(ActorData ad) {
		super.syncData(ad);

		cannon_x = ad.tank.cannon_x;
		cannon_y = ad.tank.cannon_y;
		input_x = ad.tank.input_x;
		input_y = ad.tank.input_y;
		score = ad.tank.score;
		name = Wire.get(ad.tank.name,"");
		skin = ad.tank.skin;
		type = ad.tank.type;
		// Clears any aim left over from earlier use, so the server cannon direction applies at
		// once.
		client_shoot_x = 0;
		client_shoot_y = 0;
		is_begin_level_10 = Wire.get(ad.tank.begin_level_10,false);

		sync_to_server();
	}
	
	@Override
	public void updateData(ActorData ad) {
		super.updateData(ad);

		// With no tank section, only the base class update applies.
		if ( ad.tank == null ) return;
		
	    if ( ad.tank.cannon_x != null && ad.tank.cannon_y != null ) {
	    	// Server cannon updates are ignored while a local aim is set, so the locally eased
	    	// angle isn't overwritten.
	    	if ( client_shoot_x==0 && client_shoot_y==0 ) {
	    		cannon_x = ad.tank.cannon_x;
	    		cannon_y = ad.tank.cannon_y;
	    	}
	    }
	    
	    if ( ad.tank.input_x != null ) {
	    	input_x = ad.tank.input_x;
	    }
	    if ( ad.tank.input_y != null ) {
	    	input_y = ad.tank.input_y;
	    }
	    if ( ad.tank.score != null ) {
	    	score = ad.tank.score;
	    }
	    if ( ad.tank.skin != null ) {
	    	skin = ad.tank.skin;
	    }
	    if ( ad.tank.type != null ) {
	    	type = ad.tank.type;
	    }
	}

	/**
	 * Example: a score of 250 with is_begin_level_10 set returns 150.
	 */
	public int getScoreForShow() {
		int s = score;
		if ( is_begin_level_10 ) {
			s -= 100;
		}
		return s;
	}
	
	public int getScore() {
		return score;
	}
	
	@Override
	public void frame_act() {
		super.frame_act();
		update_hp(2);
		approach_input();
	}

	/**
	 * Example: server_vx 0 and input 10 give 5, 7, 8 and 9. Then (10+9)/2=9 equals the current
	 * value, so it snaps to 10. Integer division truncates toward zero, so -10 reaches -9 and
	 * snaps the same way.
	 */
	private void approach_input() {
		// move halfway towards the input, snap once halfway no longer changes
		int vx = (input_x + server_vx)/2;
		int vy = (input_y + server_vy)/2;
		if ( vx == server_vx ) {
			vx = input_x;
		}
		if ( vy == server_vy ) {
			vy = input_y;
		}
		server_vx = vx;
		server_vy = vy;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		int skin = this.skin;
		// A skin index outside the texture table falls back to skin 0.
		if ( skin >= Config.skin_num ) skin = 0;
		TextureRegion cannon1 = WormTexture.tank_cannon[skin][0],
				cannon2 = WormTexture.tank_cannon[skin][1],
				body = WormTexture.tank_body[skin];
		// cannon angle approach
		if ( client_shoot_x==0 && client_shoot_y==0 ) {
			// atan2 gives the vector's direction in degrees. Subtracting 90 makes a vector
			// pointing straight up a zero rotation.
			shoot_angle = MathUtils.atan2(cannon_y, cannon_x)*MathUtils.radiansToDegrees-90; 
		} else {
			float target = MathUtils.atan2(client_shoot_y, client_shoot_x)*MathUtils.radiansToDegrees-90;
			// Wraps the gap to (-180,180] so the turn takes the short way. Each draw call then
			// closes half of it: from -90 toward 0 the angle goes -45, then -22.5, and so on.
			// Afterwards shoot_angle is kept within (-270,90].
			float diff_target = target - shoot_angle;
			while ( diff_target >= 360 ) {
				diff_target -= 360;
			}
			while ( diff_target < 0 ) {
				diff_target += 360;
			}
			if ( diff_target > 180 ) {
				diff_target -= 360;
			}
			if ( diff_target < -180 ) {
				diff_target += 360;
			}
			shoot_angle += (diff_target/2);
			if ( shoot_angle > 90 ) {
				shoot_angle-=360;
			}
			if ( shoot_angle < -270 ) {
				shoot_angle+=360;
			}
		}
        float scale = world_scale * getScaleX();
        int type = this.type;
        // Types above 5 are drawn as 5. Even types get one central barrel and odd types get two
        // barrels 8 px apart. Type 2 and up adds a pair at ±15°, and type 4 and up a pair at ±40°,
        // so type 5 draws six barrels.
        if ( type > 5 ) type = 5;
        if ( type%2 == 0 ) {
        	// 0 2 4
            float cannon1_offset_y = 10; // offset by pixel
        	// The origin (width/2, -offset) puts the rotation pivot at (400+x, 240+y), the tank
        	// centre, so the barrel swings around the tank.
        	batch.draw(cannon1, 400 + (getX()*world_scale-cannon1.getRegionWidth()/2),
        			240 + (getY()*world_scale+cannon1_offset_y),
        			cannon1.getRegionWidth() / 2,
        			-cannon1_offset_y,
        			cannon1.getRegionWidth(),
        			cannon1.getRegionHeight(),
        			scale,
        			scale,
        			shoot_angle);
        } else {
        	// 1 3 5
            float cannon2_offset_x = 8; // offset by pixel
            float cannon2_offset_y = 10; // offset by pixel
        	// Each side barrel shifts its origin x by the opposite of its draw offset, keeping the
        	// pivot on the tank centre.
        	batch.draw(cannon2, getX()*world_scale-cannon2_offset_x-cannon2.getRegionWidth()/2 + 400,
        			getY()*world_scale+cannon2_offset_y+240,
        			cannon2.getRegionWidth() / 2 + cannon2_offset_x,
        			-cannon2_offset_y,
        			cannon2.getRegionWidth(),
        			cannon2.getRegionHeight(),
        			scale,
        			scale,
        			shoot_angle);
        	batch.draw(cannon2, getX()*world_scale+cannon2_offset_x-cannon2.getRegionWidth()/2 + 400,
        			getY()*world_scale+cannon2_offset_y+240,
        			cannon2.getRegionWidth() / 2 - cannon2_offset_x,
        			-cannon2_offset_y,
        			cannon2.getRegionWidth(),
        			cannon2.getRegionHeight(),
        			scale,
        			scale,
        			shoot_angle);
        }
        
        // if type >= 2, draw twin side cannons
        if ( type >= 2 ) {
            float cannon2_offset_x = 18; // offset by pixel
            float cannon2_offset_y = 2; // offset by pixel
            float degree_r2 = 15; // twins spread angle in degrees
        	batch.draw(cannon2, getX()*world_scale-cannon2_offset_x-cannon2.getRegionWidth()/2 + 400,
        			getY()*world_scale+cannon2_offset_y+240,
        			cannon2.getRegionWidth() / 2 + cannon2_offset_x,
        			-cannon2_offset_y,
        			cannon2.getRegionWidth(),
        			cannon2.getRegionHeight(),
        			scale,
        			scale,
        			shoot_angle + degree_r2);
        	batch.draw(cannon2, getX()*world_scale+cannon2_offset_x-cannon2.getRegionWidth()/2 + 400,
        			getY()*world_scale+cannon2_offset_y+240,
        			cannon2.getRegionWidth() / 2 - cannon2_offset_x,
        			-cannon2_offset_y,
        			cannon2.getRegionWidth(),
        			cannon2.getRegionHeight(),
        			scale,
        			scale,
        			shoot_angle - degree_r2);
        }
        if ( type >= 4 ) {
            float cannon2_offset_x = 20; // offset by pixel
            float cannon2_offset_y = 0; // offset by pixel
            float degree_r2 = 40; // twins spread angle in degrees
        	batch.draw(cannon2, getX()*world_scale-cannon2_offset_x-cannon2.getRegionWidth()/2 + 400,
        			getY()*world_scale+cannon2_offset_y+240,
        			cannon2.getRegionWidth() / 2 + cannon2_offset_x,
        			-cannon2_offset_y,
        			cannon2.getRegionWidth(),
        			cannon2.getRegionHeight(),
        			scale,
        			scale,
        			shoot_angle + degree_r2);
        	batch.draw(cannon2, getX()*world_scale+cannon2_offset_x-cannon2.getRegionWidth()/2 + 400,
        			getY()*world_scale+cannon2_offset_y+240,
        			cannon2.getRegionWidth() / 2 - cannon2_offset_x,
        			-cannon2_offset_y,
        			cannon2.getRegionWidth(),
        			cannon2.getRegionHeight(),
        			scale,
        			scale,
        			shoot_angle - degree_r2);
        }
        
        // Drawn after the cannons so the body covers the barrel bases. The vertical offset and
        // pivot use half the width of skin 0's body region.
        batch.draw(body, getX()*world_scale - body.getRegionWidth()/2 + 400,
        		getY()*world_scale - WormTexture.tank_body[0].getRegionWidth()/2 + 240,
        		body.getRegionWidth()/2,
        		WormTexture.tank_body[0].getRegionWidth()/2,
        		body.getRegionWidth(),
        		body.getRegionHeight(),
        		scale,
        		scale,
        		shoot_angle);
        
        draw_hp(batch,body);
	}
    
	/**
	 * Draws only the name label; the tank itself is drawn in draw.
	 */
	@Override
	public void post_draw(Batch batch, float parentAlpha) {
		int skin = this.skin;
		if ( skin >= Config.skin_num ) skin = 0;
		TextureRegion body = WormTexture.tank_body[skin];
		draw_name(batch,body);
    }
	
	private void draw_name(Batch batch, TextureRegion tr) {
		// draw name
		if (!is_me) {
			name_label.setText(name);
			// Puts the label above the tank by the scaled body width; 2f/2 cancels to one full
			// width.
			name_label.setPosition(getX()*world_scale + 400,
					getY()*world_scale + tr.getRegionWidth()*2f*world_scale*getScaleX()/2+240);
			name_label.layout();
			name_label.draw(batch, 1);
		}
    }

	/**
	 * A nonzero vector switches draw to easing toward it. (0,0) goes back to the server cannon
	 * direction and lets updateData take cannon values again.
	 */
	public void setShootDirection(int x, int y) {
		client_shoot_x = x;
		client_shoot_y = y;
	}
}
