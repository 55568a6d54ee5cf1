package com.amazon.zocalo.androidclient.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.amazon.aws.gorillaboy.GetOrganizationResponse;
import com.amazon.zocalo.R;
import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.DispatchingRunnable;
import com.amazon.zocalo.androidclient.TaskDispatcher;
import com.amazon.zocalo.androidclient.model.OrganizationModel;
import com.amazon.zocalo.androidclient.model.ResourcePermissionsModel;
import com.amazon.zocalo.androidclient.ui.leftmenu.LeftMenuAdapter;
import com.amazon.zocalo.androidclient.view.StateChangeListenerLinearLayout;
import app.util.FutureWaiter;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionSender;
import com.pspdfkit.document.html.HtmlToPdfConverter;
import com.pspdfkit.internal.fj;
import com.pspdfkit.internal.gk;
import com.pspdfkit.internal.hl;
import com.pspdfkit.internal.jh;
import com.pspdfkit.internal.mj;
import com.pspdfkit.internal.nj;
import com.pspdfkit.internal.pb;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.internal.vn;
import com.pspdfkit.listeners.OnDocumentLongPressListener;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfOutlineView;
import com.pspdfkit.ui.PdfThumbnailBar;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.util.Date;
import java.util.concurrent.Future;

import javax.net.ssl.SSLEngine;

import org.apache.hc.core5.http2.ssl.H2ClientTlsStrategy;
import org.apache.hc.core5.net.NamedEndpoint;
import org.apache.hc.core5.reactor.ssl.SSLSessionInitializer;

/**
 * One class serves many callback interfaces. Each method casts target and payload to the types its
 * kinds expect, so a mismatched constructor call fails with ClassCastException only when the
 * callback fires.
 */
public final class DialogCallbackDispatcher implements FutureWaiter.FuturesCallback, StateChangeListenerLinearLayout.StateChangeListener, CompletableOnSubscribe,
		com.pspdfkit.internal.views.page.b.a_2, vn.a_2, fj.d, jh.a_2, OnApplyWindowInsetsListener, SSLSessionInitializer
{
	/**
	 * target must be a ShareLinkDialog and payload the saved Bundle or null. future.get blocks
	 * until each result is ready.
	 */
	@Override
	public final void onFuturesDone(Future[] futures)
	{
		ShareLinkDialog shareLinkDialog = (ShareLinkDialog) target;
		Bundle savedState = (Bundle) payload;
		try
		{
			for (Future future : futures)
			{
				Object argument = future.get();
				if (argument instanceof ResourcePermissionsModel)
				{
					shareLinkDialog.permissions = ((ResourcePermissionsModel) argument).clone();
				}
				else if (argument instanceof GetOrganizationResponse)
				{
					OrganizationModel.getInstance().setOrganizationId(((GetOrganizationResponse) argument).getOrganization().getId());
					OrganizationModel.getInstance().setSharingScope(((GetOrganizationResponse) argument).getOrganization().getSharingRule().getScope());
				}
			}

			// With no link principal, the dialog defaults to organization viewer and defaultRole
			// stays null. Otherwise defaultRole records the existing id so a later change removes
			// it first.
			if (shareLinkDialog.permissions.getDirectShareLinkPrincipal().size() == 0)
			{
				shareLinkDialog.permissions.getDirectShareLinkPrincipal().put("VIEWER", OrganizationModel.getInstance().getOrganizationId());
			}
			else
			{
				shareLinkDialog.defaultRole = shareLinkDialog.permissions.getDirectShareLinkPrincipalId();
			}

			// Saved state overrides the loaded values. Expiry and password are replaced even when
			// absent from the bundle, but the principal only when both role and id are present.
			if (savedState != null)
			{
				shareLinkDialog.permissions.setExpiryDate((Date) savedState.getSerializable("ExpiryDateKey"));
				shareLinkDialog.permissions.setPassword(savedState.getString("AccessCodeKey"));
				String role = savedState.getString("RoleKey");
				String id = savedState.getString("PrincipalIdKey");
				if (role != null && id != null)
				{
					shareLinkDialog.permissions.getDirectShareLinkPrincipal().clear();
					shareLinkDialog.permissions.getDirectShareLinkPrincipal().put(role, id);
				}
			}
			// Success and failure are both handed to the main thread. Any exception, including one
			// from future.get, takes the error path.
			AppUtils.postToMainThread(new DispatchingRunnable(shareLinkDialog, 7));
		}
		catch (Exception exception)
		{
			AppUtils.postToMainThread(new TaskDispatcher(11, shareLinkDialog, exception));
		}
	}

	public final int kind;
	public final Object target;
	public final Object payload;

	public DialogCallbackDispatcher(final int kind, Object target, Object payload)
	{
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void a()
	{
		// The same kind values select the delegate in every method, so kinds must stay distinct
		// across interfaces.
		switch (kind)
		{
			case 3:
				com.pspdfkit.internal.views.page.c.f((com.pspdfkit.internal.views.page.c) target, (hl) payload);
				break;
			case 5:
				com.pspdfkit.internal.views.page.h_2.d((com.pspdfkit.internal.views.page.h_2) target, (Annotation) payload);
				break;
			case 6:
				com.pspdfkit.internal.views.page.h_2.c((com.pspdfkit.internal.views.page.h_2) target, (mj) payload);
				break;
			default:
				com.pspdfkit.internal.views.page.h_2.b((com.pspdfkit.internal.views.page.b) target, (nj) payload);
				break;
		}
	}

	@Override
	public final void a(FrameLayout frameLayout, DocumentView documentView)
	{
		switch (kind)
		{
			case 8:
				PdfFragment.D((Action) target, (ActionSender) payload, frameLayout, documentView);
				break;
			case 9:
				PdfFragment.T((PdfFragment) target, (pb) payload, frameLayout, documentView);
				break;
			case 10:
				PdfFragment.e0((PdfFragment) target, (Annotation) payload, frameLayout, documentView);
				break;
			case 11:
				PdfFragment.w((PdfFragment) target, (gk.a_2) payload, frameLayout, documentView);
				break;
			case 12:
				PdfFragment.O((PdfFragment) target, (OnDocumentLongPressListener) payload, frameLayout, documentView);
				break;
			default:
				PdfFragment.h((PdfFragment) target, (Bundle) payload, frameLayout, documentView);
				break;
		}
	}

	@Override
	public final boolean a(Annotation annotation)
	{
		return com.pspdfkit.internal.views.page.c.e((com.pspdfkit.internal.views.page.c) target, (pb) payload, annotation);
	}

	@Override
	public final void apply(Object object)
	{
		PdfOutlineView.l((PdfOutlineView) target, (PdfOutlineView.DocumentOutlineProvider) payload,
				(PdfOutlineView.OutlinePagerAdapter) object);
	}

	/**
	 * Only state_activated changes are handled, and other attributes are ignored.
	 */
	public final void onStateChanged(int attribute, boolean set)
	{
		LeftMenuAdapter adapter = (LeftMenuAdapter) target;
		LeftMenuAdapter.ViewHolder holder = (LeftMenuAdapter.ViewHolder) payload;
		// Activated items use the bold font, all others the light one
		if (attribute == android.R.attr.state_activated)
		{
			if (set)
			{
				Typeface typeface = ResourcesCompat.getFont(adapter.getContext(), R.font.amazon_ember_display_bd);
				holder.title.setTypeface(typeface);
			}
			else
			{
				Typeface typeface = ResourcesCompat.getFont(adapter.getContext(), R.font.amazon_ember_display_lt);
				holder.title.setTypeface(typeface);
			}
		}
	}

	@Override
	public final void initialize(NamedEndpoint namedEndpoint, SSLEngine sslEngine)
	{
		H2ClientTlsStrategy.a((H2ClientTlsStrategy) target, payload, namedEndpoint, sslEngine);
	}

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat)
	{
		return PdfThumbnailBar.d((PdfThumbnailBar) target, (FrameLayout.LayoutParams) payload, view, windowInsetsCompat);
	}

	@Override
	public final void subscribe(CompletableEmitter completableEmitter)
	{
		HtmlToPdfConverter.j((HtmlToPdfConverter) target, (WebView) payload, completableEmitter);
	}
}
