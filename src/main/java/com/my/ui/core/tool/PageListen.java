/*
 * PageCameraPne calls clickItem with a tapped item's id and clickBack for its back button.
 */
package com.my.ui.core.tool;

public interface PageListen {

    public void clickItem(int id);

    public void clickBack();

    public void clickDown();
}
