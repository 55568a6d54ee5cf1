/*
 * Handles a tap on one of the two appearance rows of the theme screen: mode 0 picks light and any
 * other mode picks dark. Each tap swaps which check mark is shown. It then compares the choice
 * with the one stored in the current user model. Only when they differ does it store the new
 * choice and reapply the night mode through ThemeSettingsFragment.applyNightMode.
 */
package com.amazon.zocalo.androidclient;

import android.view.View;
import android.widget.ImageView;

import com.amazon.zocalo.androidclient.model.CurrentUserModel;

public final class AppearanceClickListener implements View.OnClickListener {

    /**
     * 0 selects light; every other value, such as the 1 the theme screen passes for the dark row,
     * selects dark.
     */
    public final int mode;
    public final ThemeSettingsFragment fragment;
    public final ImageView lightCheckMark;
    public final ImageView darkCheckMark;

    public AppearanceClickListener(final ThemeSettingsFragment fragment,
                                   final ImageView lightCheckMark,
                                   final ImageView darkCheckMark,
                                   final int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.lightCheckMark = lightCheckMark;
        this.darkCheckMark = darkCheckMark;
    }

    @Override
    public void onClick(View v) {
        // The check marks are updated on every tap, even a repeated one, so ThemeSettingsFragment
        // can show the stored choice by simulating a click without changing it.
        switch (mode) {
            case 0: {
                lightCheckMark.setVisibility(View.VISIBLE);
                darkCheckMark.setVisibility(View.INVISIBLE);
                final CurrentUserModel.AppearanceType selectedAppearance =
                        CurrentUserModel.getInstance().getSelectedAppearance();
                final CurrentUserModel.AppearanceType type = CurrentUserModel.AppearanceType.LIGHT;
                // Skipping an unchanged choice avoids a needless night-mode reset and an extra
                // metric record; for example, tapping light while LIGHT is stored only moves the
                // check marks.
                if (selectedAppearance != type) {
                    CurrentUserModel.getInstance().updateSelectedAppearance(type);
                    ThemeSettingsFragment.applyNightMode();
                }
                break;
            }
            default: {
                lightCheckMark.setVisibility(View.INVISIBLE);
                darkCheckMark.setVisibility(View.VISIBLE);
                final CurrentUserModel.AppearanceType selectedAppearance =
                        CurrentUserModel.getInstance().getSelectedAppearance();
                final CurrentUserModel.AppearanceType type = CurrentUserModel.AppearanceType.DARK;
                if (selectedAppearance != type) {
                    CurrentUserModel.getInstance().updateSelectedAppearance(type);
                    ThemeSettingsFragment.applyNightMode();
                }
            }
        }
    }
}
