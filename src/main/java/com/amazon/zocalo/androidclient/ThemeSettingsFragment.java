/*
 * Lets the user choose the app appearance: a switch to follow the device appearance, plus light
 * and dark rows whose clicks go through AppearanceClickListener. Changes are stored in the current
 * user model, and applyNightMode then pushes the stored mode to AppCompatDelegate and records a
 * metric. The visible flag tracks whether the screen is selected and is saved with the instance
 * state. On a fresh start, or when the saved flag is true, a posted DispatchingRunnable of kind 4
 * selects the screen again, which hides the activity's actions and updates the toolbar.
 */
package com.amazon.zocalo.androidclient;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.metrics.Operation;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;
import app.metrics.UserMetrics;

/**
 * Fragment to choose the app appearance.
 */
public final class ThemeSettingsFragment extends Fragment
        implements NamedToggle {

    public static final int DEFAULT_ID = 0;

    // whether fragment is visible
    public boolean visible = false;

    /**
     * The mode is read back from AppCompatDelegate after being set, so the metric matches the mode
     * applied: MODE_NIGHT_NO counts as light, MODE_NIGHT_YES as dark, and any other value, such as
     * following the system, as device appearance.
     */
    public static void applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(CurrentUserModel.getInstance()
                .getDefaultNightMode());
        switch (AppCompatDelegate.getDefaultNightMode()) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.ACTION_LIGHT_MODE, 1);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.ACTION_DARK_MODE, 1);
                break;
            default:
                ServiceLocator.resolve(UserMetrics.class).recordOperation(Operation.ACTION_USE_DEVICE_APPEARANCE, 1);
                break;
        }
    }

    @Override
    public String getName() {
        return getResources().getString(R.string.action_theme);
    }

    /**
     * Restore all properties which need to survive a rotation or
     * low memory eviction.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start counts as visible; after rotation or eviction the saved flag decides.
        boolean isVisible = true;

        if (savedInstanceState != null) {
            isVisible = savedInstanceState.getBoolean("com.amazon.zocalo.androidclient.isFragmentVisibile");
        }

        if (isVisible) {
            AppUtils.postToMainThread(new DispatchingRunnable(this, 4));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.theme_fragment, container, false);

        final View lightDarkContainer = rootView.findViewById(R.id.theme_light_dark_container);

        // Use device appearance Switch
        final Switch useSelectedAppearanceSwitch = rootView.findViewById(
                R.id.theme_use_appearance_switch);
        // The listener is attached before setChecked, so if the stored value differs from the
        // inflated state it fires and sets the picker's visibility. It writes nothing, since the
        // value it derives already matches the model.
        useSelectedAppearanceSwitch.setOnCheckedChangeListener(
                new AppearanceSwitchListener(this, lightDarkContainer));
        // The switch is checked when the device appearance is used
        // instead of the selected one.
        useSelectedAppearanceSwitch.setChecked(
                !CurrentUserModel.getInstance().getUseSelectedAppearance());

        // Light container
        final View lightContainer = rootView.findViewById(R.id.theme_light_selection);
        final ImageView lightCheckMark = rootView.findViewById(R.id.theme_light_check_mark);
        // Dark container
        final View darkContainer = rootView.findViewById(R.id.theme_dark_selection);
        final ImageView darkCheckMark = rootView.findViewById(R.id.theme_dark_check_mark);
        lightContainer.setOnClickListener(new AppearanceClickListener(
                this, lightCheckMark, darkCheckMark, 0));
        darkContainer.setOnClickListener(new AppearanceClickListener(
                this, lightCheckMark, darkCheckMark, 1));
        // The simulated click shows the matching check mark, and since the stored value equals the
        // row's type, nothing is written. Any value other than LIGHT clicks the dark row.
        if (CurrentUserModel.getInstance().getSelectedAppearance() == CurrentUserModel.AppearanceType.LIGHT) {
            lightContainer.callOnClick();
        } else {
            darkContainer.callOnClick();
        }
        return rootView;
    }

    @Override
    public void setSelected(boolean selected) {
        // Acts only on a change. Becoming visible while not removing or detached hides the
        // activity's actions and updates its toolbar, while becoming hidden only clears the flag.
        if (selected != visible) {
            visible = selected;
            boolean visibility = visible && !isRemoving() && !isDetached();
            if (visibility) {
                BaseActivity activity = (BaseActivity)getActivity();
                activity.setActionsVisible(false);
                activity.updateToolbar(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        setSelected(false);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("com.amazon.zocalo.androidclient.isFragmentVisibile", visible);
    }

}
