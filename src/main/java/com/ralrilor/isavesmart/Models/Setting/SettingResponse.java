/*
 * Holds the reply's Setting list; getSetting returns that same list.
 */
package com.ralrilor.isavesmart.Models.Setting;

import java.util.List;

/**
 * Reply of WS_GetAppSetting: {"Result","Setting":[...]}.
 */
public class SettingResponse {
    private List<SettingData> Setting;

    public List<SettingData> getSetting() {
        return Setting;
    }
}
