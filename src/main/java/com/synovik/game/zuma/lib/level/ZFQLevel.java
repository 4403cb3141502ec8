/*
 * Parses a level's shape file into a frog position, a map path and rails of raw control points.
 * getFrog and getRail build new world objects from these on each call, flipping y against height.
 * getEngineParam derives ball counts from rail length and level number. The static methods map
 * level numbers to stages through the shared levelPage. Call stHW before getFrog or getRail for
 * the flip to use another height.
 */
package com.synovik.game.zuma.lib.level;

import com.badlogic.gdx.Gdx;
import com.synovik.game.zuma.lib.engine.ZFQEngineParam;
import com.synovik.game.zuma.lib.engine.ZFQRail;
import com.synovik.game.zuma.lib.frog.ZFQFrog;
import com.synovik.game.zuma.main.lib.ZFQZumaGame;

import java.util.ArrayList;
import java.util.Vector;

/**
 * One level: its rails, frog and map, ball counts and challenge target, and the level to stage
 * arithmetic (levelPage levels per stage).
 *
 * A level file has one record a line: "frog,x,y"; "map,<path of the map .lt>"; "rail" starts a rail;
 * "x,y,flag" adds a control point to it (P0,C1,C2,P1,C3,C4,P2,...). y counts down from the top of
 * an area `height` high.
 * Level n plays design (n-1)%SUM_LEVEL, which uses shape file data/level/shape{design%SHAPES+1}.
 */
public class ZFQLevel {
	private static final int SHAPES = 3;
	/**
	 * Static, so setLevelPage changes the stage arithmetic for every level.
	 */
	private static int levelPage = 12;
	private int id;
	private int height = 800;
	private float frogX, frogY;
	private String mapFile;
	/**
	 * One inner list per rail; each point holds x, y as in the file, and the flag.
	 */
	private ArrayList<ArrayList<double[]>> rails = new ArrayList<ArrayList<double[]>>();

	public ZFQLevel(int levelId) {
		// E.g. level 5 gives (4 % SUM_LEVEL) % 3 + 1 = 2 when SUM_LEVEL is above 4, so shape2.txt;
		// id is set after parsing, and the file-only constructor leaves it 0.
		this("data/level/shape" + ((levelId - 1) % ZFQZumaGame.SUM_LEVEL % SHAPES + 1) + ".txt");
		id = levelId;
	}

	public ZFQLevel(String file) {
		// trim also removes a trailing carriage return; a blank line becomes one empty item and
		// matches no branch.
		for (String line : Gdx.files.internal(file).readString().split("\n")) {
			String[] item = line.trim().split(",");
			if (item[0].equals("frog")) {
				frogX = Float.parseFloat(item[1]);
				frogY = Float.parseFloat(item[2]);
			} else if (item[0].equals("map")) {
				mapFile = item[1];
			} else if (item[0].equals("rail")) {
				rails.add(new ArrayList<double[]>());
			} else if (item.length == 3) {
				rails.get(rails.size() - 1).add(new double[] { Double.parseDouble(item[0]),
						Double.parseDouble(item[1]), Double.parseDouble(item[2]) });
			}
		}
	}

	/**
	 * Height of the area the file's y values count down from; 800, the play world, unless set.
	 */
	public void stHW(int h) {
		height = h;
	}

	public int getId() {
		return id;
	}

	public ZFQFrog getFrog() {
		ZFQFrog frog = new ZFQFrog();
		// E.g. frogY 200 in an 800-high area becomes world y 600.
		frog.setXY(frogX, height - frogY);
		return frog;
	}

	public ArrayList<ZFQRail> getRails(int levelId) {
		ArrayList<ZFQRail> list = new ArrayList<ZFQRail>();
		// Counts from 1 to match getRail.
		for (int i = 1; i <= rails.size(); i++) {
			list.add(getRail(i, levelId));
		}
		return list;
	}

	/**
	 * Rail number index (from 1) as a new ZFQRail in world coordinates; levelId is -1 for the
	 * adventure map and does not change the rail.
	 */
	public ZFQRail getRail(int index, int levelId) {
		Vector<double[]> points = new Vector<double[]>();
		for (double[] p : rails.get(index - 1)) {
			// Copies each point, so the parsed data stays unchanged and every call gives an
			// independent rail.
			points.add(new double[] { p[0], height - p[1], p[2] });
		}
		return new ZFQRail(points);
	}

	public String getMapFile() {
		return mapFile;
	}

	/**
	 * railLen is the rail length in half balls. A rail starts 20% to 40% full, growing with the
	 * design; an adventure level then puts out 40 more balls, plus one per 4 levels, shared by its
	 * rails; a challenge level runs on time, so its supply does not end.
	 */
	public ZFQEngineParam getEngineParam(int levelId, int railCount, int railLen, boolean challenge) {
		ZFQEngineParam param = new ZFQEngineParam();
		// Integer arithmetic: railLen 200 (100 balls) on the first design gives 200 * 2 / 20 = 20
		// balls; 24 designs later the factor is 3, giving 30; max keeps short rails at one ball or
		// more.
		param.setInitBall(Math.max(1, railLen * (2 + (levelId - 1) % ZFQZumaGame.SUM_LEVEL / 24) / 20));
		// E.g. 20 initial balls on level 9 with 2 rails gives 20 + (40 + 2) / 2 = 41.
		param.setFinishBall(challenge ? 9999 : param.getInitBall() + (40 + levelId / 4) / railCount);
		return param;
	}

	public int getChallengeScore() {
		// E.g. level 5 needs 550 points.
		return 500 + 10 * id;
	}

	/**
	 * The map layer and the rail world share one camera set-up.
	 */
	public static float getXX2(float x) {
		return x;
	}

	public static float getYY2(float y) {
		return y;
	}

	public static void setLevelPage(int page) {
		levelPage = page;
	}

	/**
	 * Stage of a level over all levels: 1 for levels 1..12, 2 for 13..24, ...
	 */
	public static int levidToStage(int lv) {
		// With levelPage 12, level 12 gives 11 / 12 + 1 = 1 and level 13 gives 2.
		return (lv - 1) / levelPage + 1;
	}

	/**
	 * Data stage (data/stN) of a level: the SUM_LEVEL designs fill stages 1..6, later levels reuse them.
	 */
	public static int levToStage(int lv) {
		// If SUM_LEVEL / levelPage is 6, level 73 is stage 7 overall, and (7 - 1) % 6 + 1 = 1.
		return (levidToStage(lv) - 1) % (ZFQZumaGame.SUM_LEVEL / levelPage) + 1;
	}

	/**
	 * Place of a level within its stage: 1..levelPage-1, and 0 for the last.
	 */
	public static int levToStageEx(int lv) {
		// With levelPage 12, level 12 gives 0 and level 13 gives 1.
		return lv % levelPage;
	}
}
