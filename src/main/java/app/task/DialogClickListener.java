/*
 * Callback that receives a dialog, its task and whether the dialog is closing.
 */
package app.task;

import android.app.Dialog;

public interface DialogClickListener {

	void onClick(Dialog dialog,TaskBean task,boolean isClose);
	
}
