/*
 * Game-flow callbacks: eight without arguments, plus levelSelect, which takes a name string.
 */
package com.synovik.game.zuma.lib.engine;

public interface ZFQEngineListen {
		void gameback();
		void restart();
		void contine();
		void freeBack();
		void freeClose();
		void levelNext();
		void gameoverI();
		void pause();
		void levelSelect(String name);
}
