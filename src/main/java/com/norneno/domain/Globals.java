/*
 * Application class that holds the one Basket for the process. On start it compares the stored
 * version code with the installed one and runs the version-change step when they differ.
 */
package com.norneno.domain;

import android.app.Application;
import android.content.pm.PackageManager;

import com.norneno.data.SharedPrefUtil;
import com.norneno.domain.managers.ChangeVersionAppManager;

public class Globals extends Application {

    private Basket basket = new Basket();

    @Override
    public void onCreate() {
        super.onCreate();
        int stored = SharedPrefUtil.getVersionCode(this);
        int installed;
        try {
            installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Any mismatch runs this, including the first launch, when the stored value defaults to 0.
        // The old code is passed before the new one is saved.
        if (stored != installed) {
            new ChangeVersionAppManager(this).run(stored);
            SharedPrefUtil.setVersionCode(this, installed);
        }
    }

    public Basket getBasket() {
        return basket;
    }
}
