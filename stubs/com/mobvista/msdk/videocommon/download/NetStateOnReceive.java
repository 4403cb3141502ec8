// Stand-in for the Mobvista SDK's NetStateOnReceive (the SDK can't be had here).
// The receiver of connectivity changes that resumes video downloads.
package com.mobvista.msdk.videocommon.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetStateOnReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context c, Intent i) {
        // The stand-in downloads nothing, so there is nothing to resume.
    }
}
