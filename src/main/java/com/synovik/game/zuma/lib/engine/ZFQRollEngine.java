/*
 * Runs the ball chain of a rail shooter: it spawns balls at the start of the rail, moves them each
 * frame according to the engine state held by the bridge, inserts shot balls where they strike the
 * chain, and removes matching groups. update() is the per-frame entry. While a game is in progress
 * it ticks props and tweens, spawns balls, runs the bounce and gap-closing driver, and then the
 * state driver; otherwise only the state driver runs. Every removal goes through
 * blastRemoveBallsFromRail, whose trigger callback rescans the chain for gaps with matching ends
 * and queues them in powerBallList to be pulled shut. Ball positions are integer indices into the
 * rail's point list, and balls come from and return to static pools, one per colour id.
 */
package com.synovik.game.zuma.lib.engine;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.my.ui.core.tool.AnimationFinish;
import com.my.ui.core.tool.Tool;
import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.synovik.game.zuma.lib.ball.ZFQBallAccessor;
import com.synovik.game.zuma.lib.ball.ZFQBallEnterRailFinish;
import com.synovik.game.zuma.lib.ball.ZFQPoolBall;
import com.synovik.game.zuma.lib.frog.ZFQFrog;
import com.synovik.game.zuma.lib.prop.ZFQPropListen;
import com.synovik.game.zuma.lib.prop.ZFQPropYield;
import com.synovik.game.zuma.lib.sound.ZFQGameSound;
import com.synovik.game.zuma.lib.trigger.ZFQBallTrigger;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/**
 * 小球引擎 包含小球驱动和判断，包含小球生成和销毁
 */
public class ZFQRollEngine implements ZFQPropListen {
	/**
	 * engineBallDriver switches on the state read from bridge.getEngineState(); any state it does
	 * not list falls to its default branch and is driven like NormalState.
	 */
	public enum EngineStateEx {
		FastState, PauseState, BackState, OverState, TimeUpState, TitleState, InitState, NormalState, SlowState, SuccessState, GameOverState, GameBackState, GamePassState, OtherState
	}
	/**
	 * Receives gameback() when the chain passes the over position while actionResolver allows it,
	 * and gameoverI() on every driver call in GameOverState.
	 */
	private ZFQEngineListen listen;

	/**
	 * The chain in rail order: index 0 is the rearmost ball with the lowest position, and
	 * getLast() is the ball furthest along the rail. initBalls and produceBalls both keep this
	 * ordering.
	 */
	private LinkedList<ZFQBall> balls = new LinkedList<ZFQBall>();
	/**
	 * Balls knocked backward after a wide gap closed; bufferAndComboEngineDriver moves each one by
	 * its bounce speed until getBackFinish() reports true.
	 */
	private LinkedList<ZFQBall> bufferingBallsList = new LinkedList<ZFQBall>(); // 需要从deep深入判断的球
	/**
	 * Pairs of balls on either side of a gap whose colours let them match; each entry's tail is
	 * pulled back toward its head until the two touch.
	 */
	private LinkedList<IntervalBallsCombo> powerBallList = new LinkedList<IntervalBallsCombo>(); // 需要从deep深入判断的球
	/**
	 * Chooses which chain ball receives a prop in the *Happen callbacks.
	 */
	private Random random = new Random();
	private ZFQFrog frog;
	private ZFQRail rail;
	public static final int BOOL_SIZE = 100;
	/**
	 * Number of star sprites in the title run; the second half of the array mirrors the first.
	 */
	public static final int STAR_NUM = 12;
	/**
	 * Seconds for the slow-down ramp after a bounce ends, and the extra wait imposed when the rear
	 * ball is being bounced.
	 */
	public static final float SWITCH_NORMAL_TIME = 0.2f;
	private ZFQBallTrigger trigger;
	private ZFQGameSound gameSound;
	private ZFQPropYield yieldProp;
	/**
	 * One pool per colour id; every lookup indexes it by getId(), so ids must stay below 6.
	 */
	private static ZFQPoolBall ballsPool[] = new ZFQPoolBall[6];
	private static final Random randomBall = new Random();

	private ZFQEngineBridge bridge;
	private ZFQEngineParam param;
	private Sprite[] stars = new Sprite[STAR_NUM];
	/**
	 * Reused x, y, degrees buffer passed to setBallXY when a shot ball is inserted.
	 */
	private float shootedBallAduest[] = new float[3];
	/**
	 * Time accumulated by normalDriver; the chain steps once it exceeds the rail's step time, and
	 * the remainder carries over.
	 */
	private float engineUpdateTime = 0;
	/**
	 * Remaining ramp time set by switchToNormal; it lengthens normalDriver's step time while it is
	 * above zero.
	 */
	private float switchTime = 0;
	private TweenManager manager;

	private int ballPoolIndex = 0;
	/**
	 * Ring of pre-drawn colour ids read in order by randomBall().
	 */
	private int ballPool[] = new int[BOOL_SIZE];

	/**
	 * Fills all 100 slots with ids in [0, CURRENT_LEV_BALLS_NUMBER) as that value stands now, and
	 * restarts reading from slot 0.
	 */
	public void resetBallRandomPool() {
		for (int i = 0; i < BOOL_SIZE; i++) {
			ballPool[i] = randomBall
					.nextInt(ZFQBall.CURRENT_LEV_BALLS_NUMBER);
		}
		ballPoolIndex = 0;

	}

	/**
	 * Reads the ring in order and wraps: the 101st call after a reset returns ballPool[0] again,
	 * so the same 100 colours repeat until the next reset.
	 */
	public int randomBall() {
		if (ballPoolIndex >= BOOL_SIZE) {
			ballPoolIndex = 0;
		}
		return ballPool[ballPoolIndex++];
	}

	/**
	 * Clears any existing pool, creates a new ZFQPoolBall per colour id, and warms each pool by
	 * obtaining and freeing a ball 20 times.
	 */
	public static void resetBallPool() {
		for (int i = 0; i < ballsPool.length; i++) {
			if (ballsPool[i] != null) {
				ballsPool[i].clear();
			}
			ballsPool[i] = new ZFQPoolBall(i);

			int inittest = 20;
			for (int j = 0; j < inittest; j++) {
				ballsPool[i].free(ballsPool[i].obtain());
			}
		}
	}

	public static ZFQBall getBallFromPool(int id) {
		ZFQBall tb = ballsPool[id].obtain();
		return tb;
	}

	/**
	 * Frees each ball into the pool for its colour but does not remove it from the source
	 * collection, so callers must clear that collection afterwards, as clearAllBall does.
	 */
	public static void freeAll(Iterator<ZFQBall> iterator) {
		while (iterator.hasNext()) {
			ZFQBall ball = iterator.next();
			ballsPool[ball.getId()].free(ball);
		}
	}

	public void stateListen(ZFQEngineListen l) {
		listen = l;
	}

	public void setBlastTrigger(ZFQBallTrigger t) {
		trigger = t;
	}

	/**
	 * The param argument is passed to a new ZFQEngineParam instead of being stored. The ball tween
	 * accessor is registered before initBalls builds the starting chain.
	 */
	public ZFQRollEngine(ZFQRail r, ZFQFrog f, ZFQGameSound g, ZFQBallTrigger t,
			ZFQEngineBridge e, ZFQEngineParam m, Sprite s) {
		frog = f;
		rail = r;
		trigger = t;
		gameSound = g;
		yieldProp = new ZFQPropYield();
		yieldProp.setListen(this);
		bridge = e;
		param = new ZFQEngineParam(m);
		// Cuts twelve 27x27 frames side by side from the sheet, frame i starting at x = i * 27.
		for (int i = 0; i < STAR_NUM; i++) {
			stars[i] = new Sprite(s, i * 27, 0, 27, 27);
			stars[i].setSize(27, 27);
		}
		// Overwrites the second half with copies of the first half in reverse: slot 6 copies slot
		// 5 and slot 11 copies slot 0.
		for (int i = STAR_NUM / 2; i < STAR_NUM; i++) {
			stars[i] = new Sprite(stars[STAR_NUM - i - 1]);
			stars[i].setSize(27, 27);
		}
		manager = new TweenManager();
		Tween.registerAccessor(ZFQBall.class, new ZFQBallAccessor());
		initBalls();
	}

	/**
	 * Places the starting balls behind the rail start at negative positions. With three balls and
	 * spacing L, they sit at -3L, -2L and -L, and InitState then drives them forward until the
	 * rear ball reaches 0.
	 */
	private void initBalls() {
		resetBallRandomPool();
		for (int i = 0; i < param.getInitBall(); i++) {
			ZFQBall ball = ballsPool[randomBall()].obtain();
			ball.setPos((int) (i * ZFQBall.ballBetweenLen - param.getInitBall()
					* ZFQBall.ballBetweenLen));
			balls.add(ball);
			updateBallPosition(ball);
		}
		param.setOutBall(param.getInitBall());
	}

	/**
	 * Tests whether a shot ball's travel segment, from (getX, getY) to (getSx, getSy), crosses any
	 * rail segment one spacing long inside [beginpos, endpos]. It returns false straight away when
	 * the ball's own rail position lies inside that range, and also returns false as soon as an
	 * index leaves the rail data.
	 */
	private boolean ballCrossRail(int beginpos, int endpos,
			ZFQBall shootedBall) {
		// The empty branch lets the check go on; a position inside the gap range takes the else
		// branch and returns false.
		if (shootedBall.getPOS() < beginpos || shootedBall.getPOS() > endpos) {
			// 只检查不在间隙范围内的球
		} else {
			return false;
		}
		ArrayList<float[]> railArrayList = rail.getRailData();
		int raildLen = railArrayList.size();
		for (int i = beginpos; i < endpos - ZFQBall.ballBetweenLen; i += ZFQBall.ballBetweenLen) {
			if (i < 0 || i >= raildLen || i + ZFQBall.ballBetweenLen >= raildLen) {
				return false;
			}
			pointbegin.x = railArrayList.get(i)[0];
			pointbegin.y = railArrayList.get(i)[1];
			pointend.x = railArrayList.get(i + (int) ZFQBall.ballBetweenLen)[0];
			pointend.y = railArrayList.get(i + (int) ZFQBall.ballBetweenLen)[1];
			shootedbegin.x = shootedBall.getX();
			shootedbegin.y = shootedBall.getY();
			shootedend.x = shootedBall.getSx();
			shootedend.y = shootedBall.getSy();

			boolean flag = Tool.cross(pointbegin, pointend, shootedbegin,
					shootedend);
			if (flag == true) {
				shootedBall.setThroughGap();
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks adjacent pairs in chain order and marks the shot ball with setGap at the first pair
	 * that has an obvious gap the ball's path crosses.
	 */
	private boolean ballIsGapRail(ZFQBall shootedBall) {
		boolean first = false;
		ZFQBall prevBall = null;
		for (int i = 0; i < balls.size(); i++) {
			ZFQBall b = balls.get(i);
			if (first == false) {
				prevBall = b;
				first = true;
				continue;
			}
			boolean flag = b.haveObviousGap(prevBall);
			if (flag == true
					&& ballCrossRail(prevBall.getPOS(), b.getPOS(), shootedBall)) {
				shootedBall.setGap();
				return true;
			}
			prevBall = b;
		}
		return false;
	}

	/**
	 * The order matters here. Prop effects are applied first, the balls then leave the chain, and
	 * the trigger is started afterwards, so its completion rescan sees the shortened chain. Balls
	 * return to their pools only after the trigger has been handed the list, and the caller's list
	 * ends up empty.
	 */
	private void blastRemoveBallsFromRail(LinkedList<ZFQBall> removeBalls,
			boolean magic, int depth) {
		updateEngineState(removeBalls);
		yieldProp.blast(removeBalls);
		for (int i = 0; i < removeBalls.size(); i++) {
			ZFQBall b = removeBalls.get(i);
			balls.remove(b);
		}
		for (int i = 0; i < removeBalls.size(); i++) {
			ZFQBall b = removeBalls.get(i);
			if (b.isBomb()) {
				gameSound.playBomb();
				bridge.bombRemove(b);
			}
		}
		// With nothing removed, no trigger fires, so no gap rescan and no frog refresh follow.
		if (removeBalls.isEmpty() == false) {
			trigger.blastTrigger(removeBalls, depth, magic, new AnimationFinish(
					) {
				@Override
				public void haveFinish(int depth) {
					addNewBackPowerBall(null, null, depth);
					updateFrog();
				}
			});
		}
		for (int i = 0; i < removeBalls.size(); i++) {
			ZFQBall b = removeBalls.get(i);
			ballsPool[b.getId()].free(b);
		}
		removeBalls.clear();
	}

	/**
	 * Adds every visible ball whose id matches the given ball's id, wherever it sits in the chain.
	 */
	private void clearAllSameBall(ZFQBall shootedBall,
			LinkedList<ZFQBall> removeBalls) {
		for (int i = 0; i < balls.size(); i++) {
			ZFQBall ball = balls.get(i);
			if (ball.getId() == shootedBall.getId()) {
				if (ball.isShow() == true) {
					removeBalls.add(ball);
				}
			}
		}
	}

	/**
	 * Returns the shot ball when it was used up or inserted, and null otherwise. Arrow balls
	 * remove only the first ball they touch, clear and light balls remove every ball of the
	 * touched colour, and stone or hide balls remove every ball within radius. Any other ball is
	 * inserted next to the first ball it touches.
	 */
	private ZFQBall checkCollisionBalls(ZFQBall ball) {
		if (ball != null) {
			if (ball.isArrowBall()) {
				LinkedList<ZFQBall> removeBalls = new LinkedList<ZFQBall>();
				ZFQBall prevBall = null;
				int SIZE = balls.size();
				for (int i = 0; i < SIZE; i++) {
					ZFQBall b = balls.get(i);
					boolean f = ball.checkBallCollisionEx(b);
					if (f == true) {
						// Flags both neighbours of the removed ball so addNewBackPowerBall later
						// queues that gap even when their colours differ.
						if (i + 1 < SIZE && prevBall != null) {
							prevBall.setBackCheck(true);
							balls.get(i + 1).setBackCheck(true);
						}
						removeBalls.add(b);
						blastRemoveBallsFromRail(removeBalls, true, 0);
						nextBallBegin();
						gameSound.playArrow();
						return ball;
					}
					prevBall = b;
				}
				ball = null;
			} else if (ball.isClear() || ball.isLightBall()) {
				LinkedList<ZFQBall> removeBalls = new LinkedList<ZFQBall>();
				for (int i = 0; i < balls.size(); i++) {
					ZFQBall b = balls.get(i);
					boolean f = ball.checkBallCollisionEx(b);
					if (f == true) {
						clearAllSameBall(b, removeBalls);
						if (removeBalls.isEmpty() == false) {
							gameSound.playClear();
							blastRemoveBallsFromRail(removeBalls, true, 0);
						}
						nextBallBegin();
						return ball;
					}
				}
				ball = null;
			} else if (ball.isStone() || ball.isHideBall()) {
				LinkedList<ZFQBall> removeBalls = new LinkedList<ZFQBall>();
				for (int i = 0; i < balls.size(); i++) {
					ZFQBall b = balls.get(i);
					boolean f = ball.checkBallCollisionRadius(b);
					if (f == true) {
						removeBalls.add(b);
					}
				}
				if (removeBalls.isEmpty() == false) {
					gameSound.playBomb();
				}
				blastRemoveBallsFromRail(removeBalls, true, 0);
				ball = null;
			} else {
				for (int i = 0; i < balls.size(); i++) {
					ZFQBall b = balls.get(i);
					boolean f = ball.checkBallCollisionEx(b);
					if (f == true) {
						// Compares the shot ball's distance to the rail point one spacing behind
						// the hit ball and one spacing ahead. A side that is off the rail keeps
						// 9999999, so it can never be the closer one.
						int pre = b.getPOS() - (int) ZFQBall.ballBetweenLen;
						int nex = b.getPOS() + (int) ZFQBall.ballBetweenLen;
						float pdis = 9999999;
						float ndis = 9999999;
						if (pre >= 0) {
							pdis = ball.distanceDouble(rail.getPosition(pre));
						}
						if (nex < rail.getRailData().size()) {
							ndis = ball.distanceDouble(rail.getPosition(nex));
						}
						// A closer point ahead inserts after the hit ball at index i + 1.
						// Otherwise the ball takes the hit ball's own slot at index i and
						// position. If the chosen position lies inside a lower layer range,
						// nothing is inserted and the scan moves on.
						if (ndis < pdis) {
							if (isTopLayer(nex) == true) {
								ball = addBallToRailList(i + 1, ball, nex, b,
										false, rail.getPosition(nex));
								return ball;
							}
						} else {
							if (isTopLayer(b.getPOS()) == true) {
								ball = addBallToRailList(i, ball, b.getPOS(), b,
										true, rail.getPosition(b.getPOS()));
								return ball;
							}
						}
					}
				}
				ball = null;
			}
		}
		return ball;
	}

	public void nextBallBegin() {
		frog.nextShoot();
	}

	/**
	 * Returns chain balls to their pools, drops both pending lists and kills every tween,
	 * including pending delayed rescans from blastBallEx.
	 */
	public void clear() {
		clearAllBall();
		balls.clear();
		bufferingBallsList.clear();
		powerBallList.clear();
		manager.killAll();
	}

	public void dispose() {
		clear();
		rail.dispose();
		frog.dispose();
	}

	public void clearAllBall() {
		freeAll(balls.iterator());
		balls.clear();
	}

	public void setOver() {
	}

	/**
	 * Called once per layer and colour. In TitleState it draws the stars at their stored rail
	 * positions instead of balls. Layer 1 draws items whose position lies inside the rail area and
	 * layer 2 draws the rest.
	 */
	public void render(SpriteBatch spriteBatch, int layer, int color,
			float delta) {
		if (bridge.getEngineState() == EngineStateEx.TitleState) {
			int index = 0;
			for (int i = 0; i < stars.length; i++) {
				if (layer == 1
						&& rail.posInRailArea(scaoStar_pos.get(index))) {
					stars[i].draw(spriteBatch);
				}
				if (layer == 2
						&& !rail.posInRailArea(scaoStar_pos.get(index))) {
					stars[i].draw(spriteBatch);
				}
				index++;
			}
		} else {
			for (int i = 0; i < balls.size(); i++) {
				ZFQBall b = balls.get(i);
				// 这个color 是一个颜色的标识，只绘制该颜色的球
				if (b.dontShow(rail.getLastPos())) {
					continue;
				}
				if (b.getId() == color) {
					if (layer == 1 && rail.posInRailArea(b.getPOS())) {
						b.render(spriteBatch, delta);
					} else if (layer == 2 && !rail.posInRailArea(b.getPOS())) {
						b.render(spriteBatch, delta);
					}
				}
			}
		}
	}

	/**
	 * True only once the level's spawning is finished and the chain is empty.
	 */
	public boolean isSuccess() {
		if (param.isFinish() && getBallsNumber() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public int getBallsNumber() {
		return balls.size();
	}

	public LinkedList<ZFQBall> getAllBall() {
		return balls;
	}

	/**
	 * Inserts the shot ball at the given index and animates it onto the rail. Its rail position is
	 * shifted by state: 4 back in BackState and 1 forward in NormalState.
	 */
	private ZFQBall addBallToRailList(int index, ZFQBall shootedBall, int pos,
			ZFQBall hitBall, boolean back, float[] ddd) {
		shootedBall.setEngine(this);
		double ddx = shootedBall.getX() - ddd[0];
		double ddy = shootedBall.getY() - ddd[1];
		double radians = Math.atan2(ddy, ddx);
		int intoPos = pos;
		if (bridge.getEngineState() == EngineStateEx.BackState) {
			intoPos -= 4;
		} else if (bridge.getEngineState() == EngineStateEx.NormalState) {
			intoPos += 1;
		}
		shootedBall.setPos(intoPos);
		// Adding at index shifts the hit ball and everything after it one place along the list.
		balls.add(index, shootedBall);
		frog.clearShoot();
		updateBallPosition(shootedBall);
		float dx = shootedBall.getX();
		float dy = shootedBall.getY();
		float dz = shootedBall.getDegress();

		// A locked ball stops the push and pull loops, so the chain behind it is not shoved while
		// the entry tween runs.
		shootedBall.lockPosition();
		double d = hitBall.getDegress();
		double adjustDegrss = dz;
		if (back == false) {
			adjustDegrss += 45;
		} else {
			adjustDegrss += 45;
		}
		// The tween targets the rail pose computed above. Over one sixth of a second it brings the
		// ball there from the offset start set just below, and ZFQBallEnterRailFinish receives
		// this engine as user data.
		Tween.to(shootedBall, ZFQBallAccessor.POSITION_XYR, 1.0f / 6.0f).target(dx, dy, dz)
				.ease(Linear.INOUT).setCallback(new ZFQBallEnterRailFinish())
				.setUserData(this).start(manager);

		gameSound.playCollision();

		// The start point is 36 units from the insertion rail point in the direction of the shot
		// ball's position before insertion, so the ball slides in from where it arrived.
		float xxx = (float) (ddd[0] + 36.0 * Math.cos(radians));
		float yyy = (float) (ddd[1] + 36.0 * Math.sin(radians));
		shootedBallAduest[0] = xxx;
		shootedBallAduest[1] = yyy;
		shootedBallAduest[2] = (float) adjustDegrss;
		shootedBall.setBallXY(shootedBallAduest);
		return shootedBall;
	}

	/**
	 * When an entry already shares this tail or head, that entry takes the new ends and is
	 * re-enabled while keeping its old depth; otherwise a new entry is added.
	 */
	private void addBallToBackPowerBallList(ZFQBall headBall, ZFQBall tailBall,
			int depth) {
		for (int i = 0; i < powerBallList.size(); i++) {
			IntervalBallsCombo ball = powerBallList.get(i);
			if (ball.tailBall == tailBall || ball.headBall == headBall) {
				ball.tailBall = tailBall;
				ball.headBall = headBall;
				ball.enable = true;
				return;
			}
		}
		powerBallList.add(new IntervalBallsCombo(headBall, tailBall, depth));
	}

	// 是否需要判断后排能量球
	public void addNewBackPowerBall(ZFQBall headBall, ZFQBall tailBall,
			int depth) {
		depth++;
		if (headBall == null || tailBall == null) {
			ZFQBall prevBall = null;
			for (int i = 0; i < balls.size(); i++) {
				ZFQBall ball = balls.get(i);
				if (prevBall == null) {
					prevBall = ball;
				} else {
					if (ball.haveObviousGap(prevBall)
							&& (ball.getId() == prevBall.getId()
									|| ball.isUniversal() || prevBall
									.isUniversal())) {
						addBallToBackPowerBallList(prevBall, ball, depth);
					} else if (ball.isBackCheck() && prevBall.isBackCheck()) {
						addBallToBackPowerBallList(prevBall, ball, depth);
						ball.setBackCheck(false);
						prevBall.setBackCheck(false);
					}
					prevBall = ball;
				}
			}
		} else if (headBall.getId() == tailBall.getId()) {
			if (tailBall != null && headBall != null) {
				if (headBall.notHaveObviousGap(tailBall)) {
					clearThreeSameBall(tailBall);
				} else {
					addBallToBackPowerBallList(headBall, tailBall, depth);
				}
			}
		}
	}

	/**
	 * distanceDouble results are compared with 1296, which is 36 squared, allowing a tolerance of
	 * 0.01001 on either side.
	 */
	private boolean twoBallClose(float dis) {
		if (dis + 0.01001 < 1296.0) {
			return true;
		} else {
			return false;
		}
	}

	private boolean twoBallFar(float dis) {
		if (dis - 0.01001 > 1296.0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Nudges the ball after target forward by 2 positions while the two are too close, at most
	 * twice, so by up to 4. farCheck is never true, so the second loop does not run. pushBallsEx
	 * is then handed nextBall with the total, so it adds that total to nextBall again as its first
	 * ball before spacing the balls behind it.
	 */
	public void nextBallUpdatePos(ZFQBall target) {
		int index = balls.indexOf(target);
		index++;
		if (index < 0 || index >= balls.size()) {
			return;
		}
		ZFQBall nextBall = balls.get(index);
		float distance = target.distanceDouble(nextBall);
		if (nextBall.distanceSuitable(target) == false) {
			return;
		}
		int i = 0;
		boolean farCheck = false;
		while (twoBallClose(distance)) {
			nextBall.onlyAddPos(2);
			updateBallPosition(nextBall);
			distance = target.distanceDouble(nextBall);
			if (nextBall.distanceSuitable(target) == false) {
				farCheck = false;
				break;
			}
			i += 2;
			if (i > 2) {
				break;
			}
		}
		while (farCheck && twoBallFar(distance)) {
			nextBall.onlyAddPos(-1);
			i--;
			updateBallPosition(nextBall);

			distance = target.distanceDouble(nextBall);
			if (nextBall.distanceSuitable(target) == false) {
				break;
			}
		}
		if (i != 0) {
			pushBallsEx(nextBall, i, balls);
		}
	}

	/**
	 * Maps the ball's rail index to screen coordinates without locking its position.
	 */
	private void updateBallPosition(ZFQBall ball) {
		float temp[] = rail.getPosition(ball.getPOS());
		ball.setBallXYNotLock(temp);
	}

	/**
	 * Moves the first ball by maxStep, then walks forward, stopping at a locked ball. A follower
	 * exactly one spacing L behind ends the walk and is returned. A closer follower is pushed out
	 * to L. A farther one is pulled in only if its excess is at most the last step taken. With
	 * maxStep 2, a follower at L+1 is pulled back 1, while one at L+5 is a separate segment and is
	 * returned untouched.
	 */
	private ZFQBall pushBallsEx(ZFQBall powerBall, int maxStep,
			LinkedList<ZFQBall> ballList) {
		if (powerBall == null) {
			return null;
		}
		boolean firstBall = true;
		ZFQBall prevBall = powerBall;
		int powerIndex = ballList.indexOf(powerBall);
		int perfectDistance = (int) ZFQBall.ballBetweenLen;
		if (powerIndex >= 0) {
			for (int i = powerIndex; i < ballList.size(); i++) {
				powerBall = ballList.get(i);
				if (powerBall.positionIsLock()) {
					break;
				}
				if (firstBall) {
					powerBall.addPOS(maxStep);
					prevBall = powerBall;
					updateBallPosition(powerBall);
					firstBall = false;
				} else {
					int d = powerBall.getPOS() - prevBall.getPOS();
					if (d == perfectDistance) {
						return powerBall;
					} else if (d < perfectDistance) {
						maxStep = perfectDistance - d;
						powerBall.addPOS(maxStep);
						updateBallPosition(powerBall);
						prevBall = powerBall;
					} else if (d > perfectDistance) {
						if (Math.abs(perfectDistance - d) <= Math.abs(maxStep)) {
							maxStep = perfectDistance - d;
							powerBall.addPOS(maxStep);
							updateBallPosition(powerBall);
							prevBall = powerBall;
						} else {
							return powerBall;
						}
					}
				}
			}
		} else {
			return null;
		}
		return null;
	}

	// 逆行
	private ZFQBall pullBallsEx(ZFQBall powerBall, int haveBack,
			LinkedList<ZFQBall> ballList) {
		if (powerBall == null) {
			return null;
		}
		if (haveBack == 0) {
			return null;
		}
		if (haveBack < 0) {
			haveBack = haveBack * -1;
		}
		int powerIndex = ballList.indexOf(powerBall);
		if (powerIndex < 0) {
			return null;
		} else {
			int haveMove = haveBack;
			ZFQBall prevBall = null;
			for (int i = powerIndex; i < ballList.size(); i++) {
				powerBall = ballList.get(i);
				if (powerBall.positionIsLock()) {
					break;
				}
				if (prevBall == null) {
					prevBall = powerBall;
					updateBallPosition(powerBall);
				} else {
					int d = powerBall.getPosGap(prevBall);
					int sd = (d - haveMove);
					if (haveMove > 0 && sd >= 8 || d <= 0) {
						break;
					}
					powerBall.addPOS(d * -1);
					haveMove = d;
					updateBallPosition(powerBall);
					prevBall = powerBall;
				}
			}
			prevBall = null;
			for (int i = powerIndex; i >= 0; i--) {
				powerBall = ballList.get(i);
				if (powerBall.positionIsLock()) {
					break;
				}
				if (prevBall == null) {
					prevBall = powerBall;
					updateBallPosition(powerBall);
				} else {
					int d = prevBall.getPosGap(powerBall);
					if (d >= 0) {
						break;
					} else {
						powerBall.addPOS(d);
						updateBallPosition(powerBall);
						prevBall = powerBall;
						if (i == 0) {
							return powerBall;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Walks forward while each next ball keeps a suitable distance from the one before, returning
	 * the last ball of that touching segment.
	 */
	private ZFQBall getContinuationLast(ZFQBall first) {
		int index = balls.indexOf(first);
		for (int i = index + 1; i < balls.size(); i++) {
			ZFQBall currentBall = balls.get(i);
			if (currentBall.distanceSuitable(first) == false) {
				break;
			}
			first = currentBall;
		}
		return first;
	}

	/**
	 * Same walk toward index 0, returning the rearmost ball of the touching segment.
	 */
	private ZFQBall getContinuationFirst(ZFQBall first) {
		int index = balls.indexOf(first);
		for (int i = index - 1; i >= 0; i--) {
			ZFQBall currentBall = balls.get(i);
			if (currentBall.distanceSuitable(first) == false) {
				break;
			}
			first = currentBall;
		}
		return first;
	}

	/**
	 * Spawns only while the bridge reports the game beginning. Once spawning is finished, an empty
	 * chain switches to SuccessState. Otherwise a new rear ball is added whenever the rear ball
	 * has moved past one spacing, or sits in [0, spacing], where the new ball goes one spacing
	 * behind it. A rear ball at a negative position blocks spawning, and every spawned ball is
	 * counted in outBall.
	 */
	private void produceBalls() {
		if (bridge.gameBegining()) {
			if (param.isFinish() == true) {
				if (balls.isEmpty()) {
					bridge.changeToState(EngineStateEx.SuccessState);
				}
			} else {
				if (balls.isEmpty() == false) {
					ZFQBall firstBall = balls.getFirst();
					if (firstBall.getPOS() > ZFQBall.ballBetweenLen) {
						balls.addFirst(ballsPool[randomBall()].obtain());
						updateBallPosition(balls.getFirst());
						param.outBallAdd();
					} else {
						if (firstBall.getPOS() >= 0) {
							ZFQBall ball = ballsPool[randomBall()].obtain();
							ball.setPos((int) (firstBall.getPOS() - ZFQBall.ballBetweenLen));
							balls.addFirst(ball);
							updateBallPosition(balls.getFirst());
							param.outBallAdd();
						}
					}
				} else {
					balls.addFirst(ballsPool[randomBall()].obtain());
					updateBallPosition(balls.getFirst());
					param.outBallAdd();
				}
			}
		}
	}

	public void switchToNormal() {
		switchTime = SWITCH_NORMAL_TIME;
	}

	/**
	 * Seconds between reward pulses in the success animation.
	 */
	private final static float scoreStep = 0.1f;
	private float scoreTime = 0;

	/**
	 * The step time and speed come from the rail at the head of the rear segment. A fresh ramp
	 * adds switchTime / 0.2 to the step time: 1 extra second at first, falling to nothing as
	 * switchTime runs out. Each step pushes the rear segment forward by the speed.
	 */
	private void normalDriver(float delta, int speedIndex) {
		if (balls.isEmpty()) {
		} else {
			engineUpdateTime += delta;
			ZFQBall powerBall = balls.get(0);
			ZFQSpeedMode sm = rail.getRailSpeedFormPos(
					getContinuationLast(powerBall).getPOS(), speedIndex);
			float curUpdateTime = sm.getTime();
			int curSpeed = sm.getSpeed();
			if (switchTime > 0) {
				switchTime -= delta;
				curUpdateTime += (switchTime / SWITCH_NORMAL_TIME);
			}
			if (engineUpdateTime > curUpdateTime) {
				int maxStep = curSpeed;
				engineUpdateTime -= curUpdateTime;
				pushBallsEx(powerBall, maxStep, balls);
				// When the furthest ball passes the over position, actionResolver decides between
				// pausing for gameback and ending the game with OverState.
				if (balls.getLast().getPOS() > rail.getOverPos()) {
					boolean ad = ZFQZumaGame.actionResolver.isTrue();
					if (ad) {
						bridge.changeToState(EngineStateEx.PauseState);
						listen.gameback();
					} else {
						bridge.changeToState(EngineStateEx.OverState);
						frog.over();
						manager.killAll();
					}
				}
			}
		}
	}

	/**
	 * Moves every ball from the rear by the rear ball's speed from rail mode 2, stopping at the
	 * first locked ball.
	 */
	private void backDriver(float delta) {
		ZFQBall powerBall = balls.get(0);
		ZFQSpeedMode sm = rail.getRailSpeedFormPos(0, 2);
		powerBall.updateBallSpeedAndTime(sm);
		boolean shouldMove = powerBall.shouldUpdate(delta);
		if (shouldMove) {
			for (int i = 0; i < balls.size(); i++) {
				ZFQBall ball = balls.get(i);
				if (ball.positionIsLock()) {
					break;
				}
				ball.addPOS(powerBall.getSpeed());
				updateBallPosition(ball);
			}
		}
	}

	/**
	 * Every BALL_FAST_FPS_UPDATE seconds, advances the run by 50 and places star i at sum - 50 *
	 * i. After three ticks the stars sit at 150, 100, 50, 0, -50 and onward. It returns true once
	 * the sum minus 200 passes the rail's last position.
	 */
	private boolean forwardStarDriver(float delta) {
		starTime += delta;
		if (starTime >= ZFQBall.BALL_FAST_FPS_UPDATE) {

			starTime -= ZFQBall.BALL_FAST_FPS_UPDATE;
			starSumStep += starStep;
			for (int i = 0; i < STAR_NUM; i++) {
				float pos[] = rail.getPosition(starSumStep - starStep
						* (i));
				Tool.center(stars[i], pos[0], pos[1]);
				scaoStar_pos.set(i, starSumStep - starStep * (i));
			}
			if ((starSumStep - 200) > rail.getLastPos()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves every ball 18 positions per tick, using rail speed mode 4 for timing, and ignores
	 * locks; it returns whether a tick happened.
	 */
	private boolean forwardDriver(float delta, LinkedList<ZFQBall> ballList) {
		boolean shouldMove = false;
		if (ballList.isEmpty() == false) {
			ZFQBall powerBall = ballList.get(0);
			ZFQSpeedMode sm = rail.getRailSpeedFormPos(0, 4);
			powerBall.updateBallSpeedAndTime(sm);
			shouldMove = powerBall.shouldUpdate(delta);
			if (shouldMove) {
				for (int i = 0; i < ballList.size(); i++) {
					ZFQBall ball = ballList.get(i);
					ball.addPOS(18);
					updateBallPosition(ball);
				}
			}
		}
		return shouldMove;
	}

	/**
	 * Position of the furthest ball, recorded each in-game update and then advanced by the success
	 * animation.
	 */
	private int lastPos = 0;
	/**
	 * Counted in driver calls, not seconds: the OverState waits 60 calls before driving the balls
	 * off the rail.
	 */
	private int overCacheTime = 60;

	public boolean successAnimationFinish() {
		return lastPos > rail.getLastPos();
	}

	/**
	 * Every 0.1 s, advances 144 positions along the rail and awards 100 points at that point.
	 * GamePassState begins once the position passes the rail's end.
	 */
	private void produceSuccessScoreAnimation(float delta) {
		scoreTime += delta;
		if (scoreTime > scoreStep) {
			scoreTime -= scoreStep;
			lastPos += 144;
			if (lastPos > rail.getLastPos()) {
				bridge.changeToState(EngineStateEx.GamePassState);
			} else {
				float test[] = rail.getPosition(lastPos);
				trigger.rewardScore(100, test[0], test[1]);
				gameSound.playBlast();
			}
		}
	}

	/**
	 * Dispatches per-frame movement on the current engine state.
	 */
	private void engineBallDriver(float delta) {
		switch (bridge.getEngineState()) {
		case NormalState:
			normalDriver(delta, 0);
			break;
		case SlowState:
			normalDriver(delta, 1);
			break;
		case TitleState:
			boolean over = forwardStarDriver(delta);
			if (over) {
				bridge.changeToState(EngineStateEx.InitState);
			}

			break;
		// Runs the starting chain forward fast until the rear ball reaches position 0, then hands
		// over to normal driving.
		case InitState:
			boolean shouldMove = forwardDriver(delta, balls);
			if (shouldMove) {
				if (balls.getFirst().getPOS() >= 0) {
					bridge.changeToState(EngineStateEx.NormalState);
				}
			}
			break;
		case BackState:
		case GameBackState:
			backDriver(delta);
			break;
		case TimeUpState:
		case PauseState:
			break;
		case OverState:
			frog.clearShoot();
			if (overCacheTime > 0) {
				overCacheTime--;
			} else {
				shouldMove = forwardDriver(delta, balls);
				if (shouldMove) {
					if (balls.getFirst().getPOS() > rail.getLastPos()) {
						bridge.changeToState(EngineStateEx.GameOverState);
					}
				}
			}
			break;
		case SuccessState:
			produceSuccessScoreAnimation(delta);
			break;
		case GameOverState:
			listen.gameoverI();
			break;
		default:
			normalDriver(delta, 0);
			break;
		}
	}

	/**
	 * Returns true when the rear ball of the chain is being bounced or pulled; update() then skips
	 * normal driving this frame. Bouncing balls move first and the loop breaks after a removal so
	 * the list index stays valid. Gap entries then close 12 positions per tick. When an entry's
	 * ends touch, the match from the tail is checked at the entry's depth, and a wide gap sets the
	 * surviving rear ball bouncing.
	 */
	public boolean bufferAndComboEngineDriver(float delta) {
		boolean flag = false;
		for (int i = 0; i < bufferingBallsList.size(); i++) {
			ZFQBall buffering = bufferingBallsList.get(i);
			if (balls.size() > 0) {
				if (buffering.equals(balls.getFirst())) {
					flag = true;
				}
			}
		}
		for (int i = 0; i < bufferingBallsList.size(); i++) {
			ZFQBall buffering = bufferingBallsList.get(i);
			boolean shouldMove = false;
			int step = buffering.getBounceSpeed();
			shouldMove = buffering.shouldBackUpdate(delta, step);
			if (shouldMove == true) {

				int dis = forceBackBall(buffering, step, balls);
				ZFQBall ball = pullBallsEx(buffering, dis, balls);
				if (ball != null && balls.size() > 0) {
					if (ball.equals(balls.getFirst())) {
						flag = true;
					}
				}
			}
			if (buffering.getBackFinish()) {
				bufferingBallsList.remove(buffering);
				switchToNormal();
				break;
			}
		}
		for (int i = 0; i < powerBallList.size(); i++) {
			IntervalBallsCombo interBall = powerBallList.get(i);
			boolean shouldMove = false;
			shouldMove = interBall.tailBall.shouldBackUpdate(delta,
					-12);
			if (shouldMove == true) {
				int dis = backBall(interBall.tailBall, -12, balls);
				pullBallsEx(interBall.tailBall, dis, balls);
				if (interBall.isFinish() == true) {
					interBall.enable = false;
					// Taken before the blast so it can be checked afterwards; when the blast
					// removed it, no bounce is started.
					ZFQBall backBall = getContinuationFirst(interBall.tailBall);
					if (blastBallEx(interBall.tailBall, interBall.depth, false)) {
						gameSound.playCombo();
						if (balls.indexOf(backBall) == -1) {
							backBall = null;
						}
					} else {
						gameSound.playCollision();
					}
					if (backBall != null && interBall.isBuffering() == true) {
						bufferingBallsList.add(backBall);
						backBall.setBackTime();
					}
				}
			}
		}
		// Disabled entries are removed here through the iterator, not inside the loop above, so
		// indexes stay stable while it runs.
		if (powerBallList.isEmpty() == false) {
			Iterator<IntervalBallsCombo> sListIterator = powerBallList
					.iterator();
			while (sListIterator.hasNext()) {
				IntervalBallsCombo e = sListIterator.next();
				if (e.enable == false) {
					sListIterator.remove();
				}
			}
		}
		return flag;
	}

	/**
	 * Returns the step actually taken: 0 when the tail is missing or already touches. The rearmost
	 * ball moves freely. A gap smaller than the step is closed exactly: a gap of 5 with step -12
	 * moves -5 and returns 5. pullBallsEx uses only the magnitude, so the sign change is harmless
	 * there.
	 */
	private int backBall(ZFQBall tailBall, int backSteep,
			LinkedList<ZFQBall> balls2) {
		int powerIndex = balls2.indexOf(tailBall);
		if (powerIndex < 0) {
			// 错误
			backSteep = 0;
		} else if (powerIndex == 0) {
			tailBall.addPOS(backSteep);
		} else {
			ZFQBall prevBall = balls2.get(powerIndex - 1);
			int dis = tailBall.getPosGap(prevBall);
			if (dis <= 0) {
				backSteep = 0;
			} else {
				if (dis >= Math.abs(backSteep)) {
					tailBall.addPOS(backSteep);
				} else {
					tailBall.addPOS(dis * -1);
					backSteep = dis;
				}
			} 
		}

		return backSteep;
	}

	/**
	 * Moves the ball by the full step regardless of its neighbours.
	 */
	private int forceBackBall(ZFQBall tailBall, int backSteep,
			LinkedList<ZFQBall> balls2) {
		tailBall.addPOS(backSteep);
		return backSteep;
	}

	protected void updateFrog() {
		frog.refushBall();
	}

	/**
	 * Removes every chain ball the frog reports as colliding, through the normal blast path.
	 */
	public void checkFire() {
		LinkedList<ZFQBall> removeBalls = new LinkedList<ZFQBall>();
		for (int i = 0; i < balls.size(); i++) {
			ZFQBall b = balls.get(i);
			if (frog.ComputeCollision(b) == true) {
				removeBalls.add(b);
			}
		}
		blastRemoveBallsFromRail(removeBalls, true, 0);
	}

	/**
	 * True when the shot ball was used up or inserted this frame.
	 */
	public boolean frogAdvanceAndcollisionJudge(float delta) {
		ZFQBall shootedBall = frog.getShootedBall();
		if (shootedBall != null) {
			shootedBall = checkCollisionBalls(shootedBall);
			if (shootedBall != null) {
				return true;
			}
		}
		return false;
	}

	public void update(float delta) {
		if (bridge.gameIng()) {
			yieldProp.update(delta);
			manager.update(delta);
			produceBalls();
			boolean flag = bufferAndComboEngineDriver(delta);
			// A negative timer makes normalDriver wait an extra 0.2 s on top of its step time
			// before moving the chain again.
			if (flag) {
				engineUpdateTime = -SWITCH_NORMAL_TIME;
			}
			if (balls.isEmpty() == false && flag == false) {
				engineBallDriver(delta);
				lastPos = balls.getLast().getPOS();
			}
		} else {
			engineBallDriver(delta);
		}
	}

	/**
	 * Applies each removed ball's prop in list order, so a later state prop overrides an earlier
	 * one. Bomb balls are handled in blastRemoveBallsFromRail instead.
	 */
	private void updateEngineState(LinkedList<ZFQBall> removeBalls) {
		for (int i = 0; i < removeBalls.size(); i++) {
			ZFQBall ball = removeBalls.get(i);
			if (ball.getPropType() == ZFQBall.PROP_TYPE.BackProp) {
				bridge.changeToState(EngineStateEx.BackState);
				trigger.engineStateChange(EngineStateEx.BackState, ball);
				gameSound.playBack();
			} else if (ball.getPropType() == ZFQBall.PROP_TYPE.PauseProp) {
				bridge.changeToState(EngineStateEx.PauseState);
				trigger.engineStateChange(EngineStateEx.PauseState, ball);
				gameSound.playPause();
			} else if (ball.getPropType() == ZFQBall.PROP_TYPE.SlowProp) {
				bridge.changeToState(EngineStateEx.SlowState);
				trigger.engineStateChange(EngineStateEx.SlowState, ball);
				gameSound.playSlow();
			} else if (ball.getPropType() == ZFQBall.PROP_TYPE.ArrowProp) {
				frog.changeToArrow();
			} else if (ball.getPropType() == ZFQBall.PROP_TYPE.ClearAllColorProp) {
				frog.changeToLightingBall();
			} else if (ball.getPropType() == ZFQBall.PROP_TYPE.AimProp) {
				frog.changeToAim();
			} else if (ball.getPropType() == ZFQBall.PROP_TYPE.LightBombProp) {
				frog.changeToBomb();
			}
		}
	}

	/**
	 * A group of three or more, counting the ball itself, is blasted at the given depth. Otherwise
	 * the trigger is told nothing blasted, and with checkBack a full gap rescan is scheduled 0.18
	 * s later on the engine's tween manager.
	 */
	public boolean blastBallEx(ZFQBall shootedBall, int depth, boolean checkBack) {
		LinkedList<ZFQBall> removeBalls = clearThreeSameBall(shootedBall);
		boolean z;
		if (removeBalls.size() > 2) {
			gameSound.playBlast();
			blastRemoveBallsFromRail(removeBalls, false, depth);
			z = true;
		} else {
			trigger.notBlastTrigger(depth);
			if (checkBack) {
				Tween.mark().delay(0.18f).setCallbackTriggers(TweenCallback.COMPLETE)
						.setCallback(new TweenCallback() {
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								addNewBackPowerBall(null, null, 0);
							}
						}).start(manager);
			}
			z = false;
		}
		return z;
	}

	/**
	 * Starts the list with newBall and gathers touching, visible balls on each side until a colour
	 * mismatch or a gap. A universal ball matches anything and makes the next ball's colour the
	 * one to match. For the chain R R newR R G, the forward scan adds one R and stops at G, and
	 * the backward scan adds two R, giving four balls.
	 */
	private LinkedList<ZFQBall> clearThreeSameBall(ZFQBall newBall) {
		boolean findNewBall = false;
		LinkedList<ZFQBall> removeBalls = new LinkedList<ZFQBall>();
		removeBalls.add(newBall);
		ZFQBall prevBall = null;
		int checkColor = -1;
		if (newBall.isUniversal() == false) {
			checkColor = newBall.getId();
		}
		for (int i = 0; i < balls.size(); i++) {
			ZFQBall ball = balls.get(i);
			if (ball.equals(newBall)) {
				findNewBall = true;
			} else if (findNewBall) {
				boolean canremove;
				if (prevBall.isUniversal()) {
					checkColor = ball.getId();
				}
				if (ball.getId() != checkColor && ball.isUniversal() == false) {
					canremove = false;
				} else {
					canremove = true;
				}

				if (canremove == false) {
					break;
				}
				if (ball.notHaveObviousGap(prevBall)) {
					if (ball.isShow() == true) {
						removeBalls.add(ball);
					} else {
						break;
					}
				} else {
					break;
				}
			}
			prevBall = ball;
		}
		// The colour is reset before the backward scan so a switch made by a universal ball ahead
		// does not carry over.
		if (newBall.isUniversal() == false) {
			checkColor = newBall.getId();
		} else {
			checkColor = -1;
		}
		findNewBall = false;
		for (int i = balls.size() - 1; i >= 0; i--) {
			ZFQBall ball = balls.get(i);
			if (ball == newBall) {
				findNewBall = true;
			} else if (findNewBall) {
				boolean canremove;
				if (prevBall.isUniversal()) {
					checkColor = ball.getId();
				}
				if (ball.getId() != checkColor && ball.isUniversal() == false) {
					canremove = false;
				} else {
					canremove = true;
				}
				if (canremove == false) {
					break;
				}
				if (ball.notHaveObviousGap(prevBall)) {
					if (ball.isShow() == true) {
						removeBalls.add(ball);
					} else {
						break;
					}
				} else {
					break;
				}
			}
			prevBall = ball;
		}
		return removeBalls;
	}

	/**
	 * A gap between two balls whose ends are to be pulled together. needBuffering marks ends more
	 * than 54 positions apart, which sets the rear ball bouncing once they meet. enable is cleared
	 * when the gap closes, and the driver then drops the entry.
	 */
	private class IntervalBallsCombo {

		ZFQBall headBall, tailBall;
		private boolean needBuffering = false;
		int depth = 0;
		boolean enable = true;

		public IntervalBallsCombo(ZFQBall headBall, ZFQBall tailBall, int depth) {
			super();
			this.headBall = headBall;
			this.tailBall = tailBall;
			this.depth = depth;
			if (Math.abs(headBall.getPOS() - tailBall.getPOS()) > 54.0f) {
				needBuffering = true;
			}
		}

		public boolean isBuffering() {
			return needBuffering;
		}


		/**
		 * True once the tail keeps a suitable distance from the ball before it, or when the tail
		 * is the rearmost ball or no longer in the chain.
		 */
		public boolean isFinish() {
			int tailIndex = balls.indexOf(tailBall);
			if (tailIndex > 0) {
				int tailPrevBallIndex = tailIndex - 1;
				ZFQBall prevBall = balls.get(tailPrevBallIndex);
				if (prevBall.distanceSuitable(tailBall) == false) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * False when the position lies inside any layer range, bounds inclusive; such positions sit on
	 * a lower crossing and do not accept inserts.
	 */
	public boolean isTopLayer(int intoPos) {
		ArrayList<int[]> layerData = rail.getLayerData();
		for (int i = 0; i < layerData.size(); i++) {
			if (intoPos >= layerData.get(i)[0]
					&& intoPos <= layerData.get(i)[1]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Rail position of each star, filled with 0 by the anonymous subclass's initializer and
	 * updated by forwardStarDriver for render's layer test.
	 */
	private LinkedList<Integer> scaoStar_pos = new LinkedList<Integer>() {
		{
			for (int i = 0; i < STAR_NUM; i++) {
				add(0);
			}
		}
	};
	/**
	 * Scratch vectors reused by ballCrossRail to avoid allocating on every test.
	 */
	private Vector2 pointbegin = new Vector2();
	private Vector2 pointend = new Vector2();
	private Vector2 shootedbegin = new Vector2();
	private Vector2 shootedend = new Vector2();

	private int starStep = 50;

	private int starSumStep = 0;

	public ZFQEngineParam getEngineParam() {
		return param;
	}

	/**
	 * Keeps the pools. initBalls also reseeds the colour ring, and the star run restarts from 0.
	 */
	public void restart() {
		clearAllBall();
		param.setOutBall(0);
		initBalls();
		frog.nextShoot();
		starSumStep = 0;
	}

	private float starTime = 0;

	/**
	 * Prop callbacks from ZFQPropYield pick a random chain ball and notify the trigger only if it
	 * accepts the prop; exist is not read. The other placement callbacks below follow the same
	 * pattern with their own prop types.
	 */
	@Override
	public void pauseHappen(int exist, int lifetime) {
		int size = balls.size();
		if (size > 0) {
			ZFQBall ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(ZFQBall.PROP_TYPE.PauseProp,
					false, lifetime);
			if (flag) {
				trigger.propTrigger(ball);
			}
		}
	}

	@Override
	public void slowHappen(int exist, int lifetime) {
		int size = balls.size();
		if (size > 0) {
			ZFQBall ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(ZFQBall.PROP_TYPE.SlowProp, false,
					lifetime);
			if (flag) {
				trigger.propTrigger(ball);
			}
		}
	}

	@Override
	public void universalHappen(int exist, int lifetime) {
		// Unlike the other props, this one goes to the frog's next shot instead of a chain ball.
		frog.changeToUniversal();
	}

	@Override
	public void aimHappen(int exist, int lifetime) {
		int size = balls.size();
		if (size > 0) {
			ZFQBall ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(ZFQBall.PROP_TYPE.AimProp,
					false, lifetime);
			if (flag) {
				trigger.propTrigger(ball);
			}
		}
	}

	@Override
	public void lightbombHappen(int exist, int lifetime) {
		int size = balls.size();
		if (size > 0) {
			ZFQBall ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(ZFQBall.PROP_TYPE.LightBombProp,false,lifetime);
			if (flag) {
				trigger.propTrigger(ball);
			}
		}
	}

	@Override
	public void backHappen(int exist, int lifetime) {
		int size = balls.size();
		if (size > 0) {
			ZFQBall ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(ZFQBall.PROP_TYPE.BackProp, false,lifetime);
			if (flag) {
				trigger.propTrigger(ball);
			}
		}
	}

	@Override
	public void lightBallHappen(int exist, int lifetime) {
		int size = balls.size();
		if (size > 0) {
			ZFQBall ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(ZFQBall.PROP_TYPE.ClearAllColorProp,
					false, lifetime);
			if (flag) {
				trigger.propTrigger(ball);
			}
		}
	}

	@Override
	public void arrowHappen(int exist, int lifetime) {
		int size = balls.size();
		if (size > 0) {
			ZFQBall ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(ZFQBall.PROP_TYPE.ArrowProp, false, lifetime);
			if (flag) {
				trigger.propTrigger(ball);
			}
		}
	}

	@Override
	public void bombHappen(int exis,int lifetime) {
		int size = balls.size();
		if (size > 0) {
			ZFQBall ball = balls.get(random.nextInt(size));
			boolean flag = ball.SetPropType(ZFQBall.PROP_TYPE.BombProp, false, lifetime);
			if (flag) {
				trigger.propTrigger(ball);
			}
		}
	}

	@Override
	public void coinHappen(int exis, int life) {
		trigger.coinHappen();
	}

	/**
	 * True once even the rearmost ball has passed the rail's last position; an empty chain gives
	 * false.
	 */
	public boolean isOver() {
		if (balls.isEmpty()) {
			return false;
		} else {
			return balls.getFirst().getPOS() > rail.getLastPos();
		}
	}

	/**
	 * Drops the balls within radius of b from the chain only; they are not returned to their pools
	 * and no trigger or prop effect runs.
	 */
	public void bombClear(ZFQBall b) {
		LinkedList<ZFQBall> removeBalls = new LinkedList<ZFQBall>();
		for (int i = 0; i < balls.size(); i++) {
			if (balls.get(i).checkBallCollisionRadius(b)) {
				removeBalls.add(balls.get(i));
			}
		}
		for (int i = 0; i < removeBalls.size(); i++) {
			balls.remove(removeBalls.get(i));
		}
	}

	/**
	 * Re-maps the ball. When it touches its predecessor, the predecessor becomes the anchor. The
	 * ball after the anchor, if touching, is set ballRadiusLen ahead of it. pushBallsEx then adds
	 * that offset to it once more and spaces the rest.
	 */
	public void trimPosistion(ZFQBall targeBall) {
		updateBallPosition(targeBall);
		int index = balls.indexOf(targeBall);
		if (index > 0) {
			ZFQBall prevBall = balls.get(index - 1);
			if (targeBall.notHaveObviousGap(prevBall)) {
				targeBall = prevBall;
				index--;
			}
		}
		index++;
		if (index < balls.size()) {
			int pos1 = targeBall.getPOS();
			int pos2 = pos1 + (int) ZFQBall.ballRadiusLen;
			ZFQBall zfb = balls.get(index);
			if (zfb.notHaveObviousGap(targeBall)) {
				zfb.setPos(pos2);
				pushBallsEx(zfb, pos2 - pos1, balls);
			}
		}
	}

	/**
	 * Requires resetBallPool to have filled every slot first.
	 */
	public static void clearPool() {
		for (int i = 0; i < ballsPool.length; i++) {
			ballsPool[i].clear();
		}
	}

	/**
	 * An index outside the chain returns 0, which is also a valid colour id.
	 */
	public int getBallsCopyId(int leftball) {
		if (leftball >= 0 && leftball < getBallsNumber()) {
			return balls.get(leftball).getId();
		}
		return 0;
	}

	public boolean haveColorBall(int id) {
		for (int i = 0; i < balls.size(); i++) {
			ZFQBall b = balls.get(i);
			if (b.getId() == id) {
				return true;
			}
		}
		return false;
	}

}
