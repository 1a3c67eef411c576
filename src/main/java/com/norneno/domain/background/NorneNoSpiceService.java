package com.norneno.domain.background;

import android.app.Application;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;

/**
 * RoboSpice service behind NorneNoController's SpiceManager. It supplies a bare CacheManager with
 * no persister added here.
 */
public class NorneNoSpiceService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) {
        return new CacheManager();
    }
}
