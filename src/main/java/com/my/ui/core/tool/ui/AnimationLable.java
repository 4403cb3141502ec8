/*
 * Empty placeholder class with no fields or methods.
 */
package com.my.ui.core.tool.ui;

public class AnimationLable {
}
