/*
 * Negative-button handler for the image-save dialog; its click does nothing beyond the dialog's
 * own dismissal.
 */
package app.task;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final ImageLongClickListener parent;

    CancelClickListener(ImageLongClickListener parent ){
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {

    }

}
