/*
 * Turns roll-engine events into pooled on-screen effects and score updates. The constructor builds
 * one pool per effect kind, fills most of them ahead of time, and registers each pool with its own
 * AnimationManager channel. The event methods then obtain an object from a pool, configure it, and
 * add it to the matching channel, which animates it. blastTrigger records combo, chain and gap
 * statistics in ZFQGameStatistics before showing the score label, and notBlastTrigger resets those
 * counters.
 */
package com.synovik.game.zuma.main.trigger;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.my.ui.core.tool.AnimationAccessor;
import com.my.ui.core.tool.AnimationFinish;
import com.my.ui.core.tool.AnimationManager;
import com.my.ui.core.tool.BaseAnimation;
import com.my.ui.core.tool.HCGSpriteFont;
import com.my.ui.core.tool.SimpleAnimation;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.SpriteFontShowType;
import com.synovik.game.zuma.lib.ball.ZFQBall;
import com.synovik.game.zuma.lib.engine.ZFQRollEngine;
import com.synovik.game.zuma.lib.trigger.ZFQBallTrigger;
import com.synovik.game.zuma.main.score.ZFQGameStatistics;

import java.util.LinkedList;
import java.util.Random;

/**
 * 实现ZFQBallTrigger接口，主要用来提供各类事件发生时的特效，它包含了:<br/>
 *     1. 爆炸时的回调：播放爆炸动画 + 统计爆炸分数。炸弹小球额外播放炸弹动画，同时显示组合、连锁和缺口信息.<br/>
 *     2. 非爆炸的回调：清空组合，深度为0时同时清空连锁.<br/>
 *     3. 奖励分数时的回调：根据传入的分数和位置信息动画显示该分数飞行效果.<br/>
 *     4. 道具出现时的回调：在道具小球位置显示道具动画.<br/>
 *     5. 状态改变时的回调：根据传入的状态显示状态文字.<br/>
 */
public class ZFQBallBlastTrigger implements ZFQBallTrigger {

    /**
     * Blast effect played at every exploded ball; it is registered on the default AnimationManager
     * channel.
     */
    private Pool<BaseAnimation> blastPool;
    private Pool<BaseAnimation> bombPool;
    /**
     * Labels for combo, chain, gap and engine-state text, shared by blastTrigger and both
     * engineStateChange methods on channel 2.
     */
    private Pool<BaseAnimation> fontPool;
    private Pool<BaseAnimation> coinPool;
    private Pool<BaseAnimation> propPool;
    private SimpleAssetManager assetManager;
    Random random = new Random();

    public ZFQBallBlastTrigger(SimpleAssetManager manager){
        // Runs before any setPool call below, so earlier channel contents are cleared before this
        // trigger's pools are attached.
        AnimationManager.SUM_ANIMATION = 6;
        AnimationManager.allClear();
        blastPool = new Pool<BaseAnimation>() {
            protected SimpleAnimation newObject () {
                return new SimpleAnimation(assetManager.getAnimation("BlastAnimation"));
            }
        };
        bombPool = new Pool<BaseAnimation>() {
            protected SimpleAnimation newObject () {
                return new SimpleAnimation(assetManager.getAnimation("BombAnimation"));
            }
        };
        fontPool = new Pool<BaseAnimation>() {
            protected HCGSpriteFont newObject () {
                HCGSpriteFont animation = new HCGSpriteFont(assetManager.getSpriteFont("Combo1"));
                animation.setComboSprite(assetManager.createSprite("effort","comboani"));
                animation.setChainSprite(assetManager.createSprite("effort","chainani"));
                animation.setGapSprite(assetManager.createSprite("effort","gapani"));
                animation.setSlowSprite(assetManager.createSprite("effort","slowani"));
                animation.setBackSprite(assetManager.createSprite("effort","backani"));
                animation.setPauseSprite(assetManager.createSprite("effort","pauseani"));
                animation.setTimeSprite(assetManager.createSprite("effort","timeani"));
                return animation;
            }
        };

        // Coin labels are not created ahead of time; the first rewardScore call builds one.
        coinPool = new Pool<BaseAnimation>() {
            @Override
            protected SpriteFont newObject() {
                SpriteFont font = assetManager.getSpriteFont("StageScore");
                font.setDegress(-90f);  //旋转-90度
                font.setPrefix(assetManager.createSprite("effort","add"), SpriteFontShowType.V_SHOW);
                return font;
            }
        };

        propPool = new Pool<BaseAnimation>() {
            @Override
            protected ZFQPropAnimation newObject() {
                ZFQPropAnimation prop = new ZFQPropAnimation(
                        assetManager.createSprite("effort","back"),
                        assetManager.createSprite("effort","aim"),
                        assetManager.createSprite("effort","slow"),
                        assetManager.createSprite("effort","arrow"),
                        assetManager.createSprite("effort","clear"),
                        assetManager.createSprite("effort","light"),
                        assetManager.createSprite("effort","pause"),
                        assetManager.createSprite("effort","bomb")
                );
                return prop;
            }
        };

        // Must come before the pre-filling loops, since every newObject above reads this field
        // rather than the constructor argument.
        this.assetManager = manager;

        // Obtaining and then freeing objects creates them now, so the first effects do not build
        // sprites mid-game: 20 blast, 3 bomb, 5 label and 5 prop animations are kept ready.
        Array<BaseAnimation> test = new Array<BaseAnimation>();
        for(int i=0;i<20;i++){
            test.add(blastPool.obtain());
        }
        blastPool.freeAll(test);
        test.clear();

        for(int i=0;i<3;i++){
            test.add(bombPool.obtain());
        }
        bombPool.freeAll(test);
        test.clear();

        for(int i=0;i<5;i++){
            test.add(fontPool.obtain());
        }
        fontPool.freeAll(test);
        test.clear();

        for(int i=0;i<5;i++){
            test.add(propPool.obtain());
        }
        propPool.freeAll(test);
        test.clear();

        AnimationManager.inst().setPool(blastPool);
        AnimationManager.insts(AnimationManager.BOMB_ANIMATIONS).setPool(bombPool);
        AnimationManager.insts(AnimationManager.COIN_ANIMATIONS).setPool(coinPool);
        // Channel 2 is the one that blastTrigger and the engineStateChange methods add labels to.
        AnimationManager.insts(2).setPool(fontPool);  //设置组合
        AnimationManager.insts(AnimationManager.PROP_ANIMATIONS).setPool(propPool);
    }

    /**
     * blastBalls must not be empty: the centre ball is read at index size/2 (index 2 for 4 or 5
     * balls), and an empty list makes get(0) throw. bf is handed only to the effects of the first
     * ball in the list.
     */
    public void blastTrigger(LinkedList<ZFQBall> blastBalls, int depth,boolean magic,AnimationFinish bf) {
        //将爆炸小球的散发效果显示到小球位置
        int blastSum = ZFQGameStatistics.AddComboScore(blastBalls.size(), depth);

        ZFQGameStatistics.updateMaxDepth(depth);  //更新组合数

        // Chain grows only on a depth-0 blast that is not magic, and it is read afterwards so the
        // label shows the updated count.
        if(depth == 0 && !magic)  //能量爆，这里不计入连锁
            ZFQGameStatistics.addChain();

        ZFQBall centerBall = blastBalls.get(blastBalls.size()/2);
        int chain = ZFQGameStatistics.getChain();
        //显示爆炸数字和IconBlast特效
        HCGSpriteFont font = (HCGSpriteFont) fontPool.obtain();
        font.setDegress(-90f);//旋转-90d
        font.setPosition(centerBall.getCenterX(),centerBall.getCenterY());
        font.setColor(centerBall.getBallColor());
        font.setNumber(blastSum,false);  //显示将要加多少分
        font.setCombo(depth);
        font.setChain(chain);
        boolean gap = false;

        // The show type is rewritten for each ball, so before the gap check below it reflects only
        // the last ball; any gap found resets it to V_SHOW after the loop.
        for(int i=0;i<blastBalls.size();i++){
            ZFQBall ball = blastBalls.get(i);

            if(ball.throughGap()){   //如果发现存在跨过了缺口的，则显示缺口
                gap = true;
                font.setShowType(SpriteFontShowType.V_SHOW);
            }else
                font.setShowType(SpriteFontShowType.V_SHOW_LEFT);

            if(ball.isBomb()){  //如果检测到炸弹
                BaseAnimation test;
                test = bombPool.obtain(); //分配一个动画

                test.setPosition(ball.getCenterX(),ball.getCenterY());

                test.setListen(bf);  //设置回调接口
                AnimationManager.insts(AnimationManager.BOMB_ANIMATIONS).addSimpleAnimation(test);
            }

            BaseAnimation animation = blastPool.obtain(); //分配一个动画
            animation.setPosition(ball.getCenterX(), ball.getCenterY());
            animation.setDepth(depth);
            animation.setListen(bf);  //设置回调接口
            AnimationManager.inst().addSimpleAnimation(animation);
            animation.setColor(ball.getBallColor());

            // Clearing bf after the first ball means only that ball's blast animation, and its
            // bomb animation if it is a bomb, report completion to the caller.
            bf = null;
        }

        if(gap){   //如果发现存在跨过了缺口的，则显示缺口，并添加缺口信息
            ZFQGameStatistics.addGap();
            font.showGap(true);
            font.setShowType(SpriteFontShowType.V_SHOW);
        }

        // With a prefix the label drifts 200 px right over 2 s while, in parallel, it scales to
        // 1.6 in 0.12 s and back to 1.0 in 0.2 s; without a prefix it only drifts.
        if(font.isShowPrefix()){//如果有前缀的
            Timeline timeline = Timeline.createParallel();
            timeline.push(Tween.to(font,AnimationAccessor.POSITION_XY,2f).target(centerBall.getCenterX()+200,centerBall.getCenterY()).ease(Linear.INOUT));
            timeline.beginSequence();
            timeline.push(Tween.to(font,AnimationAccessor.SCALE,0.12f).target(1.6f,1.6f).ease(Elastic.IN));
            timeline.push(Tween.to(font,AnimationAccessor.SCALE,0.2f).target(1.0f,1.0f).ease(Linear.INOUT));
            timeline.end();
            timeline.setUserData(font);
            AnimationManager.insts(2).addSimpleAnimation(font).Action(timeline);
        }else
            AnimationManager.insts(2).addSimpleAnimation(font).MoveTo(font,centerBall.getCenterX()+200,centerBall.getCenterY(),2f);
    }


    /**
     * A shot that does not blast keeps the chain at depth above 0 and clears only the combo; at
     * depth 0 both are cleared.
     */
    public void notBlastTrigger(int depth){
        if(depth > 0)
            ZFQGameStatistics.clearCombo();  //清空所有的组合
        else
            ZFQGameStatistics.clearComboAndChain();
    }

    /**
     * Adds the score at once and floats a coin label from (x, y) to 100 px right over 1.6 s.
     */
    public void rewardScore(int perScore, float x, float y){
        ZFQGameStatistics.directAddScore(perScore);   //增加得分的个数
        SpriteFont font = (SpriteFont) coinPool.obtain();
        font.setPosition(x,y); //设置当前的起始位置
        font.setNumber(perScore,false);
        AnimationManager.insts(AnimationManager.COIN_ANIMATIONS).addSimpleAnimation(font).MoveTo(font,x+100,y,1.6f);
    }

    public void coinHappen(){

    }

    public void addGold(int perScore, float x, float y) {

    }

    /**
     * setBall picks the sprite and copies the ball colour, so it must run on each obtained object
     * before it is drawn.
     */
    public void propTrigger(ZFQBall prop){
        ZFQPropAnimation propAnimation = (ZFQPropAnimation) propPool.obtain();  //获取道具
        propAnimation.setBall(prop);
        AnimationManager.insts(AnimationManager.PROP_ANIMATIONS).addSimpleAnimation(propAnimation);
    }

    /**
     * Only TimeUpState produces a visible label: it moves from (100, 400) to (300, 400) over 2 s
     * and reports to af when done.
     */
    public void engineStateChangeAndListen(ZFQRollEngine.EngineStateEx state,AnimationFinish af){
        HCGSpriteFont font = (HCGSpriteFont) fontPool.obtain();
        if(state == ZFQRollEngine.EngineStateEx.TimeUpState){
            font.setPosition(100,400);
            font.setTime();
            font.setListen(af);
            AnimationManager.insts(2).addSimpleAnimation(font).MoveTo(font,300,400,2f);
        }
    }

    public void engineStateChange(ZFQRollEngine.EngineStateEx state,ZFQBall ball){
        HCGSpriteFont font = (HCGSpriteFont) fontPool.obtain();
        // Starts 20 units below the ball's centre and moves 100 right over 3.5 s; states other
        // than Slow, Back and Pause select no label text here.
        font.setPosition(ball.getCenterX(),ball.getCenterY()-20);
        font.setColor(ball.getBallColor());
        if(state == ZFQRollEngine.EngineStateEx.SlowState){
            font.setSlow();
        }else if(state == ZFQRollEngine.EngineStateEx.BackState){
            font.setBack();
        }else if(state == ZFQRollEngine.EngineStateEx.PauseState){
            font.setPause();
        }
        AnimationManager.insts(2).addSimpleAnimation(font).MoveTo(font,ball.getCenterX()+100,ball.getCenterY(),3.5f);
    }

    /**
     * Pool.clear discards only free objects; animations currently held by AnimationManager
     * channels are not affected by this call.
     */
    public void dispose(){
        blastPool.clear();
        bombPool.clear();
        fontPool.clear();
        coinPool.clear();
        propPool.clear();
    }

}
