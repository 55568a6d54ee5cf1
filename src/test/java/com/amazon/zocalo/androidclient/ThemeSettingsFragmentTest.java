package com.amazon.zocalo.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuItem.LeftMenuItemKind;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Appearance from Settings: applied at once and again at the next start. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsFragmentTest {
    private TestBackend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void darkAppearanceAppliesNowAndAtTheNextStart() {
        MainActivity main = (MainActivity) backend.startSignedIn();
        SettingsFragmentTest.open(main, LeftMenuItemKind.SETTINGS);
        ((SettingsFragment) main.getCurrentFragment()).getListView().performItemClick(null, 2, 2);
        // The item click at list position 2 is only expected to open the theme screen; the wait
        // fails after TestBackend.TIMEOUT_MS if it does not.
        TestBackend.waitFor(() -> main.getCurrentFragment() instanceof ThemeSettingsFragment);
        ThemeSettingsFragment theme = (ThemeSettingsFragment) main.getCurrentFragment();
        // Before any change the app follows the device's appearance.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());

        ((Switch) theme.getView().findViewById(R.id.theme_use_appearance_switch)).setChecked(false);
        // The device switch is turned off first so an explicit light or dark choice is taken.
        theme.getView().findViewById(R.id.theme_dark_selection).performClick();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // restartProcess resets the default night mode to MODE_NIGHT_UNSPECIFIED and reruns the
        // Application's onCreate, so the next assertion only passes if the app reapplies the
        // stored choice at start.
        backend.restartProcess();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void deviceAppearanceFollowsTheSystemAgain() {
        MainActivity main = (MainActivity) backend.startSignedIn();
        SettingsFragmentTest.open(main, LeftMenuItemKind.SETTINGS);
        ((SettingsFragment) main.getCurrentFragment()).getListView().performItemClick(null, 2, 2);
        TestBackend.waitFor(() -> main.getCurrentFragment() instanceof ThemeSettingsFragment);
        Switch device = main.getCurrentFragment().getView().findViewById(R.id.theme_use_appearance_switch);
        device.setChecked(false);
        main.getCurrentFragment().getView().findViewById(R.id.theme_light_selection).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // Turning the switch back on must override the earlier light choice.
        device.setChecked(true);

        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // With the device switch on, the light/dark choices are hidden.
        assertTrue(main.getCurrentFragment().getView().findViewById(R.id.theme_light_dark_container).getVisibility() != android.view.View.VISIBLE);
    }
}
