/*
 * Layouts for SpriteFont.render, with a parser from text.
 */
package com.my.ui.core.tool;

import org.apache.commons.lang3.StringUtils;

public enum SpriteFontShowType {
   LEFT,LEFT_RIGHT,CENTER,CENTER_SCALE,TOP_BOTTOM,
   V_SHOW,V_SHOW_CENTER,V_SHOW_LEFT,V_SHOW_LEFT_RIGHT;
    /**
     * Only "CENTER" and "V_SHOW" are recognised; any other text, null included, yields LEFT.
     */
    public static SpriteFontShowType parse(String text){
        if(StringUtils.equals(text,"CENTER")){
            return CENTER;
        }else if(StringUtils.equals(text,"V_SHOW")){
            return V_SHOW;
        }else{
            return LEFT;
        }
    }
}
