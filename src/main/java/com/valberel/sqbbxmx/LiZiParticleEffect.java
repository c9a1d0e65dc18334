/*
 * Wraps a libGDX particle effect loaded either from skillLizi/<type>/<type>.p or from a given
 * folder and file name, with type -1 marking the second form. Positions are kept in game y and
 * handed to the effect as 1280 - y. setLiziToPostion starts a timed linear move that draw advances
 * each frame, while timerStart and getTime time the effect without moving it; dispose frees it.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class LiZiParticleEffect {
	boolean liziIsMoving = false;
	boolean liziStop = false;
	float x,y;
	float lastx;
	float lasty;
	float tox;
	float toy;
	float rate;
	int type;
	long millis;
	ParticleEffect particleEffect;
	private BasicTimer timer;
	LiZiParticleEffect(float x, float y,int type) {
		this.x = x;
		this.y = y;
		this.type = type;
		particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal("skillLizi/"+type+"/"+type+".p"), Gdx.files.internal("skillLizi/"+type+"/"));
		particleEffect.setPosition(x, 1280.0F - y);
		timer = new BasicTimer();
	}
	LiZiParticleEffect(float x, float y,String file,String name) {
		this.x = x;
		this.y = y;
		this.type = -1;
		particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal(file+"/"+name), Gdx.files.internal(file+"/"));
		particleEffect.setPosition(x, 1280.0F - y);
		timer = new BasicTimer();
	}
	public void timerStart(){
		timer.setMillis(0);
		timer.reset();
		timer.start();
	}
	public void setLiziToPostion(float tox, float toy,long millis){
		particleEffect.start();
		// A second call while moving restarts the effect but keeps the first target and duration.
		if (!liziIsMoving) {
			this.tox = tox;
			this.toy = toy;
			this.lastx = x;
			this.lasty = y;
			this.millis = millis;
			timer.setMillis(0);
			timer.reset();
			timer.start();
			rate  = 0;
			liziIsMoving = true;
		}
	}
	public void draw(SpriteBatch batch){
		// The effect is drawn with the frame delta before its position is updated, so a new
		// position shows from the next frame.
		particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
		if(liziIsMoving){
			// Elapsed time over millis, clamped to 1 and truncated to whole pixels, as in Item.
			rate = Math.min(1, (float) ((double) timer.getMillis() / millis));
			x = (int)(lastx + (tox - lastx)*rate);
			y = (int)(lasty + (toy - lasty)*rate);
			particleEffect.setPosition(x, 1280.0F-y);
		}
	}
	public boolean liziIsStop() {
		return liziIsMoving && rate == 1;
	}
	public int getTime(){
		return (int)timer.getMillis();
	}
	public void dispose(){
		particleEffect.dispose();
	}
}
