/*
 * Reads a comma-separated resource list from an internal file twice: the constructors run init,
 * which hands each asset path to the inherited load method, and parse later re-reads the same file
 * and, through the inherited get, fills name-keyed tables of atlases, texture regions, fonts,
 * nine-patches, models, animations and sprite fonts. Each line starts with a type tag and a name,
 * followed by type-specific columns such as a path, an atlas name, a pixel rectangle or a frame
 * count. The factory methods turn those names, or "atlas/region" paths where the atlas name
 * "sprite" selects the texture-region table, into Sprites, Drawables, Images, buttons, Labels and
 * Animations. parse only completes once, and it expects the assets from init to be retrievable
 * through get, so it belongs after those loads; dispose empties and drops most tables.
 */
package com.my.ui.core.tool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.my.ui.core.toolex.RadialSprite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.lang3.StringUtils;

/**
 * 非自动解析资源路径,可以批量解析资源,可以捕获(clip image 剪图) 比较灵活<br>
 * 批量将资源文件放入其中<br>
 */
public class SimpleAssetManager extends BaseAsset {
    /**
     * Atlases keyed by the name in column 1 of a TextureAtlas line; Animation, SpriteFont,
     * NinePatch lines and the atlas-name lookups refer to an atlas by that name, not by its file
     * path.
     */
    private ArrayMap<String, TextureAtlas> atlass = new ArrayMap<String, TextureAtlas>();
    /**
     * Pixel rectangles cut from single textures, filled from Texture and TextureEx lines and
     * reached through the reserved atlas name "sprite".
     */
    private ArrayMap<String, MyRegion> regions = new ArrayMap<String, MyRegion>();
    /**
     * BitmapFont names mapped to the file path that getFont passes to get.
     */
    private ArrayMap<String, String> fonts = new ArrayMap<String, String>();
    private ArrayMap<String, NinePatchSlot> ninePatchs = new ArrayMap<String, SimpleAssetManager.NinePatchSlot>();
    private ArrayMap<String, String> models = new ArrayMap<String, String>();
    /**
     * Filled by init rather than parse, but newFontEx still needs parse because the stored region
     * path is resolved through createSpritePath.
     */
    private ArrayMap<String, Slot> fontEx = new ArrayMap<String, Slot>();
    private ArrayMap<String, TextureSlot> textures = new ArrayMap<String, TextureSlot>();
    /**
     * Template fonts; the getters build a new font object from the template on each call.
     */
    private ArrayMap<String, SpriteFont> spriteFonts = new ArrayMap<String, SpriteFont>();
    private ArrayMap<String, ActorSprintFontEx> spriteFontsEx = new ArrayMap<String, ActorSprintFontEx>();
    /**
     * Template frame sets, one per Animation or Animation2 line; the create methods copy their
     * frames.
     */
    private ArrayMap<String, AnimationSprite> animationSprites = new ArrayMap<String, AnimationSprite>();
    /**
     * Set only after parse reads to the end without throwing; a failed parse leaves it false, so a
     * later call re-reads the whole file.
     */
    private boolean haveParse = false;
    /**
     * Inclusive range on the position of a TextureEx line among TextureEx lines, counted from 0,
     * that init loads. Example: minTex 2 and maxText 3 load the third and fourth TextureEx lines
     * and skip every other TextureEx line.
     */
    private int minTex = 0;
    private int maxText = 11110;

    private String file;
    /**
     * Kept so parse can reopen and read the same file after init has closed its reader.
     */
    private FileHandle fileHandle;

    /**
     * Loads with no asset name set; the path is resolved as an internal file.
     */
    public SimpleAssetManager(String f) {
        this.file = f;
        fileHandle = Gdx.files.internal(file);
        init(fileHandle);
    }

    public SimpleAssetManager(String name, String f) {
        this.file = f;
        setAssetName(name);
        fileHandle = Gdx.files.internal(file);
        init(fileHandle);
    }

    /**
     * The range is stored before init runs because init reads it; changing it later through the
     * setters only matters if init is called again.
     */
    public SimpleAssetManager(String name, String f, int minTexture, int maxTexture) {
        this.minTex = minTexture;
        this.maxText = maxTexture;
        this.file = f;
        setAssetName(name);
        fileHandle = Gdx.files.internal(file);
        init(fileHandle);
    }

    /**
     * Clears and nulls eight of the tables; models and fontEx are left as they are. Afterwards the
     * lookup methods that use a nulled table throw NullPointerException, so they must not be
     * called after dispose.
     */
    @Override
    public synchronized void dispose() {
        atlass.clear();
        atlass = null;

        regions.clear();
        regions = null;

        ninePatchs.clear();
        ninePatchs = null;

        animationSprites.clear();
        animationSprites = null;

        textures.clear();
        textures = null;

        fonts.clear();
        fonts = null;

        spriteFonts.clear();
        spriteFonts = null;

        spriteFontsEx.clear();
        spriteFontsEx = null;

        super.dispose();
    }

    /**
     * 只解析初始化
     */
    public void init(FileHandle fileHandle) {
        // A fresh reader over the file; it is closed in the finally block whether or not reading
        // fails.
        BufferedReader reader = new BufferedReader(new InputStreamReader(fileHandle.read()), 64);
        try {
            int texLoad = 0;
            while (true) {
                String line = reader.readLine();

                if (line == null) {
                    break;
                }
                // Columns are split on commas after trimming, with no quoting, so names and paths
                // can't contain commas; a blank line yields one empty column and matches no type.
                String[] loadItem = line.substring(0).trim().split(",");
                if (loadItem[0].equals("TextureAtlas"))// 加载
                {
                    load(loadItem[2], TextureAtlas.class);
                } else if (loadItem[0].equals("TextureEx")) {
                    // texLoad counts every TextureEx line, inside the range or not, so the range
                    // addresses lines by their order among TextureEx lines only.
                    if (texLoad >= minTex && texLoad <= maxText) {
                        // A path containing '{' is rewritten through ZGdx.Res.CONFIG.parseString
                        // when that config exists; otherwise the raw column is loaded. parse
                        // applies the same rule to the stored texture path so the two match.
                        if (ZGdx.Res.CONFIG != null && StringUtils.contains(loadItem[2], "{")) {
                            String str = ZGdx.Res.CONFIG.parseString(loadItem[2]);
                            load(str, Texture.class);
                        } else {
                            load(loadItem[2], Texture.class);
                        }
                    }
                    texLoad++;
                }
                // 加载
                else if (loadItem[0].equals("Texture"))// 加载
                {
                    if (ZGdx.Res.CONFIG != null && StringUtils.contains(loadItem[2], "{")) {
                        String str = ZGdx.Res.CONFIG.parseString(loadItem[2]);
                        load(str, Texture.class);
                    } else {
                        load(loadItem[2], Texture.class);
                    }
                } else if (loadItem[0].equals("Model")) {
                    // Model paths go through parseString with no null check, so a Model line needs
                    // ZGdx.Res.CONFIG to be set.
                    load(ZGdx.Res.CONFIG.parseString(loadItem[2]), Model.class);
                } else if (loadItem[0].equals("BitmapFont"))// 加载
                {
                    load(loadItem[2], BitmapFont.class);
                } else if (loadItem[0].equals("BitmapFontEx")) {
                    // Only records column 2 (the font file) and column 3 (an "atlas/region" path);
                    // nothing is loaded here, and newFontEx builds the font on demand.
                    Slot slot = new Slot();
                    slot.fontPath = loadItem[2];
                    slot.regionPath = loadItem[3];
                    fontEx.put(loadItem[1], slot);
                }
            }
        } catch (IOException ex) {
            // Rethrowing as GdxRuntimeException keeps init free of checked exceptions, so the
            // constructors can call it directly.
            throw new GdxRuntimeException("Error reading polygon shape file: " + file + "  " + ex.getMessage());
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    public int getMinTex() {
        return minTex;
    }

    public void setMinTex(int minTex) {
        this.minTex = minTex;
    }

    public int getMaxText() {
        return maxText;
    }

    public void setMaxText(int maxText) {
        this.maxText = maxText;
    }

    /**
     * Lines with fewer than two columns are skipped, and each known type fills one table. A
     * TextureAtlas line must come before any line that names its atlas, because later types look
     * atlases up in atlass while it is still being filled.
     */
    @Override
    public void parse() {
        if (!haveParse) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileHandle.read()), 64);

            try {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] loadItem = line.substring(0).trim().split(",");
                    int x;
                    int y;
                    int w;
                    int h;
                    if (loadItem.length > 1) {
                        String typeString = loadItem[0];
                        String nameString = loadItem[1];
                        String dirString = loadItem[2];
                        if (typeString.equals("TextureAtlas")) {
                            // get returns the atlas whose path init passed to load; the key is the
                            // line's name from column 1.
                            atlass.put(nameString, get(dirString, TextureAtlas.class));
                        } else if (typeString.equals("Texture") || typeString.equals("TextureEx")) {

                            // Texture and TextureEx lines need columns 3 to 6 as x, y, width and
                            // height in pixels. Every TextureEx line is registered here, including
                            // those init skipped because of minTex and maxText.
                            x = Integer.parseInt(loadItem[3]);
                            y = Integer.parseInt(loadItem[4]);
                            w = Integer.parseInt(loadItem[5]);
                            h = Integer.parseInt(loadItem[6]);

                            TextureSlot ts = new TextureSlot();
                            if (ZGdx.Res.CONFIG != null && StringUtils.contains(dirString, "{")) {
                                ts.dir = ZGdx.Res.CONFIG.parseString(dirString);
                            } else {
                                ts.dir = dirString;
                            }
                            textures.put(loadItem[1], ts);
                            MyRegion region = new MyRegion();
                            // Unlike ts.dir, the region path is passed through parseString
                            // whenever a config exists, whether or not it contains '{'.
                            if (ZGdx.Res.CONFIG != null) {
                                region.setDir(ZGdx.Res.CONFIG.parseString(dirString));
                            } else {
                                region.setDir(dirString);
                            }
                            region.setH(h);
                            region.setW(w);
                            region.setX(x);
                            region.setY(y);
                            regions.put(nameString, region);

                        } else if (typeString.equals("BitmapFont")) {
                            fonts.put(nameString, dirString);
                        } else if (typeString.equals("NinePatch")) {
                            // NinePatch layout: column 2 atlas name, column 3 region name, then
                            // left, right, top and bottom borders in columns 4 to 7; the x, y, w
                            // and h locals only carry those four numbers.
                            x = Integer.parseInt(loadItem[4]);
                            y = Integer.parseInt(loadItem[5]);
                            w = Integer.parseInt(loadItem[6]);
                            h = Integer.parseInt(loadItem[7]);
                            NinePatchSlot slot = new NinePatchSlot();
                            slot.left = x;
                            slot.right = y;
                            slot.top = w;
                            slot.bottom = h;
                            slot.atals = loadItem[2];
                            slot.region = loadItem[3];
                            ninePatchs.put(nameString, slot);
                        } else if (typeString.equals("Model")) {
                            models.put(nameString, ZGdx.Res.CONFIG.parseString(dirString));
                        } else if (loadItem[0].equals("Animation")) {
                            // Animation layout: column 2 atlas name, 3 frame count, 4 frame
                            // duration, 5 region base name. With one frame the base name is used
                            // as is; otherwise frames are base1 to baseN, e.g. count 3 and base
                            // "walk" give walk1, walk2, walk3. A count of 0 gives an empty frame
                            // array.
                            TextureAtlas atlas = atlass.get(loadItem[2]);
                            int number = Integer.parseInt(loadItem[3]);
                            Sprite[] sprites = new Sprite[number];
                            if (number == 1) {
                                sprites[0] = atlas.createSprite(loadItem[5]);
                            } else {
                                for (int i = 1; i <= sprites.length; i++) {
                                    sprites[i - 1] = atlas.createSprite(loadItem[5] + i);
                                }
                            }
                            AnimationSprite animation = new AnimationSprite();
                            animation.time = Float.parseFloat(loadItem[4]);
                            animation.sprites = sprites;
                            animationSprites.put(loadItem[1], animation);
                        } else if (loadItem[0].equals("Animation2")) {
                            TextureAtlas atlas = atlass.get(loadItem[2]);
                            int number = Integer.parseInt(loadItem[3]);
                            Sprite[] sprites = new Sprite[number];
                            if (number == 1) {
                                sprites[0] = atlas.createSprite(loadItem[5]);
                            } else {
                                for (int i = 1; i <= sprites.length; i++) {
                                    // Animation2 adds the offset from column 6 to the 1-based
                                    // index, e.g. offset 4 and count 3 give base5, base6, base7; a
                                    // single frame ignores the offset.
                                    int index = Integer.valueOf(loadItem[6]);
                                    index += i;
                                    sprites[i - 1] = atlas.createSprite(loadItem[5] + index);
                                }
                            }
                            AnimationSprite animation = new AnimationSprite();
                            animation.time = Float.parseFloat(loadItem[4]);
                            animation.sprites = sprites;
                            animationSprites.put(loadItem[1], animation);
                        } else if (loadItem[0].equals("SpriteFont3")) {
                            // SpriteFont3: each column from 3 onward names a region in the atlas,
                            // and the sprites keep that column order.
                            TextureAtlas atlas = atlass.get(loadItem[2]);
                            Array<Sprite> sprites = new Array<Sprite>();
                            for (int i = 3; i < loadItem.length; i++) {
                                sprites.add(atlas.createSprite(loadItem[i]));
                            }
                            SpriteFont font = new SpriteFont(sprites);
                            spriteFonts.put(loadItem[1], font);
                        } else if (loadItem[0].equals("SpriteFont")) {
                            // SpriteFont: column 3 is one region holding the glyphs; columns 4, 5
                            // and 6 are integers for the SpriteFont constructor, column 6 going in
                            // as its second argument.
                            TextureAtlas atlas = atlass.get(loadItem[2]);
                            TextureRegion region = atlas.findRegion(loadItem[3]);
                            // The region name is printed before the filter call, which needs the
                            // region to exist.
                            if (region == null) {
                                System.out.println(loadItem[3]);
                            }
                            // Linear filtering is set on the whole texture page the region lives
                            // on, so it applies to every region sharing that page.
                            region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
                            int[] offsetW = null;
                            // Column 8, when present, is a bracketed colon list such as
                            // "[2:-1:0]", which becomes {2, -1, 0} for offsetW.
                            if (loadItem.length > 8) {
                                String str = StringUtils.substringBetween(loadItem[8], "[", "]");
                                String[] strs = StringUtils.split(str, ':');
                                offsetW = new int[strs.length];
                                for (int i = 0; i < strs.length; i++) {
                                    offsetW[i] = Integer.parseInt(strs[i]);
                                }
                            }

                            int[] offsetX = null;
                            // Column 7 is read as the offsetX list only when it starts with '[';
                            // otherwise it may name a prefix sprite, handled below.
                            if (loadItem.length > 7 && loadItem[7].startsWith("[")) {
                                String str = StringUtils.substringBetween(loadItem[7], "[", "]");
                                String[] strs = StringUtils.split(str, ':');
                                offsetX = new int[strs.length];
                                for (int i = 0; i < strs.length; i++) {
                                    offsetX[i] = Integer.parseInt(strs[i]);
                                }
                            }

                            int initw = Integer.parseInt(loadItem[6]);

                            SpriteFont font = new SpriteFont(region, initw, Integer.parseInt(loadItem[4]), Integer
                                    .parseInt(loadItem[5]), offsetX, offsetW);

                            // With exactly eight fields and no bracket list, column 7 instead
                            // names a prefix sprite in the same atlas, which is drawn on the left.
                            if (loadItem.length == 8 && !loadItem[7].startsWith("[")) {
                                font.setPrefix(atlas.createSprite(loadItem[7]), SpriteFontShowType.LEFT);
                            }
                            spriteFonts.put(loadItem[1], font);
                        } else if (loadItem[0].equals("SpriteFontEx")) {
                            // SpriteFontEx: region from column 3 of the atlas in column 2, the
                            // integers in columns 6 and 4, and column 7 passed as a string to
                            // ActorSprintFontEx.
                            TextureAtlas atlas = atlass.get(loadItem[2]);
                            TextureRegion region = atlas.findRegion(loadItem[3]);
                            if (region == null) {
                                System.out.println(loadItem[3]);
                            }
                            region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

                            ActorSprintFontEx font = new ActorSprintFontEx(region, Integer.parseInt(loadItem[6]),
                                    Integer.parseInt(loadItem[4]), loadItem[7]);
                            spriteFontsEx.put(loadItem[1], font);
                        }

                    }

                }
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading polygon shape file: " + file);
            } finally {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            // Reached only when the loop stopped at end of file without an exception.
            haveParse = true;
        }
    }

    public Animation getAnimation(String name) {
        // Each call builds a new Animation from copies of the stored frames; an unknown name
        // throws NullPointerException.
        return animationSprites.get(name).createAnimation();
    }

    public Animation getAnimation(String name, float x, float y) {
        return animationSprites.get(name).createAnimation(x, y);
    }

    public Animation getAnimationEx(String name, float x, float y, float degress) {
        return animationSprites.get(name).createAnimation(x, y, degress);
    }

    public Animation getAnimation(String name, float w, float h, float degress) {
        return animationSprites.get(name).createAnimation();
    }

    public Animation getAnimationBottom(String name) {
        return animationSprites.get(name).createAnimationBottom();
    }

    public Animation getAnimation(String name, float degress) {
        return animationSprites.get(name).createAnimation(degress);
    }

    /**
     * Returns the stored frame array itself, so changing these sprites changes the frames copied
     * into later animations; createSprites gives independent copies.
     */
    public Sprite[] getSprites(String name) {
        return animationSprites.get(name).sprites;
    }

    public Sprite[] createSprites(String name) {
        Sprite[] souSprite = animationSprites.get(name).sprites;
        Sprite[] desSprites = new Sprite[souSprite.length];
        for (int i = 0; i < souSprite.length; i++) {
            desSprites[i] = new Sprite(souSprite[i]);
        }
        return desSprites;
    }

    /**
     * Cuts a "sprite" region from its texture at the stored x, y, width and height; the texture's
     * filter is set to linear on each call. An unknown name throws NullPointerException.
     */
    public Sprite createSprite(String value) {
        MyRegion region = regions.get(value);
        Texture texture = get(region.getDir(), Texture.class);
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return new Sprite(texture, region.getX(), region.getY(), region.getW(), region.getH());
    }

    public TextureAtlas getTextureAtlas(String root) {
        return atlass.get(root);
    }

    /**
     * Resolves the texture by its line name through the path stored in parse.
     */
    public Texture getTexture(String name) {
        TextureSlot ts = textures.get(name);
        return get(ts.dir, Texture.class);
    }

    public Sprite createSpritePath(String path) {
        // Expects "atlas/region", e.g. "ui/button"; "sprite/logo" uses the region table.
        // StringUtils.split drops empty tokens, so both parts must be non-empty.
        String[] strings = StringUtils.split(path, "/");
        return createSprite(strings[0], strings[1]);
    }

    /**
     * Same cut as createSprite(value), then sized to w by h without changing the source rectangle.
     */
    public Sprite createSprite(String value, float w, float h) {
        MyRegion region = regions.get(value);
        Texture texture = get(region.getDir(), Texture.class);
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        Sprite sprite = new Sprite(texture, region.getX(), region.getY(), region.getW(), region.getH());
        sprite.setSize(w, h);
        return sprite;
    }

    /**
     * "sprite" is reserved for the region table, so an atlas named "sprite" can't be reached here.
     * For atlases, null is returned after an error line when the atlas or region is missing; the
     * "sprite" branch needs the region to exist.
     */
    public Sprite createSprite(String name, String value) {
        Sprite sprite;
        if (name.equals("sprite")) {
            MyRegion region = regions.get(value);
            if (region == null) {
                System.err.println("createSprite  " + name + " " + value);
            }
            Texture texture = get(region.getDir(), Texture.class);
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            sprite = new Sprite(texture, region.getX(), region.getY(), region.getW(), region.getH());
        } else {
            TextureAtlas atlas = atlass.get(name);
            if (atlas == null) {
                System.err.println("createSprite atlas is null! " + name + " " + value);
                sprite = null;
            } else {
                sprite = atlas.createSprite(value);
                if (sprite == null) {
                    System.err.println("createSprite atlas is null! " + name + " " + value);
                }
            }
        }
        return sprite;
    }

    /**
     * Like createSprite(name, value), but atlas regions come from findRegion, which returns the
     * atlas's own region object rather than a new Sprite, so changes to it are seen by every other
     * user of that region.
     */
    public TextureRegion createTextureRegion(String name, String value) {
        TextureRegion sprite;
        if (name.equals("sprite")) {
            MyRegion region = regions.get(value);
            if (region == null) {
                System.err.println("createSprite  " + name + " " + value);
            }
            Texture texture = get(region.getDir(), Texture.class);
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            sprite = new TextureRegion(texture, region.getX(), region.getY(), region.getW(), region.getH());
        } else {
            TextureAtlas atlas = atlass.get(name);
            if (atlas == null) {
                System.err.println("createSprite atlas is null! " + name + " " + value);
                sprite = null;
            } else {
                sprite = atlas.findRegion(value);
                if (sprite == null) {
                    System.err.println("createSprite atlas is null! " + name + " " + value);
                }
            }
        }
        return sprite;
    }

    public SpriteFont getSpriteFont(String name) {
        // A new SpriteFont is built from the stored template on each call.
        return new SpriteFont(spriteFonts.get(name));
    }

    public SpriteFont getSpriteFont(String name, float x, float y, SpriteFontShowType showType) {
        SpriteFont sf = new SpriteFont(spriteFonts.get(name));
        sf.setShowType(showType);
        sf.setPosition(x, y);
        return sf;
    }

    public ActorSprintFont getSpriteFont2(String name) {
        return new ActorSprintFont(spriteFonts.get(name));
    }

    public ActorSprintFont getSpriteFont2(String name, float scale) {
        return new ActorSprintFont(spriteFonts.get(name), scale);
    }

    /**
     * The prefix is resolved like createSprite(res, id), so res may be "sprite" or an atlas name.
     */
    public ActorSprintFont getSpriteFont2(String name, String res, String id) {
        ActorSprintFont asf = new ActorSprintFont(spriteFonts.get(name));
        asf.setPrefix(createSprite(res, id), ActorSprintFont.FontShowType.LEFT);
        return asf;
    }

    public ActorSprintFont getSpriteFont2(String name, float x, float y) {
        ActorSprintFont asf = new ActorSprintFont(spriteFonts.get(name));
        asf.setPosition(x, y);
        return asf;
    }

    public ScoreText getLabel(String name) {
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = getFont(name);
        labelStyle.font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return new ScoreText("", labelStyle);
    }

    public Label getLabel2(String name) {
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = getFont(name);
        labelStyle.font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return new Label("", labelStyle);
    }

    /**
     * fonts maps the name to a path; an unknown name is logged and then passed to get as a null
     * path.
     */
    public BitmapFont getFont(String name) {
        if (fonts.get(name) == null) {
            System.err.println("get font: " + name + " err!");
        }
        BitmapFont bf = get(fonts.get(name), BitmapFont.class);
        if (bf != null) {
            bf.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
        // The scale is reset to 1 on each call, so a scale set on a returned font is undone the
        // next time getFont returns that same object.
        bf.getData().setScale(1.0f);
        return bf;
    }

    /**
     * Builds a new BitmapFont on each call from the font file and region path recorded by init;
     * the region goes through createSpritePath, so parse must have run. The font is not kept in
     * any table here.
     */
    public BitmapFont newFontEx(String name) {
        Slot slot = fontEx.get(name);
        BitmapFont font = new BitmapFont(Gdx.files.internal(slot.fontPath), createSpritePath(slot.regionPath));
        return font;
    }

    public Drawable getDrawable(String atlasName, String regionName) {
        return new TextureRegionDrawable(createSprite(atlasName, regionName));
    }

    /**
     * Unlike getDrawable, wraps the Sprite itself in a SpriteDrawable rather than using it only as
     * a texture region.
     */
    public Drawable getSpriteDrawable(String atlasName, String regionName) {
        return new SpriteDrawable(createSprite(atlasName, regionName));
    }

    public Drawable getDrawable(String regionName) {
        return new TextureRegionDrawable(createSprite("sprite", regionName));
    }

    /**
     * Uses createTextureRegion, so atlas paths share the atlas's own region; a failed lookup is
     * logged and the null is still wrapped.
     */
    public Drawable getDrawablePath(String path) {
        String[] strings = StringUtils.split(path, "/");
        TextureRegion sprite = createTextureRegion(strings[0], strings[1]);
        if (sprite == null) {
            System.err.println("getDrawablePath : " + path);
        }
        return new TextureRegionDrawable(sprite);
    }

    public Drawable getDrawablePathEx(String path) {
        String[] strings = StringUtils.split(path, "/");
        return new RadialSprite(createSprite(strings[0], strings[1]));
    }

    /**
     * Scales only the minimum size, e.g. a 40 by 20 region with scale 1.5 reports 60 by 30.
     */
    public Drawable getDrawablePath(String path, float scale) {
        String[] strings = StringUtils.split(path, "/");
        Drawable drawable = new TextureRegionDrawable(createSprite(strings[0], strings[1]));
        drawable.setMinHeight(drawable.getMinHeight() * scale);
        drawable.setMinWidth(drawable.getMinWidth() * scale);
        return drawable;
    }

    /**
     * Fixed 6-pixel borders on all four sides, whatever the region's size.
     */
    public NinePatchDrawable getNineDrawable(String atlasName, String regionName) {
        NinePatch patch = new NinePatch(createSprite(atlasName, regionName), 6, 6, 6, 6);
        return new NinePatchDrawable(patch);
    }

    /**
     * Borders come from the NinePatch line; an unregistered name gives null.
     */
    public NinePatchDrawable getNinePatchDrawable(String name) {
        NinePatchSlot slot = ninePatchs.get(name);
        NinePatchDrawable drawable;
        if (slot != null) {
            NinePatch patch = new NinePatch(atlass.get(slot.atals).createSprite(slot.region), slot.left, slot.right,
                    slot.top, slot.bottom);
            drawable = new NinePatchDrawable(patch);
        } else {
            drawable = null;
        }
        return drawable;
    }

    public NinePatchDrawable getNineDrawable(String regionName) {
        NinePatch patch = new NinePatch(createSprite(regionName), 6, 6, 6, 6);
        return new NinePatchDrawable(patch);
    }

    /**
     * corner is used for all four borders.
     */
    public NinePatchDrawable getNineDrawablePath(String path, int corner) {
        NinePatch patch = new NinePatch(createSpritePath(path), corner, corner, corner, corner);
        return new NinePatchDrawable(patch);
    }

    public NinePatchDrawable getNineDrawable(String atlasName, String regionName, Color color) {
        NinePatch patch = new NinePatch(createSprite(atlasName, regionName), 6, 6, 6, 6);
        patch.setColor(color);
        return new NinePatchDrawable(patch);
    }

    public Image newImage(String atlasName, String regionName) {
        Image image = new Image(new TextureRegionDrawable(createSprite(atlasName, regionName)));
        return image;
    }

    public ImageButton newImageButton(String atlasName, String upName, String downName) {
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = getDrawable(atlasName, upName);
        style.down = getDrawable(atlasName, downName);
        return new ImageButton(style);
    }

    public ImageButton newImageButton2(String atlasName, String upName, String disabledName) {
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.up = getDrawable(atlasName, upName);
        style.disabled = getDrawable(atlasName, disabledName);
        return new ImageButton(style);
    }

    /**
     * Each button gets a new default BitmapFont and the text "1".
     */
    public ImageTextButton newImageTextButton2(String atlasName, String upName, String disabledName) {
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle();
        style.up = getDrawable(atlasName, upName);
        style.disabled = getDrawable(atlasName, disabledName);
        style.font = new BitmapFont();
        return new ImageTextButton("1", style);
    }

    public Image newImage(String atlasName, String regionName, float x, float y) {
        Image image = newImage(atlasName, regionName);
        image.setPosition(x, y);
        // Origin at the center so later rotation or scaling pivots there.
        image.setOrigin(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
        return image;
    }

    /**
     * Cuts the texture into a grid row by row, each cell w by h, with cell (i, j) at pixel (j*w,
     * i*h). Example: w 32, h 32, row 2, col 3 give 6 sprites, the fourth at (0, 32).
     */
    public Array<Sprite> getSprites(String res, String pic, int w, int h, int row, int col) {
        Texture texture = get(pic);
        Array<Sprite> lst = new Array<Sprite>();
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                Sprite sprite = new Sprite(texture, j * w, i * h, w, h);
                lst.add(sprite);
            }
        }
        return lst;
    }

    public Image newImage(String regionName) {
        Image image = new Image(getDrawable(regionName));
        return image;
    }

    public Image newImagePath(String path) {
        Image image = new Image(getDrawablePath(path));
        return image;
    }

    public ActorSprintFontEx getActorSprintFontEx(String name) {
        // A new font is built from the stored template on each call.
        ActorSprintFontEx actorSprintFontEx = new ActorSprintFontEx(this.spriteFontsEx.get(name));
        return actorSprintFontEx;
    }

    /**
     * The stored path already went through parseString in parse.
     */
    public Model newModel(String name) {
        return get(models.get(name), Model.class);
    }

    /**
     * Unloads by the path stored in parse; an unknown name throws NullPointerException.
     */
    public void unloadTexture(String name) {
        TextureSlot slot = textures.get(name);
        unload(slot.dir);
    }

    /**
     * Column 2 font file and column 3 "atlas/region" path from a BitmapFontEx line.
     */
    private class Slot {
        public String fontPath;
        public String regionPath;
        public String v3, v4, v5;
    }

    private class TextureAtlasSlot {
        public String dir;
    }

    /**
     * Resolved texture path, used by getTexture and unloadTexture.
     */
    private class TextureSlot {
        public String dir;
    }

    /**
     * Frames of one animation line plus its frame duration; each create method copies the frames,
     * so returned animations never share Sprite objects with the template or with each other.
     */
    private class AnimationSprite {
        Sprite[] sprites;
        float time = 0;

        public Animation createAnimation() {
            Sprite[] temp = new Sprite[sprites.length];
            for (int i = 0; i < sprites.length; i++) {
                temp[i] = new Sprite(sprites[i]);
            }
            return new Animation(time, temp);
        }

        /**
         * Each frame copy gets its origin at its own center and is passed to Tool.center with x
         * and y.
         */
        public Animation createAnimation(float x, float y) {
            Sprite[] temp = new Sprite[sprites.length];
            for (int i = 0; i < sprites.length; i++) {
                temp[i] = new Sprite(sprites[i]);
                temp[i].setOrigin(temp[i].getWidth() / 2, temp[i].getHeight() / 2);
                Tool.center(temp[i], x, y);
            }
            return new Animation(time, temp);
        }

        /**
         * Same as createAnimation(x, y), then each frame is rotated by degress around that center.
         */
        public Animation createAnimation(float x, float y, float degress) {
            Sprite[] temp = new Sprite[sprites.length];
            for (int i = 0; i < sprites.length; i++) {
                temp[i] = new Sprite(sprites[i]);
                temp[i].setOrigin(temp[i].getWidth() / 2, temp[i].getHeight() / 2);
                Tool.center(temp[i], x, y);
                temp[i].setRotation(degress);
            }
            return new Animation(time, temp);
        }

        /**
         * Each frame's origin is set to (width/2, height).
         */
        public Animation createAnimationBottom() {
            Sprite[] temp = new Sprite[sprites.length];
            for (int i = 0; i < sprites.length; i++) {
                temp[i] = new Sprite(sprites[i]);
                temp[i].setOrigin(temp[i].getWidth() / 2, temp[i].getHeight());
            }
            return new Animation(time, temp);
        }

        /**
         * Only the rotation is set; the origin stays as copied from the template frame.
         */
        public Animation createAnimation(float degress) {
            Sprite[] temp = new Sprite[sprites.length];
            for (int i = 0; i < sprites.length; i++) {
                temp[i] = new Sprite(sprites[i]);
                temp[i].setRotation(degress);
            }
            return new Animation(time, temp);
        }
    }

    /**
     * Borders from columns 4 to 7 of a NinePatch line in left, right, top, bottom order, with
     * atals the atlas name and region the region name.
     */
    private class NinePatchSlot {
        public int bottom;
        public int right;
        public int left;
        public int top;
        public String atals;
        public String region;
    }
}
