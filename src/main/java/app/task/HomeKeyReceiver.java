/*
 * Listens for the system-dialog close broadcast and tells the install-check service when the user
 * presses the home key or opens recent apps. Both reasons lead to the same onHomeKeyPressed call.
 */
package app.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvadex.commons.task.service.TaskCheckAppInstallService;

public class HomeKeyReceiver extends BroadcastReceiver {

    final TaskCheckAppInstallService service;

     String reasonKey = "reason";

     String homeKeyValue = "homekey";

    String recentAppsValue = "recentapps";

    public HomeKeyReceiver(TaskCheckAppInstallService service) {
        this.service = service;
    }

    @Override
     public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // ACTION_CLOSE_SYSTEM_DIALOGS carries its cause in the "reason" extra.
                // TextUtils.equals accepts a null reason, so a missing extra matches neither case
                // and is ignored.
                String reason = intent.getStringExtra(reasonKey);
                if (TextUtils.equals(reason, homeKeyValue)) {
                    TaskLog.debug(TaskCheckAppInstallService.getTag(service) + " touch home");
                    TaskCheckAppInstallService.onHomeKeyPressed(service, context);
                }
                else if(TextUtils.equals(reason, recentAppsValue)){
                    TaskLog.debug(TaskCheckAppInstallService.getTag(service) + "long touch home");
                    TaskCheckAppInstallService.onHomeKeyPressed(service, context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
