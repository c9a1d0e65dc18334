/*
 * Runs the tutorial overlay as a Spine skeleton whose animations supply both the pictures and the
 * tappable bounding boxes. Two flows share it: a main walkthrough driven by the step number st and
 * skipped once GdxFrame.teachEnd0 is set, and short tips chosen by index, each skipped once its
 * GdxFrame.teachEnd1 flag is set. Show and toShow start steps and tips, and the touch handlers
 * hit-test boxes and act on the tapped name. render advances the animation, then calls update,
 * which closes steps whose one-shot animation the listener has recorded as ended.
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
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;
import java.util.TreeMap;

public class TeachInterface extends Interface {
	/**
	 * Cleared whenever a step or tip finishes; toShow does nothing while it is set.
	 */
	private boolean show = false;
	/**
	 * Walkthrough step, taking the values 0 to 7 and 10 to 13: Show makes the jump from 7 to 10,
	 * and step 13 ends the walkthrough.
	 */
	int st = 0;

	GdxFrame frame;
	// 骨骼动画（新手引导）

	SkeletonRenderer renderer;
	SkeletonRendererDebug debugRenderer;

	TextureAtlas atlas;
	SkeletonBounds bounds;

	Skeleton skeleton;
	AnimationState state;

	/**
	 * Boxes under the latest release and the latest press; touchUpBox reports a tap only when both
	 * names match.
	 */
	String u_box_name;
	String d_box_name;
	float x, y;

	/**
	 * Name of the last animation that ended, or that completed without looping. Nothing in this
	 * class clears it, so isAniEnd keeps matching that name until another animation ends.
	 */
	String aniEndMark;
	String aniStartMark;
	/**
	 * Current tip, 0 to 4, or 5 once a tip has finished, a value that neither index switch
	 * handles.
	 */
	int index;

	/**
	 * Loads the atlas and skeleton JSON from lead/, builds the skeleton at the origin with an
	 * animation state at normal speed, and attaches the listener that fills aniStartMark and
	 * aniEndMark.
	 */
	public TeachInterface(GdxFrame frame) {
		this.frame = frame;
		{
			renderer = new SkeletonRenderer();
			debugRenderer = new SkeletonRendererDebug();
			debugRenderer.setBoundingBoxes(false);
			debugRenderer.setRegionAttachments(false);

			atlas = new TextureAtlas(Gdx.files.internal("lead/skeleton.atlas"));
			SkeletonJson json = new SkeletonJson(atlas); // This loads skeleton
															// JSON data, which
															// is stateless.
			json.setScale(1);
			bounds = new SkeletonBounds();
			SkeletonData skeletonData = json
					.readSkeletonData(Gdx.files.internal("lead/skeleton.json"));

			skeleton = new Skeleton(skeletonData); // Skeleton holds skeleton
													// state (bone positions,
													// slot attachments,
													// etc).
			skeleton.setPosition(0, 0);

			// 动画状态实例
			AnimationStateData stateData = new AnimationStateData(skeletonData); // Defines
																					// mixing
																					// (crossfading)
																					// between
																					// animations.
			state = new AnimationState(stateData); // Holds the animation state
													// for a skeleton (current
													// animation, time,
													// etc).

			state.setTimeScale(1f);

			// Records the names of started and ended animations.
			state.addListener(new AnimationState.AnimationStateAdapter() {
				// Animation names are kept as the track entry's string form, and isAniEnd compares
				// against names.
				public void start(TrackEntry entry) {
					System.out.println(entry.getTrackIndex() + " start: "
							+ entry);
					aniStartMark=""+entry;
				}

				public void end(TrackEntry entry) {
					System.out.println(entry.getTrackIndex() + " end: "
							+ entry);
					aniEndMark=""+entry;
					System.out.println("aniEndMark==="+aniEndMark);
				}

				// Spine reports complete at the end of every pass, so the loop check keeps looping
				// rest animations from marking an end.
				public void complete(TrackEntry entry) {
					// A non-looping animation that finishes counts as ended.
					if (!entry.getLoop()) aniEndMark=""+entry;
				}

				public void event(TrackEntry entry, Event event) {
					System.out.println(entry.getTrackIndex() + " event: "
							+ entry + ", "
							+ event.getData().getName() + ", " + event.getInt());
				}
			});
		}
	}

	/**
	 * Polled each frame from render after the skeleton is posed; it finishes a step or tip once
	 * its one-shot animation is recorded as ended.
	 */
	void update() {
		switch (st) {
		// Step 6 closes when 07_jingzhi, started by the tap on 06_button_xyx, ends, leaving st at
		// 7 for Show(7).
		case 6:
			if(isAniEnd("07_jingzhi")){
				show = false;
				st=7;
			}
			break;

		default:
			break;
		}
		switch (index) {
		// The first tip hands straight on to tip 3. show was cleared just before, so toShow(3) is
		// not blocked, and it plays only if teachEnd1[3] is still false.
		case 0:
			if(isAniEnd("cf_ddyx")){
				show = false;
				GdxFrame.teachEnd1[0]=true;
				index=5;
				toShow(3);
			}
			break;
		case 2:
			if(isAniEnd("cf_jineng")){
				show = false;
				GdxFrame.teachEnd1[2]=true;
				index=5;
			}
			break;
		case 3:
			if(isAniEnd("cf_qh")){
				show = false;
				GdxFrame.teachEnd1[3]=true;
				index=5;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Ignored while anything is shown. index is stored even when that tip is already done, in
	 * which case show stays false. Tips 1 and 4 loop their animation until a tap in touchUp ends
	 * them, while 0, 2 and 3 play once and update ends them.
	 */
	public void toShow(int index) {
		if (!show) {
			this.index = index;
			if (!GdxFrame.teachEnd1[index]) {
				switch (index) {
				case 0:
					setAniSt("cf_ddyx", null);
					break;
				case 1:
					setAniSt("cf_jh_jingzhi", "cf_jh_jingzhi");
					break;
				case 2:
					setAniSt("cf_jineng", null);
					break;
				case 3:
					setAniSt("cf_qh", null);
					break;
				case 4:
					setAniSt("cf_wj_jingzhi", "cf_wj_jingzhi");
					break;
				default:
					break;
				}
				show = true;
			}
		}
	}

	/**
	 * Advances only when the caller names the current step: Show(1) while st is 1 plays 02_jingzhi
	 * and moves st to 2, after which Show(1) does nothing. Step 0 moves to 1 with no animation,
	 * and step 6 plays 06_jingzhi without changing st because update later moves it to 7.
	 */
	public void Show(int state) {
		if (!GdxFrame.teachEnd0 && state == st) {
			switch (st) {
			case 0:
				st = 1;
				show = false;
				break;
			case 1:
				setAniSt("02_jingzhi", "02_jingzhi");
				st = 2;
				show = true;
				break;
			case 4:
				setAniSt("05_jingzhi", "05_jingzhi");
				st = 5;
				show = true;
				break;
			case 6:
				setAniSt("06_jingzhi", "06_jingzhi");
				show = true;
				break;
			case 7:
				setAniSt("10_jingzhi", "10_jingzhi");
				st = 10;
				show = true;
				break;
			case 11:
				setAniSt("12_jingzhi", "12_jingzhi");
				st = 12;
				show = true;
				break;
			default:
				break;
			}
		}
	}

	public boolean isShow() {
		return show;
	}

	public boolean isAniEnd(String st) {
		return aniEndMark != null && aniEndMark.equals(st);
	}
	
	/**
	 * Replaces whatever plays on track 0 with st, played once, then, if given, queues next_loopst
	 * to follow it and loop.
	 */
	public void setAniSt(String st, String next_loopst) {
		state.setAnimation(0, st, false);
		if (next_loopst != null)
			state.addAnimation(0, next_loopst, true, 0f);
	}

	/**
	 * Expects batch to be begun: it draws the mask, ends batch so p_batch can draw the skeleton
	 * with matrix4, then begins batch again. The animation is advanced and applied before update,
	 * so step checks see this frame's end events.
	 */
	public void render(PolygonSpriteBatch p_batch, Matrix4 matrix4,
			SpriteBatch batch) {
		System.out.println();
		GdxFrame.drawTexture(batch, GdxFrame.mask, 0, 0);
		batch.end();
		p_batch.begin();
		p_batch.setTransformMatrix(matrix4);

		state.update(Gdx.graphics.getDeltaTime()); // Update the animation time.
		state.apply(skeleton); // Poses skeleton using current animations. This
								// sets the bone's local SRT and the slot
								// attachments.
		skeleton.updateWorldTransform(); // Uses the bone's local SRT to compute
											// the world SRT.

		update();
		renderer.draw(p_batch, skeleton); // Draw the skeleton images.
		p_batch.end();

		batch.begin();
	}

	public String touchUpBox(int tx, int ty) {
		bounds.update(skeleton, true);
		// Touch y is flipped to the skeleton's upward axis with a height of 1280, so ty = 1000
		// tests y = 280.
		BoundingBoxAttachment box = bounds.containsPoint(tx, 1280 - ty);
		System.out.println("box============" + box);
		if (box != null) {
			u_box_name = box.getName();
			System.out.println("u_box_name============" + u_box_name);
			// A release counts only over the box that took the press, so sliding from one box to
			// another selects nothing.
			if (d_box_name != null && u_box_name.equals(d_box_name)) {
				return u_box_name;
			}
		}
		return null;
	}

	public String touchDownBox(int tx, int ty) {
		bounds.update(skeleton, true);
		BoundingBoxAttachment box = bounds.containsPoint(tx, 1280 - ty);
		System.out.println("box===" + box);
		if (box != null) {
			d_box_name = box.getName();
			System.out.println("d_box_name===" + d_box_name);
			return d_box_name;
		}
		// Cleared on a miss so a later release cannot match an older press.
		d_box_name = null;
		return null;
	}

	@Override
	public boolean touchDown(int x, int y) {
		String str = touchDownBox(x, y);
		if (str != null) {
			String loopSt;
			System.out.println("touchDownstate===========" + st);
			// Names shaped like NN_button... play their press animation, and the length check
			// keeps substring(3, 9) in range. The 03 choice boxes pick their own follow-up loop;
			// any other step loops its rest animation, so 05_button_lxw is followed by 05_jingzhi.
			if (str.length() > 8
					&& str.substring(3, 9).equalsIgnoreCase("button")) {
				if (str.substring(0, 2).equalsIgnoreCase("03")) {
					if (str.equals("03_button_jng")) {
						setAniSt(str, "03_jingzhi");
					} else if (str.equals("03_button_mwzz")) {
						setAniSt(str, "03_jingzhi");
					} else if (str.equals("03_button_xhl")) {
						setAniSt(str, "03_jingzhi");
					} else if (str.equals("03_button_jng_qd")) {
						setAniSt(str, "03_jingzhi_jng");
					} else if (str.equals("03_button_mwzz_qd")) {
						setAniSt(str, "03_jingzhi_mwzz");
					} else if (str.equals("03_button_xhl_qd")) {
						setAniSt(str, "03_jingzhi_xhl");
					}
				} else {
					loopSt = str.substring(0, 2) + "_jingzhi";
					setAniSt(str, loopSt);
				}
			}
			if (str.equals("cf_jh")) {
				setAniSt(str, "cf_jh_jingzhi");
			}
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y) {
		String str = touchUpBox(x, y);
		if (str != null) {
			// Each step reacts only to its own box names, so a box left from another step does
			// nothing.
			switch (st) {
			case 2:
				if (str.equals("02_button_cww")) {
					frame.openPet();
					setAniSt("03_jingzhi", "03_jingzhi");
					st = 3;
				}
				break;
			case 3:
				if (str.equals("03_button_jng")) {
					setAniSt("03_jingzhi_jng", "03_jingzhi_jng");
				}
				if (str.equals("03_button_mwzz")) {
					setAniSt("03_jingzhi_mwzz", "03_jingzhi_mwzz");
				}
				if (str.equals("03_button_xhl")) {
					setAniSt("03_jingzhi_xhl", "03_jingzhi_xhl");
				}
				// Each confirm box picks a pet: jng gives type 1, mwzz type 2 and xhl type 0. The
				// branch sets petHave and petFight for that type, makes it the selected type and
				// TPChoice, refreshes the pet panel and sends a teachLead event with the type.
				if (str.equals("03_button_jng_qd")) {
					setAniSt("04_jingzhi", "04_jingzhi");
					st = 4;
					GdxFrame.petHave[1] = true;
					GdxFrame.petFight[1] = true;
					GdxFrame.selectPetType = 1;
					GdxFrame.TPChoice = GdxFrame.selectPetType;
					frame.petInterface.setPetInfo();
					//data
					Map<String, Object> map = new TreeMap<String, Object>();
					map.put("petType", "1");
					TalkingDataGA.onEvent("teachLead", map);
				}
				if (str.equals("03_button_mwzz_qd")) {
					GdxFrame.petHave[2] = true;
					GdxFrame.petFight[2] = true;
					GdxFrame.selectPetType = 2;
					GdxFrame.TPChoice = GdxFrame.selectPetType;
					frame.petInterface.setPetInfo();
					setAniSt("04_jingzhi", "04_jingzhi");
					st = 4;
					//data
					Map<String, Object> map = new TreeMap<String, Object>();
					map.put("petType", "2");
					TalkingDataGA.onEvent("teachLead", map);
				}
				if (str.equals("03_button_xhl_qd")) {
					GdxFrame.petHave[0] = true;
					GdxFrame.petFight[0] = true;
					GdxFrame.selectPetType = 0;
					GdxFrame.TPChoice = GdxFrame.selectPetType;
					frame.petInterface.setPetInfo();
					setAniSt("04_jingzhi", "04_jingzhi");
					st = 4;
					//data
					Map<String, Object> map = new TreeMap<String, Object>();
					map.put("petType", "0");
					TalkingDataGA.onEvent("teachLead", map);
				}
				break;
			case 4:
				// Hides the overlay but leaves st at 4; a later Show(4) moves on to step 5.
				if (str.equals("04_button_ckxq")) {
					frame.petInterface.show_detaile=true;
					show = false;
				}
				break;
			case 5:
				// Opens the play mode screen with skin 2 and moves to step 6, keeping the overlay
				// hidden until Show(6) plays 06_jingzhi.
				if (str.equals("05_button_lxw")) {
					st = 6;
					// 打开游戏模式背景
					frame.AniFace_Mode.setAniSt("open", "jingzhi");
					frame.AniFace_Mode.setSkin("2");
					GdxFrame.showPlayMode = true;
					show = false;
				}
				break;
			case 6:
				// Leaves st at 6; update moves it to 7 after 07_jingzhi ends.
				if (str.equals("06_button_xyx")) {
					frame.AniFace_Mode.setAniSt("close",null);
					GdxFrame.showPlayMode_info = false;
					setAniSt("07_jingzhi", null);
					frame.setState(GdxFrame.STATE_GAME);
				}
				break;
			case 10:
				if (str.equals("10_button_cww")) {
					frame.openPet();
					setAniSt("11_jingzhi", "11_jingzhi");
					st = 11;
				}
				break;
			case 11:
				if (str.equals("11_button_wy")) {
					GdxFrame.ShowFoodChioce = true;
					show=false;
				}
				break;
			case 12:
				if (str.equals("12_button_rww")) {
					frame.openTaskInterface();
					setAniSt("13_djjx", null);
					st = 13;
				}
				break;
			case 13:
				// The last step sets teachEnd0, which makes Show ignore every later call, then
				// calls frame.save().
				if (str.equals("13_djjx")) {
					show=false;
					GdxFrame.teachEnd0=true;
					frame.save();
				}
				break;
			default:
				break;
			}
			// Tips are checked on the same release after the step switch; tips 1 and 4 end only by
			// tapping their box, because their animations loop.
			switch (index) {
			case 1:
				if(str.equals("cf_jh")){
					frame.openPet();
					show = false;
					GdxFrame.teachEnd1[1]=true;
					index=5;
				}
				break;
			case 4:
				if(str.equals("cf_wj")){
					show = false;
					GdxFrame.teachEnd1[4]=true;
					index=5;
				}
				break;
			default:
				break;
			}
		}
		return false;
	}
}
