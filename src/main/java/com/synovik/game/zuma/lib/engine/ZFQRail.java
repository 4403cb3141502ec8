/*
 * Converts cubic Bezier control points into a dense list of anchors spaced about steps units apart
 * along the curve. Each anchor holds x, y, heading in degrees and a fourth value left at 0.
 * Callers index anchors by position: getRailSpeedFormPos maps a position to one of six speed
 * modes, using thresholds from initSlow. Start points flagged 1 mark anchor ranges recorded as
 * layer areas. Warning points every 72 anchors near the end and a monster sprite at the end are
 * drawn, and a red marker steps through the warning points while positions are in the slow zone.
 */
package com.synovik.game.zuma.lib.engine;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.my.ui.core.tool.Tool;
import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.my.ui.core.toolex.curve.BezierCubic;
import com.synovik.game.zuma.lib.level.ZFQLevel;

import java.util.ArrayList;
import java.util.Vector;

public class ZFQRail {
	/**
	 * Sampled rail; entries are {x, y, heading in degrees, 0}, and getPosition returns these
	 * arrays themselves, so writing to one moves the rail.
	 */
	private ArrayList<float[]> AnchorList = new ArrayList<float[]>();
	/**
	 * Control points as {x, y, flag}; a flag of 1 on a segment's start point opens or closes a
	 * layer area in initArray.
	 */
	private Vector<double[]> points;
	
	/**
	 * Filled by slot constants 0 to 4, plus slot 5, which getRailSpeedFormPos uses near the start
	 * of the rail.
	 */
	private ZFQSpeedMode[] speedModes = new ZFQSpeedMode[6];
	/**
	 * Returned for any position outside the anchor list; initArray sets its x and y to -1000.
	 */
	private float[] errorPos = new float[4];
	public  static Sprite roadSprite;
	/**
	 * Shared by every rail; initArray reads it once, so a change affects only rails built
	 * afterwards.
	 */
	public static float steps = .5f;
	private static float slowPercent = 0.86f;
	private static float slowPercent2 = 0.76f;
	private ArrayList<float[]> warnPointList = new ArrayList<float[]>();
	private ArrayList<Sprite> warnSpriteList = new ArrayList<Sprite>();
	private Sprite monsterSprite;
	private Sprite mouthSprite;
	private Sprite warnRedSprite;
	private int slowPos = 0;
	private int fastPos = 0;
	/**
	 * The last position given to getRailSpeedFormPos; isSlow compares it against slowPos.
	 */
	private int lastPos = 0;
	private int warnIndex = 0;
	private float warnTime = 0;
	private float WARN_LOOP_TIME = 1f;
	//固定速度模式，正常，慢速，快速，后退
	public final static int NORMAL_SPEED = 0;
	public final static int SLOW_SPEED = 1;
	public final static int BACK_SPEED = 2;
	public final static int FAST_SPEED = 3;
	public final static int INIT_SPEED = 4;
	ShapeRenderer renderer;
	/**
	 * Anchor ranges {begin, end} of flagged areas, filled while initArray samples the curve.
	 */
	private ArrayList<int[]> layerData = new ArrayList<int[]>();
	public ZFQRail(Vector<double[]> list)
	{
		points = list;
		// The arguments are threshold, speed code, time and once; the stored speed code is not the
		// slot index, so slot NORMAL_SPEED carries code 2 and slot 5 carries code 3.
		speedModes[NORMAL_SPEED] = new ZFQSpeedMode(ZFQBall.BALL_NORMAL_FPS_UPDATE,BACK_SPEED,ZFQBall.BALL_NORMAL_FPS_UPDATE,false);
		speedModes[SLOW_SPEED] = new ZFQSpeedMode(0.025f,SLOW_SPEED,0.025f,false);
		speedModes[BACK_SPEED] = new ZFQSpeedMode(ZFQBall.BALL_NORMAL_FPS_UPDATE,- 1,ZFQBall.BALL_NORMAL_FPS_UPDATE,false);
		speedModes[FAST_SPEED] = new ZFQSpeedMode(ZFQBall.BALL_NORMAL_FPS_UPDATE,1,ZFQBall.BALL_NORMAL_FPS_UPDATE,false);
		speedModes[INIT_SPEED] = new ZFQSpeedMode(0.022222223f,INIT_SPEED,0.022222223f,false);
		speedModes[5] = new ZFQSpeedMode(ZFQBall.BALL_FAST_FPS_UPDATE,FAST_SPEED,ZFQBall.BALL_FAST_FPS_UPDATE,false);
		initArray();
		// Warning points start 252 anchors before the end and repeat every 72 while staying more
		// than 18 anchors from it; with 1000 anchors they sit at 748, 820, 892 and 964. Each is
		// cloned so buildWarnSprites can rewrite it without moving the rail.
		int pos = AnchorList.size();
		//构造警告点
		for(int i = pos - 252;i < AnchorList.size() - 18;i+=72)
		{
			//获取当前点，方向
			float[] aa = AnchorList.get(i);
			warnPointList.add(aa.clone());
		}
		
	}
	
	public ArrayList<float[]> getWarnPoint()
	{
		return warnPointList;
	}
	
	public double getSteps()
	{
		return steps;
	}

	public ArrayList<float[]> getRailData()
	{
		return AnchorList;
	}
	
	public float[] getPosition(int pos)
	{
		if(pos < AnchorList.size() && pos >= 0)
		{
			return AnchorList.get(pos);	
		}
		else
			return errorPos;
		
	}
	
	public boolean isSlow()
	{
		return lastPos >= slowPos;
	}
	
	/**
	 * Records pos for isSlow, then chooses: at or past slowPos, always the slow mode; otherwise,
	 * at or before fastPos with index 0, slot 5; otherwise, the mode at index.
	 */
	public ZFQSpeedMode getRailSpeedFormPos(int pos,int index)
	{
		lastPos  = pos;
		
		// Until initSlow runs, slowPos is 0, so every position counts as slow. With 1000 anchors
		// and a size below 2, position 100 with index 0 gets slot 5, and position 900 gets the
		// slow mode.
		if(pos >= slowPos)
			return speedModes[SLOW_SPEED];
		else
		{
			if(pos <= fastPos && index == 0)
			{
				return speedModes[5];
			}
			else
				return speedModes[index];
				
		}
	}
	
	/**
	 * Samples each cubic segment with a very small t step, adding up chord lengths and emitting an
	 * anchor each time the total reaches steps.
	 */
	private void initArray()
	{
		//多点贝赛尔曲线，把轨道的动画模型和位置分开对待。路径每隔step长度取一个点存入list，作为后续播放动画的路径
		double step = steps;//默认间隔		
		double GX[] = new double[4];
		double GY[] = new double[4];
		
		double x1,y1,x2,y2,l;
		double lastLen = 0;
		int areabegin = -1;
		boolean areaFlag = false;//当前是否开始计算区域
		boolean end = false;//指的是当前区域计算结束，但这个时候的index位置是下一个区域的位置
		x2=0;
		y2=0;
		errorPos[0] = -1000;
		errorPos[1] = -1000;
		BezierCubic ySpline = new BezierCubic(BezierCubic.BEZIER_CUBIC, GY);
		BezierCubic xSpline = new BezierCubic(BezierCubic.BEZIER_CUBIC, GX);

		// Segments share endpoints: with 7 points they are 0-3 and 3-6, and a trailing group of
		// fewer than four points is skipped.
		for(int i=0;  i<points.size(); i+=3) {

			//  Don't bother calculating if we don't have 4 points.
			if((points.size() - i) >= 4) {
				// Copy in the four control points.
				double[] ctrlPoint1 = points.elementAt(i+1);
				double[] startPoint = points.elementAt(i+0);
				double[] ctrlPoint2 = points.elementAt(i+2);
				double[] endPoint = points.elementAt(i+3);
				// A flag of 1 first opens an area; a later flagged start, after the area has
				// recorded its first anchor, marks the area to close.
				if(startPoint[2] == 1) {
					if (startPoint[2] == 1 && areaFlag == false)
					{
						areaFlag = true;
					}
					if (startPoint[2] == 1 && areaFlag && areabegin >= 0)
					{
						end = true;
					}	
				}
				
				GX[0] = startPoint[0];
				GX[1] = ctrlPoint1[0];
				GX[2] = ctrlPoint2[0];
				GX[3] = endPoint[0];
				GY[0] = startPoint[1];
				GY[1] = ctrlPoint1[1];
				GY[2] = ctrlPoint2[1];
				GY[3] = endPoint[1];
				
				//更新样条曲线
				ySpline.reset(BezierCubic.BEZIER_CUBIC, GY);
				xSpline.reset(BezierCubic.BEZIER_CUBIC, GX);
				
				// About 24,000 samples per segment, each measuring the chord from t to t+delta.
				double delta = 0.000041f;
				for(double t=0; t<1; t+=delta) {
					x1 = xSpline.eval(t);
					y1 = ySpline.eval(t);
					x2 = xSpline.eval(t+delta);
					y2 = ySpline.eval(t+delta);
					l = Math.sqrt( (x1-x2)*(x1-x2) + (y1-y2)*(y1-y2) );
					lastLen	+=l;
					// The anchor sits at the chord midpoint with its heading from atan2, and
					// lastLen restarts at 0, so any length past steps is dropped rather than
					// carried forward.
					if(lastLen >= step) {
						//进这里 计算当前的方向和当前的位置 
						double dy = y2 - y1;
						double dx = x2 - x1;
						double radians = Math.atan2(dy, dx);
						double degress = (180 * radians / (float) Math.PI);
						float[] data = { (float) ((x1+x2)/2),(float) ((y1+y2)/2), (float) degress ,0};
						// The first anchor emitted after an area opens becomes the area's begin
						// index.
						if (areaFlag && areabegin < 0)
						{
							areabegin = AnchorList.size();
						}
						AnchorList.add(data);
						lastLen = 0;
					}
					// The area closes on the first sample of the segment that flagged the end; its
					// stored end is the anchor count at that moment.
					if (end && areabegin >= 0)
					{
						addTopLayer(areabegin,AnchorList.size());
						areabegin = -1;
						//重置
						areaFlag = end = false;
					}
				}
			}
		}
		// A final anchor at the last sampled point with heading 0; x2 and y2 stay 0 if no segment
		// had four points.
		AnchorList.add(new float[]{(float) x2,(float) y2,0,0});
	}

	public void parseGold()
	{
		for(int i = 0; i < AnchorList.size();i++)
		{
			
		}
	}
	
	/**
	 * Creates the ShapeRenderer on first use, then draws the anchor polyline and a radius-5 circle
	 * at each control point.
	 */
	public void renderDebug(Camera camera)
	{
		if (renderer == null) {
			renderer = new ShapeRenderer();
		}
		//根据路径画出一条线
		renderer.setProjectionMatrix(camera.combined);
		renderer.begin(ShapeRenderer.ShapeType.Line);
		for(int i = 0; i < AnchorList.size() - 1;i++)
		{
			float fr = 206f / 255;
			float fg = 185f / 255;
			float fb = 170f / 255;
			renderer.setColor( fr,fg,fb, 1);
			float[] pos = AnchorList.get(i);
			float[] pos2 = AnchorList.get(i + 1);
			renderer.line(pos[0],pos[1],pos2[0],pos2[1]);
		}
		
		for(int i = 0; i < points.size();i++)
		{
			renderer.circle((float) points.get(i)[0], (float)points.get(i)[1],5);
		}
		
		renderer.end();
		
	}
	
	/**
	 * Equals the anchor count, one past the last valid index.
	 */
	public int getLastPos()
	{
		return AnchorList.size();
	}
	
	/**
	 * Lies 36 positions beyond the end of the anchor list.
	 */
	public int getOverPos()
	{
		return AnchorList.size() + 36;
	}
	/**
	 * Wraps to the first warning point after the last one; the points already hold coordinates
	 * converted by buildWarnSprites, which rewrites them in place.
	 */
	private void updateWarnRedPos()
	{
		//更新警告文字的位置
		ArrayList<float[]> wainArrayList = getWarnPoint();
		if(warnIndex >= wainArrayList.size())
		{
			warnIndex = 0;
		}
		float[] fs = wainArrayList.get(warnIndex);
		warnRedSprite.setRotation(fs[2]);
		Tool.center(warnRedSprite, fs[0], fs[1]);
		warnIndex += 1;
	}
	
	
	
	/**
	 * Conversion through getXX2 and getYY2 happens in place, so a second call would convert
	 * already converted points again.
	 */
	public void buildWarnSprites(Sprite warnSprite,Sprite red)
	{
		//更新位置
		ArrayList<float[]> wainArrayList = getWarnPoint();
		Sprite s;
		for(float[] fs : wainArrayList)
		{
			s = new Sprite(warnSprite);
			fs[0] =	ZFQLevel.getXX2(fs[0]);
			fs[1] =	ZFQLevel.getYY2(fs[1]);
			s.setRotation(fs[2]);
			Tool.center(s, fs[0], fs[1]);
			warnSpriteList.add(s);
		}
		
		warnRedSprite = new Sprite(red);
	}
	
	public void installMonster(Sprite monster,Sprite mouth)
	{
		monsterSprite = monster;
		mouthSprite = mouth;
		
		// Clones the second-to-last anchor so that converting its coordinates leaves the rail
		// unchanged.
		float[] aa = getPosition(getLastPos() - 2).clone();
		aa[0] = ZFQLevel.getXX2(aa[0]);
		aa[1] = ZFQLevel.getYY2(aa[1]);
		monsterSprite.setPosition(aa[0], aa[1]);
		monsterSprite.setScale(1.2f);
		monsterSprite.setRotation(aa[2]);
		Tool.center(monsterSprite, aa);
		mouthSprite.setPosition(aa[0],aa[1]);
		mouthSprite.setScale(1.2f);
		mouthSprite.setRotation(aa[2]);
		Tool.center(mouthSprite, aa);
	}
	
	/**
	 * Needs installMonster and buildWarnSprites to run first, since these sprites start null. The
	 * red marker advances and is drawn only on a frame where more than WARN_LOOP_TIME has built up
	 * while the rail is slow.
	 */
	public void renderWarn(SpriteBatch spriteBatch,float delta)
	{
		monsterSprite.draw(spriteBatch);
		for(int i = 0; i < warnSpriteList.size();i++)
		{
			warnSpriteList.get(i).draw(spriteBatch);
		}
		
		if(isSlow())
		{
			warnTime += delta;
			if(warnTime > WARN_LOOP_TIME)
			{
				//更新显示的位置和角度
				updateWarnRedPos();
				warnTime = 0;
				warnRedSprite.draw(spriteBatch);
			}
			
		}

	}
	
	/**
	 * Returns false for a position inside any recorded range, with both ends included, and true
	 * otherwise, including when no range exists.
	 */
	public boolean isTopLayer(int intoPos)
	{
		boolean result = false;
		for(int[] f : layerData )
		{
			if(intoPos >= f[0] && intoPos <= f[1])
			{
				return result;
			}
		}
		
		result = true;
		return result;
	}
	
	public void addTopLayer(int pos,int pos2)
	{
		layerData.add(new int[]{pos,pos2});
	}
	
	public ArrayList<int[]> getLayerData()
	{
		return layerData;
	}
	
	/**
	 * Widens each range by 72 on both sides, ends excluded: for a range of 100 to 300, positions
	 * 29 through 371 match.
	 */
	public boolean posInRailArea(int pos)
	{
		boolean  flag = false;
		for(int i = 0;i < layerData.size();i++)
		{
			if(pos > layerData.get(i)[0] - 72 && pos < layerData.get(i)[1] + 72)
			{
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Splits area pos into step slices and takes slice cloud % step; a range of 100 to 340 with
	 * step 4 gives slices of 60, so cloud 6 picks slice 2, anchor 220. An unknown area index
	 * returns null.
	 */
	public float[] getRailArea(int pos,int cloud,int step)
	{
		
		float[] fs;
		if(pos < 0 || pos >= layerData.size())
		{
			fs = null;
		}
		else
		{
			int[] temp = layerData.get(pos);
			int num = temp[1] - temp[0];
			num /= step;
			num *=  (cloud % step);
			fs = AnchorList.get( temp[0] + num);
		}
		return fs;
	}
	
	/**
	 * A size of 2 or more puts slowPos at 76% and fastPos at 6% of the anchors, giving 760 and 60
	 * for 1000 anchors; otherwise 86% and 20%.
	 */
	public void initSlow(int size)
	{
		float ballNumer = (float)AnchorList.size() ;
		if(size >= 2 )
		{
			slowPos = (int) ( slowPercent2 * ballNumer);
			fastPos = (int) (0.06f * ballNumer);
		}
		else
		{
			fastPos = (int) (0.2F * ballNumer);
			slowPos = (int) ( slowPercent * ballNumer);
		}
	}

	/**
	 * Draws the mouth where installMonster placed it, so that method must run first.
	 */
	public void renderMouth(SpriteBatch spriteBatch,int index)
	{
		mouthSprite.draw(spriteBatch);
	}
	/**
	 * points is the caller's list, not a copy, so clearing it here also empties that list.
	 */
	public void dispose()
	{
		warnSpriteList.clear();
		AnchorList.clear();
		warnPointList.clear();
		points.clear();
	}
}
