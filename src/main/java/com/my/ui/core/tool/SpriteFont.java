/*
 * Draws an integer as a row or column of digit glyphs, optionally beside a prefix sprite. Digits
 * come from the DigAnimation's score buffer and pick glyphs 0 to 9 by ch - '0'. number holds the
 * target set through setNumber, appendNumber or update. render chooses the layout from showType.
 * It uses w as the box width for CENTER and LEFT_RIGHT, and the inherited scale as the step factor
 * for LEFT and CENTER_SCALE.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StringBuilder;

public class SpriteFont extends BaseAnimation{
    /**
     * Eleven glyph slots: 0 to 9 are digits found by ch - '0'. Slot 10 is sliced and coloured like
     * the rest, but the render methods here never draw it.
     */
    public final static int SPRITE_NUMER = 11;
    protected  Sprite  prefixSprite;
    protected  Sprite[]  fontsRegion = new Sprite[SPRITE_NUMER];
    private int number = 0;
    /**
     * Box width used by the CENTER and LEFT_RIGHT layouts. It is set by setSizeAndType and cleared
     * by reset.
     */
    private float w = 0f;
    private boolean bound = false;
    protected SpriteFontShowType showType = SpriteFontShowType.LEFT;
    /**
     * When false, LEFT, V_SHOW_LEFT and CENTER_SCALE skip the prefix, and setColor leaves it
     * alone. In TOP_BOTTOM the flag decides whether the digits are drawn. V_SHOW and V_SHOW_CENTER
     * draw any non-null prefixSprite regardless of it.
     */
    protected boolean prefix = false;
    protected DigAnimation digAnimation = new DigAnimation("");
    /**
     * Read only by LEFT and V_SHOW_LEFT; the other layouts ignore it.
     */
    protected boolean showfont = true;
    /**
     * Slices SPRITE_NUMER glyphs side by side from parent, starting at offx. offset grows by fontw
     * only, so offsetX shifts a glyph and offsetW widens it without moving later glyphs. With
     * fontw 20 and offx 5, glyph 3 starts at x 65 and is 20 wide. Short or null offset arrays
     * leave the remaining offsets at 0.
     */
    public SpriteFont(TextureRegion parent,int fontw,int fonth,int offx,int[] offsetX,int[] offsetW){
        int offset=0;
        for (int i = 0; i <SPRITE_NUMER ; i++) {
            int ox=0;
            int ow=0;
            if(offsetX!=null&&offsetX.length>i){
                ox=offsetX[i];
            }
            if(offsetW!=null&&offsetW.length>i){
                ow=offsetW[i];
            }
            fontsRegion[i] = new Sprite(parent,offset+offx+ox, 0, fontw+ow, fonth);
            offset+=fontw;
        }
    }

    /**
     * Takes at most SPRITE_NUMER sprites in order, and slots past sprites.size stay null.
     */
    public SpriteFont( Array<Sprite> sprites){
         for(int i=0;i<sprites.size;i++){
             fontsRegion[i]=sprites.get(i);
         }
    }

    /**
     * getRegion returns a TextureRegion, so each copy takes only the source glyph's region, not
     * its position, colour or scale. The prefix sprite is not copied.
     */
    public SpriteFont( SpriteFont f){
        for(int i=0;i<SPRITE_NUMER;i++){
            fontsRegion[i]=new Sprite(f.getRegion(i));
        }
    }

    /**
     * Glyph 10 is left unscaled. Step widths in renderLeftNumber and renderLeftNumberScale come
     * from the inherited scale field, not from the sprites.
     */
    public void setScale(float s){
      super.setScale(s);
      if(prefixSprite!=null){
          prefixSprite.setScale(s);
      }
      for(int i=0;i<10;i++){
        fontsRegion[i].setScale(s);
      }

    }



    public SpriteFont(TextureRegion parent,int fontw,int fonth,int offx ){
       this(parent,fontw,fonth,offx,null,null);
    }

    @Override
    public Color getFontColor() {
        return fontsRegion[0].getColor();
    }

    /**
     * Changes only alpha and keeps each sprite's RGB. Unlike setColor, it changes the prefix
     * whether or not the prefix flag is set.
     */
    public void updateColor(float a){
        for(int i=0;i<fontsRegion.length;i++) {
            Color color=fontsRegion[i].getColor();
            fontsRegion[i].setColor(color.r,color.g,color.b,a);
        }
        if(prefixSprite!=null){
            Color color=prefixSprite.getColor();
            prefixSprite.setColor(color.r,color.g,color.b,a);
        }
    }

    public void setDigUpdate(DigAnimation.DigUpdate update){
        digAnimation.setDigUpdate(update);
    }

    /**
     * Sets all SPRITE_NUMER glyphs to a rotation of -90, and setShowType calls it when switching
     * to V_SHOW.
     */
    public void setDegress(float degress) {
            for (int i = 0; i <SPRITE_NUMER ; i++) {
                fontsRegion[i].setRotation(-90);
            }
    }

    /**
     * Unlike setShowType, this does not rotate the glyphs for V_SHOW.
     */
    public void setSizeAndType(float ww,SpriteFontShowType type){
        w = ww;
        showType = type;
    }

    public void setShowType(SpriteFontShowType type){
        showType = type;
        if(showType==SpriteFontShowType.V_SHOW) {
            setDegress(-90);
        }
    }

    public SpriteFontShowType getShowType() {
        return showType;
    }

    public void setShowPrefix(){
        prefix = true;
    }
    /**
     * showType, prefixSprite, the colours and digAnimation are not touched here; only the flags,
     * number and w return to their defaults.
     */
    public void reset(){
        super.reset();
        prefix = false;
        bound = false;
        number = 0;
        w = 0f;
        showfont=true;
    }

    public TextureRegion getRegion(int i){
       return fontsRegion[i];
    }

    public void setColor(Color cc) {
        for (int i = 0; i <SPRITE_NUMER ; i++) {
            fontsRegion[i].setColor(cc);
        }
        if(prefix&&prefixSprite!=null) {
            prefixSprite.setColor(cc);
        }
    }

    /**
     * Stores n as the target and forwards it, while the no-argument form forwards the stored
     * target again.
     */
    public void update(int n){
           number = n;
           digAnimation.update(number);
    }
    public void update(){
           digAnimation.update(number);
    }

    /**
     * Starts half the string's width left of xxx, counting every character as glyph 0's width. It
     * then advances by each digit's own region width and skips non-digits. For "123" with 20-wide
     * glyphs, the first digit sits at xxx-30. Returns the end offset relative to xxx.
     */
    public float renderCenterNumber(Batch spriteBatch, StringBuilder numString, float xxx, float yyy) {
        float xoffset = 0;
        xoffset = -(numString.length() * fontsRegion[0].getWidth() / 2);
        for (int i = 0; i < numString.length(); i++) {
            char ch = numString.charAt(i);
            if (ch >= '0' && ch <= '9') {
                float bw = fontsRegion[ch - '0'].getRegionWidth();
                fontsRegion[ch - '0'].setPosition(xxx + xoffset, yyy);
                fontsRegion[ch - '0'].draw(spriteBatch);
                xoffset += bw;
            }
        }
        return xoffset;
    }


    /**
     * Vertical variant centred on yyy: digits go downward from yyy plus half the column height.
     * For "123" with 20-wide glyphs, they sit at yyy+30, yyy+10 and yyy-10.
     */
    public float renderCenterNumberV2(Batch spriteBatch, StringBuilder numString, float xxx, float yyy) {
        float xoffset = 0;
        float bw = fontsRegion[0].getRegionWidth();
        xoffset = -(bw  * numString.length() /2);
        for (int i = 0; i < numString.length(); i++) {
            char ch = numString.charAt(i);
            if (ch >= '0' && ch <= '9') {
                fontsRegion[ch - '0'].setPosition(xxx, yyy-xoffset);
                fontsRegion[ch - '0'].draw(spriteBatch);
                xoffset += bw;
            }
        }
        return xoffset;
    }

    /**
     * Like renderCenterNumberV2, except that the first digit sits at yyy and each next one is bw
     * lower.
     */
    public float renderCenterNumberV(Batch spriteBatch, StringBuilder numString, float xxx, float yyy) {
        float xoffset = 0;
        float bw = fontsRegion[0].getRegionWidth();
        for (int i = 0; i < numString.length(); i++) {
            char ch = numString.charAt(i);
            if (ch >= '0' && ch <= '9') {
                fontsRegion[ch - '0'].setPosition(xxx, yyy-xoffset);
                fontsRegion[ch - '0'].draw(spriteBatch);
                xoffset +=bw;
            }
        }
        return xoffset;
    }
    /**
     * Places each digit's lower-left corner bw*scale further right, so "42" at scale 2 with
     * 20-wide glyphs lands at xxx and xxx+40. Returns the total advance.
     */
    protected float renderLeftNumber(Batch spriteBatch, StringBuilder numString, float xxx, float yyy) {
        float xoffset = 0;
        float bw = fontsRegion[0].getRegionWidth()*scale;

        for (int i = 0; i < numString.length(); i++) {
            char ch = numString.charAt(i);
            if (ch >= '0' && ch <= '9') {
                fontsRegion[ch - '0'].setPosition(xxx + xoffset, yyy);
                fontsRegion[ch - '0'].draw(spriteBatch);
                xoffset += bw;
            }
        }
        return xoffset;
    }
    /**
     * Same stepping, but each digit's anchor goes to Tool.center instead of setPosition.
     */
    protected float renderLeftNumberScale(Batch spriteBatch, StringBuilder numString, float xxx, float yyy) {
        float xoffset = 0;
        float bw = fontsRegion[0].getRegionWidth()*scale;
        for (int i = 0; i < numString.length(); i++) {
            char ch = numString.charAt(i);
            if (ch >= '0' && ch <= '9') {
                Tool.center(fontsRegion[ch - '0'], xxx + xoffset, yyy);
                fontsRegion[ch - '0'].draw(spriteBatch);
                xoffset += bw;
            }
        }
        return xoffset;
    }

    @Override
    public void render(Batch spriteBatch) {
           float xoffset =0;
           float yoffset =0;
          // LEFT puts the prefix at (x, y) and the digits 2 units past its right edge, centred on
          // its height. A 40x30 prefix with 20-tall glyphs puts the digits at x+42, y+5.
          if(showType==SpriteFontShowType.LEFT){
               if(prefix){
                   prefixSprite.setPosition(x,y);
                   prefixSprite.draw(spriteBatch);
                   xoffset+=prefixSprite.getWidth()+2;
                   yoffset=(prefixSprite.getHeight()-fontsRegion[0].getHeight())/2;
               }
               if(showfont) {
                   renderLeftNumber(spriteBatch, digAnimation.getScoreBuffer(), x + xoffset, y + yoffset);
               }
          }else if(showType==SpriteFontShowType.V_SHOW_LEFT){
              // In V_SHOW_LEFT the digit column starts one glyph width plus 2 below y, under the
              // prefix.
              if(prefix){
                  prefixSprite.setPosition(x,y);
                  prefixSprite.draw(spriteBatch);
              }
              if(showfont) {
                  renderCenterNumberV(spriteBatch, digAnimation.getScoreBuffer(), x, y - fontsRegion[0].getWidth()-2);
              }
          }else if(showType==SpriteFontShowType.CENTER){
                // CENTER centres the digits in box width w and ignores both the prefix and
                // showfont. w 100 with "123" and 20-wide glyphs gives an xoffset of 20.
                xoffset = (w - digAnimation.getScoreBuffer().length()* fontsRegion[0].getWidth())/2;
                renderLeftNumber(spriteBatch, digAnimation.getScoreBuffer(),  x + xoffset, y + yoffset);
           }else if(showType==SpriteFontShowType.CENTER_SCALE){
                // CENTER_SCALE passes centres to renderLeftNumberScale. Without a prefix, xoffset
                // is (length-1) glyph widths times scale over 2, so "123" with 20-wide glyphs at
                // scale 1 puts the centres at x-20, x and x+20.
                float www=0;
                float fw=digAnimation.getScoreBuffer().length()*fontsRegion[0].getWidth();
                www=www+fw;
               xoffset=(www-fontsRegion[0].getWidth())*scale/2;
               if(prefix){
                  // Half of the combined width is scaled.
                  xoffset=(www+prefixSprite.getWidth())/2;
                  xoffset*=scale;
               }
              // The prefix is centred xoffset left of x, then its scaled width is taken off so
              // that the digits follow it. With 60 of digits, a 40-wide prefix and scale 1, the
              // prefix is centred at x-50 and the digits start from x-10.
              if(prefix){
                  Tool.center(prefixSprite,x-xoffset,y);
                  prefixSprite.draw(spriteBatch);
                   xoffset-=prefixSprite.getWidth()*scale;
              }
              renderLeftNumberScale(spriteBatch,digAnimation.getScoreBuffer(), x-xoffset, y + yoffset);
           }else if(showType==SpriteFontShowType.LEFT_RIGHT){
               // LEFT_RIGHT right-aligns the digits to x+w and centres them on the prefix height,
               // so prefixSprite must be set even when the prefix flag is off.
               if(prefix){
                   prefixSprite.setPosition(x,y);
                   prefixSprite.draw(spriteBatch);
                   float pro=prefixSprite.getWidth();
               }
               xoffset = w - (digAnimation.getScoreBuffer().length()* fontsRegion[0].getWidth());
               yoffset=(prefixSprite.getHeight()-fontsRegion[0].getHeight())/2;
               renderLeftNumber(spriteBatch, digAnimation.getScoreBuffer(), x + xoffset, y + yoffset);
          }else if(showType==SpriteFontShowType.TOP_BOTTOM) {
              // TOP_BOTTOM draws the digits centred on x at y only when the prefix flag is set. It
              // then draws prefixSprite centred on x with its top 2 units below y, or at y when
              // the flag is off, so prefixSprite must be set.
              if(prefix) {
                  renderCenterNumber(spriteBatch,digAnimation.getScoreBuffer(), x, y);
                  yoffset+=2;
              }
              xoffset = prefixSprite.getWidth();
              prefixSprite.setPosition(x - xoffset/2, y - yoffset - prefixSprite.getHeight());
              prefixSprite.draw(spriteBatch);
          }else if(showType==SpriteFontShowType.V_SHOW_CENTER){
              float xoff=0;
              // V_SHOW_CENTER draws any non-null prefixSprite whatever the prefix flag. It shifts
              // the column by half the width difference so that the glyph and prefix centres line
              // up.
              if(prefixSprite!=null) {
                  prefixSprite.setPosition(x, y);
                  prefixSprite.draw(spriteBatch);
                  xoff=(prefixSprite.getWidth()-fontsRegion[0].getWidth())/2;
              }
              renderCenterNumberV2(spriteBatch, digAnimation.getScoreBuffer(), x+xoff, y - fontsRegion[0].getWidth()-2);
          }else if (showType == SpriteFontShowType.V_SHOW) {
              float xoff=0;
              // V_SHOW matches V_SHOW_CENTER, except that its column starts at one glyph width
              // plus 2 below y instead of being centred on that point.
              if(prefixSprite!=null) {
                  prefixSprite.setPosition(x, y);
                  prefixSprite.draw(spriteBatch);
                  xoff=(prefixSprite.getWidth()-fontsRegion[0].getWidth())/2;
              }
              renderCenterNumberV(spriteBatch, digAnimation.getScoreBuffer(), x+xoff, y - fontsRegion[0].getWidth()-2);
          }
    }
    /**
     * Sets the target. Without animation, the DigAnimation is updated straight to score through
     * driectUpdate.
     */
    public void setNumber(int score,boolean animations) {
         this.number=score;
         digAnimation.setAnimation(animations);
        if(!animations){
            digAnimation.driectUpdate(score);
        }
    }
    public void setNumber(int score) {
       setNumber(score,false);
    }
    /**
     * Adds score to the current target and turns animation on, so no direct update is made.
     */
    public void appendNumber(int score){
       setNumber(number+score,true);
    }
    /**
     * True once the DigAnimation's getPreScore() reaches or passes the target.
     */
    public boolean isFinish(){
        return digAnimation.getPreScore()>=number;
    }
    /**
     * Sets showType directly, so unlike setShowType it does not rotate the glyphs for V_SHOW.
     */
    public void setPrefix(Sprite text,SpriteFontShowType type){
          prefixSprite=text;
          setShowPrefix();
          showType=type;
    }
    public void setPrefix(Sprite text){
        prefixSprite=text;
        setShowPrefix();
    }
    public void setBounds(){
        bound = true;
    }

    public int getNumber() {
        return number;
    }

    public float getwidth(){
        return fontsRegion[0].getWidth();
    }
    public float getW() {
        return w;
    }

    public void setNumberZeroFill(){
        digAnimation.zeroFill();
    }

    public Sprite getPrefixSprite() {
        return prefixSprite;
    }

    /**
     * Does not raise the prefix flag, so LEFT, CENTER_SCALE and V_SHOW_LEFT still skip the sprite,
     * while the V_SHOW layouts draw it.
     */
    public void setPrefixSprite(Sprite prefixSprite) {
        this.prefixSprite = prefixSprite;
    }
}
