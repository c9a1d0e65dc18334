/*
 * Plays the main menu's Spine animation from the mainmenu skeleton and atlas. render counts calls
 * in isAni: on the sixth call it starts animation1 once on track 0, queues animation2 looping on
 * track 1, and sets isAni to -1 so this happens only once. Each frame it then advances the state
 * by the frame delta, applies it to the skeleton and updates world transforms, which the renderer
 * draws from.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

public class MainMenu {
	SkeletonRenderer renderer = new SkeletonRenderer();
	SkeletonRendererDebug debugRenderer = new SkeletonRendererDebug();
	TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("mainmenu/skeleton.atlas"));
	Skeleton skeleton;
	AnimationState state;
	int isAni;
	public MainMenu() {
		SkeletonJson json = new SkeletonJson(atlas);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("mainmenu/skeleton.json"));
		skeleton = new Skeleton(skeletonData);
		skeleton.setPosition(0, 0);
		AnimationStateData stateData = new AnimationStateData(skeletonData);
		state = new AnimationState(stateData);
		state.setTimeScale(1.0f);
		isAni = 0;
	}
	public void render(PolygonSpriteBatch batch) {
		if (isAni != -1) {
			isAni++;
			if (isAni > 5) {
				state.setAnimation(0, "animation1", false);
				state.addAnimation(1, "animation2", true, 0);
				isAni = -1;
			}
		}
		state.update(Gdx.graphics.getDeltaTime());
		state.apply(skeleton);
		skeleton.updateWorldTransform();
		renderer.draw(batch, skeleton);
	}
}
