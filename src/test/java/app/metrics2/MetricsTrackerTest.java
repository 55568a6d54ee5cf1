/*
 * Runs a simulated app against a test backend with the event-handler feature turned on: it signs
 * in, restarts the process, launches the app and sends it to the background, then reads the metric
 * names the backend's server has received. The second test also cuts connectivity through the
 * Robolectric connectivity shadow before backgrounding, and restores it before the next process
 * restart.
 */
package app.metrics2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazon.zocalo.androidclient.TestBackend;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Usage metrics with the metrics service feature on: sent to the metrics address (the stand-in)
 * when the app goes to the background, kept in a file while offline and sent at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class MetricsTrackerTest {
    private TestBackend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // The feature is added in setUp, before any test body starts the app, so every test runs
        // with it on.
        backend.server.addFeature("WorkDocs.Android.MDSEventHandler");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launchMetricIsSentWhenTheAppGoesToTheBackground() {
        backend.startSignedIn();
        backend.restartProcess();
        backend.launch();

        backend.background();

        // The condition is retried through waitFor instead of asserted once, since the send need
        // not have finished when background() returns.
        TestBackend.waitFor(() -> backend.server.metricNamesReceived().contains("APP_LAUNCH_POINT"));
    }

    @Test
    public void metricsKeptWhileOfflineAreSentAtTheNextStart() {
        backend.startSignedIn();
        backend.restartProcess();
        backend.launch();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back later; a null active network is what
        // makes the app count as offline here.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        backend.background();

        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "offline_metrics");
        assertTrue(stored.exists());
        assertFalse(backend.server.metricNamesReceived().contains("APP_LAUNCH_POINT"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The network is restored before the restart, and the file is checked only after the name
        // arrives, so its removal is seen after the send has happened.
        backend.restartProcess();

        TestBackend.waitFor(() -> backend.server.metricNamesReceived().contains("APP_LAUNCH_POINT"));
        assertFalse(stored.exists());
    }
}
