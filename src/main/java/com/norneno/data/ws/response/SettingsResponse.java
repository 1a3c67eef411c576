package com.norneno.data.ws.response;

import com.norneno.data.dto.settings.RegionalSettings;

/**
 * Settings response whose RegionalSettings NorneNoController.resetSettings saves through
 * SettingsDao.
 */
public class SettingsResponse extends BaseResponse {

    private RegionalSettings settings;

    public RegionalSettings getSettings() {
        return settings;
    }
}
