/*
 * Resets stored settings at app start in two cases: on devices BuggyAndroidManager flags, and when
 * upgrading from a version code below 290. A reset attaches a NorneNoController to the application
 * context, asks it to reset settings, and detaches it ten seconds later on a Handler. A flagged
 * device upgrading from below 290 goes through clearCache twice in one run.
 */
package com.norneno.domain.managers;

import android.content.Context;
import android.os.Handler;

import com.norneno.data.SharedPrefUtil;
import com.norneno.domain.controller.NorneNoController;

public class ChangeVersionAppManager extends BaseManager {

    private static final int UPDATE_VERSION_API = 290;
    private static final long TIME_OUT_MIGRATION = 10000L;

    private Context context;
    private NorneNoController norneNoController = new NorneNoController();

    public ChangeVersionAppManager(Context context) {
        // The application context is kept, so the manager does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public void run(int versionCode) {
        // проверка на сбрасывание данных при обновлении баганных телефонов
        if (BuggyAndroidManager.isBuggyAndroid(context)){
            SharedPrefUtil.clearLocationAndSettings(context);
            clearCache();
        }

        // при обновлении с версии ниже UPDATE_VERSION_API сбрасываем кэш
        if (versionCode != 0 && versionCode < UPDATE_VERSION_API) {
            clearCache();
        }
    }

    private void clearCache() {
        norneNoController.attach(context);
        norneNoController.resetSettings();
        // Handler() binds to the calling thread's looper, so run must be called on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(() -> norneNoController.detach(), TIME_OUT_MIGRATION);
    }

}
