/*
 * Controls the player's shooter: it aims, holds a loaded ball and a next ball, fires one ball at a
 * time, and runs power-up modes for arrow, lightning, clear and fire. Touch input comes in through
 * changeDegress, shootBall and changeBall, and each of these moves the loaded balls through
 * updateFrogBallAim. update advances the shot ball and lets each roll engine test it for a hit, or
 * makes the engines check the fire beam when fire mode is active. Sprites and sounds must be
 * supplied through setXY, setResManager, setGameSound, setBridge and setCamera before update and
 * render run, and all tweens run on the private TweenManager.
 */
package com.synovik.game.zuma.lib.frog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.Tool;
import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.synovik.game.zuma.lib.ball.ZFQBallAccessor;
import com.synovik.game.zuma.lib.engine.ZFQEngineBridge;
import com.synovik.game.zuma.lib.engine.ZFQRollEngine;
import com.synovik.game.zuma.lib.sound.ZFQGameSound;

import java.util.ArrayList;
import java.util.Random;

public class ZFQFrog {
	/**
	 * Facing angle in degrees, offset by 90 from the math angle: at 90 the aim points along +x,
	 * and at 180 it points along +y.
	 */
	private float degress = 0;
	private SimpleAssetManager assetManager;
	/**
	 * Holds the ball in flight. It never has more than one entry, because shootBall only adds a
	 * ball when this list is empty.
	 */
	private ArrayList<ZFQBall> shootBall = new ArrayList<ZFQBall>(1);

	private Circle currentCircle;
	/**
	 * Index 0 is the loaded ball at the mouth, and index 1 is the next ball shown behind the frog.
	 */
	private ArrayList<ZFQBall> bulletBall = new ArrayList<ZFQBall>(2);
	private Camera camera;
	/**
	 * Extra rotation added to the loaded ball's stored angle. updateFrogBallAim sets it to 90 only
	 * in the default aim branch, and shootBall subtracts it again from the shot angle.
	 */
	private float reviseDegress = 90;
	private ZFQEngineBridge bridge;
	private float[] bulletPos = new float[3];
	private float[] ballPos = new float[3];
	private float[] linePos = new float[3];
	private float[] frogPos = new float[3];
	private float[] shootPos = new float[3];
	private ArrayList<Sprite> lotusArrayList = new ArrayList<Sprite>();
	private Sprite frogSprite,frogSprite1,frogSprite2, aimSprite;
	private FrogState frogState = FrogState.normalState;
	private int arrowTimes=0;
	private float aimTimes=0;
	
	
	private final static int BALL_ARROW=75;
	private final static int BALL_LIGHT=8;
	private final static int BALL_PRE=37;
	private final static int BALL_NEX=-10;
	private final static float SHOW_AIM_TIMES=10;
	private final static int ARROW_SUM_TIMES=5;

	private Random random = new Random();
	private ArrayList<Circle> movePoint = new ArrayList<Circle>();

	private boolean canMove = false;

	/**
	 * backx and backy are the home position set by setXY, and frogToCenter snaps back to it. x and
	 * y are the current, possibly tweened, position.
	 */
	private float backx, backy, x, y;
	/**
	 * Set while a jump or hop tween runs, so that shootBall ignores input until the tween's
	 * COMPLETE callback clears it.
	 */
	private boolean lock = false;

	private boolean showLotus = false;

	enum FrogState {
		normalState,longAimState, lightingState,fireState,arrowState,clearState
	};

	private float maxY = 0, minY = 0;

	public ZFQFrog() {
		// Both slots start with pool ball 0 until refushBall or a shot replaces them with colours
		// that are on the track.
		bulletBall.add(ZFQRollEngine.getBallFromPool(0));
		bulletBall.add(ZFQRollEngine.getBallFromPool(0));
		manager = new TweenManager();
		Tween.registerAccessor(ZFQFrog.class, new ZFQFrogAccessor());
		spriteBatch=new SpriteBatch(100);
	}

	private TweenManager manager;
	private SpriteBatch spriteBatch;

	public void setCamera(Camera cam) {
		this.camera = cam;
	}

	public void setResManager(SimpleAssetManager manager) {
		this.assetManager = manager;

		frogSprite2 = manager.createSprite("effort", "frog1");
		frogSprite1 = manager.createSprite("effort", "frog");
		frogSprite=frogSprite1;
		aimSprite=manager.createSprite("effort", "frog_aim");

		lightHeadAnimation = manager.getAnimation("LightingAnimation");
		lightAnimation = manager.getAnimation("LightingAnimation");

		// Lotus pads are built only if showLotus was called and move points were added before this
		// method runs.
		if (showLotus) {
			for (int i = 0; i < movePoint.size(); i++) {
				lotusArrayList.add(assetManager.createSprite("effort", "lotus"));
				Tool.center(lotusArrayList.get(lotusArrayList.size() - 1),
						movePoint.get(i).x, movePoint.get(i).y);
			}
		}
		Tool.center(frogSprite, x, y);
		aimSprite.setPosition(x,y-aimSprite.getHeight()/2);
		updateFrogBallAim(false);

	}

	public void initFrogAnimation() {
		// With several move points, the frog hops four rounds through points 1 to n and then back
		// to point 0, playing a jump sound at each callback. In vertical-move mode it bounces four
		// times between maxY and minY instead. Either way, shooting is locked until the timeline
		// completes.
		if (movePoint.size() > 1) {
			lock=true;
			Timeline frogTimeline = Timeline.createSequence();
			currentCircle = movePoint.get(0);
			for (int i = 0; i < 4; i++) {
				for (int j = 1; j < movePoint.size(); j++) {
					frogTimeline.push(Tween.call(new TweenCallback() {
						public void onEvent(int type, BaseTween<?> source) {
							if(type==TweenCallback.START){
								gameSound.playJump();
							}
						}
					}));
					frogTimeline.push(Tween
							.to(this, 6, 0.33333334f).ease(Bounce.OUT)
							.target(movePoint.get(j).x, movePoint.get(j).y));
					frogTimeline.push(Tween.call(new TweenCallback() {
						public void onEvent(int type, BaseTween<?> source) {
							if(type==TweenCallback.START){
								gameSound.playJump();
							}
						}
					}));
				}
				frogTimeline.push(Tween
						.to(this, 6, 0.33333334f).ease(Bounce.OUT)
						.target(movePoint.get(0).x, movePoint.get(0).y));
			}

			frogTimeline.start(manager).setCallback(new TweenCallback() {
				public void onEvent(int type, BaseTween<?> source) {
					if(type==TweenCallback.COMPLETE){
						lock=false;
					}
					if(type==TweenCallback.BACK_START){
						gameSound.playJump();
					}
				}
			});
		}else{
			if(canMove){
				lock=true;
				Timeline frogTimeline = Timeline.createSequence();
				for (int i = 0; i < 4; i++) {
					frogTimeline.push(Tween.to(this, ZFQFrogAccessor.POSITION_XY, 0.5f).ease(Bounce.OUT).target(x, maxY));
					frogTimeline.push(Tween.to(this, ZFQFrogAccessor.POSITION_XY, 0.5f).ease(Bounce.OUT).target(x, minY));
				}
				frogTimeline.start(manager).setCallback(new TweenCallback() {
					public void onEvent(int type, BaseTween<?> source) {
						if(type==TweenCallback.COMPLETE){
							lock=false;
						}
						}
				});
			}
		}
	}

	public void setGameSound(ZFQGameSound gameSound) {
		this.gameSound = gameSound;
	}

	/**
	 * Places pos at distance rad from (xx,yy) along the facing angle and stores that angle in
	 * pos[2]. For example, with degress=90 and rad=37 the point is (xx+37, yy); a negative rad
	 * lands behind the frog.
	 */
	private void calPosition(float xx, float yy, float rad, float[] pos) {
		pos[1] = MathUtils.sinDeg(degress - 90) * rad + yy;
		pos[0] = MathUtils.cosDeg(degress - 90) * rad + xx;
		pos[2] = degress;

	}

	private void calPosition(float xx, float yy, float de, float rad, float[] pos) {
		pos[1] = MathUtils.sinDeg(de - 90) * rad + yy;
		pos[0] = MathUtils.cosDeg(de - 90) * rad + xx;
		pos[2] = de;
	}
	/**
	 * The inner loop runs once, for the single shot slot. After the shot ball moves, each engine
	 * tests it for a hit, and the loop stops at the first engine that reports one.
	 */
	public void update(float delta) {
		manager.update(delta);
		bulletBall.get(0).update(delta);
		if (!isFire()) {
			for(int i=0,size=1;i<size;++i){
				advance(i, delta);
				for (ZFQRollEngine rollEngine : this.bridge.getEngineList()) {
					boolean result = rollEngine.frogAdvanceAndcollisionJudge(delta);
					if (result) {
						break;
					}
				}
			}
		} else {
			for (ZFQRollEngine rollEngine : this.bridge.getEngineList()) {
				rollEngine.checkFire();
			}
		}
	}
	public boolean shouldUpdateShootedBall(float delta){
		boolean ret=false;
		if (!shootBall.isEmpty()) {
			ZFQBall b = shootBall.get(0);
			ret=b.updateLine(delta);
		}
		return ret;
	}
	/**
	 * A dead ball empties the whole slot, which frees the frog for its next shot; index is not
	 * read.
	 */
	public void advance(int index, float time) {
		for (ZFQBall b : shootBall) {
			if (b.isDead()) {
				shootBall.clear();
				break;
			}
			b.shootBall(time);
		}
	}

	public boolean checkBound(float yy) {
		return (yy >= minY && yy <= maxY);
	}

	/**
	 * In vertical-move mode, the frog always faces +x and only its y follows the touch, clamped to
	 * [minY, maxY]. Otherwise, a touch inside any other move-point circle starts a jump and
	 * returns without re-aiming, and any other touch turns the frog toward the touch point.
	 */
	public void changeDegress(Vector3 v) {
		if (canMove) {
			degress = 90;
			if (checkBound(v.y)) {
				y = v.y;
			} else {
				if (v.y > maxY) {
					y = maxY;
				}
				if (v.y < minY) {
					y = minY;
				}
			}
		} else {
			if(movePoint.size()>1){
				for(int i=0;i<movePoint.size();i++){
					if(currentCircle!=movePoint.get(i)){
						float dx = movePoint.get(i).x - v.x;
						float dy = movePoint.get(i).y - v.y;
						float dis = (float) Math.sqrt(dx * dx + dy * dy);
						if (dis <= movePoint.get(i).radius) {
							gameSound.playJump();
							currentCircle=movePoint.get(i);
							lock=true;
							Tween.to(this, ZFQFrogAccessor.POSITION_XY, 0.33333334f).ease(Bounce.OUT).target(movePoint.get(i).x, movePoint.get(i).y)
								.setCallback(new TweenCallback() {
									public void onEvent(int type, BaseTween<?> source) {
										if(type==TweenCallback.COMPLETE)
											lock = false;
										}
								})
							.start(manager);
							return;
						}
					}
				}
			}
			
			float raidas = MathUtils.atan2(v.y - y, v.x - x);
			// Converts radians to degrees and adds 90, which matches calPosition. For example, a
			// touch straight to the right gives atan2=0, so degress=90.
			degress = 180 * raidas / 3.14159265f + 90;
		}
		updateFrogBallAim(false);
	}

	/**
	 * Passing moving=true skips frogToCenter, so the recoil offset applied by setFrogOffset is not
	 * snapped back to home.
	 */
	public void updateFrogBallAim(boolean moving) {
		reviseDegress = 0;
		if (!moving)
			frogToCenter();
		if (frogState==FrogState.arrowState) {
			calPosition(x, y, BALL_ARROW, bulletPos);
		}else if (frogState==FrogState.lightingState) {
			calPosition(x, y, BALL_LIGHT, ballPos);
		}else {
			calPosition(x, y, BALL_PRE, bulletPos);
			reviseDegress = 90;
		}
		
		// linePos is recomputed 200 units ahead on every aim update; shootBall uses it in fire
		// mode.
		calPosition(x, y, 200, linePos);

		bulletPos[2] += reviseDegress;
		bulletBall.get(0).setBallXYAll(bulletPos);
		// BALL_NEX is negative, so the next ball sits 10 units behind the frog's center.
		calPosition(x, y, BALL_NEX, bulletPos);
		bulletBall.get(1).setBallXYAll(bulletPos);
		frogSprite.setRotation(degress);
		aimSprite.setRotation(degress-90);
		// The aim line is moved along with the frog only when the frog can change position; a
		// fixed frog keeps the position set in setResManager.
		if (canMove || movePoint.size()>1){
			aimSprite.setPosition(x,y-aimSprite.getHeight()/2);	
		}	
	}

	public void shootBall(Vector3 vec) {
		// A shot needs all of these: no jump running, the bridge reporting the game as in play,
		// nothing already in flight, and nextBall set (by nextShoot, cleared by clearShoot).
		if (!lock && bridge.gameIng() && shootBall.isEmpty() && nextBall) {
			if (frogState==FrogState.fireState){
				// In fire mode, the first tap fixes the beam angle in shootPos[2], restarts the
				// beam animation clock and clears looplight, which makes isFire true.
				if(looplight){
					if (looplight) {
						calPosition(x, y, 200, linePos);
						shootPos[2] = linePos[2];
					}
					this.sumLight=0;
					looplight=false;
					gameSound.playLight();
				}
			}else{
				
				if (frogState==FrogState.arrowState) {
					// Starting from ARROW_SUM_TIMES=5, the sixth call brings the counter to -1,
					// and the state returns to normal on that same shot.
					arrowTimes--;
					if (arrowTimes<0) {
						frogState=FrogState.normalState;
					}
				} else if (frogState==FrogState.clearState) {
					frogState=FrogState.normalState;
				}
				ZFQBall b = bulletBall.get(0).resetPos();
				
				// The ball is given the tap point and the value 800. The shot's start point is
				// then computed along the ball's own angle and line distance, with the aim
				// revision removed.
				b.updateOrighXY(vec.x,vec.y,800);
				b.bakShootPoint();
				calPosition(b.getOrigX(), b.getOrigY(), b.getDegress(), b.getLinePOS(), shootPos);
				shootPos[2] -= reviseDegress;
				b.setBallXY(shootPos);
				shootBall.add(b);
				
				// The recoil starts the offset at -3 and tweens it to 0 over 0.18 seconds, which
				// drives setFrogOffset. The frog shows its second sprite until the tween
				// completes.
				frogOffset = -3;
				frogSprite = frogSprite2;
				Tween.to(this, ZFQFrogAccessor.OFFSET, 0.18f).ease(Linear.INOUT).target(0).setCallback(new TweenCallback() {
					public void onEvent(int type, BaseTween<?> source) {
						if(type==TweenCallback.COMPLETE){
							frogSprite = frogSprite1;
							updateFrogBallAim(false);
						}
					}
				}).start(manager);
				
				if (b.isBomb()) {
					gameSound.playBomb();
				}else{
					if(frogState==FrogState.arrowState){
						gameSound.playShoot();
					}else if(frogState==FrogState.fireState){
						gameSound.playLight();
					}else {
						gameSound.playShoot();
					}
				}
				// Arrow mode reloads a fresh pool ball marked as an arrow and keeps the next ball.
				// Otherwise the next ball moves up, and a new next ball takes its colour from a
				// ball currently on the track.
				if(frogState==FrogState.arrowState){
					bulletBall.set(0, ZFQRollEngine.getBallFromPool(0));
					bulletBall.get(0).SetPropType(ZFQBall.PROP_TYPE.ArrowBall, false, -1f);	
				}else{
					bulletBall.set(0, bulletBall.get(1));
					bulletBall.set(1, (ZFQRollEngine.getBallFromPool(productBallFromEngineExistBall())));
					ZFQBall oBall=bulletBall.get(0);
					calPosition(oBall.getOrigX(), oBall.getOrigY(), oBall.getDegress(), oBall.getLinePOS(), shootPos);
					aimSprite.setColor(bulletBall.get(0).getBallColor());
				}
				updateFrogBallAim(false);
			}
			
		}
	}

	private void frogToCenter() {
		// In vertical-move mode, y is kept, because dragging owns it.
		if (!canMove)
			this.y = backy;
		this.x = backx;
		Tool.center(frogSprite, x, y);
	}

	private float sumLight = 0;
	private Animation lightAnimation, lightHeadAnimation;
	boolean looplight = true;
	float lightw = 0;

	/**
	 * While looplight is set, a looping head effect is drawn at 128x64 and centred on the frog.
	 * After the shot, the beam plays once, anchored at its left middle and rotated to shootPos[2].
	 * When it finishes, the state returns to arrow if arrows remain, otherwise to normal.
	 */
	public void renderLight(SpriteBatch batch,float delta) {
		sumLight += delta;
		if (looplight) {
			Sprite sa;
			frogSprite.draw(spriteBatch);
			sa = ((Sprite) lightHeadAnimation.getKeyFrame(sumLight,
					looplight));
			sa.setSize(128, 64);
			lightw = 128;
			sa.setOrigin(64,32);
			sa.setPosition(x - 64, y-32);
			sa.setRotation(degress - 90);
			sa.draw(batch);
		} else {
			boolean draw = lightAnimation.isAnimationFinished(sumLight);
			if (!draw) {
				Sprite sa;

				sa = ((Sprite) lightAnimation.getKeyFrame(sumLight, false));
				sa.setOrigin(0,sa.getHeight()/2);
				sa.setPosition(x, y - (sa.getHeight()/2));
				sa.setRotation(shootPos[2] - 90);
				sa.draw(batch);
			} else {
				frogState=FrogState.normalState;
				if (arrowTimes>0) {
					frogState=FrogState.arrowState;
				}
				updateFrogBallAim(false);
			}
			frogSprite.draw(spriteBatch);
		}
	}

	public void renderLine(SpriteBatch batch) {
		batch.begin();
		// The origin is at the left-middle, so the line rotates about its end at the frog.
		aimSprite.setOrigin(0, aimSprite.getHeight()/2);
		aimSprite.draw(batch);
		batch.end();
	}
	public void renderFrog() {
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		for (int i = 0; i < lotusArrayList.size(); i++) {
			lotusArrayList.get(i).draw(spriteBatch);
		}
		frogSprite.draw(spriteBatch);
		spriteBatch.end();
	}

	public void render(SpriteBatch[] batch, float delta) {
		spriteBatch.setProjectionMatrix(camera.combined);
		// aimTimes counts down by the render delta. The aim line shows until it drops to 0 or
		// below.
		if(aimTimes>0) {
			aimTimes-=delta;
			renderLine(spriteBatch);	
		}
		switch (frogState) {
		case fireState:
			// The batch array is indexed by ball id, so it must have an entry for every id a ball
			// can have.
			batch[bulletBall.get(1).getId()].begin();
			bulletBall.get(1).render(batch[bulletBall.get(1).getId()], 0);
			batch[bulletBall.get(1).getId()].end();
			
			spriteBatch.begin();
			renderLight(spriteBatch,delta);
			spriteBatch.end();
			break;

		default:
			batch[bulletBall.get(1).getId()].begin();
			bulletBall.get(1).render(batch[bulletBall.get(1).getId()], 0);
			batch[bulletBall.get(1).getId()].end();
			
			renderFrog();
		
			ZFQBall drawBall=bulletBall.get(0);
			// Arrow and lightning balls are drawn on the frog's own batch; ordinary balls use the
			// batch for their id.
			if(drawBall.isArrowBall() || drawBall.isLightBall()){
				spriteBatch.begin();
				bulletBall.get(0).render(spriteBatch, delta);
				spriteBatch.end();
			}else{
				batch[drawBall.getId()].begin();
				bulletBall.get(0).render(batch[drawBall.getId()], delta);
				batch[drawBall.getId()].end();
			}
			
			if (!shootBall.isEmpty()) {
				ZFQBall b = shootBall.get(0);
				batch[b.getId()].begin();
				b.render(batch[b.getId()], 0);
				batch[b.getId()].end();
			}
			break;
		}
	}

	public ZFQBall getShootedBall() {
		return (!shootBall.isEmpty()) ? shootBall.get(0) : null;
	}

	public boolean isFire() {
		return frogState==FrogState.fireState && !looplight;
	}

	private ZFQGameSound gameSound;

	public void clearShoot() {
		this.nextBall = false;
		shootBall.clear();
	}

	/**
	 * Checks whether a ball lies inside a cone around the fire beam angle. The cone narrows with
	 * distance: half-width = 15 - sqrt(d²/9000) degrees. At distance 300 that is 15 - sqrt(10) ≈
	 * 11.8 degrees.
	 */
	public boolean ComputeCollision(ZFQBall ball) {
		float dx = ball.getX() - this.x;
		float dy = ball.getY() - this.y;
		float rad = MathUtils.atan2(dy, dx);
		rad = 180 * rad / 3.14159265f + 90;
		float dis = (dy * dy + dx * dx) / (9000);
		float dv = shootPos[2] - rad;
		float degress = 15 - (float) (Math.sqrt(dis));
		return (dv <= degress && dv >= -degress);
	}

	private boolean nextBall = true;

	public void nextShoot() {
		shootBall.clear();
		nextBall = true;
	}

	ArrayList<Integer> balls = new ArrayList<Integer>(2);

	/**
	 * Also sets the home position and builds the tap circle of radius 37 that clickChangeBall
	 * needs.
	 */
	public void setXY(float newX, float newY) {
		this.x = backx = newX;
		this.y = backy = newY;
		changeCircle=new Circle(this.x, this.y, 37);
	}

	public void setBridge(ZFQEngineBridge engineBridge) {
		this.bridge = engineBridge;
	}

	private boolean ballsListHaveBall(int id) {
		boolean b=false;
		for (ZFQRollEngine rollEngine : bridge.getEngineList()) {
			boolean flag = rollEngine.haveColorBall(id);
			if (flag) {
				return true;
			}
		}
		return b;
	}

	/**
	 * Picks one random ball id from each roll engine that has balls, then picks one of those at
	 * random. Returns 0 when every engine is empty. For example, engines with 5 and 0 balls give a
	 * single candidate taken from the first.
	 */
	private int productBallFromEngineExistBall() {
		int color = 0;
		int index = 0;
		balls.clear();
		for (ZFQRollEngine rollEngine : bridge.getEngineList()) {
			if (rollEngine.getBallsNumber()>0) {
				index = random.nextInt(rollEngine.getBallsNumber());
				index = rollEngine.getBallsCopyId(index);
				balls.add(index);
			}
		}
		if (balls.size()>0) {
			color = balls.get(random.nextInt(balls.size()));
		}
		return color;
	}

	/**
	 * Only in normal state, this replaces the loaded or next ball when its colour is no longer on
	 * any track, so the frog never holds a colour that cannot match.
	 */
	public void refushBall() {
		if (frogState==FrogState.normalState) {
			if (!ballsListHaveBall(bulletBall.get(0).getId())) {
				ZFQBall b = ZFQRollEngine.getBallFromPool(productBallFromEngineExistBall());
				b.setX(this.x);
				b.setY(this.y);
				bulletBall.set(0, b);
			}
			if (!ballsListHaveBall(bulletBall.get(1).getId())) {
				ZFQBall b =ZFQRollEngine.getBallFromPool(productBallFromEngineExistBall());
				b.setX(this.x);
				b.setY(this.y);
				bulletBall.set(1, b);
			}
			
			updateFrogBallAim(false);
		}
		
	}
	
	
	
	public void changeToLightingBall() {
		if (changeOk()) {
			frogState=FrogState.clearState;
			bulletBall.get(0).SetPropType(ZFQBall.PROP_TYPE.LightBall, true, -1);
			updateFrogBallAim(false);
		}
	}
	/**
	 * Power-up changes are refused only while fire mode is active.
	 */
	public boolean changeOk() {
		return (frogState!=FrogState.fireState);
	}
	
	public void changeToBomb() {
		if (changeOk()) {
			frogState=FrogState.fireState;
			updateFrogBallAim(false);
			// Setting looplight makes the next shootBall call fire the beam instead of a ball.
			looplight = true;
		}	
	}
	public void changeToArrow() {
		if (changeOk()) {
			frogState=FrogState.arrowState;
			bulletBall.get(0).SetPropType(ZFQBall.PROP_TYPE.ArrowBall, true, -1);
			arrowTimes=ARROW_SUM_TIMES;
			updateFrogBallAim(false);
		}	
	}
	public void changeToUniversal() {
		if (frogState==FrogState.normalState) {
			bulletBall.get(0).SetPropType(ZFQBall.PROP_TYPE.UniversalProp, true, -1);
			updateFrogBallAim(false);
		}
	}
	public void changeToAim() {
		aimTimes=SHOW_AIM_TIMES;
		updateFrogBallAim(false);
	}


	public void over() {
		clearShoot();
		nextBall = false;
	}

	/**
	 * Kills running tweens and returns both loaded balls and any ball in flight to the pool.
	 */
	public void clear() {
		manager.killAll();
		movePoint.clear();
		ZFQRollEngine.freeAll(bulletBall.iterator());
		ZFQRollEngine.freeAll(shootBall.iterator());
		bulletBall.clear();
		shootBall.clear();
		movePoint.clear();
	}

	public void dispose() {
		clear();
		if(spriteBatch!=null){
			spriteBatch.dispose();
			spriteBatch=null;
		}
	}

	public float getFrogOffset(){
		return this.frogOffset;
	}
	float frogOffset=0;
	/**
	 * Called by the tween accessor during recoil. It moves x and y along the facing angle by the
	 * offset from the current position, so a negative offset pushes the frog backward.
	 */
	public void setFrogOffset(float offset){
		this.frogOffset=offset;
		calPosition(this.x, y, degress, offset, frogPos);
		this.x=frogPos[0];
		this.y=frogPos[1];
		Tool.center(frogSprite, frogPos[0], frogPos[1]);
		updateFrogBallAim(true);
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	/**
	 * A topY above 100 turns on vertical-move mode between the current y and topY. setXY must
	 * already have run, because minY is taken from y.
	 */
	public void setCanmove(float topY) {
		if (topY > 100) {
			this.canMove = true;
			this.maxY = topY;
			degress = 90;
			this.minY = y;
		} else {
			canMove = false;
		}
	}

	/**
	 * Each point gets a radius of 40 for tap detection. A second point turns off vertical-move
	 * mode.
	 */
	public void addMovePoint(float x, float y) {
		movePoint.add(new Circle(x, y, 40));
		if(movePoint.size()>1){
			canMove=false;
		}
		currentCircle=movePoint.get(0);
	}

	public Sprite getSprite() {
		return frogSprite;
	}

	public void changeBall() {
		ZFQBall ball2=bulletBall.get(1);
		ZFQBall ball1=bulletBall.get(0);
		// No swap happens when the two balls share an id or when the loaded ball carries a prop.
		if(ball1.getId()==ball2.getId() || ball1.getPropType() != ZFQBall.PROP_TYPE.NoProp){
			return;
		}
		
		gameSound.playChange();
		this.bulletBall.set(0, ball2);
		this.bulletBall.set(1, ball1);
		frogSprite = frogSprite2;
		// The two balls trade places with tweens of different lengths, and the callback on the
		// longer one restores the frog sprite and re-aims.
		Tween.to(ball1, ZFQBallAccessor.POSITION_XY_ALL_ND, 0.08f).ease(Linear.INOUT).target(ball2.getCenterX(), ball2.getCenterY()).start(manager);
		Tween.to(ball2, ZFQBallAccessor.POSITION_XY_ALL_ND, 0.15f).ease(Linear.INOUT).target(ball1.getCenterX(), ball1.getCenterY()).setCallback(new TweenCallback() {
			public void onEvent(int type, BaseTween<?> source) {
				frogSprite = frogSprite1;
				updateFrogBallAim(false);
			}
		}).start(manager);
	}
	
	private Circle changeCircle;
	public void showLotus() {
		showLotus = true;
	}

	/**
	 * The circle is moved to the frog's current position first, because the frog may have moved
	 * since setXY.
	 */
	public boolean clickChangeBall(float x2, float y2) {
		changeCircle.y=this.getY();
		changeCircle.x=this.getX();
		return this.changeCircle.contains(x2, y2);
	}
}
