/*
 * Loads one Spine skeleton, advances and draws it each frame through a separate polygon batch, and
 * maps screen touches to the names of its bounding boxes. The constructor builds the skeleton, its
 * animation state and a completion listener. setAniSt and setSkin change what plays and how it
 * looks, and render moves time on. touchDownBox must come before touchUpBox, because a release
 * only counts on the box that the press remembered. Each finished one-shot animation is recorded
 * in aniEndMark and announced to the listener, which then asks isType which one it was.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

/**
 * A panel on one Spine skeleton loaded from name/skeleton.atlas and name/skeleton.json. The
 * listener hears of each non-looping animation that finishes by itself; isType tells which.
 */
public class AniInterface {
	/**
	 * Serves as the asset folder prefix, the identity that isType compares against, and the
	 * toString text.
	 */
	String name;
	AniInterfaceStateListener listener;

	SkeletonRenderer renderer;
	TextureAtlas atlas;
	SkeletonBounds bounds;

	Skeleton skeleton;
	AnimationState state;

	/**
	 * Holds the box hit by the last touchDownBox, or null. touchUpBox reads it.
	 */
	String d_box_name;
	/**
	 * Holds the text form of the last finished one-shot entry. It stays null until the first one
	 * ends.
	 */
	String aniEndMark;

	public AniInterface(String name, int x, int y, AniInterfaceStateListener listener) {
		this.name = name;
		this.listener = listener;
		renderer = new SkeletonRenderer();
		// Both assets must sit under a folder named name, for example shop/skeleton.atlas and
		// shop/skeleton.json.
		atlas = new TextureAtlas(Gdx.files.internal(name + "/skeleton.atlas"));
		SkeletonJson json = new SkeletonJson(atlas);
		json.setScale(1);
		bounds = new SkeletonBounds();
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal(name + "/skeleton.json"));

		skeleton = new Skeleton(skeletonData);
		// Spine's y grows upward, so (x, y) is taken as it is, without flipping.
		skeleton.setPosition(x, y);

		state = new AnimationState(new AnimationStateData(skeletonData));
		state.setTimeScale(1f);

		state.addListener(new AnimationState.AnimationStateAdapter() {
			// A non-looping animation that plays to its end only fires complete; one cut off by
			// setAniSt never does, so it is never reported.
			@Override
			public void complete(TrackEntry entry) {
				if (!entry.getLoop()) {
					// Stores the entry's text form, which isType compares with an animation name
					// such as "close".
					aniEndMark = entry.toString();
					listener.end(AniInterface.this);
				}
			}
		});
	}

	/**
	 * Plays st once on track 0. A non-null next_loopst is queued to loop right after it.
	 */
	public void setAniSt(String st, String next_loopst) {
		// Replaces whatever is on track 0 at once, so a running one-shot is cut off without a
		// completion.
		state.setAnimation(0, st, false);
		if (next_loopst != null)
			state.addAnimation(0, next_loopst, true, 0f);
	}

	public void setSkin(String skin) {
		skeleton.setSkin(skin);
		skeleton.setSlotsToSetupPose();
	}

	/**
	 * batch is open on entry and is open again on return.
	 */
	public void render(PolygonSpriteBatch p_batch, Matrix4 matrix4, SpriteBatch batch) {
		// The sprite batch is ended before the polygon batch begins, so the two never draw at the
		// same time.
		batch.end();
		p_batch.begin();
		p_batch.setTransformMatrix(matrix4);

		// Time advances only here, so a panel that is not rendered stays frozen on its current
		// pose.
		state.update(Gdx.graphics.getDeltaTime());
		state.apply(skeleton);
		skeleton.updateWorldTransform();

		renderer.draw(p_batch, skeleton);
		p_batch.end();

		batch.begin();
	}

	/**
	 * Remembers the pressed box (null on a miss) and plays its press animation, if it has one,
	 * then loops idle.
	 */
	public String touchDownBox(int tx, int ty, String idle) {
		// Refreshes the box polygons to the current pose before the hit test.
		bounds.update(skeleton, true);
		// Touch y grows downward over a 1280-high screen, the skeleton's y upward.
		BoundingBoxAttachment box = bounds.containsPoint(tx, 1280 - ty);
		// Cleared first, so a press that misses forgets any earlier box and a later release
		// returns null.
		d_box_name = null;
		if (box != null) {
			d_box_name = box.getName();
			// A box without a same-named animation is still recorded and returned, but plays
			// nothing.
			if (skeleton.getData().findAnimation(d_box_name) != null)
				setAniSt(d_box_name, idle);
		}
		return d_box_name;
	}

	/**
	 * Returns the box name only when the release lands on the box that was pressed.
	 */
	public String touchUpBox(int tx, int ty) {
		bounds.update(skeleton, true);
		BoundingBoxAttachment box = bounds.containsPoint(tx, 1280 - ty);
		// For example, a press on tab1 followed by a release on tab2 returns null, and so does a
		// release that hits nothing.
		if (box != null && box.getName().equals(d_box_name)) {
			return d_box_name;
		}
		return null;
	}

	/**
	 * True when this is the panel called name and anim is the last animation that finished.
	 */
	public boolean isType(String name, String anim) {
		// anim must not be null. This is false until some one-shot animation has ended.
		return this.name.equals(name) && anim.equals(aniEndMark);
	}

	@Override
	public String toString() {
		return name;
	}
}
