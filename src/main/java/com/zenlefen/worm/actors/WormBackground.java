/*
 * Draws the scrolling play-field backdrop as three layers: a rotated lattice of mosaic tiles, a
 * screen-aligned grid of shard tiles, and four tinted bars that mark the room's walls. All images
 * are made once in the constructor, and setLogicPosition only moves them and toggles their
 * visibility. The caller passes the camera's logic point and world scale. The scaled point is
 * mapped to group position (400, 240). Mosaics follow the rotated lattice, while shards wrap every
 * shard_length pixels.
 */
package com.zenlefen.worm.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenlefen.common.Configuration;
import com.zenlefen.common.UntransformedGroup;
import com.zenlefen.common.game.TheGame;
import com.zenlefen.worm.Config;
import com.zenlefen.worm.WormTexture;

public class WormBackground extends UntransformedGroup{
	TheGame game;
	
	/**
	 * Fixed pool of mosaic images; setLogicPosition fills it from index 0 and hides whatever is
	 * left over.
	 */
	Image[] mosaics = new Image[180];
	int logic_x , logic_y;
	float mosaic_length;
	/**
	 * Distance between neighbouring tile centres along each lattice axis; the _x and _y fields are
	 * that distance split by the cosine and sine of 22.5°.
	 */
	float interval_length;
	float interval_length_x;
	float interval_length_y;
	/**
	 * Shard pool sized to match the 13 by 8 placement loop in setLogicPosition.
	 */
	Image[] shards = new Image[104];	
	int shard_length;
	float cos225 = MathUtils.cosDeg(22.5f);
	float sin225 = MathUtils.sinDeg(22.5f);
	
	private static final float surrounding_width = 400;
	private static final float surrounding_height = 240;
	private static final float surrounding_patch_size = 4;
	
	Image surrounding_top;
	Image surrounding_left;
	Image surrounding_right;
	Image surrounding_bottom;
	
	public WormBackground(final TheGame game) {
		
		// The group's culling rectangle lets drawing skip children whose bounds fall outside the
		// screen area.
		this.setCullingArea(new Rectangle(0 , 0, Configuration.width, Configuration.height));
		
		this.game = game;
		
		TextureAtlas ta = this.game.getAssetManager().get("biu.atlas");
		TextureRegion mosaics_tr = ta.findRegion("inplay/bg2");
		TextureRegion shard_tr = ta.findRegion("inplay/bg3");

		
		this.mosaic_length = mosaics_tr.getRegionWidth();
		this.interval_length = this.mosaic_length * 0.92f;
		this.interval_length_x = this.mosaic_length * cos225 * 0.92f;
		this.interval_length_y = this.mosaic_length * sin225 * 0.92f;
		
		// shard 总共13*8 = 104
		this.shard_length = shard_tr.getRegionWidth();
		
		int i = 0;
		// 创建mosaics
		for(i=0 ; i<mosaics.length ; i++) {
			mosaics[i] = new Image(mosaics_tr);
			this.addActor(mosaics[i]);
		}
		
		// 创建shards
		for( i=0 ; i<shards.length; i++) {
			shards[i] = new Image(shard_tr);
			this.addActor(shards[i]);
		}
		
		surrounding_top = new Image(WormTexture.white);
		surrounding_top.setColor(141f/255, 43f/255, 44f/255, 1.0f);
		surrounding_top.setX(0);
		this.addActor(surrounding_top);
		
		surrounding_left = new Image(WormTexture.white);
		surrounding_left.setColor(141f/255, 43f/255, 44f/255, 1.0f);
		surrounding_top.setY(0);
		this.addActor(surrounding_left);
		
		surrounding_right = new Image(WormTexture.white);
		surrounding_right.setColor(141f/255, 43f/255, 44f/255, 1.0f);
		surrounding_top.setY(0);
		this.addActor(surrounding_right);
		
		surrounding_bottom = new Image(WormTexture.white);
		surrounding_bottom.setColor(141f/255, 43f/255, 44f/255, 1.0f);
		surrounding_top.setX(0);
		this.addActor(surrounding_bottom);
		
		// Places every tile once so the first frame already shows a filled background.
		this.setLogicPosition(0, 0, 1.0f);		
	}
	
	/**
	 * Moves all layers so that the world point (x, y) at the given scale appears at group position
	 * (400, 240).
	 */
	public void setLogicPosition(float x ,float y, float world_scale) {
		setSurroundings(x, y, world_scale);
		
		// setSurroundings gets the unscaled point and applies world_scale itself, so the scaling
		// must come after that call.
		x = x*world_scale;
		y = y*world_scale;
				
		// 总共只能访问， 并设置到视口中的mosaic数量
		int count = 0;
		
		// Projects the point onto the two lattice axes, (cos, -sin) and (sin, cos) of 22.5°,
		// giving its coordinate along each axis.
		float tx = cos225 * x - sin225 * y;
		float ty = sin225 * x + cos225 * y;
		
		// The cast truncates toward zero. Example: tx = 250 with interval 100 gives lattice index
		// 2.
		long xi0 = (long) (tx / interval_length);
		long yi0 = (long) (ty / interval_length);
		float x_row; // used for row_x
		float y_row; // used for row_y
		float mosaic_x;
		float mosaic_y;
		// Tries 19 × 17 lattice cells around that index and keeps only those whose centre lies
		// within the view plus half a tile.
		for(int i=-9 ; i<=9 ; i++){
			for(int j=-8 ; j<=8 ; j++) {
				
				// (x_row, y_row)是每一行的初始点
				x_row = (i+xi0) * this.interval_length_x;
				y_row = -(i+xi0) * this.interval_length_y;
				
				// (mosaic_x, mosaic_y)是小块（矩形） 的中心
				mosaic_x = x_row + (j+yi0) * this.interval_length_y;
				mosaic_y = y_row + (j+yi0) * this.interval_length_x;
				
				if(mosaic_x> x-400-this.mosaic_length/2 && mosaic_x < x+400+this.mosaic_length/2 &&
						mosaic_y > y-240-this.mosaic_length/2 && mosaic_y < y+240+this.mosaic_length/2 ) {
					// Converts the tile centre to the image's bottom-left corner in view space. At
					// x = y = 0 the tile i = j = 0 lands at (400 - L/2, 240 - L/2).
					mosaics[count].setPosition(mosaic_x-x+400-this.mosaic_length/2, mosaic_y-y+240-this.mosaic_length/2);
					mosaics[count].setVisible(true);
					count += 1;
				}
			}
		}
		for(int i=count ; i<mosaics.length ; i++)
			mosaics[i].setVisible(false);
		
		// 处理 shards
		
		long sx = ((int)x) % this.shard_length;
		long sy = ((int)y) % this.shard_length;
		if(sx<0) sx+=this.shard_length;
		if(sy<0) sy+=this.shard_length;
		
		count = 0;
		for(int i=0; i<=12 ;i++) {
			for(int j=0 ; j<= 7 ; j++) {
				// Lays the grid out from the top-right corner leftward and downward; the sx/sy
				// offset makes it shift with position and repeat every shard_length pixels.
				shards[count].setPosition(Configuration.width-sx-this.shard_length*i,Configuration.height-sy-this.shard_length*j);
				count +=1;
			}
		}
	}
	
	/**
	 * Places the four tinted bars on the room's edges at ±ROOM_HALF_WIDTH in view space. Negative
	 * scales make the left and bottom bars extend outward, away from the room. The thickness is
	 * divided by world_scale.
	 */
	private void setSurroundings(float x , float y , float world_scale) {
		
		this.surrounding_top.setScale(200f, 60f/world_scale);
		this.surrounding_left.setScale(-100f/world_scale, 120f);
		this.surrounding_right.setScale(100f/world_scale, 120f);
		this.surrounding_bottom.setScale(200f, -60f/world_scale);
		
		this.surrounding_top.setY((Config.ROOM_HALF_WIDTH - y)*world_scale + 240);		
		this.surrounding_right.setX((Config.ROOM_HALF_WIDTH - x)*world_scale + 400);		
		this.surrounding_bottom.setY((-Config.ROOM_HALF_WIDTH - y)*world_scale + 240);		
		this.surrounding_left.setX((-Config.ROOM_HALF_WIDTH - x)*world_scale + 400);

	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);
		// The Images drawn as children leave their own tint on the batch; resetting it to opaque
		// white keeps later draws from inheriting it.
		batch.setColor( 1 , 1 , 1 , 1.0f);
	}
}
