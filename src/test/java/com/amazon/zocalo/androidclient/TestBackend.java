package com.amazon.zocalo.androidclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

/**
 * Shared test support: the backend stand-in on 127.0.0.1 with one organisation, one user and a few
 * folders and documents, the client pointed at it (system property "backend.url", read by
 * AppUtils.backendOverride), and the start of the app signed out or signed in.
 *
 * Signing in runs through the client's own code: the launcher activity is started, then the one
 * step of the sign-in web page is done here (Robolectric runs no pages): the page's checkAuth
 * navigation reaches the activity's WebViewClient (organisation and endpoint configuration), the
 * page's tokens come from the stand-in, and they are handed to the page bridge "HTMLOUT"
 * (getLocalStorage), as the page's script does. The client then looks the user up and opens
 * MainActivity.
 *
 * Usage: {@code TestBackend backend = TestBackend.start(); ... backend.stop();} in @Before/@After
 * of a RobolectricTestRunner test.
 */
public final class TestBackend {
    public static final String LAUNCHER = "com.amazon.zocalo.androidclient.login.SelectOrganizationActivity";
    public static final String MAIN = "com.amazon.zocalo.androidclient.MainActivity";
    public static final String ORG_NAME = "Test Organisation";
    public static final String ORG_ALIAS = "testorg";
    public static final String USERNAME = "alice";
    public static final long TIMEOUT_MS = 20000;

    public final BackendServer server;
    public final String orgId;
    public final BackendServer.SeededUser user;
    /** Folders in the user's My Documents. */
    public final String reportsFolderId;
    public final String archiveFolderId;
    /** Documents: two in My Documents, one in Reports. */
    public final String welcomeDocumentId;
    public final String notesDocumentId;
    public final String quarterlyDocumentId;

    /** The activities started through this class, to move the app to the background. */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private TestBackend() {
        // The host plays the Android device, whose default key store type holds the app's secret
        // entries (its tokens); the JDK's default, PKCS12, does not store them.
        Security.setProperty("keystore.type", "jceks");
        server = new BackendServer().start();
        orgId = server.createOrganization(ORG_NAME, ORG_ALIAS);
        user = server.createUser(orgId, USERNAME, "Alice", "Example", "alice@example.com");
        reportsFolderId = server.createFolder(user.rootFolderId(), "Reports", user.id());
        archiveFolderId = server.createFolder(user.rootFolderId(), "Archive", user.id());
        welcomeDocumentId = server.createDocument(user.rootFolderId(), "Welcome.pdf", "application/pdf",
                minimalPdf("Welcome"), user.id());
        notesDocumentId = server.createDocument(user.rootFolderId(), "Notes.txt", "text/plain",
                "Meeting notes".getBytes(StandardCharsets.UTF_8), user.id());
        quarterlyDocumentId = server.createDocument(reportsFolderId, "Quarterly.pdf", "application/pdf",
                minimalPdf("Quarterly"), user.id());
        System.setProperty("backend.url", server.baseUrl());
    }

    /**
     * Starts the stand-in, seeds it and points the client at it. The app starts as in a new
     * process: when an earlier test left its state in static fields, it is cleared and the
     * Application's onCreate runs again.
     */
    public static TestBackend start() {
        TestBackend backend = new TestBackend();
        Application app = RuntimeEnvironment.getApplication();
        if (staticField("com.amazon.zocalo.androidclient.AppUtils", "app") != app) {
            endProcess();
            app.onCreate();
        }
        return backend;
    }

    /**
     * Moves the app to the background: its activities are paused and stopped, and the process
     * lifecycle reports the stop (after its own short delay).
     */
    public void background() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isFinishing()) {
                controller.pause().stop();
            }
        }
        controllers.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        if (process.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        waitFor(() -> true);
    }

    /**
     * The process lifecycle reports the app in the foreground while an activity runs. Robolectric
     * does not start the library's initializer, and its owner is a process-wide singleton, so the
     * test support reports it as the library would on a device.
     */
    private static void foreground() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        if (!process.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    /**
     * The app's process ends and a new one starts with what the app stored (preferences, database,
     * files): the static state is cleared and the Application's onCreate runs again.
     */
    public void restartProcess() {
        background();
        endProcess();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The device's network: connected over Wi-Fi, or none. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Stops the stand-in and clears the app's static state, as the end of the process would. */
    public void stop() {
        System.clearProperty("backend.url");
        server.stop();
        endProcess();
    }

    /** Singletons the app keeps in static holders for the life of its process. */
    private static final String[][] PROCESS_STATE = {
        {"com.amazon.zocalo.androidclient.model.CurrentUserModel", "instance"},
        {"com.amazon.zocalo.androidclient.model.EndpointModel", "instance"},
        {"com.amazon.zocalo.androidclient.model.OrganizationModel", "instance"},
        {"com.amazon.zocalo.androidclient.controller.SessionController", "instance"},
        {"auth.TokenRefreshManager", "instanceHolder"},
        {"app.util.KeyStoreHelper", "instanceHolder"},
        {"app.util.CryptoUtil", "INSTANCE"},
        {"com.amazon.zocalo.androidclient.ServiceLocator", "instance"},
        {"com.amazon.zocalo.androidclient.AppUtils", "app"},
        {"app.document.DocumentLoader", "instance"},
        {"app.upload.UploadNotifier", "sInstance"},
        {"share.ShareCache", "instance"},
    };

    private static void endProcess() {
        // The process lifecycle outlives the test's Application here; the ended one stops observing.
        Object application = staticField("com.amazon.zocalo.androidclient.WorkDocsApplication", "instance");
        if (application != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) application);
        }
        try {
            for (String[] holder : PROCESS_STATE) {
                Field field = Class.forName(holder[0]).getDeclaredField(holder[1]);
                field.setAccessible(true);
                if (field.getType() == AtomicReference.class) {
                    ((AtomicReference<?>) field.get(null)).set(null);
                } else {
                    field.set(null, null);
                }
            }
            Object locator = staticField("com.amazon.zocalo.androidclient.ServiceLocatorHolder", "locator");
            for (String map : new String[] {"instances", "implementations", "pendingSingletons"}) {
                Object value = locator.getClass().getField(map).get(locator);
                value.getClass().getMethod("clear").invoke(value);
            }
            Object initializer = staticField("com.amazon.zocalo.androidclient.AppUtils", "appInitializer");
            initializer.getClass().getField("initialized").setBoolean(initializer, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object staticField(String className, String name) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the app from its launcher activity with nothing stored (signed out) and waits until
     * the splash has ended and the organisation-selection page was asked for.
     */
    public Activity startSignedOut() {
        Activity launcher = launch();
        WebView webView = findWebView(launcher.getWindow().getDecorView());
        waitFor(() -> webView.getUrl() != null && webView.getUrl().contains("site-selection"));
        return launcher;
    }

    /** Starts the launcher activity (created, started, resumed) and returns it at once. */
    public Activity launch() {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(LAUNCHER)).setup();
        controllers.add(controller);
        foreground();
        return controller.get();
    }

    /**
     * Signs in from the launcher activity (as returned by startSignedOut) the way the sign-in page
     * does, and returns the MainActivity the client opens, created and resumed.
     */
    public Activity signIn(Activity launcher) {
        WebView webView = findWebView(launcher.getWindow().getDecorView());
        ShadowWebView shadowWebView = shadowOf(webView);
        WebViewClient client = shadowWebView.getWebViewClient();
        String checkAuth = configureEndpoints(launcher);
        // The page signs the user in and keeps the tokens in its localStorage.
        String tokens = get(checkAuth);
        // It lands on oauth2.html, where the client's script hands the tokens to the bridge.
        client.onPageFinished(webView, server.baseUrl() + "workdocs/oauth2.html");
        Object bridge = shadowWebView.getJavascriptInterface("HTMLOUT");
        callOnBridgeThread(bridge, "getLocalStorage", tokens);
        return startNextActivity(MAIN);
    }

    /**
     * The sign-in page's first step on the launcher activity: it goes to the organisation's
     * checkAuth address, from which the client takes the organisation and configures its
     * endpoints. Returns that address.
     */
    public String configureEndpoints(Activity launcher) {
        WebView webView = findWebView(launcher.getWindow().getDecorView());
        String checkAuth = server.checkAuthUrl(ORG_ALIAS, USERNAME);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, checkAuth, null);
        waitFor(() -> launcher.getSharedPreferences("EndpointPreferences", 0).contains("APIEndpoint"));
        return checkAuth;
    }

    /** Starts the app signed out, signs in and returns the main screen. */
    public Activity startSignedIn() {
        return signIn(startSignedOut());
    }

    /**
     * Waits for the activity the app started (by class name), then creates, starts and resumes
     * it from that intent.
     */
    public Activity startNextActivity(String className) {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(className), nextStartedActivity(className)).setup();
        controllers.add(controller);
        foreground();
        return controller.get();
    }

    /**
     * Turns the device: the activity (one started through this class) is destroyed with its state
     * saved and made again from that state. Returns the new activity, resumed.
     */
    public Activity rotate(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                controller.recreate();
                waitFor(() -> true);
                return controller.get();
            }
        }
        throw new AssertionError("Not started here: " + activity);
    }

    /** Waits for the app to start an activity of the class (by name) and returns its intent. */
    public static Intent nextStartedActivity(String className) {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(className)) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the main looper until the condition holds; fails after TIMEOUT_MS. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The rows of the first list shown on the activity's screen (ListView, GridView or
     * RecyclerView): the first text of each row.
     */
    public static List<String> listRows(Activity activity) {
        View list = findList(activity.getWindow().getDecorView());
        List<String> rows = new ArrayList<>();
        if (list != null) {
            ViewGroup group = (ViewGroup) list;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    rows.add(text.getText().toString());
                }
            }
        }
        return rows;
    }

    private static View findList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof AdapterView || view instanceof RecyclerView) && ((ViewGroup) view).getChildCount() > 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first WebView in the view tree. */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A JavaScript bridge method runs on its own thread, as in a WebView; the main looper keeps running. */
    private static void callOnBridgeThread(Object bridge, String method, String argument) {
        final Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                Method m = bridge.getClass().getMethod(method, String.class);
                m.invoke(bridge, argument);
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        thread.start();
        waitFor(() -> !thread.isAlive());
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A one-page PDF with the given text. */
    public static byte[] minimalPdf(String text) {
        String content = "BT /F1 24 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
