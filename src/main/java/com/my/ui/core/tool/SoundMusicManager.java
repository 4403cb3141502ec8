/*
 * Wires two image buttons to the music and sound switches kept in Settings. Each click flips its
 * switch, calls updateState(true) and then plays the given click sound. updateState keeps each
 * button disabled while its switch is off. When asked, it also stops all music or, with autoPlay,
 * starts looping track 0 through ZGdx.Res.SOUND. updateUi repaints both buttons from the stored
 * settings without touching playback.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.my.ui.core.tool.miniui.XmlImageButton;

public class SoundMusicManager {
    private XmlImageButton muisc;
    private XmlImageButton sound;
    private boolean autoPlay;
    /**
     * The sound button comes before the music button in the arguments, and autoPlay defaults to
     * true.
     */
    public SoundMusicManager(final Sound soundId,XmlImageButton sound,XmlImageButton music){
          this(soundId,sound,music,true);
    }
    public SoundMusicManager(final Sound soundId,XmlImageButton sound,XmlImageButton music,boolean autoPlay){
      this.sound=sound;
      this.muisc=music;
      this.autoPlay=autoPlay;
      muisc.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          super.clicked(event, x, y);
          boolean open=Settings.inst().musicOpen();
          Settings.inst().setMusicState(!open);
          updateState(true);
          // The click sound is played after the switch flips, whatever the new sound setting is.
          soundId.play();
        }
      });
      sound.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          super.clicked(event, x, y);
          boolean open=Settings.inst().soundOpen();
          Settings.inst().setSoundState(!open);
          updateState(true);
          soundId.play();
        }
      });
    }

      public void updateUi(){
        updateState(false);
      }
    /**
     * bm is true only for clicks, and playback is skipped when ZGdx.Res.SOUND is null. Both
     * buttons are refreshed on every call, so a click on one also resyncs the other.
     */
    private void updateState(boolean bm){
       boolean open=Settings.inst().musicOpen();
       if(!open){
          muisc.setDisabled(true);
          if(bm&&ZGdx.Res.SOUND!=null){
            ZGdx.Res.SOUND.stopMusicAll();
          }
       }else{
         muisc.setDisabled(false);
         if(bm&&ZGdx.Res.SOUND!=null){
           if(autoPlay){
             ZGdx.Res.SOUND.playMusicLoop(0);
           }
         }
       }
       open=Settings.inst().soundOpen();
       if(!open) {
         sound.setDisabled(true);
       }else{
         sound.setDisabled(false);
       }
    }
}
