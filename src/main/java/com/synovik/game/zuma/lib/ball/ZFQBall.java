/*
 * Models one ball of a chain that rolls along a rail or flies after being shot. It holds the
 * ball's rail step counter POS, its screen position and rotation, its animation frame, and an
 * optional prop that changes how it is drawn and how it collides. setBallSprites must fill the
 * static sprite tables before any ball is constructed. setBallResmanager and mGameSound must be
 * set before SetPropType is used. The timing methods add frame deltas into time or timeBack and
 * report when a fixed interval has passed, so callers advance POS and frames in fixed steps.
 * Shooting is updateOrighXY once, then repeated shootBall calls; rail positions arrive through
 * setBallXY, for example from the tween accessor in this package.
 */
package com.synovik.game.zuma.lib.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.Tool;
import com.synovik.game.zuma.lib.engine.ZFQRail;
import com.synovik.game.zuma.lib.engine.ZFQRollEngine;
import com.synovik.game.zuma.lib.engine.ZFQSpeedMode;
import com.synovik.game.zuma.lib.sound.ZFQGameSound;

/**
 * Poolable, so a libGDX Pool can recycle balls; reset clears motion, prop and lock state but keeps
 * id, sprites, x, y and rotation.
 */
public class ZFQBall implements Pool.Poolable
{
	///////////////////////////////////////////////// CONST VALUE //////////////////////////////////////////

	/* Current level ball values */
	public static final int NORMAL_STEP         = 1;
	public static final int BALL_ENTER_STEP 	= 18;
	public static final int LINE_STEP           = 16;
	/**
	 * setBackTime puts this into speed, so each advancePos moves POS 12 steps backward.
	 */
	public static final int BACK_STEEP          = -12;

	/* Current frame number */
	public static final int BALL_FRAME_NUMBER = 120;
	public static final int BALL_AND_PROP_FRAME_BEGIN = 120;
	public static final int PROP_NUMBER = 8;
	public static final int BALLS_NUMBER = 6;
	/**
	 * Each ball keeps 120 + 8 + 1 = 129 sprites: indices 0..119 are rolling frames and 120..128
	 * are prop overlays, for example BombProp uses 128.
	 */
	public static final int FRAME_PROP_NUMBER = BALL_FRAME_NUMBER + PROP_NUMBER + 1;
	public static final float BALL_INIT_FPS_UPDATE = (1.0f / 45.0f);

	public static final float BALL_SLOW_FPS_UPDATE = (1.0f/40.0f);
	/* Current ball radiu and dis */
	public static final float BALL_RADIUS = 18.0f;
	public static final float BALL_DIS = 36.0f;

	public static final float BOMB_RADIUS = 108.0F;
	/**
	 * Squared radii let distance checks skip the square root: 108 * 108 = 11664.
	 */
	public static final float BOMB_RADIUS_DOUBLE = BOMB_RADIUS * BOMB_RADIUS;

	public static final float BALL_RADIUS_DOUBLE = BALL_RADIUS * BALL_RADIUS;
	/**
	 * 36 * 36 = 1296, the squared distance at which two ball centres touch.
	 */
	public static final float BALL_DIS_DOUBLE =  BALL_DIS * BALL_DIS;

	/**
	 * Indexed by ball id through getBallColor.
	 */
	private static final Color[] BALLSCOLOR = new Color[] {
			new Color((float) 0.27450982d, (float) 0.79607844d, (float) 0.96862745d, (float) 1.0d),
			new Color((float) 0.29411766d, (float) 0.9764706d, (float) 0.21960784d, (float) 1.0d),
			new Color((float) 0.9411765d, 0.0f, 0.0f, (float) 1.0d),
			new Color((float) 0.9098039d, (float) 0.28235295d, (float) 0.92941177d, (float) 1.0d),
			new Color((float) 0.9529412d, (float) 0.8901961d, (float) 0.30980393d, (float) 1.0d),
			new Color((float) 0.17254902d, (float) 0.90588236d, (float) 0.9019608d, (float) 1.0d),
			new Color((float) 0.87058824d, (float) 0.25490198d, (float) 0.19215687d, (float) 1.0d)
			};

	///////////////////////////////////////////////// CONST VALUE //////////////////////////////////////////

	//Current level ball number
	public static int CURRENT_LEV_BALLS_NUMBER = 4;
	/**
	 * Ball radius and spacing in rail steps, truncated to whole steps; POS differences are
	 * compared against ballBetweenLen.
	 */
	public static final float ballRadiusLen = (int)(BALL_RADIUS / ZFQRail.steps);
	public static final float ballBetweenLen = (int)(BALL_DIS / ZFQRail.steps);
	/**
	 * Not final, so changing these changes the intervals used by update, updateLine and
	 * shouldBackUpdate for every ball.
	 */
	public static float BALL_NORMAL_FPS_UPDATE = (1.0f / 30.0f);
	public static float BALL_FAST_FPS_UPDATE = (1.0f / 40.0f);
	private static SimpleAssetManager assetManager;
	public static ZFQGameSound mGameSound;

	/* Sprite all balls and color ball */
	private static Sprite sBballSprite[];
	/**
	 * Indexed [id][frame]; initBallSprites copies one row into each ball's own ballSprite array.
	 */
	private static Sprite stballSprite[][];
	public static boolean COLOR_BALL = true;

	/**
	 * Per-ball copy of sBballSprite[id], drawn in place of the rolling frame when COLOR_BALL is
	 * true.
	 */
	private Sprite colorBall;
	public enum PROP_TYPE
	{
		NoProp,
		BackProp,
		SlowProp,
		PauseProp,
		ClearAllColorProp,
		UniversalProp,
		LightBombProp,
		BombProp,
		StoneProp,
		ArrowProp,
		HideBall,
		ArrowBall,
		LightBall,
		FireBallProp,
		AimProp,
	}
	
	/* Rolling engine the ball belongs to */
	private ZFQRollEngine engine;
	
	/* Animation for UniversalProp, ArrowBall and LightBall props */
	private Animation propAnimation;
	
	/* Current ball fps update */
	public float updateTime = BALL_NORMAL_FPS_UPDATE;
	
	/* Move ball origin x y */
	private float x = 0, y = 0;
	
	/* Ball head x y*/
	private float headx = 0, heady = 0;
	
	/* Ball origin x y for shooting */
	private float ox = 0 , oy = 0;
	
	/* Shoot position */
	private float sx = 0 , sy = 0;
	
	/* Current ball degress */
	private float degress = 0;
	
	/* Current ball id */
	private int id = 0;
	
	/* Current ball POS */
	private int POS = 0;
	
	/* Current ballUpdateTime, and backUpdateTime */
	private float time = 0, timeBack = 0;
	
	/* Current ball frame */
	private int current_frame = 0; 
	
	/* Current BallSprite */
	private Sprite ballSprite[] = new Sprite[FRAME_PROP_NUMBER];
	
	/* Back ball steps */
	private float backSteps = 0;
	
	/**
	 * Set and read only through setBackCheck and isBackCheck in this class.
	 */
	private boolean backCheck = false;
	
	/**
	 * Set by setThroughGap or setGap; nothing here clears it except reset.
	 */
	private boolean throughGap = false;
	
	/* Current ball speed, default 1 by insert, -12 by back*/
	private int speed = 1;
	private PROP_TYPE propType = PROP_TYPE.NoProp;
	private float animationTime = 0;
	/**
	 * Rotation of the UniversalProp animation; render adds 4 degrees on every call.
	 */
	private float colorDegress = 0;
	/**
	 * Counted down in renderNormal; a negative value, as reset sets, means the prop never expires.
	 */
	private float propLifeTime = 0;
	/**
	 * Screen bounds read from Settings when sprites are built; isDead tests x and y against them.
	 */
	private float boundx = 0;
	private float boundy = 0;
	
	/**
	 * Scratch vectors reused by updateOrighXY and shootBall so shooting allocates nothing per
	 * frame.
	 */
	Vector2 cannonVector2 = new Vector2();
	Vector2 touchVector2 = new Vector2();
	Vector2 ballVector2 = new Vector2();
	Vector2 ballPos = new Vector2();
	
	/**
	 * While locked, setBallXYNotLock ignores new positions; lockPos remembers POS at lock time for
	 * intoPosition.
	 */
	private boolean posLock = false;
	private int lockPos = 0;


	public static void setBallResmanager(SimpleAssetManager res)
	{
		assetManager = res;
	}
	
	public Color getBallColor(){
		// Ids outside 0..5 fall back to BALLSCOLOR[0].
		if(getId() < 0 || getId() >= 6)
			return BALLSCOLOR[0];
		return BALLSCOLOR[getId()];
	}
	
	/**
	 * Applies a prop only when the ball has none, or when bomb forces an override. UniversalProp
	 * gets a one-frame animation from sprite 127 (120 + 8 - 1); ArrowBall and LightBall take
	 * animations from the asset manager. For cases outside the switch, such as NoProp, propType
	 * and animationTime are already changed, but it returns false with no sound and no new
	 * lifetime. On success it plays the sound, stores the lifetime and positions the overlay
	 * through updateProp.
	 */
	public boolean SetPropType(PROP_TYPE propType, boolean bomb, float lifetime)
	{
		boolean ret = false;
		if(bomb || this.propType == PROP_TYPE.NoProp)
		{
			this.propType = propType;
			animationTime = 0;
			switch(this.propType)
			{
				case HideBall:
				case LightBombProp:
				case PauseProp:
				case AimProp:
				case BackProp:
				case SlowProp:
				case ClearAllColorProp:
				case StoneProp:
				case BombProp:
				case ArrowProp:
					break;
				case UniversalProp:
					propAnimation = new Animation(0.1f, ballSprite[BALL_FRAME_NUMBER + PROP_NUMBER - 1]);
					break;
				case ArrowBall:
					propAnimation = assetManager.getAnimation("ArrowAnimation");
					break;
				case LightBall:
					propAnimation = assetManager.getAnimation("LightBallAnimation");
					break;
				default:
					return ret;
			}
			mGameSound.playPorp();
			this.propLifeTime = lifetime;
			updateProp() ;
			ret = true;
		}	
		return ret;
	}
	
	public PROP_TYPE getPropType()
	{
		return this.propType;
	}

	private ZFQBall(){}

	/**
	 * Needs setBallSprites called first, since id indexes both sprite tables.
	 */
	public ZFQBall(int id, int pos)
	{
		initBallSprites(id, pos);
		this.id = id;
		POS = pos;
	}

	/**
	 * Copies the template's id, position and rotation but not its prop, speed or timers; POS
	 * starts at headId.
	 */
	public ZFQBall(ZFQBall temp, int headId){
		initBallSprites(temp.id, headId);
		this.x = temp.getX();
		this.y = temp.getY();
		this.degress = temp.getDegress();
		this.POS = headId;
	}

	/**
	 * propLifeTime of -1 turns off the prop countdown in renderNormal.
	 */
	@Override 
	public void reset()
	{
		propType = PROP_TYPE.NoProp;
		time = 0;
		current_frame = 0;
		posLock = false;
		engine = null;
		time = 0;
		timeBack = 0;
		throughGap = false;
		speed = 1;
		backSteps = 0;
		POS = 0;
		this.propLifeTime = -1.0f;
		backCheck = false;
	}
	
	public void setEngine(ZFQRollEngine engine){
		this.engine = engine;
	}
	
	public void setDegress(float degress){
		this.degress = degress;
	}
	
	public static void setBallSprites(Sprite src[][], Sprite color[]){
		stballSprite = src;
		sBballSprite = color;
	}
	
	/**
	 * Each ball gets its own Sprite copies, so moving or rotating one ball leaves the shared table
	 * untouched. Size 36x36 with origin 18,18 makes rotation pivot on the ball's centre.
	 */
	private void initBallSprites(int id, int headId){
		this.id = id;
		for(int i = 0; i < FRAME_PROP_NUMBER; i ++){
			int pos = (i);
			ballSprite[i] = new Sprite(stballSprite[id][pos]);
			float offset = 0;
			ballSprite[i].setSize(BALL_DIS + offset, BALL_DIS + offset);
			ballSprite[i].setOrigin(BALL_RADIUS + offset / 2, BALL_RADIUS + offset / 2);
			ballSprite[i].setRotation(0);
		}	
		if(COLOR_BALL)
			colorBall = new Sprite(sBballSprite[id]);
		boundx = (float) Settings.ADAPTER_WIDTH;
		boundy = (float) Settings.ADAPTER_HEIGHT;
	}
	
	public ZFQBall resetPos(){
		this.POS = 0;
		return this;
	}
	
	public void resetFrame(){
		this.current_frame = 0;
	}
	
	public void setBallXYNotLock(float pos[])
	{
		if(!positionIsLock())
			setBallXY(pos);
	}
	
	/**
	 * pos is {x, y, degrees}; only the current frame sprite is moved. Id 6 is turned 90 degrees
	 * less than the other ids.
	 */
	public void setBallXY(float pos[]){
		x = pos[0];
		y = pos[1];
		degress = pos[2];
		
		Tool.center(ballSprite[current_frame], x, y);

		if(getId() == 6)
			ballSprite[current_frame].setRotation(degress  - 90);
		else
			ballSprite[current_frame].setRotation(degress);

		// Keeps the prop overlay sprite centred on the new position.
		updateProp();
	}
	
	/**
	 * Maps each overlay prop to its sprite index, for example PauseProp to 122; animated props are
	 * positioned in render instead.
	 */
	public void updateProp(){
		switch(propType)
		{
			case LightBombProp:
				Tool.center(ballSprite[BALL_FRAME_NUMBER + 3], x, y);
				break;
			case PauseProp:
				Tool.center(ballSprite[BALL_FRAME_NUMBER + 2], x, y);
				break;
			case AimProp:
				Tool.center(ballSprite[BALL_FRAME_NUMBER + 1], x, y);
				break;
			case BackProp:
				Tool.center(ballSprite[BALL_FRAME_NUMBER + 5], x, y);
				break;
			case SlowProp:
				Tool.center(ballSprite[BALL_FRAME_NUMBER + 4], x, y);
				break;
			case ClearAllColorProp:
				Tool.center(ballSprite[BALL_FRAME_NUMBER + 6], x, y);
				break;
			case BombProp:
				Tool.center(ballSprite[BALL_FRAME_NUMBER + 8], x, y);
				break;
			case ArrowProp:
				Tool.center(ballSprite[BALL_FRAME_NUMBER], x, y);
				break;
			default:
		}
	}
	
	public void setOrigXY(float[] pos){
		x = ox = (pos[0]);
		y = oy = (pos[1]);
	}
	
	/**
	 * Fixes the shot direction from the ball's current spot toward the touch point and scales it
	 * to speed. For example, a touch straight to the right gives angle 0 and velocity (speed, 0).
	 * sub changes touchVector2 itself, which is fine because both vectors are reloaded on each
	 * call.
	 */
	public void updateOrighXY(float tx, float ty, int speed){
		this.ox = x;
		this.oy = y;
		touchVector2.x = (tx);
		touchVector2.y = (ty);
		cannonVector2.x = (ox);
		cannonVector2.y = (oy);
		float angleRad = touchVector2.sub(cannonVector2).angle() * MathUtils.degRad;
        ballVector2.x = MathUtils.cos(angleRad) * speed;
        ballVector2.y = MathUtils.sin(angleRad) * speed;
	    ballPos.set(cannonVector2);
	}

	public void shootBall(float df){
		// Velocity is multiplied by df, so speed is distance per unit of df.
		ballPos.add(ballVector2.x * df, ballVector2.y * df);
		x =ballPos.x;
		y =ballPos.y;
		Tool.center(ballSprite[current_frame], x, y);
	}
	
	public float getOrigX(){
		return ox;
	}
	
	public float getOrigY(){
		return oy;
	}
	
	/**
	 * Moves and rotates all 120 rolling frames, at 180 + degrees, so advancing the frame never
	 * shows a sprite left at an old spot.
	 */
	public void setBallXYAll(float pos[]){
		x = pos[0];
		y = pos[1];
		degress = pos[2];
		for(int i = 0; i < BALL_FRAME_NUMBER ; i ++){
			Tool.center(ballSprite[i], x, y);
			ballSprite[i].setRotation(180 + degress);
		}
		updateProp();
	}
	
	public int getPOS() {
		return POS;
	}
	
	public int getLinePOS() {
		// For example, POS 3 gives 3 * 16 = 48.
		return POS * LINE_STEP;
	}
	
	public int getId()
	{
		return id;
	}
	
	public float getDegress()
	{
		return degress;
	}

	/**
	 * Out of play once the centre leaves the 0..bound rectangle.
	 */
	public boolean isDead(){
		return x > boundx || x < 0 || y < 0 || y > boundy;
	}
	
	/**
	 * Every BALL_NORMAL_FPS_UPDATE of accumulated time, advances one frame (wrapping at 120) and
	 * one POS step. The interval is subtracted rather than zeroed so leftover time carries over;
	 * at most one step happens per call. With an interval of 1/30, time 0.03 plus df 0.01 reaches
	 * 0.04, so it steps and leaves about 0.0067.
	 */
	public boolean update(float df){
		boolean ret = false;
		time += df;
		if(time >= BALL_NORMAL_FPS_UPDATE)
		{
			//Update fps down
			current_frame ++;
			//Update POS down
			POS ++;
			if(current_frame >= BALL_FRAME_NUMBER)
			{
				current_frame = 0;
			}
			time -= BALL_NORMAL_FPS_UPDATE;
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Shares the time accumulator with update and shouldUpdate, but uses the fast interval and
	 * changes neither POS nor frame.
	 */
	public boolean updateLine(float df){
		time += df;
		boolean ret = false;
		if(time >= BALL_FAST_FPS_UPDATE)
		{
			time -= BALL_FAST_FPS_UPDATE;
			ret = true;
		}
		return ret;
	}
	
	public void renderNormal(SpriteBatch batch,float df) {		
		//Count down prop lifetime
		if(propLifeTime >= 0)
		{
			propLifeTime -= df;
			if(propLifeTime <= 0)
				propType = PROP_TYPE.NoProp;
		}

		// Overlay props draw only their overlay, whatever POS is; a plain ball is drawn only when
		// POS is not negative.
		switch(propType)
		{
			case LightBombProp:
				ballSprite[BALL_FRAME_NUMBER + 3].draw(batch);
				break;
			case PauseProp:
				ballSprite[BALL_FRAME_NUMBER + 2].draw(batch);
				break;
			case AimProp:
				ballSprite[BALL_FRAME_NUMBER + 1].draw(batch);
				break;
			case BackProp:
				ballSprite[BALL_FRAME_NUMBER + 5].draw(batch);
				break;
			case SlowProp:
				ballSprite[BALL_FRAME_NUMBER + 4].draw(batch);
				break;
			case ClearAllColorProp:
				ballSprite[BALL_FRAME_NUMBER + 6].draw(batch);
				break;
			case BombProp:
				ballSprite[BALL_FRAME_NUMBER + 8].draw(batch);
				break;
			case ArrowProp:
				ballSprite[BALL_FRAME_NUMBER].draw(batch);
				break;
			default:
				if(POS >= 0){
					if(COLOR_BALL && colorBall != null)
					{
						// The colour sprite takes the rolling frame's lower-left corner so both
						// share one placement.
						colorBall.setPosition(ballSprite[current_frame].getX() , ballSprite[current_frame].getY());
						colorBall.draw(batch);
					}
					else
					{
						ballSprite[current_frame].draw(batch);
					}
				}
				break;
		}
	}
	
	/**
	 * HideBall draws nothing. The three animated props loop their animation by animationTime;
	 * every other prop falls through to renderNormal.
	 */
	public void render(SpriteBatch batch, float df) {
		Sprite sprite;
		switch(propType)
		{
		case HideBall:
			break;
		case UniversalProp:
			animationTime += df;
			colorDegress += 4;
			sprite = (Sprite) propAnimation.getKeyFrame(animationTime, true);
			sprite.setRotation(colorDegress);
			Tool.center(sprite, x, y);
		    sprite.draw(batch);
			break;
		case ArrowBall:
			animationTime += df;
			sprite = (Sprite) propAnimation.getKeyFrame(animationTime, true);
			// Origin 23,0 with position x - 23 puts the sprite's pivot exactly on (x, y), so the
			// arrow turns about the ball centre.
			sprite.setOrigin(23, 0);
			sprite.setPosition(x  - 23, y);
			sprite.setRotation(degress);
			sprite.draw(batch);
			break;
		case LightBall:
			animationTime += df;
			sprite  = (Sprite) propAnimation.getKeyFrame(animationTime, true);
			Tool.center(sprite, x, y);
		    sprite.draw(batch);
			break;
		default:
			renderNormal(batch, df);
		}
	}
	
	/**
	 * True when the other ball is on the rail (POS > 0), within 108 units, and this ball has POS
	 * of at least 0.
	 */
	public boolean checkBallCollisionRadius(ZFQBall ball)
	{
		boolean ret = false;
		if(ball.getPOS() > 0)
		{
			float dx =  x - ball.x;
			float dy =  y - ball.y;
			float dis = dx * dx + dy * dy;
			if(Math.abs(dis) <= BOMB_RADIUS_DOUBLE && isShow())
				ret = true;
		}
		return ret;
	}
	
	private void calBallPosition(float timeCount)
	{
		// Point timeCount units from the centre along degrees - 90, the direction of the arrow.
		headx = x + MathUtils.cosDeg(degress - 90) * timeCount;
		heady =  y + MathUtils.sinDeg(degress - 90) * timeCount;
	}
	
	public boolean checkBallCollision(Rectangle r)
	{
		Circle c = new Circle();
		c.x = getX();
		c.y = getY();
		c.radius = BALL_RADIUS;
	    return Intersector.overlaps(c, r);
	}
	
	/**
	 * An ArrowBall hits when the point 10 units ahead of it lies within 18 units of the other
	 * centre; any other ball hits when the centres are within 36 units, i.e. touching.
	 */
	public boolean checkBallCollisionEx(ZFQBall ball)
	{
		boolean ret = false;
		if(ball.getPOS() > 0)
		{
			if(propType == PROP_TYPE.ArrowBall)
			{
				calBallPosition(10);
				float dx =  headx - ball.x;
				float dy =  heady - ball.y;
				float dis = dx * dx + dy * dy;
				if(Math.abs(dis) <= BALL_RADIUS_DOUBLE)
					ret = true;
			}
			else
			{
				float dx =  x - ball.x;
				float dy =  y - ball.y;
				float dis = dx * dx + dy * dy;
				if(Math.abs(dis) <= BALL_DIS_DOUBLE)
					ret = true;
			}
		}
		return ret;
	}
	
	public boolean isBomb()
	{
		return propType == PROP_TYPE.BombProp;
	}
	
	public boolean isClear()
	{
		return propType == PROP_TYPE.ClearAllColorProp;
	}
	
	public boolean isArrow()
	{
		return propType == PROP_TYPE.ArrowProp;
	}
	
	public boolean isSlow()
	{
		return propType == PROP_TYPE.SlowProp;
	}
	
	public boolean isArrowBall()
	{
		return propType == PROP_TYPE.ArrowBall;
	}
	
	public boolean isLightBall()
	{
		return propType == PROP_TYPE.LightBall;
	}
	
	public boolean isHideBall()
	{
		return propType == PROP_TYPE.HideBall;
	}
	
	public boolean isBack()
	{
		return propType == PROP_TYPE.BackProp;
	}
	
	public boolean isPause()
	{
		return propType == PROP_TYPE.PauseProp;
	}
	
	public boolean isUniversal()
	{
		return propType == PROP_TYPE.UniversalProp;
	}
	
	public boolean isStone()
	{
		return propType == PROP_TYPE.StoneProp;
	}
	
	public float distanceDouble(ZFQBall ball){
		float dx =  x - ball.x;
		float dy =  y - ball.y;
		float dis = dx * dx + dy * dy;
		return dis;
	}
	
	public static float distance(float x1, float y1, float x2, float y2)
	{
		float dx =  x1 - x2;
		float dy =  y1 - y2;
		float dis = (float) Math.sqrt(dx * dx + dy * dy);
		return Math.abs(dis);
	}
	
	public boolean distanceSuitable(ZFQBall ball){
		// Compares rail steps, not screen distance.
		return Math.abs(POS - ball.getPOS()) <= ballBetweenLen;
	}
	
	public float distanceDouble(float pos[]){
		float dx =  x - pos[0];
		float dy =  y - pos[1];
		float dis = dx * dx + dy * dy;
		return dis;
	}
	
	public void onlyAddPos(int pos){
		this.POS += pos;
	}
	
	/**
	 * The frame moves with POS. Below zero it jumps to 119 however far it dropped, so frame 2 with
	 * pos -5 becomes 119. The modulo keeps forward moves in 0..119, so 118 + 5 gives 3.
	 */
	public void addPOS(int pos){
		this.POS += pos;
		if(pos < 0){
			current_frame += pos;
			if(current_frame < 0)
			{
				current_frame = BALL_FRAME_NUMBER - 1;
			}
		}else{
			current_frame += pos;
		}
		current_frame %= BALL_FRAME_NUMBER;
	}
	
	public boolean isClose(ZFQBall ball){
		return ball != null && Math.abs(ball.getPOS() - POS) <= (ballBetweenLen);
	}
	
	public  boolean notHaveObviousGap(ZFQBall ball){
		// Allows 2 rail steps of slack beyond the normal spacing before counting a gap.
		return ball != null && Math.abs(ball.getPOS() - POS) <= (ballBetweenLen + 2);
	}
	
	/**
	 * Uses the per-ball updateTime, which setBackTime, updateBallSpeedAndTime and changePower
	 * replace.
	 */
	public boolean shouldUpdate(float df){
		time += df;
		boolean flag = false;
		if(time >=  updateTime)
		{
			time -= updateTime;
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Separate timeBack clock at the fast interval; backSteps shrinks only when step is negative.
	 */
	public boolean shouldBackUpdate(float df, int step){
		timeBack += df;
		boolean flag = false;
		if(timeBack >= BALL_FAST_FPS_UPDATE)
		{
			backSteps += step;
			timeBack -= BALL_FAST_FPS_UPDATE;
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Maps remaining back steps to a negative speed: 20 gives -6, 3 gives -1, and a negative count
	 * also gives -1.
	 */
	public int getBounceSpeed(){
		int bounceSpeed = - 1;
		if(backSteps >= 30){
			bounceSpeed = -10;
		}else if(backSteps >= 15){
			bounceSpeed = -6;
		}else if(backSteps >= 5){
			bounceSpeed = -4;
		}else if(backSteps >= 0){
			bounceSpeed = -1;
		}
		return bounceSpeed;
	}
	
	public void advancePos(){
		POS += speed;
		current_frame ++;
		current_frame %= BALL_FRAME_NUMBER;
	}
	
	public int getSpeed(){
		return speed;
	}

	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public float getCenterX(){
		return x;
	}
	
	public float getCenterY(){
		return y;
	}
	
	/**
	 * Starts a backward roll: fast interval, speed -12 and 108 back steps, which getBackFinish
	 * reports done at zero or below.
	 */
	public void setBackTime()
	{
		updateTime = BALL_FAST_FPS_UPDATE;
		speed = BACK_STEEP;
		backSteps = 108.0f;
		timeBack = 0;
	}
	
	private float getUpdateTime()
	{
		return this.updateTime;
	}
	
	private float getTime()
	{
		return this.time;
	}
	
	/**
	 * Copies timing and speed from another ball so both move in step; the prop is not copied.
	 */
	public void changePower(ZFQBall ball)
	{
		this.updateTime = ball.getUpdateTime();
		this.speed = ball.getSpeed();
		this.time = ball.getTime();
		this.backSteps = ball.backSteps;
		this.timeBack = ball.timeBack;
	}
	
	public void setX(float x){
		this.x = x;
	}
	
	public void setY(float y){
		this.y = y;
	}
	
	public void setPos(int pos){
		this.POS = pos;
		current_frame = current_frame % BALL_FRAME_NUMBER;
	}
	
	public void setSpeed(int speed){
		this.speed = speed;
	}
	
	public boolean getBackFinish(){
		return backSteps <= 0;
	}
	
	public void updateBallSpeedAndTime(ZFQSpeedMode rs)
	{
		speed = rs.getSpeed();
		updateTime = rs.getTime();
	}
	
	/**
	 * intoPosition later returns true once POS has moved away from the value stored here.
	 */
	public void lockPosition()
	{
		posLock = true;
		lockPos = POS;
	}
	
	public boolean positionIsLock()
	{
		return posLock;
	}
	
	public void delockPosition()
	{
		posLock = false;
	}
	
	public ZFQRollEngine getEngine()
	{
		return engine;
	}
	
	public boolean haveObviousGap(ZFQBall ball)
	{
		return !notHaveObviousGap(ball);
	}
	
	public void bakShootPoint()
	{
		this.sx = this.x;
		this.sy = this.y;
	}
	
	public float getSx()
	{
		return this.sx;
	}
	
	public float getSy()
	{
		return this.sy;
	}

	public void setThroughGap()
	{
		this.throughGap = true;
	}
	
	public boolean throughGap()
	{
		return this.throughGap;
	}
	
	/**
	 * POS 0 counts as hidden here, while isShow treats POS 0 as shown.
	 */
	public boolean dontShow(int endRollPos)
	{
		return getPOS() <= 0 || getPOS() >  endRollPos;
	}
	
	public float[] getVertices()
	{
		return ballSprite[current_frame].getVertices();
	}
	
	public boolean isShow()
	{
		return getPOS() >= 0;
	}

	public boolean intoPosition(float delta) {
		if(lockPos != POS) {
			return true;
		}
		return false;
	}
	
	/**
	 * Scales only the 120 rolling frames; overlays and the colour sprite keep their size.
	 */
	public void zoom()
	{
		for(int i = 0; i < BALL_FRAME_NUMBER; i ++)
		{
			this.ballSprite[i].setScale(1.4f);
		}
	}
	
	public int getPosGap(ZFQBall prevBall)
	{
		// Steps beyond normal spacing: POS 50 behind 40 with spacing L gives 10 - L, truncated to
		// an int.
		float gap = getPOS() - prevBall.getPOS() - ballBetweenLen;
		return (int) gap;
    }
	public void setGap()
	{
		this.throughGap = true;
	}
	
	public void setBackCheck(boolean check)
	{
		this.backCheck = check;
	}
	
	public boolean isBackCheck()
	{
		return this.backCheck;
	}
}
