/*
 * Holds the injected ConfigManager and hands it out through getConfigManager, which the settings
 * screen passes to the environment switch dialog.
 */
package com.norvotec.april.user.ui.setting;

import com.norvotec.april.common.base.AprilController;
import com.oblatia.framework.biz.config.ConfigManager;

import javax.inject.Inject;

public class SettingController extends AprilController {
    @Inject
    ConfigManager configManager;

    @Inject
    public SettingController() {
    }

    public ConfigManager getConfigManager(){
        return configManager;
    }
}
