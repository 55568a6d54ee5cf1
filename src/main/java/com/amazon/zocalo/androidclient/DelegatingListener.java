package com.amazon.zocalo.androidclient;

import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.upload.UploadViaShare;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.document.download.DownloadJob;
import com.pspdfkit.document.printing.PrintActivity;
import com.pspdfkit.document.processor.PdfProcessor;
import com.pspdfkit.document.sharing.DocumentSharingController;
import com.pspdfkit.document.sharing.DocumentSharingManager;
import com.pspdfkit.document.sharing.DocumentSharingProviderProcessor;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.instant.ui.InstantPdfFragment;
import com.pspdfkit.internal.fc;
import com.pspdfkit.internal.fj;
import com.pspdfkit.internal.ge;
import com.pspdfkit.internal.jh;
import com.pspdfkit.internal.mh;
import com.pspdfkit.internal.s3;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.listeners.OnPreparePopupToolbarListener;
import com.pspdfkit.signatures.signers.PrivateKeySigner;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfOutlineView;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.ui.actionmenu.ActionMenu;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;
import com.pspdfkit.ui.dialog.DocumentPrintDialog;
import com.pspdfkit.ui.dialog.DocumentSharingDialog;
import com.pspdfkit.ui.editor.AnnotationEditor;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout;
import com.pspdfkit.ui.outline.BookmarkViewAdapter;
import com.pspdfkit.ui.tabs.PdfTabBar;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

import app.activity.ActivityAdapter;
import app.activity.ActivityFragment;
import app.document.ActivityListRefreshTask;
import app.document.DocumentLoader;
import app.people.PeopleFragment;
import app.storage.DocumentStore.SyncListener;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Predicate;

import java.io.Closeable;
import java.io.IOException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.Future;

import javax.net.ssl.SSLEngine;

import org.apache.hc.client5.http.impl.classic.CloseableDelegate;
import org.apache.hc.client5.http.impl.compat.ClassicToAsyncAdaptor;
import org.apache.hc.core5.function.Decorator;
import org.apache.hc.core5.http.ClassicHttpRequest;
import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.impl.bootstrap.AsyncServerBootstrap;
import org.apache.hc.core5.http.io.HttpFilterChain;
import org.apache.hc.core5.http.io.support.HttpServerFilterChainElement;
import org.apache.hc.core5.http.nio.AsyncDataConsumer;
import org.apache.hc.core5.http.nio.AsyncFilterChain;
import org.apache.hc.core5.http.nio.AsyncServerExchangeHandler;
import org.apache.hc.core5.http.nio.ssl.BasicClientTlsStrategy;
import org.apache.hc.core5.http.nio.ssl.TlsSupport;
import org.apache.hc.core5.http.nio.support.AsyncServerFilterChainElement;
import org.apache.hc.core5.http.protocol.HttpContext;
import org.apache.hc.core5.io.CloseMode;
import org.apache.hc.core5.net.NamedEndpoint;
import org.apache.hc.core5.reactor.ssl.SSLSessionInitializer;

/**
 * One object serves many callback interfaces. Each method casts target to the type it expects, and
 * where a method has several uses, kind picks the branch. A target of the wrong type for the
 * callback it is registered as throws ClassCastException when that callback runs.
 */
public final class DelegatingListener implements SwipeRefreshLayout.OnRefreshListener,
                                                 SyncListener,
                                                 BottomNavigationView.OnNavigationItemSelectedListener,
                                                 FlowableOnSubscribe,
                                                 fc.b,
                                                 DocumentSharingProviderProcessor.PdfProcessorProgressListener,
                                                 fj.d,
                                                 mh.a_2,
                                                 PrivateKeySigner.OnPrivateKeyLoadedCallback,
                                                 Predicate,
                                                 jh.a_2,
                                                 OnApplyWindowInsetsListener,
                                                 ge.b,
                                                 s3.a_2,
                                                 PropertyInspector.OnCancelListener,
                                                 CloseableDelegate,
                                                 Decorator,
                                                 HttpFilterChain,
                                                 SSLSessionInitializer,
                                                 AsyncFilterChain {
    /**
     * Read only by methods with more than one use. The values tested are 0, 4, 9, 12, 13, 14, 17,
     * 19 and 27, and any other value takes the default branch of each switch.
     */
    public final int kind;
    public final Object target;

    public DelegatingListener(Object delegate, int kind) {
        this.kind = kind;
        this.target = delegate;
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        // Ignores kind; target must be a DownloadJob.
        DownloadJob.a((DownloadJob) target, emitter);
    }

    @Override
    public void onCancel(PropertyInspector inspector) {
        PropertyInspectorCoordinatorLayout.b((PropertyInspectorCoordinatorLayout) target, inspector);
    }

    @Override
    public void close(Closeable closeable, CloseMode closeMode) {
        // Target must be a Future here.
        ClassicToAsyncAdaptor.a((Future) target, closeable, closeMode);
    }

    @Override
    public Object decorate(Object handler) {
        // The handler argument must be an AsyncServerExchangeHandler.
        return AsyncServerBootstrap.a((AsyncServerBootstrap) target, (AsyncServerExchangeHandler) handler);
    }

    /**
     * Target must be an HttpServerFilterChainElement, and exceptions from handle pass straight
     * through.
     */
    @Override
    public void proceed(ClassicHttpRequest request, HttpFilterChain.ResponseTrigger responseTrigger, HttpContext context) throws IOException, HttpException {
        ((HttpServerFilterChainElement) target).handle(request, responseTrigger, context);
    }

    @Override
    public void initialize(final NamedEndpoint namedEndpoint, final SSLEngine sslEngine) {
        // Kind 27 forwards to BasicClientTlsStrategy with target as the strategy. Any other kind
        // treats target itself as an SSLSessionInitializer.
        switch (kind) {
            case 27:
                BasicClientTlsStrategy.a((BasicClientTlsStrategy) target, namedEndpoint, sslEngine);
                break;
            default:
                TlsSupport.a((SSLSessionInitializer) target, namedEndpoint, sslEngine);
                break;
        }
    }

    @Override
    public AsyncDataConsumer proceed(HttpRequest request, EntityDetails entityDetails, HttpContext context, AsyncFilterChain.ResponseTrigger responseTrigger) throws IOException, HttpException {
        return ((AsyncServerFilterChainElement) target).handle(request, entityDetails, context, responseTrigger);
    }

    @Override
    public boolean test(Object aBoolean) {
        // Kind 13 expects a TextSelection target and an Integer argument. Otherwise target is a
        // MenuItemType and the argument an ActionMenuItem.
        switch (kind) {
            case 13:
                return PdfFragment.q0((TextSelection) target, (Integer) aBoolean);
            default:
                return ActionMenu.b((ActionMenuItem.MenuItemType) target, (ActionMenuItem) aBoolean);
        }
    }

    @Override
    public void a(final s3 s3, final boolean b) {
        AnnotationEditor.a((AnnotationEditor) target, s3, b);
    }

    @Override
    public void a(final mh value) {
        com.pspdfkit.internal.views.document.b.a((com.pspdfkit.internal.views.document.b) target, value);
    }

    /**
     * Kind 19 takes target as a print dialog; every other kind takes it as a sharing dialog.
     */
    @Override
    public void a(final ge value) {
        switch (kind) {
            case 19:
                DocumentPrintDialog.c((DocumentPrintDialog) target, value);
                break;
            default:
                DocumentSharingDialog.c((DocumentSharingDialog) target, value);
                break;
        }
    }

    @Override
    public void apply(Object adapter) {
        PdfOutlineView.r((BookmarkViewAdapter) target, (PdfOutlineView.OutlinePagerAdapter) adapter);
    }

    @Override
    public void onProcessorProgress(PdfProcessor.ProcessorProgress progress) {
        DocumentSharingManager.c((DocumentSharingController) target, progress);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Kind 17 expects a static thumbnail bar; any other kind expects a tab bar.
        switch (kind) {
            case 17:
                return PdfThumbnailBar.g((PdfStaticThumbnailBar) target, view, windowInsets);
            default:
                return PdfTabBar.a((PdfTabBar) target, view, windowInsets);
        }
    }

    @Override
    public void a(FrameLayout w, DocumentView documentView) {
        // Kinds 9, 12 and 14 each need a different target type. Unlisted kinds expect an
        // OnPreparePopupToolbarListener.
        switch (kind) {
            case 9:
                InstantPdfFragment.K0((InstantPdfFragment) target, w, documentView);
                break;
            case 12:
                PdfFragment.n0((List) target, w, documentView);
                break;
            case 14:
                PdfFragment.l0((FormElement) target, w, documentView);
                break;
            default:
                PdfFragment.z((OnPreparePopupToolbarListener) target, w, documentView);
                break;
        }
    }

    /**
     * Target must be a PrintActivity, which is finished.
     */
    @Override
    public void a() {
        ((PrintActivity) target).finish();
    }

    @Override
    public void onRefresh() {
        // Kind 0 reloads a folder list from its first page, and kind 4 refreshes an activity list.
        // Any other kind refreshes a people list.
        switch (kind) {
            case 0:
                ((FolderListFragment) target).loadFirstPage();
                break;
            case 4:
                ActivityFragment afreg = (ActivityFragment) target;
                ActivityAdapter adapter = afreg.adapter;
                String docId = adapter.documentId;
                DocumentLoader p = adapter.presenter;
                // The adapter's userId goes in as the task's second argument, between presenter
                // and document id.
                String versionId = adapter.userId;
                new ActivityListRefreshTask(p, versionId, docId).callAsync();
                break;
            default:
                ((PeopleFragment)target).peopleAdapter.loadPermissions();
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        UploadViaShare upv = (UploadViaShare) target;
        // Returns true only for the four folder actions, so other items fall back to default
        // handling.
        switch (item.getItemId()) {
            case R.id.folder_action_add:
                upv.showCreateFolderDialog();
                break;
            case R.id.folder_action_filter:
                upv.showFilterMenu();
                break;
            case R.id.folder_action_list_grid:
                upv.showViewMenu();
                break;
            case R.id.folder_action_sort:
                upv.showSortMenu();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onPrivateKeyLoaded(final KeyStore.PrivateKeyEntry privateKeyEntry) {
        PrivateKeySigner.e((PrivateKeySigner) target, privateKeyEntry);
    }
}
