/*
 * Draws the icon of a prop that has just appeared, centred on its ball, and fades it out by
 * shrinking it and lowering its alpha in fixed time steps. setBall picks one of eight sprites by
 * prop type and copies the ball colour. isFinished advances the fade and reports when to stop,
 * render draws the current state, and reset restores the start scale and timer for pool reuse.
 */
package com.synovik.game.zuma.main.trigger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.my.ui.core.tool.BaseAnimation;
import com.my.ui.core.tool.Tool;
import com.synovik.game.zuma.lib.ball.ZFQBall;

/**
 * 道具出现时的动画显示。<br/>
 * 1.根据小球的道具类型，在setBall时选出对应的道具图片 {@link #propId}。<br/>
 * 2.在小球位置绘制该图片，并通过缩放比例和透明度的逐渐减少完成渐隐效果。<br/>
 */
public class ZFQPropAnimation extends BaseAnimation {

    private static final int PROP_NUMBER = 8;  //一共有8个道具

    public ZFQPropAnimation(Sprite backSprite, Sprite aimSprite, Sprite slowSprite, Sprite arrowSprtie,
                            Sprite clearSprite,Sprite lightSprite,Sprite pauseSprite ,Sprite bombSprite){
        propSprites[0] = backSprite;  //倒退
        propSprites[1] = aimSprite;  //百发百中
        propSprites[2] = slowSprite;  //减速

        propSprites[3] = arrowSprtie;  //路径指向
        propSprites[4] = clearSprite;  //消除所有颜色
        propSprites[5] = lightSprite;  //闪光弹
        propSprites[6] = pauseSprite;  //时光停留
        propSprites[7] = bombSprite;    //炸弹
    }

    /**
     * Each time more than 1/30 s has built up, scale drops 0.02 and alpha 0.01, and the leftover
     * time is discarded. Going from 2.0 down to 0.2 takes about 90 steps, so at least about three
     * seconds, and alpha falls by about 0.9 in that time.
     */
    @Override
    public boolean isFinished(float deltaTime) {
        updateTime += deltaTime;  //道具出现经过时间
        if(updateTime > SUM_TIME){  //每次渐变的间隔
            updateTime = 0;
            scale -= 0.02f;
            propColor.a -= 0.01f;
        }
        return scale <= 0.2f;
    }

    @Override
    public void render(Batch spriteBatch) {
        if (propBall.getPropType() == ZFQBall.PROP_TYPE.UniversalProp) {
            return;  //万能道具什么也不显示
        }
        Tool.center(propSprites[propId],propBall.getX(),propBall.getY());

        propSprites[propId].setScale(scale);
        propSprites[propId].setColor(propColor); //渐变颜色
        propSprites[propId].draw(spriteBatch);  //绘制渐变图片
    }

    /**
     * propId and propColor are not reset here; setBall overwrites the colour, and for
     * UniversalProp or an unlisted type propId keeps its value from the previous use.
     */
    @Override
    public void reset() {
        super.reset();
        scale = 2.0f;
        updateTime = 0;
    }

    public void setBall(ZFQBall ball){
        propBall= ball;
        ZFQBall.PROP_TYPE type = ball.getPropType();
        // render draws nothing for UniversalProp.
        switch (type){
            // LightBall reuses the clear-colour sprite at index 4, not the index 5 sprite used by
            // LightBombProp; ArrowBall and ArrowProp share index 3.
            case LightBall:
                propId = 4;
                break;
            case ArrowBall:
                propId = 3;
                break;
            case BackProp:
                propId = 0;
                break;
            case AimProp:
                propId = 1;
                break;
            case SlowProp:
                propId = 2;
                break;
            case ArrowProp:
                propId = 3;
                break;
            case ClearAllColorProp:
                propId = 4;
                break;
            case LightBombProp:
                propId = 5;
                break;
            case PauseProp:
                propId =6;
                break;
            case BombProp:
                propId = 7;
                break;
            case UniversalProp:  //万能道具什么也不显示
                break;
            default:
                break;
        }
        // The copy lets isFinished lower alpha without changing the ball's own colour.
        propColor = ball.getBallColor().cpy();  //创建拷贝
        propSprites[propId].setColor(propColor);
    }

    private ZFQBall propBall;
    private Color propColor;
    /**
     * Indexes follow the constructor's parameter order, from 0 for back through 7 for bomb.
     */
    private Sprite[] propSprites = new Sprite[PROP_NUMBER];
    private int propId = 0;  //道具图片下标
    private float scale = 2.0f;  //缩放大小
    //定义渐变需要的变量
    private float updateTime = 0;  //道具显示的时间段
    private static final float SUM_TIME = 1f/30f;
}
