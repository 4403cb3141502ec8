/*
 * Builds a scene2d widget tree from an XML layout file and keeps every named widget, action and
 * script step it creates, so game code can find and drive them later. The public init loads a
 * file. Each top-level element goes through parseNode, which first offers it to createObject for
 * widget tags and then handles structural tags such as table, group, for, if, add and include,
 * which call parseNode again. Attribute values pass through one shared XmlVariable, so variables
 * set while parsing (W, H, loop indices) change the formulas read after them. Elements that name
 * another widget only find widgets already cached. Named actions and execute entries are stored
 * while parsing and run on demand through beginAction, actorAction and the execute family, which
 * also record the show/hide/pause/resume state and call the listener.
 */
package com.my.ui.core.tool.miniui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.my.ui.core.tool.ActorSprintFont;
import com.my.ui.core.tool.BaseAnimation;
import com.my.ui.core.tool.MiniProgress;
import com.my.ui.core.tool.Settings;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.SpriteFont;
import com.my.ui.core.tool.SpriteFontShowType;
import com.my.ui.core.tool.ZGdx;
import com.my.ui.core.tool.animation.AnimationActor;
import com.my.ui.core.tool.table.ThreeStarTable;
import com.my.ui.core.tool.ui.ActorFont;
import com.my.ui.core.tool.ui.StageScreen;
import com.my.ui.core.tool.ui.XmlUiListener;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the root table of the layout. Top-level widgets from the file are added to this
 * instance, and the lists below index the widgets by name and kind.
 */
public class XmlMiniUiLayout extends Table {
    private static final String TAG = "XmlMiniUiLayout";

    /**
     * Prefix that marks an action name to be looked up in the shared ZGdx configuration rather
     * than in this layout's own actions; see getXmlAction.
     */
    private static final String ACTION_QUOTE = "@action/";

    /**
     * Lifecycle state recorded by show, hide, pause, resume and the execute variants. In this
     * class it is only stored and returned by getType.
     */
    public enum SHOW_TYPE {
        SHOW, HIDE, PAUSE, RESUME,

    }

    private XmlUiListener listener;

    /**
     * Every named actor passed to cacheActor, plus every table, in creation order. getActor
     * searches it from the front, so when two actors share a name the first one created wins.
     */
    private Array<Actor> actors = new Array<Actor>();

    /**
     * This and the other per-kind lists are filled by cacheActor next to actors, and they back the
     * typed getters such as getImageButton and getLabel.
     */
    private Array<XmlImageButton> buttons = new Array<XmlImageButton>();

    private Array<ActorSprintFont> sprintfonts = new Array<ActorSprintFont>();

    private Array<ActorFont> actorfonts = new Array<ActorFont>();

    private Array<XmlImage> images = new Array<XmlImage>();

    private Array<XmlLabel> labels = new Array<XmlLabel>();

    private Array<Slider> sliders = new Array<Slider>();

    private Array<XmlModel> models = new Array<XmlModel>();

    /**
     * Named action trees from actions blocks and action elements. ArrayMap.put replaces the value
     * of a key already present, so a repeated name keeps only the last definition.
     */
    private ArrayMap<String, XmlAction> actions = new ArrayMap<String, XmlAction>();

    /**
     * Script entries from execute elements. Several entries may share a name, and execute runs
     * every one of them in declaration order.
     */
    private Array<XmlExecute> executes = new Array<XmlExecute>();

    private Array<Table> tables = new Array<Table>();

    private Array<Group> groups = new Array<Group>();

    /**
     * Static, so one timer is shared by all layouts. It holds a start timestamp after
     * debugTimeBegin and the elapsed milliseconds after debugTimeEnd.
     */
    private static long currentTime = 0;

    /**
     * Scale factor from the float constructor. It multiplies Image sizes and is passed to the
     * asset manager for ImageButton states, slider drawables and ActorSprintFont; the default 1
     * leaves sizes as loaded.
     */
    private float sacle = 1;

    /**
     * Actors whose tag attribute names another actor. They wait here until actorTagMaping resolves
     * them at the end of init, so a tag may point at an actor declared later in the same file.
     */
    private ArrayMap<Actor, String> tagsMap = new ArrayMap<Actor, String>();

    /**
     * One entry per element with a non-negative groupId attribute. showGroup and showGroupWithName
     * walk it to switch visibility by id.
     */
    private Array<XmlGroup> groupMap = new Array<XmlGroup>();

    /**
     * Last id given to showGroup or showGroupWithName and returned by getGroupId; -1 until one of
     * them runs.
     */
    private int defaultGroup = -1;

    /**
     * Shaders declared by Shader elements. Labels find them by name through getShader, and dispose
     * releases them.
     */
    private Array<XmlShader> shaders = new Array<XmlShader>();

    private SimpleAssetManager assetManager;

    /**
     * Variable and expression store behind every parseFormula, parseString and if test. Values
     * persist across include files parsed by the same layout until dispose clears them.
     */
    private XmlVariable variable = new XmlVariable();

    public XmlMiniUiLayout() {
    }

    public XmlMiniUiLayout(float sc) {
        sacle = sc;
    }

    public XmlMiniUiLayout(String name) {
        setName(name);
    }

    private SHOW_TYPE type = SHOW_TYPE.SHOW;

    /**
     * Screen handed to each click handler built while parsing. The handler receives the field's
     * value when it is created, so setParent has to run before init for handlers to get a screen.
     */
    private StageScreen parent;

    public XmlUiListener getListener() {
        return listener;
    }

    /**
     * Empties the lookup lists and the variable store so the layout can be parsed again. Only the
     * shaders are disposed, because a ShaderProgram holds GL resources; the actors themselves are
     * left as they are.
     */
    public void dispose() {
        actors.clear();
        buttons.clear();
        labels.clear();
        images.clear();
        sprintfonts.clear();
        models.clear();
        actions.clear();
        tables.clear();
        groups.clear();
        actorfonts.clear();
        tagsMap.clear();
        variable.clear();
        executes.clear();

        for (int i = 0; i < shaders.size; i++) {
            shaders.get(i).dispose();
        }
        shaders.clear();
    }

    /**
     * Entry point for loading a layout. The listener and asset manager are stored before parsing
     * because parseInject reads listener, while parseInclude and drawable-typed method elements
     * read assetManager during the parse.
     */
    public void init(String file, SimpleAssetManager asset, XmlUiListener obj) {
        listener = obj;
        assetManager = asset;
        // Parses with this layout as the parent, so top-level widgets become children of this
        // table.
        init(file, asset, this);
        // With Settings.DEBUG_LIB on, walks the finished tree and logs each place where
        // consecutive children draw from different textures.
        if (Settings.DEBUG_LIB) {
            outPerformce(this, file);
        }
    }


    /**
     * Parses one XML file into the given parent table. It is reached from the public init and from
     * include elements, which pass the table that holds the include.
     */
    private void init(String file, SimpleAssetManager asset, Table parent) {
        if (Settings.DEBUG_LIB) {
            System.err.println("\n\n" + file + " parse begin! ");
        }
        FileHandle handle = Gdx.files.internal(file);
        XmlReader reader = new XmlReader();
        try {
            Element root = reader.parse(handle);
            String name = root.getAttribute("name", "");
            // The root name attribute names the layout only if it has no name yet. A name from the
            // String constructor, or from a file parsed earlier, is kept.
            if (StringUtils.isBlank(getName()) && !StringUtils.isBlank(name)) {
                setName(name);
            }
            for (int i = 0; i < root.getChildCount(); i++) {
                Element element = root.getChild(i);
                // An array block hands its element to the variable store; later code can read the
                // values through getArray.
                if (element.getName().equals("array")) {
                    variable.parseArray(element);
                } else if (element.getName().equals("resource")) {
                    for (int j = 0; j < element.getChildCount(); j++) {
                        Element nod = element.getChild(j);
                        parseNode(nod, null, asset);
                    }
                } else if (element.getName().equals("actions")) {
                    for (int j = 0; j < element.getChildCount(); j++) {
                        Element nod = element.getChild(j);
                        actions.put(parseString(nod.getAttribute("name")), parseAction(nod, null));
                    }
                } else if (element.getName().equals("config")) {
                    // A config block has to contain a package child, whose text becomes
                    // ZGdx.packageName. Its other children are built the same way as resource
                    // children, without a parent.
                    ZGdx.packageName = element.getChildByName("package").getText();
                    for (int j = 0; j < element.getChildCount(); j++) {
                        Element nod = element.getChild(j);
                        parseNode(nod, null, asset);
                    }
                }
                // Every top-level element is also passed to parseNode, including the array,
                // resource, actions and config blocks handled above. Neither createObject nor
                // parseNode has a branch for those four names, so for them this call does nothing
                // more.
                parseNode(element, parent, asset);
            }
            // Resolves tag attributes only after the whole file has been read, so a tag may refer
            // to an actor declared after it.
            actorTagMaping();
        } catch (Exception e) {
            if (Settings.DEBUG_LIB)
                e.printStackTrace();
        }
    }

    /**
     * The element text is a file path. Its content is parsed into the given table with the stored
     * asset manager and shares this layout's variables and lookup lists.
     */
    public void parseInclude(Element element, Table parent) {
        init(element.getText(), assetManager, parent);
    }

    /**
     * Returns the texture behind a drawable for the texture-switch report. A null drawable throws
     * with the actor name as its message; a drawable that is not a NinePatchDrawable is cast to
     * TextureRegionDrawable.
     */
    private Texture getTexture(Drawable drawable, String name) {
        Texture texture;
        if (drawable == null)
            throw new RuntimeException(name);
        if (drawable instanceof NinePatchDrawable) {
            NinePatchDrawable sd = (NinePatchDrawable) drawable;
            texture = sd.getPatch().getTexture();
        } else {
            TextureRegionDrawable sd = (TextureRegionDrawable) drawable;
            if (sd == null)
                System.err.println();
            texture = sd.getRegion().getTexture();
        }
        return texture;
    }

    /**
     * Walks a table's children in order and tracks the texture of the last child that had one.
     * Each change is logged, since a libGDX SpriteBatch flushes when the texture it draws with
     * changes, and nested tables are checked recursively with their own tracker.
     */
    private void outPerformce(Table table, String file) {
        System.out.println("outPerformce ++++++ " + file);
        SnapshotArray<Actor> children = table.getChildren();
        Texture texture = null;
        for (int i = 0, n = children.size; i < n; i++) {
            Actor actor = children.get(i);
            Texture drawable = null;

            if (actor instanceof Image) {
                drawable = getTexture(((Image) actor).getDrawable(), actor.getName());
            }
            if (actor instanceof Label) {
                drawable = ((Label) actor).getStyle().font.getRegion().getTexture();
            }
            if (actor instanceof ImageButton) {
                TextureRegionDrawable sd = ((TextureRegionDrawable) ((ImageButton) actor).getStyle().up);
                if (sd == null)
                    System.err.println();
                drawable = sd.getRegion().getTexture();
            } else if (actor instanceof Table) {
                if (((Table) actor).getBackground() != null) {
                    drawable = getTexture(((Table) actor).getBackground(), actor.getName());
                }
                outPerformce((Table) actor, file + " into ");
            }
            // The first textured child only sets the tracker. Children without a texture (drawable
            // null) leave it unchanged. For example, images from texture A, A, then B print one
            // switch line, at the third child.
            if (texture == null)
                texture = drawable;
            if (drawable != null && texture != null && texture.hashCode() != drawable.hashCode()) {
                System.out.println("------- texture.switch ---- name --- " + children.get(i).toString() + "   "
                        + children.get(i).getName());
                texture = drawable;
            }
        }
    }

    /**
     * Builds one widget from an element whose name is a widget tag and registers it. Unknown tag
     * names fall through every branch and create nothing, which lets parseNode call this for every
     * element. Most branches end with parsePublicNode, which adds the widget to parentTable, and
     * then cacheActor; parentTable may be null for resource elements.
     */
    public void createObject(Table parentTable, Element item, SimpleAssetManager asset) throws ReflectionException,
            InstantiationException, IllegalAccessException {
        String tag = item.getName();
        // A tag with a dot is taken as a class name and instantiated by reflection. Its method
        // children are applied to the new object through parseMethod, and it is named from a
        // required name child.
        if (StringUtils.contains(tag, ".")) {
            Actor obj = (Actor) ClassReflection.forName(tag).newInstance();
            parseMethod(obj, null, item);
            String name = item.getChildByName("name").getText();
            obj.setName(parseString(name));

        } else if (StringUtils.equals(tag, "model")) {
            XmlModel obj = (XmlModel) ClassReflection.forName(item.getChildByName("class").getText()).newInstance();
            parseMethod(obj, null, item);
            models.add(obj);
            String name = item.getChildByName("name").getText();
            obj.setName(parseString(name));

        } else if (StringUtils.equals(tag, "Shader")) {
            XmlShader shaderProgram = new XmlShader(Gdx.files.internal(item.getChildByName("vert").getText()),
                    Gdx.files.internal(item.getChildByName("frag").getText()));
            shaderProgram.setName(item.getChildByName("name").getText());
            shaders.add(shaderProgram);
        } else if (StringUtils.equals(tag, "Lable") || StringUtils.equals(tag, "Label")) {
            Label.LabelStyle style = new Label.LabelStyle();
            if (item.getChildByName("font") != null) {
                style.font = asset.getFont(item.getChildByName("font").getText());
            }
            // When both font and font2 are present, font2 is read second and replaces the font
            // chosen from font.
            if (item.getChildByName("font2") != null) {
                style.font = asset.newFontEx(item.getChildByName("font2").getText());
            }
            XmlLabel label = new XmlLabel("label", style);
            Element nod = item.getChildByName("drawable");
            if (nod != null)
                style.background = asset.getDrawablePath(nod.getText());
            nod = item.getChildByName("color");
            if (nod != null)
                style.fontColor = Color.valueOf(nod.getText());
            Element ali = item.getChildByName("width");
            if (ali != null)
                label.setWidth(Integer.valueOf(ali.getText()));

            ali = item.getChildByName("shader");
            if (ali != null) {
                label.setShader(getShader(ali.getText()));
            }

            // Only center and right change the alignment. Any other value keeps the label's
            // default alignment.
            ali = item.getChildByName("align");
            if (ali != null) {
                if (ali.getText().equals("center"))
                    label.setAlignment(Align.center);
                if (ali.getText().equals("right"))
                    label.setAlignment(Align.right);
            }
            ali = item.getChildByName("text");
            if (ali != null) {
                label.setText(parseString(ali.getText()));
            }
            ali = item.getChildByName("scale");
            if (ali != null) {
                label.setFontScale(parseFormula(ali.getText()));
            }
            ali = item.getChildByName("id");
            if (ali != null) {
                label.setId((int) parseFormula(ali.getText()));
            }
            // parsePublicNode runs before cacheActor because it sets the name from the name child
            // or attribute, and cacheActor ignores actors with a blank name.
            parsePublicNode(parentTable, item, label);
            cacheActor(label);
        } else if (StringUtils.equals(tag, "Image")) {
            // The drawable sources are checked in the order nine, drawable, ninepatch, drawable2,
            // and each one found replaces the previous one, so the last of them present wins. A
            // nine child also needs a corner child with an integer value.
            Drawable drawable = null;
            Element image = item.getChildByName("nine");
            Element corner = item.getChildByName("corner");
            if (image != null) {
                drawable = asset.getNineDrawablePath(parseString(image.getText()), Integer.valueOf(corner.getText()));
            }
            image = item.getChildByName("drawable");
            if (image != null) {
                drawable = asset.getDrawablePath(parseString(image.getText()));
            }
            image = item.getChildByName("ninepatch");
            if (image != null) {
                drawable = asset.getNinePatchDrawable(parseString(image.getText()));
            }
            image = item.getChildByName("drawable2");
            if (image != null) {
                drawable = asset.getDrawablePathEx(parseString(image.getText()));
            }
            XmlImage xmlImage = new XmlImage(drawable);

            // Each state child adds another drawable to the image, in document order.
            Array<Element> states = item.getChildrenByName("state");
            for (int i = 0; i < states.size; i++) {
                xmlImage.addDrawable(asset.getDrawablePath(parseString(states.get(i).getText())));
            }
            Element we = item.getChildByName("width");
            Element he = item.getChildByName("height");
            Element xe = item.getChildByName("x");
            Element ye = item.getChildByName("y");
            // Size and position apply only when both values of the pair are present. A width
            // without a height is ignored here, although parsePublicNode may still apply it.
            if (we != null && he != null)
                xmlImage.setSize(parseFormula(we.getText()), parseFormula(he.getText()));
            if (xe != null && ye != null)
                xmlImage.setPosition(parseFormula(xe.getText()), parseFormula(ye.getText()));

            image = item.getChildByName("id");
            if (image != null) {
                xmlImage.setId((int) parseFormula(image.getText()));
            }
            image = item.getChildByName("color");
            if (image != null) {
                xmlImage.setColor(Color.valueOf(image.getText()));
            }
            // Multiplies the current size by sacle. For example, a 64 by 32 image with sacle 1.5
            // becomes 96 by 48 before parsePublicNode runs.
            xmlImage.setSize(xmlImage.getWidth() * sacle, xmlImage.getHeight() * sacle);
            parsePublicNode(parentTable, item, xmlImage);
            cacheActor(xmlImage);
        } else if (StringUtils.equals(tag, "ImageButton")) {
            Element node = null;

            // Each state drawable is loaded with sacle. A state with no child stays null in the
            // style.
            ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();

            node = item.getChildByName("imageUp");
            if (node != null) {
                style.up = asset.getDrawablePath(parseString(node.getText()), sacle);
            }
            node = item.getChildByName("imageDown");
            if (node != null) {
                style.down = asset.getDrawablePath(parseString(node.getText()), sacle);
            }
            node = item.getChildByName("imageOver");
            if (node != null) {
                style.over = asset.getDrawablePath(parseString(node.getText()), sacle);
            }
            node = item.getChildByName("imageChecked");
            if (node != null) {
                style.checked = asset.getDrawablePath(parseString(node.getText()), sacle);
            }
            node = item.getChildByName("imageDisabled");
            if (node != null) {
                style.disabled = asset.getDrawablePath(parseString(node.getText()), sacle);
            }
            XmlImageButton button = new XmlImageButton(style);

            // A drawable child adds an Image named drawable inside the button. When the text is
            // blank the Image is empty, so code can later find it by that name and give it
            // content.
            node = item.getChildByName("drawable");
            if (node != null) {
                if (StringUtils.isBlank(node.getText())) {
                    Image img = new Image();
                    img.setName("drawable");
                    button.add(img);
                } else {
                    Image img = asset.newImagePath(parseString(node.getText()));
                    img.setName("drawable");
                    button.add(img);
                }
            }
            // The text child names a Label that has to be cached already, for example in a
            // resource block. It is looked up and cast, not created here.
            node = item.getChildByName("text");
            if (node != null) {
                button.add((Label) getActor(node.getText()));
            }
            node = item.getChildByName("transform");
            if (node != null) {
                button.setTransform(Boolean.valueOf(node.getText()));
            }
            // Setting a rotation forces transform on, because a scene2d Group only draws its
            // rotation when transform is enabled.
            node = item.getChildByName("degress");
            if (node != null) {
                button.setTransform(true);
                button.setRotation(Float.valueOf(parseString(node.getText())));
            }
            node = item.getChildByName("scale");
            if (node != null) {
                button.setScale(parseFormula(node.getText()));
            }
            node = item.getChildByName("id");
            if (node != null) {
                button.setId((int) parseFormula(node.getText()));
            }
            parsePublicNode(parentTable, item, button);
            // The origin is set after parsePublicNode so it uses the final width and height. Scale
            // and rotation then pivot on the button's centre.
            button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);
            // Nested Lable, ImageButton and Image elements are built recursively with the button
            // as their parent table. They are handled by tag, grouped in that order rather than in
            // document order.
            if (item.getChildByName("Lable") != null) {
                Array<Element> elements = item.getChildrenByName("Lable");
                for (int i = 0; i < elements.size; i++) {
                    createObject(button, elements.get(i), asset);
                }
            }
            if (item.getChildByName("ImageButton") != null) {
                Array<Element> elements = item.getChildrenByName("ImageButton");
                for (int i = 0; i < elements.size; i++) {
                    createObject(button, elements.get(i), asset);
                }
            }
            if (item.getChildByName("Image") != null) {
                Array<Element> elements = item.getChildrenByName("Image");
                for (int i = 0; i < elements.size; i++) {
                    createObject(button, elements.get(i), asset);
                }
            }
            cacheActor(button);
        } else if (StringUtils.equals(tag, "Slider")) {
            // min, max and step default to 0 and vertical to false. Blank background or knob
            // attributes leave that part of the style null.
            Slider.SliderStyle ss = new Slider.SliderStyle();
            ss.background = getAttrDrawable(item, "background", asset);
            ss.knob = getAttrDrawable(item, "knob", asset);
            Slider slider = new Slider(item.getFloatAttribute("min", 0), item.getFloatAttribute("max", 0),
                    item.getFloatAttribute("step", 0), item.getBooleanAttribute("vertical", false), ss);
            parsePublicNode(parentTable, item, slider);
            cacheActor(slider);
        } else if (StringUtils.equals(tag, "AnimationActor")) {
            // The animation attribute is a path handed to the shared animation loader. The new
            // actor plays that animation.
            String path = item.getAttribute("animation", "");
            BaseAnimation animation = ZGdx.Animation.LOADER.newAnimation(path);
            AnimationActor actor = new AnimationActor();
            actor.setAnimation(animation);
            parsePublicNode(parentTable, item, actor);
            cacheActor(actor);
        } else if (StringUtils.equals(tag, "ActorFont")) {
            // The sprite font comes from the asset manager and is configured in place with the
            // prefix sprite and the show type; the type attribute defaults to V_SHOW.
            SpriteFont font = asset.getSpriteFont(item.getAttribute("spritefont", ""));
            String type = item.getAttribute("type", "V_SHOW");
            font.setPrefix(getAttrSprite(item, "prefix", asset));
            font.setShowType(SpriteFontShowType.parse(type));
            ActorFont actorFont = new ActorFont(font);

            parsePublicNode(parentTable, item, actorFont);
            cacheActor(actorFont);
        } else if (StringUtils.equals(tag, "ActorSprintFont")) {
            // The getSpriteFont2 child is required and gives the font path, loaded with sacle. A
            // prefix child puts the prefix sprite on the left and turns on prefix display.
            ActorSprintFont font = asset
                    .getSpriteFont2(parseString(item.getChildByName("getSpriteFont2").getText()), sacle);
            Element node = item.getChildByName("prefix");
            if (node != null) {
                font.setPrefix(asset.createSpritePath(parseString(node.getText())), ActorSprintFont.FontShowType.LEFT);
                font.setShowPrefix();
            }
            // Any show value other than center gives left alignment. Either way prefix display is
            // turned on.
            Element node2 = item.getChildByName("show");
            if (node2 != null) {
                if (node2 != null && StringUtils.equals(node2.getText(), "center")) {
                    font.setShowType(ActorSprintFont.FontShowType.CENTER);
                } else {
                    font.setShowType(ActorSprintFont.FontShowType.LEFT);
                }
                font.setShowPrefix();
            }
            node = item.getChildByName("color");
            if (node != null)
                font.setColor(Color.valueOf(node.getText()));

            // The number is parsed as a float and then truncated toward zero, so 12.7 gives 12 and
            // -3.9 gives -3.
            node = item.getChildByName("number");
            if (node != null)
                font.setNumber((int) Float.valueOf(node.getText()).floatValue());

            node = item.getChildByName("act");
            if (node != null)
                font.setAct(Boolean.valueOf(node.getText()));

            node = item.getChildByName("delay");
            if (node != null)
                font.setActDelay(Float.valueOf(parseString(node.getText())));

            parsePublicNode(parentTable, item, font);
            cacheActor(font);
        } else if (StringUtils.equals(tag, "ThreeStarTable")) {
            // The three stars are ImageButtons that have to be cached already under the names
            // given by the star1 to star3 children.
            ThreeStarTable starTable = new ThreeStarTable();
            starTable.setStar1((ImageButton) getActor(parseString(item.getChildByName("star1").getText())));
            starTable.setStar2((ImageButton) getActor(parseString(item.getChildByName("star2").getText())));
            starTable.setStar3((ImageButton) getActor(parseString(item.getChildByName("star3").getText())));
            Element node = item.getChildByName("background");
            Element node2 = item.getChildByName("progress");
            // A progress bar is built only when there is a progress child, and it then uses the
            // background child as well. It starts at 0 out of a total of 100.
            if (node2 != null) {
                MiniProgress pp = new MiniProgress(asset.createSpritePath(parseString(node.getText())),
                        asset.createSpritePath(parseString(node2.getText())));
                starTable.setProgress(pp);
                pp.setSumProgress(100);
                pp.setProgressState(MiniProgress.PROGRESS_STATE.BEGIN);
                pp.setLastProgressDirect(0);
            }
            node = item.getChildByName("offset2");
            if (node != null) {
                starTable.setOffset2(Float.valueOf(parseString(node.getText())));
            }
            node = item.getChildByName("gap");
            if (node != null) {
                starTable.setGapx(parseFormula(node.getText()));
            }

            // Layout runs unless a layout child says otherwise, using width and height children
            // that default to 0. Boolean.valueOf gives false for any text other than true,
            // ignoring case.
            node = item.getChildByName("layout");
            boolean layout = true;
            if (node != null) {
                layout = Boolean.valueOf(node.getText());
            }
            float width = 0, height = 0;
            node = item.getChildByName("width");
            if (node != null) {
                width = Float.valueOf(node.getText());
            }
            node = item.getChildByName("height");
            if (node != null) {
                height = Float.valueOf(node.getText());
            }
            if (layout) {
                starTable.uiLayout(0, 0, width, height);
            }

            parsePublicNode(parentTable, item, starTable);
            // The star table goes straight into tables and actors, without the name check of
            // cacheActor, so getTable can find it by name.
            tables.add(starTable);
            actors.add(starTable);
        }

    }

    /**
     * Reads an attribute as a drawable path, loaded with sacle. It returns null when the attribute
     * is missing or blank.
     */
    public Drawable getAttrDrawable(Element element, String attr, SimpleAssetManager asset) {
        String text = element.getAttribute(attr, "");
        if (!StringUtils.isBlank(text)) {
            return asset.getDrawablePath(parseString(text), sacle);
        }
        return null;
    }

    /**
     * Reads an attribute as a sprite path. It returns null when the attribute is missing or blank,
     * for example when an ActorFont has no prefix.
     */
    public Sprite getAttrSprite(Element element, String attr, SimpleAssetManager asset) {
        String text = element.getAttribute(attr, "");
        if (!StringUtils.isBlank(text)) {
            return asset.createSpritePath(parseString(text));
        }
        return null;
    }

    /**
     * Registers a named actor in actors and in at most one kind list, checked in the order shown.
     * Unnamed actors are neither registered nor findable by name. A Slider or any other actor that
     * matches no kind list still goes into actors.
     */
    public void cacheActor(Actor actor) {
        if (!StringUtils.isBlank(actor.getName())) {
            actors.add(actor);
            if (actor instanceof XmlImageButton) {
                buttons.add((XmlImageButton) actor);
            } else if (actor instanceof XmlLabel) {
                labels.add((XmlLabel) actor);
            } else if (actor instanceof XmlImage) {
                images.add((XmlImage) actor);
            } else if (actor instanceof ActorFont) {
                actorfonts.add((ActorFont) actor);
            } else if (actor instanceof ActorSprintFont) {
                sprintfonts.add((ActorSprintFont) actor);
            } else if (actor instanceof Slider) {
                sliders.add((Slider) actor);
            }

        }
    }

    /**
     * Linear search by shader name. It returns null when no Shader element of that name was parsed
     * earlier.
     */
    private ShaderProgram getShader(String text) {
        for (int i = 0; i < shaders.size; i++) {
            if (shaders.get(i).getName().equals(text))
                return shaders.get(i);
        }
        return null;
    }

    /**
     * Gives each pending XmlImage, XmlLabel or XmlImageButton the actor its tag names. Tags on
     * other actor types are dropped. Each init, including one for an include, runs this at its
     * end, so a name not cached by then resolves to null. The map is cleared afterwards.
     */
    private void actorTagMaping() {
        for (int i = 0; i < tagsMap.size; i++) {
            Actor actor = tagsMap.getKeyAt(i);
            String tagName = tagsMap.getValueAt(i);
            if (actor instanceof XmlImage) {
                Actor tag = getActor(tagName);
                ((XmlImage) actor).setTag(tag);
            } else if (actor instanceof XmlLabel) {
                Actor tag = getActor(tagName);
                ((XmlLabel) actor).setTag(tag);
            } else if (actor instanceof XmlImageButton) {
                Actor tag = getActor(tagName);
                ((XmlImageButton) actor).setTag(tag);
            }
        }
        tagsMap.clear();
    }

    /**
     * Applies the attributes and children that every widget shares, then adds the actor to
     * parentTable when one is given. The order matters: later steps override earlier ones, and W
     * and H are set before the position formulas are read.
     */
    public void parsePublicNode(Table parentTable, Element node, Actor actor) throws ReflectionException,
            InstantiationException, IllegalAccessException {
        // The inject method on the listener receives the actor before its name, size or position
        // are set.
        Element element = node.getChildByName("inject");
        if (element != null) {
            parseInject(actor, parseString(element.getText()));
        }
        element = node.getChildByName("name");
        if (element != null) {
            actor.setName(parseString(element.getText()));
        }

        element = node.getChildByName("width");
        if (element != null) {
            actor.setWidth(parseFormula(element.getText()));
        }
        element = node.getChildByName("height");
        if (element != null) {
            actor.setHeight(parseFormula(element.getText()));
        }

        // The scale and degress attributes apply only when they differ from 1 and 0. A scale child
        // read afterwards overrides the scale attribute.
        float scale = parseFormula(node.getAttribute("scale", "1"));
        if (scale != 1) {
            actor.setScale(scale);
        }
        float degress = parseFormula(node.getAttribute("degress", "0"));
        if (degress != 0) {
            actor.setRotation(degress);
        }
        element = node.getChildByName("scale");
        if (element != null) {
            actor.setScale(parseFormula(element.getText()));
        }

        // w and h attributes override the width and height children set above.
        if (node.getAttributes() != null && node.getAttributes().containsKey("w")) {
            String w = node.getAttribute("w", "0");
            actor.setWidth(parseFormula(w));
        }
        if (node.getAttributes() != null && node.getAttributes().containsKey("h")) {
            String h = node.getAttribute("h", "0");
            actor.setHeight(parseFormula(h));
        }

        // Visibility and touch are always reset here, defaulting to visible and enabled. The alpha
        // attribute is read as an integer with default 1.
        actor.setVisible(node.getBooleanAttribute("v", true));
        actor.getColor().a = node.getIntAttribute("a", 1);
        if (node.getBooleanAttribute("touch", true)) {
            actor.setTouchable(Touchable.enabled);
        } else {
            actor.setTouchable(Touchable.disabled);
        }

        // Publishes this actor's size as W and H. Formulas read after this point, in ox, x, cx and
        // later elements, can use them; for example, with width 120, W evaluates to 120 until the
        // next widget sets it again.
        addVar("W", actor.getWidth());
        addVar("H", actor.getHeight());
        if (node.getAttributes() != null) {
            if (node.getAttributes().containsKey("ox")) {
                String x = node.getAttribute("ox", "0");
                String y = node.getAttribute("oy", "0");
                actor.setOrigin(parseFormula(x), parseFormula(y));
            }
            // Positions from x and y, each defaulting to 0. With align="center" the point is the
            // actor's centre and the origin is centred too; any other value means the bottom-left
            // corner.
            if (node.getAttributes().containsKey("x") || node.getAttributes().containsKey("y")) {
                String x = node.getAttribute("x", "0");
                String y = node.getAttribute("y", "0");
                String align = node.getAttribute("align", "bottomLeft");
                int ali = Align.bottomLeft;
                if (StringUtils.equals("center", align)) {
                    ali = Align.center;
                    actor.setOrigin(Align.center);
                }
                actor.setPosition(parseFormula(x), parseFormula(y), ali);
            }
            // cx and cy always place the actor's centre. They are applied after x and y, so they
            // win when both are present.
            if (node.getAttributes().containsKey("cx")) {
                String x = node.getAttribute("cx", "0");
                String y = node.getAttribute("cy", "0");
                actor.setPosition(parseFormula(x), parseFormula(y), Align.center);
            }
            // The ox and oy origin is applied again after positioning, so an explicit origin
            // replaces the centred origin that align="center" sets.
            if (node.getAttributes().containsKey("ox")) {
                String x = node.getAttribute("ox", "0");
                String y = node.getAttribute("oy", "0");
                actor.setOrigin(parseFormula(x), parseFormula(y));
            }
            // Only stores the tag name now. actorTagMaping resolves it once the file is parsed.
            if (node.getAttributes().containsKey("tag")) {
                tagsMap.put(actor, parseString(node.getAttribute("tag", "")));
            }

        }

        // A name attribute overrides a name child. It also decides whether cacheActor registers
        // the actor afterwards.
        String name = node.getAttribute("name", "");
        if (!StringUtils.isBlank(name)) {
            actor.setName(parseString(name));
        }

        element = node.getChildByName("click");

        Element sound = node.getChildByName("sound");

        // A click child makes the actor touchable even when touch="false" was given. The optional
        // sound child supplies an integer sound id, and -1 is passed when it is absent.
        if (element != null) {
            actor.setTouchable(Touchable.enabled);
            XmlClickEvent event = new XmlClickEvent(parseString(element.getText()), listener,
                    sound != null ? Integer.valueOf(sound.getText()) : -1, parent, this);
            actor.addListener(event);
        }
        // Resource and config children come with a null parent and stay detached.
        if (parentTable != null)
            parentTable.addActor(actor);
        parseNodeAction(node, actor);
        parsePublicAttr(node, actor);
    }

    /**
     * Builds an action tree from an action child and starts it on the actor right away. It relies
     * on parseAction returning the tree built for a sequence element.
     */
    public void parseNodeAction(Element node, Actor actor)
            throws InstantiationException, IllegalAccessException, ReflectionException {
        Element element = node.getChildByName("action");
        if (element != null && actor != null) {
            XmlAction action = parseAction(element, null);
            Action nodeAction = action.createAction(this, null, null);
            actor.addAction(nodeAction);
        }
    }

    /**
     * Calls the first listener method with the given name, passing the actor. A name with no match
     * does nothing. Argument types are checked only at invoke time.
     */
    public void parseInject(Object obj, String methodName) throws ReflectionException {
        Method[] methods = ClassReflection.getMethods(listener.getClass());
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName)) {
                methods[i].invoke(listener, obj);
                break;
            }
        }
    }

    public void parseVar(Element element) {
        variable.parseVar(element);
    }

    /**
     * Handles one element. Widget tags are built by createObject; the structural names below then
     * choose the extra work. Both steps run for every element, and for an element that is neither
     * a widget nor a structural tag nothing happens.
     */
    public void parseNode(Element root, Table parentTable, SimpleAssetManager asset)
            throws InstantiationException, IllegalAccessException, ReflectionException {

        createObject(parentTable, root, asset);
        if (root.getName().equals("table")) {
            Table table = parseTable(root, asset);
            // With parent="false" the table is built, registered and reachable through getTable,
            // but not added to parentTable.
            boolean addParent = Boolean.valueOf(root.getAttribute("parent", "true"));
            if (addParent) {
                parentTable.addActor(table);
            }
        } else if (root.getName().equals("group")) {
            parentTable.addActor(parseGroup(root, asset));
        } else if (root.getName().equals("var")) {
            parseVar(root);
        } else if (root.getName().equals("actor")) {
            parseActor(parentTable, root);
        } else if (root.getName().equals("for")) {
            parseFor(root, parentTable, asset);
        } else if (root.getName().equals("debug")) {
            parseDebug(root);
        } else if (root.getName().equals("add")) {
            // Wraps add elements into rows of col cells. With col 3, the first three adds share a
            // row and the fourth finds tableColIdx equal to 3, so it calls row() first and
            // restarts the count. With the default col 0, row() runs only before the first add.
            if (tableColIdx == tableCol) {
                parentTable.row();
                tableColIdx = 0;
            }
            parseAdd(parentTable, root);
            tableColIdx++;
        } else if (root.getName().equals("if")) {
            parseIf(root, parentTable, asset);
        } else if (root.getName().equals("execute")) {
            parseExecute(root);
        } else if (root.getName().equals("action")) {
            actions.put(parseString(root.getAttribute("name")), parseAction(root, null));
        } else if (root.getName().equals("include")) {
            parseInclude(root, parentTable);
        }
        // A breakpoint element only logs a marker line, and only in debug mode.
        if (Settings.DEBUG_LIB)
            if (root.getName().equals("breakpoint")) {
                Gdx.app.log(TAG, "debug------------");
            }
    }

    private void parseExecute(Element root) {
        String name = root.getAttribute("name", "");
        String actor = root.getAttribute("actor", "");
        String action = root.getAttribute("action", "");
        boolean event = root.getBooleanAttribute("event", true);
        XmlExecute execute = new XmlExecute();
        execute.name = name;
        execute.actionName = action;
        execute.action = getXmlAction(action);
        execute.actor = getActor(actor);
        execute.event = event;
        execute.delay = parseFormula(root.getAttribute("delay", "0"));
        executes.add(execute);
    }

    /**
     * Sets the global debug flags from child elements named all, level, mode, uilib and animation.
     * A false value for all clears every flag and stops reading the rest of the children.
     */
    private void parseDebug(Element root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            String name = root.getChild(i).getName();
            boolean flag = Boolean.valueOf(root.getChild(i).getText());
            if (StringUtils.equals(name, "all")) {
                Settings.DEBUG_ALL = flag;
                if (!flag) {
                    Settings.DEBUG_ANIMATION = false;
                    Settings.DEBUG_ANIMATION_MEMEORY = false;
                    Settings.DEBUG_LEVEL = false;
                    Settings.DEBUG_LIB = false;
                    Settings.DEBUG_MODE = false;
                    Settings.DEBUG_LIB = false;
                    break;
                }
            } else if (StringUtils.equals(name, "level")) {
                Settings.DEBUG_LEVEL = flag;
            } else if (StringUtils.equals(name, "mode")) {
                Settings.DEBUG_MODE = flag;
            } else if (StringUtils.equals(name, "uilib")) {
                Settings.DEBUG_LIB = flag;
            } else if (StringUtils.equals(name, "animation")) {
                Settings.DEBUG_ANIMATION = flag;
            }
        }
    }

    /**
     * Walks the children of element and appends each recognised action node to xmlActions. The
     * first sequence child is built with its own children and returned right away, so siblings
     * after it are not read. With no sequence child the result is null.
     */
    private XmlAction parseAction(Element element, Array<XmlAction> xmlActions)
            throws InstantiationException, IllegalAccessException, ReflectionException {

        for (int i = 0; i < element.getChildCount(); i++) {
            Element node = element.getChild(i);
            // The sequence's optional actor attribute names an actor it runs on instead of the one
            // the action is later started on. That actor has to be cached before this point.
            if (StringUtils.equals("sequence", node.getName())) {
                XmlSequence sequence = new XmlSequence();
                String an = node.getAttribute("actor", "");
                if (!StringUtils.isBlank(an))
                    sequence.actor = getActor(an);
                parseAction(node, sequence.getChilds());
                if (xmlActions != null)
                    xmlActions.add(sequence);
                return sequence;
            } else if (StringUtils.equals("parallel", node.getName())) {
                XmlParallel parallel = new XmlParallel();
                parseAction(node, parallel.getChilds());
                if (xmlActions != null)
                    xmlActions.add(parallel);
            } else if (StringUtils.equals("repeat", node.getName())) {
                XmlRepeat repeat = new XmlRepeat();
                // The repeat count comes from the times formula, defaulting to 0.
                repeat.setTimes((int) parseFormula(node.getAttribute("times", "0")));
                parseAction(node, repeat.getChilds());
                if (xmlActions != null)
                    xmlActions.add(repeat);
            } else if (StringUtils.equals("moveTo", node.getName())) {
                XmlMoveTo moveTo = new XmlMoveTo();
                moveTo.setDx(parseFormula(node.getAttribute("x", "0")));
                moveTo.setDy(parseFormula(node.getAttribute("y", "0")));
                moveTo.setTime(parseFormula(node.getAttribute("time", "0")));
                // The default name Linear, like any name not listed in getInterpolation, maps to
                // Interpolation.linear.
                moveTo.setInterpolation(getInterpolation(node.getAttribute("interpolation", "Linear")));
                xmlActions.add(moveTo);
            } else if (StringUtils.equals("event", node.getName())) {
                XmlEvent xmlEvent = new XmlEvent();
                xmlEvent.setName(node.getAttribute("name"));
                xmlActions.add(xmlEvent);
            } else if (StringUtils.equals("delay", node.getName())) {
                XmlDelay xmlEvent = new XmlDelay();
                xmlEvent.setDuration(parseFormula(node.getAttribute("time", "0")));
                xmlActions.add(xmlEvent);
            } else if (StringUtils.equals("scale", node.getName())) {
                XmlScale xmlEvent = new XmlScale();
                xmlEvent.setDuration(parseFormula(node.getAttribute("time", "0")));

                xmlEvent.setX(parseFormula(node.getAttribute("x", "0")));
                xmlEvent.setY(parseFormula(node.getAttribute("y", "0")));
                xmlEvent.setInterpolation(getInterpolation(node.getAttribute("interpolation", "Linear")));
                xmlActions.add(xmlEvent);
            } else if (StringUtils.equals("rotateTo", node.getName())) {
                XmlRotateTo xmlEvent = new XmlRotateTo();
                xmlEvent.setDuration(parseFormula(node.getAttribute("time", "0")));

                xmlEvent.setRotation(parseFormula(node.getAttribute("r", "0")));
                xmlEvent.setInterpolation(getInterpolation(node.getAttribute("interpolation", "Linear")));
                xmlActions.add(xmlEvent);
            } else if (StringUtils.equals("alpha", node.getName())) {
                XmlAlpha xmlEvent = new XmlAlpha();
                xmlEvent.setDuration(parseFormula(node.getAttribute("time", "0")));

                xmlEvent.setA(parseFormula(node.getAttribute("a", "0")));
                xmlEvent.setInterpolation(getInterpolation(node.getAttribute("interpolation", "Linear")));
                xmlActions.add(xmlEvent);
            } else if (StringUtils.equals("visible", node.getName())) {
                XmlVisible xmlEvent = new XmlVisible();
                xmlEvent.setVisible(Boolean.valueOf(node.getAttribute("value", "true")));
                xmlActions.add(xmlEvent);
            } else if (StringUtils.equals("uishow", node.getName())) {
                XmlUiShow xmlEvent = new XmlUiShow();
                xmlEvent.setVisible(Boolean.valueOf(node.getAttribute("value", "true")));
                xmlActions.add(xmlEvent);
            } else if (StringUtils.equals("sound", node.getName())) {
                XmlSound xmlEvent = new XmlSound();
                xmlEvent.setSoundId(Integer.valueOf(node.getAttribute("id", "-1")));
                xmlActions.add(xmlEvent);
            } else if (StringUtils.equals("if", node.getName())) {
                if (variable.ifOk(node)) {
                    for (int j = 0; j < node.getChildCount(); j++) {
                        parseAction(node.getChild(j), xmlActions);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh Action from the named definition with no parameters. It returns null when the
     * name is unknown.
     */
    public Action createAction(String name, XmlActionFinish finish) {
        for (int i = 0; i < actions.size; i++) {
            if (StringUtils.equals(actions.getKeyAt(i), name)) {
                return actions.getValueAt(i).createAction(this, null, finish);
            }
        }
        return null;
    }

    private XmlAction getXmlAction(String name) {
        if (!StringUtils.contains(name, ACTION_QUOTE)) {
            for (int i = 0; i < actions.size; i++) {
                if (StringUtils.equals(actions.getKeyAt(i), name)) {
                    return actions.getValueAt(i);
                }
            }
            return null;
        }
        return ZGdx.Res.CONFIG.getXmlAction(StringUtils.substringAfter(name, ACTION_QUOTE));
    }

    /**
     * Maps a name to one of the listed libGDX interpolations by exact, case-sensitive match.
     * Anything else gives linear.
     */
    private Interpolation getInterpolation(String name) {
        return name.equals("pow2In") ? Interpolation.pow2In
                : name.equals("pow2Out") ? Interpolation.pow2Out
                : name.equals("sineIn") ? Interpolation.sineIn
                : name.equals("sineOut") ? Interpolation.sineOut
                : name.equals("exp10In") ? Interpolation.exp10In
                : name.equals("exp10Out") ? Interpolation.exp10Out
                : name.equals("circleIn") ? Interpolation.circleIn
                : name.equals("circleOut") ? Interpolation.circleOut
                : name.equals("elasticIn") ? Interpolation.elasticIn
                : name.equals("elasticOut") ? Interpolation.elasticOut
                : name.equals("swingIn") ? Interpolation.swingIn
                : name.equals("swingOut") ? Interpolation.swingOut
                : name.equals("bounceIn") ? Interpolation.bounceIn : name.equals("bounceOut") ? Interpolation.bounceOut
                : Interpolation.linear;
    }

    /**
     * Creates a plain Group named by its required name attribute and places only its actor
     * children, which have to name actors already cached. Other children are ignored.
     */
    private Group parseGroup(Element nodElement, SimpleAssetManager asset) {
        Group group = new Group();
        group.setName(parseString(nodElement.getAttribute("name")));
        groups.add(group);
        for (int i = 0; i < nodElement.getChildCount(); i++) {
            if (nodElement.getChild(i).getName().equals("actor")) {
                parseActor(group, nodElement.getChild(i));
            }
        }
        return group;
    }

    /**
     * Builds a Table, or a CoverTable when class="CoverTable", from its attributes and then parses
     * its children into it. It sets up the column counter that add elements use, so children are
     * parsed only after col is read.
     */
    private Table parseTable(Element nodElement, SimpleAssetManager asset) throws InstantiationException,
            IllegalAccessException, ReflectionException {
        Table table;
        String cls = nodElement.getAttribute("class", "");
        String back = nodElement.getAttribute("drawable", "");
        // The CoverTable drawable path is used as written. w and h set the size only if either is
        // positive, and cw, cx, cy and ch go to the table's own setters.
        if (StringUtils.equals(cls, "CoverTable")) {
            CoverTable ctable = new CoverTable();
            if (!StringUtils.isBlank(back)) {
                ctable.setBackground(asset.getDrawablePath(back));
            }

            float w = parseFormula(nodElement.getAttribute("w", "0"));
            float h = parseFormula(nodElement.getAttribute("h", "0"));
            if (w > 0 || h > 0)
                ctable.setSize(w, h);

            ctable.setCw(parseFormula(nodElement.getAttribute("cw", "0")));
            ctable.setCy(parseFormula(nodElement.getAttribute("cy", "0")));
            ctable.setCx(parseFormula(nodElement.getAttribute("cx", "0")));
            ctable.setCh(parseFormula(nodElement.getAttribute("ch", "0")));

            table = ctable;
        } else {
            table = new Table();
            if (!StringUtils.isBlank(back)) {
                table.setBackground(asset.getDrawablePath(parseString(back, null)));
            }

            float w = parseFormula(nodElement.getAttribute("w", "0"));
            float h = parseFormula(nodElement.getAttribute("h", "0"));
            if (w > 0 || h > 0)
                table.setSize(w, h);
            // A plain table publishes its w and h attributes as W and H for the formulas in its
            // children. Unlike parsePublicNode, these are the raw attribute values, 0 when absent.
            addVar("W", w);
            addVar("H", h);

        }
        // A ninepatch attribute replaces any background set from drawable.
        String ninepatch = nodElement.getAttribute("ninepatch", "");
        if (!StringUtils.isBlank(ninepatch)) {
            table.setBackground(asset.getNinePatchDrawable(ninepatch));
        }
        tables.add(table);
        actors.add(table);
        // Tables are registered in tables and actors even with a blank name, unlike cacheActor,
        // which skips unnamed actors.
        table.setName(parseString(nodElement.getAttribute("name", "")));
        if (Settings.DEBUG_LIB)
            System.err.println("parseTable " + table.getName());
        float x = parseFormula(nodElement.getAttribute("x", "0"));
        float y = parseFormula(nodElement.getAttribute("y", "0"));
        table.setPosition(x, y);

        boolean touch = Boolean.valueOf(nodElement.getAttribute("touch", "true"));
        if (!touch)
            table.setTouchable(Touchable.disabled);
        else
            table.setTouchable(Touchable.enabled);

        // The culling rectangle starts at the origin and spans the CW and CH variables, with 200
        // taken off the height. For example, CW 720 and CH 1280 give a 720 by 1080 area.
        boolean culling = nodElement.getBooleanAttribute("culling", false);
        if (culling) {
            table.setCullingArea(new Rectangle(0, 0, parseFormula("CW"), parseFormula("CH") - 200));
        }

        table.setVisible(Boolean.valueOf(nodElement.getAttribute("visible", "true")));
        // Sets the shared add-column counter for this table. A nested table parsed later replaces
        // these values for any add elements the outer table still has to read.
        tableCol = (int) parseFormula(nodElement.getAttribute("col", "0"));
        tableColIdx = 0;
        for (int i = 0; i < nodElement.getChildCount(); i++) {
            Element node = nodElement.getChild(i);
            parseNode(node, table, asset);
        }
        parsePublicAttr(nodElement, table);
        return table;
    }

    /**
     * Registers the actor for group switching when groupId is 0 or more, together with its
     * optional groupName. A transform attribute centres the origin on the current size and, for
     * tables only, turns transform on or off.
     */
    public void parsePublicAttr(Element node, Actor actor) {
        int groudId = node.getIntAttribute("groupId", -1);

        String groupName = parseString(node.getAttribute("groupName", ""));
        if (groudId >= 0) {
            groupMap.add(new XmlGroup(groudId, groupName, actor));
        }
        if (node.getAttributes() != null && node.getAttributes().containsKey("transform")) {
            actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
            boolean transform = node.getBooleanAttribute("transform", false);
            if (actor instanceof Table) {
                ((Table) actor).setTransform(transform);
            }
        }

    }

    /**
     * Column limit and current cell index for add elements. They are single fields, so they always
     * describe the table parsed most recently.
     */
    int tableCol = 0, tableColIdx = 0;

    /**
     * Parses the children times times, defaulting to 1. Before each pass the loop variable, named
     * by var and defaulting to fori, is set to the pass index. With times="3" the children are
     * parsed with fori at 0, 1 and 2, and fori stays 2 afterwards.
     */
    public void parseFor(Element element, Table parent, SimpleAssetManager asset)
            throws InstantiationException, IllegalAccessException, ReflectionException {
        int forTimes = (int) parseFormula(element.getAttribute("times", "1"));

        String varname = parseString(element.getAttribute("var", "fori"));
        for (int j = 0; j < forTimes; j++) {
            addVar(varname, j);
            for (int i = 0; i < element.getChildCount(); i++) {
                Element node = element.getChild(i);
                parseNode(node, parent, asset);
            }
        }
    }

    /**
     * Calls one setter per method child by reflection, choosing the parameter type from the type
     * attribute: float, drawable, actor, boolean, or none for a no-argument method. Any other type
     * is skipped. The method is found by exact parameter type, so a float setter must take a
     * primitive float.
     */
    public void parseMethod(Object cellTarget, Object otherTarget, Element element) throws ReflectionException {
        for (int i = 0; i < element.getChildCount(); i++) {
            Element node = element.getChild(i);
            if (StringUtils.equals(node.getName(), "method")) {
                String name = parseString(node.getAttribute("name", ""));
                String type = parseString(node.getAttribute("type", ""));
                String value = parseString(node.getAttribute("value", ""));
                // setCell, true by default, sends the call to cellTarget. Otherwise it goes to
                // otherTarget, which parseAdd sets to the actor while its cellTarget is the Cell.
                boolean iscell = Boolean.valueOf(node.getAttribute("setCell", "true"));
                Object obj = null;
                if (iscell) {
                    obj = cellTarget;
                } else {
                    obj = otherTarget;
                }
                if (type.equals("float")) {
                    Method method = ClassReflection.getMethod(obj.getClass(), name, float.class);
                    method.invoke(obj, Float.valueOf(value));
                } else if (type.equals("drawable")) {
                    Method method = ClassReflection.getMethod(obj.getClass(), name, Drawable.class);
                    method.invoke(obj, assetManager.getDrawablePath(value));
                } else if (type.equals("actor")) {
                    Method method = ClassReflection.getMethod(obj.getClass(), name, Actor.class);
                    method.invoke(obj, getActor(value));
                } else if (type.equals("boolean")) {
                    Method method = ClassReflection.getMethod(obj.getClass(), name, boolean.class);
                    method.invoke(obj, Boolean.valueOf(value));
                } else if (type.isEmpty()) {
                    Method method = ClassReflection.getMethod(obj.getClass(), name);
                    method.invoke(obj);
                }

            }
        }
    }

    /**
     * Parses the children into the same parent only when variable.ifOk accepts the element. There
     * is no else branch.
     */
    private void parseIf(Element element, Table parentTable, SimpleAssetManager asset)
            throws InstantiationException, IllegalAccessException, ReflectionException {
        if (variable.ifOk(element)) {
            for (int i = 0; i < element.getChildCount(); i++) {
                parseNode(element.getChild(i), parentTable, asset);
            }
        }
    }

    /**
     * Adds one cell to the table. With a class attribute a new actor of that class is created,
     * named, given an optional click handler and cached. Without one, an actor already cached
     * under the name attribute is reused and resized. In both cases method children then adjust
     * the Cell or the actor.
     */
    public void parseAdd(Table table, Element element) throws ReflectionException, InstantiationException,
            IllegalAccessException {
        String classString = parseString(element.getAttribute("class", ""));
        if (!StringUtils.isEmpty(classString)) {
            Object object = ClassReflection.forName(classString).newInstance();
            Actor actor = (Actor) object;
            actor.setName(parseString(element.getAttribute("name")));

            String click = element.getAttribute("click", "");
            if (!click.isEmpty()) {
                int soundid = Integer.valueOf(element.getAttribute("soundid", "-1"));
                actor.setTouchable(Touchable.enabled);
                actor.addListener(new XmlClickEvent(click, listener, soundid, parent, this));
            }
            cacheActor(actor);
            // table.add returns the Cell, so method children that keep setCell at true call Cell
            // methods such as padding or size on it.
            parseMethod(table.add((Actor) object), object, element);
        } else {
            // Looks up an existing actor by its parsed name and prints the name when no actor is
            // found.
            Actor actor = getActor(parseString(element.getAttribute("name")));
            if (actor == null) {
                System.err.println(parseString(element.getAttribute("name")));
            }

            actor.setVisible(Boolean.valueOf(element.getAttribute("visible", "true")));
            String click = element.getAttribute("click", "");
            if (!click.isEmpty()) {
                int soundid = Integer.valueOf(element.getAttribute("soundid", "-1"));

                actor.addListener(new XmlClickEvent(click, listener, soundid, parent, this));
            }
            // w and h default to -1, and the size changes only when both are 0 or more. They are
            // evaluated with the actor as context, so the formulas can refer to it.
            float w = parseFormula(element.getAttribute("w", "-1"), actor);
            float h = parseFormula(element.getAttribute("h", "-1"), actor);
            if (w >= 0 && h >= 0)
                actor.setSize(w, h);
            actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);

            // scaleX is always set, to 1 when scalex is absent, which replaces any X scale given
            // earlier.
            actor.setScaleX(parseFormula(element.getAttribute("scalex", "1")));
            parseMethod(table.add(actor), actor, element);
        }
    }

    /**
     * Places an actor that is already cached into a group or table by absolute position. A name
     * with no match is printed and skipped. It publishes the actor's W and H before reading x and
     * y, so those can depend on the actor's size.
     */
    public void parseActor(Group table, Element element) {
        Actor actor = getActor(parseString(element.getAttribute("name", "")));
        if (actor == null) {
            System.err.println(parseString(element.getAttribute("name", "")));
            return;
        }
        if (Settings.DEBUG_LIB)
            System.err.println(parseString(element.getAttribute("name", "")));
        float w = parseFormula(element.getAttribute("w", "-1"), actor);
        float h = parseFormula(element.getAttribute("h", "-1"), actor);
        if (w >= 0 && h >= 0)
            actor.setSize(w, h);
        addVar("W", actor.getWidth());
        addVar("H", actor.getHeight());
        actor.setPosition((parseFormula(element.getAttribute("x", "0"), actor)),
                (parseFormula(element.getAttribute("y", "0"), actor)));
        actor.setVisible(Boolean.valueOf(element.getAttribute("visible", "true")));
        String click = element.getAttribute("click", "");
        if (!click.isEmpty()) {
            int soundid = Integer.valueOf(element.getAttribute("soundid", "-1"));
            actor.addListener(new XmlClickEvent(click, listener, soundid, parent, this));
        }
        // touch="false" disables touch. The default leaves the actor's current touch setting as it
        // is.
        boolean touch = Boolean.valueOf(element.getAttribute("touch", "true"));
        if (!touch)
            actor.setTouchable(Touchable.disabled);
        actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);

        // As in parseAdd, scaleX is always written, defaulting to 1.
        actor.setScaleX(parseFormula(element.getAttribute("scalex", "1")));
        table.addActor(actor);
    }

    public void beginAction(String table, String name, XmlActionFinish finish) {
        beginAction(table, name, finish, null);
    }

    /**
     * Adds the same Action instance to every table with that name. With several matches, all of
     * them share one action instance.
     */
    public void beginAction(String table, Action action) {
        for (int i = 0; i < tables.size; i++) {
            if (StringUtils.equals(tables.get(i).getName(), table)) {
                tables.get(i).addAction(action);
            }
        }
    }

    /**
     * Each table with the given name gets its own newly created instance of the named action, with
     * params passed through. Afterwards every ActorSprintFont among the cached actors has its act
     * state reset.
     */
    public void beginAction(String table, String name, XmlActionFinish finish, Object params) {
        for (int i = 0; i < tables.size; i++) {
            if (StringUtils.equals(tables.get(i).getName(), table)) {
                tables.get(i).addAction(actions.get(name).createAction(this, params, finish));
            }
        }
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i) instanceof ActorSprintFont) {
                ((ActorSprintFont) (actors.get(i))).actReset();
            }
        }
    }

    /**
     * Like beginAction, but it matches any cached actor by name rather than only tables. Every
     * actor with that name gets a fresh instance.
     */
    public void actorAction(String actor, String name, XmlActionFinish finish, Object params) {
        for (int i = 0; i < actors.size; i++) {
            if (StringUtils.equals(actors.get(i).getName(), actor)) {
                actors.get(i).addAction(actions.get(name).createAction(this, params, finish));
            }
        }
    }

    /**
     * Linear search through buttons by name. It returns the first match or null. The getters below
     * for images, labels, fonts and sliders work the same way on their own lists.
     */
    public XmlImageButton getImageButton(String name) {
        for (int i = 0; i < buttons.size; i++) {
            if (StringUtils.equals(name, buttons.get(i).getName())) {
                return buttons.get(i);
            }
        }
        return null;
    }

    public XmlImage getImage(String name) {
        for (int i = 0; i < images.size; i++) {
            if (StringUtils.equals(name, images.get(i).getName())) {
                return images.get(i);
            }
        }
        return null;
    }

    public XmlLabel getLabel(String name) {
        for (int i = 0; i < labels.size; i++) {
            if (StringUtils.equals(name, labels.get(i).getName())) {
                return labels.get(i);
            }
        }
        return null;
    }

    public ActorFont getActorFont(String name) {
        for (int i = 0; i < actorfonts.size; i++) {
            if (StringUtils.equals(name, actorfonts.get(i).getName())) {
                return actorfonts.get(i);
            }
        }
        return null;
    }

    public Slider getSlider(String name) {
        for (int i = 0; i < sliders.size; i++) {
            if (StringUtils.equals(name, sliders.get(i).getName())) {
                return sliders.get(i);
            }
        }
        return null;
    }

    /**
     * Searches actors in creation order, skipping unnamed ones. Everything that refers to an actor
     * by name while parsing goes through here, so it only finds actors created before the
     * reference.
     */
    private Actor getActor(String name) {
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).getName() != null && actors.get(i).getName().equals(name)) {
                return actors.get(i);
            }
        }
        return null;
    }

    public Array<String> getArray(String text) {
        return variable.getArray(text);
    }

    /**
     * Returns the first group with that exact name, or null. Groups come only from group elements.
     */
    public Group getGroup(String groupName) {
        for (int i = 0; i < groups.size; i++) {
            if (groups.get(i).getName().equals(groupName)) {
                return groups.get(i);
            }
        }
        return null;
    }

    public Table getTable(String tableName) {
        for (int i = 0; i < tables.size; i++) {
            if (StringUtils.equals(tables.get(i).getName(), tableName)) {
                return tables.get(i);
            }
        }
        return null;
    }

    /**
     * Runs every execute entry with the given name, without a finish callback.
     */
    public XmlMiniUiLayout execute(String name) {
        return execute(name, null);
    }

    public XmlExecute getExecute(String name) {
        for (int i = 0; i < executes.size; i++) {
            if (StringUtils.equals(name, executes.get(i).name)) {
                return executes.get(i);
            }
        }
        return null;
    }

    /**
     * Runs the named execute entries on the actor named actorName instead of the actor bound at
     * parse time. An unknown actorName passes null.
     */
    public XmlMiniUiLayout executeCustomActor(String name, String actorName, XmlRunnable finish) {
        for (int i = 0; i < executes.size; i++) {
            if (StringUtils.equals(name, executes.get(i).name)) {
                executes.get(i).execute(getActor(actorName), this, finish);
                if (Settings.DEBUG_LIB) {
                    Gdx.app.log("XmlMiniUiLayout action= ", executes.get(i).actionName);
                }
            }
        }
        return this;
    }

    /**
     * Runs every execute entry whose name matches, in declaration order, each with the same finish
     * callback. A name with no entry does nothing. Returns this so calls can be chained.
     */
    public XmlMiniUiLayout execute(String name, XmlRunnable finish) {
        if (Settings.DEBUG_LIB) {
            Gdx.app.log("\nXmlMiniUiLayout---------- ",
                    "execute begin tableName=[ " + getName() + "] actionName= [" + name + "]");
        }
        for (int i = 0; i < executes.size; i++) {
            if (StringUtils.equals(name, executes.get(i).name)) {
                executes.get(i).execute(this, finish);
                if (Settings.DEBUG_LIB) {
                    Gdx.app.log("XmlMiniUiLayout action= ", executes.get(i).actionName);
                }
            }
        }
        return this;
    }

    public SHOW_TYPE getType() {
        return type;
    }

    /**
     * Changes visibility directly and records the state. executeShow and executeHide record the
     * state without changing visibility themselves.
     */
    public void show() {
        setVisible(true);
        type = SHOW_TYPE.SHOW;
    }

    public void hide() {
        setVisible(false);
        type = SHOW_TYPE.HIDE;
    }

    /**
     * pause and resume only record the state. Stopping or restarting actions is left to the
     * execute entries that executePause and executeResume run.
     */
    public void pause() {
        type = SHOW_TYPE.PAUSE;
    }

    public void resume() {
        type = SHOW_TYPE.RESUME;
    }

    /**
     * Runs the entries named init and then tells the listener. The listener must be set, which the
     * public init does.
     */
    public void executeInit() {
        execute("init", null);
        listener.onInit(this);
    }

    public void executePause() {
        executePause(null);
    }

    public void executePause(XmlRunnable finish) {
        execute("pause", finish);
        pause();
        listener.onPause(this);
    }

    public void executeResume() {
        executeResume(null);
    }

    public void executeResume(XmlRunnable finish) {
        execute("resume", finish);
        resume();
        listener.onResume(this);
    }

    public void executeShow() {
        executeShow(null);
    }

    /**
     * Runs the entries named show, then marks the state as SHOW and notifies the listener.
     * Visibility is left to those entries.
     */
    public void executeShow(XmlRunnable finish) {
        execute("show", finish);
        type = SHOW_TYPE.SHOW;
        listener.onShow(this);
    }

    public void executeHide() {
        executeHide(null);
    }

    public void executeHide(XmlRunnable finish) {
        execute("hide", finish);
        type = SHOW_TYPE.HIDE;
        listener.onHide(this);
    }

    /**
     * Switches only group entries without a name. An actor stays visible only when its groupId
     * equals id. For example, with groups 0, 1 and 2, showGroup(1) shows group 1 and hides groups
     * 0 and 2.
     */
    public XmlMiniUiLayout showGroup(int id) {
        defaultGroup = id;
        for (int i = 0; i < groupMap.size; i++) {
            XmlGroup group = groupMap.get(i);
            if (StringUtils.isBlank(group.getName()))
                group.getActor().setVisible(group.getGroupId() == id);
        }
        return this;
    }

    /**
     * Same switch, limited to entries whose groupName equals name. Entries without a name and
     * other names are untouched.
     */
    public void showGroupWithName(int id, String name) {
        defaultGroup = id;
        for (int i = 0; i < groupMap.size; i++) {
            XmlGroup group = groupMap.get(i);
            if (StringUtils.equals(group.getName(), name)) {
                group.getActor().setVisible(group.getGroupId() == id);
            }
        }
    }

    public int getGroupId() {
        return defaultGroup;
    }

    /**
     * Sets or replaces a variable in the store used by later formulas and strings.
     */
    public void addVar(String name, float value) {
        variable.addVar(name, value);
    }

    /**
     * Evaluates a formula with an actor as context. parseActor and parseAdd use it so their size
     * and position formulas can refer to the actor they are placing.
     */
    private float parseFormula(String formula, Actor actor) {
        return variable.parseFormula(formula, actor);
    }

    public float parseFormula(String formula) {
        return variable.parseFormula(formula, null);
    }

    /**
     * Reads a variable through the store's one-argument parseFormula.
     */
    public float getVarValue(String name) {
        return variable.parseFormula(name);
    }

    public void setVarValue(String name, float value) {
        variable.addVar(name, value);
    }

    /**
     * Evaluates an expression and truncates the result toward zero, so 3.9 gives 3.
     */
    public int getIntVal(String name) {
        return (int) variable.parseExpression(name, null);
    }

    public float getFloatVal(String name) {
        return variable.parseExpression(name, null);
    }

    private String parseString(String text, Actor actor) {
        return variable.parseString(text, actor);
    }

    public String parseString(String text) {
        return variable.parseString(text);
    }

    private String parseMacro(String text, Actor actor) {
        return variable.parseMacro(text, actor);
    }

    public static void debugTimeBegin() {
        currentTime = System.currentTimeMillis();
    }

    /**
     * Turns the stored start time into elapsed milliseconds and logs it. For example, a begin at
     * 1000 and an end at 1250 log 250. debugTimeBegin must run again before the next end.
     */
    public static void debugTimeEnd() {
        currentTime = System.currentTimeMillis() - currentTime;
        Gdx.app.log("mini ui layout: ", " " + currentTime);
    }

    private float parseExpression(String formula, Actor actor) {
        return variable.parseExpression(formula, actor);
    }

    /**
     * Set this before init, since each click handler captures the screen when it is created.
     */
    public void setParent(StageScreen parent) {
        this.parent = parent;
    }

    public StageScreen getParentScreen() {
        return parent;
    }

}
