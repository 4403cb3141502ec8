/*
 * Loads the sounds and music listed in an internal text file and plays them by numeric id. Each
 * line reads id,type,path: type music gives a Music and any other type gives a Sound. The path
 * goes through ZGdx.Res.CONFIG.parseString when a config exists. The constructor queues each entry
 * with BaseAsset.load, and parse() rereads the file and fetches each asset with get into the slot
 * named by its id. Play calls find empty slots until parse has filled them. The play methods check
 * static on/off flags and volumes that every instance shares.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * sound Manager
 *
 */
public class SoundPool extends BaseAsset {
    /**
     * Shared by every SoundPool. playSound, playSoundLoop and playMusicLoop(int) use these volumes
     * when none is passed. openSound gates the sound methods and playMusic, while openMusic gates
     * both playMusicLoop overloads.
     */
    public static float soundVolume = 1f;
    public static float musicVolume = 1f;
    public static boolean openSound = true;
    public static boolean openMusic = true;
    private final int MAX = 30;
    private final int MAX_MUSIC = 4;
    /**
     * Slots are indexed by the file's id column, so sound ids must be 0 to 29 and music ids 0 to
     * 3. A larger id throws ArrayIndexOutOfBoundsException in parse.
     */
    private Sound[] soundPool = new Sound[MAX];
    private Music[] musicPool = new Music[MAX_MUSIC];
    /**
     * Time of the last playSoundSlow play, shared by all ids. syncTime does the same for
     * playSoundSlowTime, and prevMusicId holds the last looping track started, or -1 for none.
     */
    long sumTime = 0;
    private long syncTime = 0;
    private int prevMusicId = -1;
    private String file;
    public SoundPool(String path) {
        super();
        file = path;
        init();
    }

    public SoundPool(String name,String path) {
        super();
        file = path;
        this.setAssetName(name);
        init();
    }

    /**
     * Only queues loads; the slots stay empty until parse runs. Every line needs at least three
     * comma-separated fields, and only the whole line is trimmed, not each field. A read error
     * becomes a GdxRuntimeException, and the reader is closed either way.
     */
    private void init() {
        InputStream in = Gdx.files.internal(file).read();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in), 64);
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line.substring(0);
                String[] loadItem = line.trim().split(",");
                if(loadItem[1].equals("music")) {
                    if (ZGdx.Res.CONFIG != null) {
                        load(ZGdx.Res.CONFIG.parseString(loadItem[2]), Music.class);
                    } else {
                        this.load(loadItem[2], Music.class);
                    }
                }else {
                    if (ZGdx.Res.CONFIG != null) {
                        load(ZGdx.Res.CONFIG.parseString(loadItem[2]),Sound.class);
                    } else {
                        this.load(loadItem[2], Sound.class);
                    }
                }
            }
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading polygon shape file: " + file);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Walks the file the same way as init but takes each loaded asset and stores it. The path is
     * rewritten by the same config step so that get uses the key that load was given.
     */
    @Override
    public void parse() {
        InputStream in = Gdx.files.internal(file).read();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in), 64);
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line.substring(0);
                String[] loadItem = line.trim().split(",");
                // The first field must parse as an integer, otherwise a NumberFormatException
                // escapes because only IOException is caught.
                int id = Integer.parseInt(loadItem[0]);
                String typeString = loadItem[1];
                String dirString = loadItem[2];
                if (ZGdx.Res.CONFIG != null) {
                    dirString = ZGdx.Res.CONFIG
                            .parseString(dirString);
                }
                if(typeString.equals("music")) {
                    musicPool[id] = get(dirString, Music.class);
                }else{
                    soundPool[id] = get(dirString, Sound.class);
                }
            }
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading polygon shape file: " + file);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }

    public Sound getSound(int id) {
        return soundPool[id];
    }

    public void playSound(int id) {
        playSound(id, soundVolume);
    }

    public void playSound(int id, float volume) {
        if (openSound && soundPool[id] != null) {
            // Sound.play returns -1 when no instance could be started, and that case is only
            // logged.
            long idd = soundPool[id].play(volume);
            if (idd == -1) {
                System.err.println("sound: " + id + " err");
            }
        }
    }

    public void playSoundSlow(int id) {
        playSoundSlow(id, 1.0f);
    }

    public void playSoundSlow(int id, float volume) {
        if (openSound && soundPool[id] != null) {
            long time = System.currentTimeMillis();
            // At most one play per 100 ms across every id: a call at 1000 ms plays and stores
            // 1000, a call at 1050 is dropped, and a call at 1101 plays.
            if ((time - sumTime) > 100) {
                soundPool[id].play(volume);
                sumTime = time;
            }
        }
    }

    public void playSoundSlowTime(int id, float interval) {
        if (openSound) {
            long time = System.currentTimeMillis();
            // interval is compared with elapsed milliseconds, so an interval of 250 drops calls
            // made within 250 ms of the last play through this method.
            if ((time - syncTime) > interval) {
                soundPool[id].play(interval);
                syncTime = time;
            }
        }
    }

    public void stopSound(int id) {
        if (soundPool[id] != null) {
            soundPool[id].stop();
        }
    }

    /**
     * stop comes first so that instances from an earlier call end before new ones start.
     */
    public void playSoundLoop(int id) {
        if (openSound && soundPool[id] != null) {
            soundPool[id].stop();
            soundPool[id].play(soundVolume);
            soundPool[id].loop();
        }
    }

    public void playSoundLoop(int id, float volume) {
        if (openSound && soundPool[id] != null) {
            soundPool[id].stop();
            soundPool[id].play(volume);
            soundPool[id].loop();
        }
    }

    /**
     * Switching tracks stops the previous one first: with prevMusicId 1, a call for 2 stops track
     * 1, plays 2 looping at musicVolume and records 2. The same id is not stopped. prevMusicId
     * changes only when the new track starts, so a blocked call leaves the old track stopped but
     * still recorded.
     */
    public void playMusicLoop(int id) {
        if(prevMusicId != id) {
            if (prevMusicId >= 0) {
                musicPool[prevMusicId].stop();
            }
        }
        if (openMusic && musicPool[id] != null) {
            musicPool[id].setLooping(true);
            musicPool[id].setVolume(musicVolume);
            musicPool[id].play();
            prevMusicId = id;
        }
    }

    public void playMusic(int id) {
        if (openSound && musicPool[id] != null) {
            musicPool[id].stop();
            musicPool[id].setVolume(musicVolume);
            musicPool[id].play();
        }
    }

    /**
     * Unlike playMusicLoop(int), this overload neither stops the previous track nor updates
     * prevMusicId.
     */
    public void playMusicLoop(int id, float volume) {
        if (openMusic && musicPool[id] != null) {
            musicPool[id].setLooping(true);
            musicPool[id].setVolume(volume);
            musicPool[id].play();
        }
    }

    public void stopMusicLoop(int id) {
        if (musicPool[id] != null) {
            musicPool[id].stop();
        }
    }
    /**
     * Stops every loaded track but leaves prevMusicId as it was.
     */
    public void stopMusicAll(){
       for(int i=0;i<musicPool.length;i++){
           if(musicPool[i]!=null){
               musicPool[i].stop();
           }
       }
    }


    /**
     * Disposes each loaded sound and track and then drops both arrays, so no other method may be
     * called on this pool afterwards.
     */
    @Override
    public synchronized void dispose() {
        super.dispose();
        for (int i = 0; i < MAX; i++) {
            if (soundPool[i] != null) {
                soundPool[i].dispose();
                soundPool[i] = null;
            }
        }
        for (int i = 0; i < MAX_MUSIC; i++) {
            if (musicPool[i] != null) {
                musicPool[i].dispose();
                musicPool[i] = null;
            }
        }
        soundPool=null;
        musicPool=null;
    }
}
