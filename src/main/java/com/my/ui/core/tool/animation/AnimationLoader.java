/*
 * Reads an XML file of animation definitions into reusable templates and hands out instances by
 * name. init visits the root's SkeAnimation, VCGSpriteFont and SimpleScaleAnimation children in
 * that order. It builds one XmlAnimation subclass per child, resolving atlases, fonts and frame
 * animations through the SimpleAssetManager. newAnimation later asks the matching template for an
 * instance.
 */
package com.my.ui.core.tool.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.my.ui.core.tool.BaseAnimation;
import com.my.ui.core.tool.SimpleAssetManager;
import com.my.ui.core.tool.animation.XmlSkeAnimation.Mix;

public class AnimationLoader {

	/**
	 * Templates are kept in file order. Lookup is linear and the first match wins, so a later
	 * entry with the same name is never returned.
	 */
	private Array<XmlAnimation> allAnimations = new Array<XmlAnimation>();

	public AnimationLoader() {

	}

	public void init(String file, SimpleAssetManager asset) {
		FileHandle handle = Gdx.files.internal(file);

		XmlReader reader = new XmlReader();
		// Any exception while parsing or building ends init without reporting it; templates added
		// before the failure stay in the list.
		try {
			Element root = reader.parse(handle);
			Array<Element> ske = root.getChildrenByName("SkeAnimation");
			for (int i = 0; i < ske.size; i++) {
				Element item = ske.get(i);
				createSkeAnimation(item, asset);
			}

			Array<Element> fnt = root.getChildrenByName("VCGSpriteFont");
			for (int i = 0; i < fnt.size; i++) {
				Element item = fnt.get(i);
				createFntAnimation(item, asset);
			}
			Array<Element> scs = root.getChildrenByName("SimpleScaleAnimation");
			for (int i = 0; i < scs.size; i++) {
				Element item = scs.get(i);
				createScsAnimation(item, asset);
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * These attributes are shared by every kind, each with a default when absent: for example, a
	 * node without sound gets soundid -1 and one without loop gets false.
	 */
	private void parsePublic(Element node, XmlAnimation xmlAnimation) {
		xmlAnimation.name = node.getAttribute("name", "");
		xmlAnimation.soundid = Integer.valueOf(node.getAttribute("sound", "-1"));
		xmlAnimation.loop = Boolean.valueOf(node.getAttribute("loop", "false"));
		xmlAnimation.msgId = Integer.valueOf(node.getAttribute("message", "-1"));
		xmlAnimation.msgDelay = Float.valueOf(node.getAttribute("msgdelay", "0"));
		xmlAnimation.delay = Float.valueOf(node.getAttribute("delay", "0"));
	}

	// Ske
	private void createSkeAnimation(Element item, SimpleAssetManager asset) {
		String path = item.getChildByName("skeleton").getText();
		String atlas = item.getChildByName("atlas").getText();
		XmlSkeAnimation xmlAnimation = new XmlSkeAnimation();
		xmlAnimation.atlas = asset.getTextureAtlas(atlas);
		xmlAnimation.path = path;
		parsePublic(item, xmlAnimation);
		Element ts = item.getChildByName("timescale");
		// A missing timescale or scale child defaults to 1; a present one is parsed from its text.
		xmlAnimation.timescale = Float.valueOf(ts == null ? "1" : ts.getText());
		
		ts = item.getChildByName("scale");
		xmlAnimation.scale = Float.valueOf(ts == null ? "1" : ts.getText());

		// Each mix child names a from and a to animation, and its time defaults to 0. The first
		// mix also picks the starting animation in XmlSkeAnimation.create.
		Array<Element> mixs = item.getChildrenByName("mix");
		for (int i = 0; i < mixs.size; i++) {
			Mix mix = new Mix();
			mix.form = mixs.get(i).getAttribute("from", "");
			mix.to = mixs.get(i).getAttribute("to", "");
			mix.time = Float.valueOf(mixs.get(i).getAttribute("time", "0"));
			xmlAnimation.mixs.add(mix);
		}
		allAnimations.add(xmlAnimation);
	}

	// Fnt
	private void createFntAnimation(Element item, SimpleAssetManager asset) {
		String fnt = item.getChildByName("font").getText();
		XmlFntAnimation xmlAnimation = new XmlFntAnimation();
		xmlAnimation.font = asset.getSpriteFont(fnt);
		parsePublic(item, xmlAnimation);
		allAnimations.add(xmlAnimation);
	}

	// Scs
	private void createScsAnimation(Element item, SimpleAssetManager asset) {
		XmlScaleAnimation scs = new XmlScaleAnimation();
		// Here the animation and scale children are required; if one is missing, the exception
		// ends init and skips all remaining definitions.
		scs.animation = asset.getAnimation(item.getChildByName("animation").getText());
		scs.scale = Float.valueOf(item.getChildByName("scale").getText());
		parsePublic(item, scs);
		allAnimations.add(scs);
	}

	public BaseAnimation newAnimation(String name) {
		for (int i = 0; i < allAnimations.size; i++) {
			if (allAnimations.get(i).name.equals(name)) {
				BaseAnimation animation = allAnimations.get(i).createAnimation();
				// The instance keeps a link to its template and is reset before it is returned,
				// because the pool may hand back an object that was used before.
				animation.xml = allAnimations.get(i);
				animation.reset();
				return animation;
			}
		}
		return null;
	}

	public void clear() {
		for (int i = 0; i < allAnimations.size; i++) {
			allAnimations.get(i).dispose();
		}
		allAnimations.clear();
		allAnimations = null;
	}
}
