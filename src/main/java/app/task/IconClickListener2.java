/*
 * Callback interface with a single icon-click notification method.
 */
package app.task;

public interface IconClickListener2 {

    public void onIconClick();

}
