/*
 * Reacts to the device-appearance switch: checked hides the light/dark picker and means the device
 * appearance is used, while unchecked shows it and means the selected appearance is used. The
 * stored flag is the inverse of the switch state. It is written, and the night mode reapplied,
 * only when that flag actually changes.
 */
package com.amazon.zocalo.androidclient;

import android.view.View;
import android.widget.CompoundButton;

import com.amazon.zocalo.androidclient.model.CurrentUserModel;

public final class AppearanceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ThemeSettingsFragment themeFragment;
    public final View lightDarkContainer;

    public AppearanceSwitchListener(final ThemeSettingsFragment themeFragment, final View lightDarkContainer) {
        this.themeFragment = themeFragment;
        this.lightDarkContainer = lightDarkContainer;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        boolean useSelectedAppearance = false;
        if (isChecked) {
            lightDarkContainer.setVisibility(View.GONE);
        } else {
            lightDarkContainer.setVisibility(View.VISIBLE);
            useSelectedAppearance = true;
        }
        if (useSelectedAppearance != CurrentUserModel.getInstance().getUseSelectedAppearance()) {
            CurrentUserModel.getInstance().updateUseSelectedAppearance(useSelectedAppearance);
            ThemeSettingsFragment.applyNightMode();
        }
    }
}
