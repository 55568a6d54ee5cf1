/*
 * Packs one of eight calls into a single RxJava Action. The constructor stores a target object and
 * an integer kind, and run casts the target to the type that kind expects and passes it to the
 * matching static method.
 */
package app.wrapper;

import android.os.CancellationSignal;
import android.webkit.WebView;

import com.pspdfkit.document.checkpoint.PdfDocumentCheckpointer;
import com.pspdfkit.document.html.HtmlToPdfConverter;
import com.pspdfkit.instant.ui.InstantPdfFragment;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.scrollbar.VerticalScrollBar;
import com.pspdfkit.ui.toolbar.AnnotationEditingToolbar;
import com.pspdfkit.ui.toolbar.ContextualToolbar;
import com.pspdfkit.ui.toolbar.ContextualToolbarSubMenu;

import io.reactivex.functions.Action;

/**
 * Runs one of several actions on the target, selected by kind.
 */
final public class CheckpointAction implements Action
{
	private final int kind;
	private final Object target;

	public CheckpointAction( final Object target, final int kind )
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run()
	{
		// The kind must match the target's type or the cast throws ClassCastException. Kind 7 and
		// any value outside 0 to 6 fall through to the ContextualToolbarSubMenu case, and only
		// kind 1 calls a method on the target itself.
		switch(kind)
		{
			case 0:
				PdfDocumentCheckpointer.j( (PdfDocumentCheckpointer) target );
				return;
			case 1:
				((CancellationSignal)target).cancel();
				return;
			case 2:
				HtmlToPdfConverter.o( (WebView[]) target );
				return;
			case 3:
				InstantPdfFragment.L0( (InstantPdfFragment) target );
				return;
			case 4:
				PdfFragment.u( (PdfFragment) target );
				return;
			case 5:
				VerticalScrollBar.a( (VerticalScrollBar) target );
				return;
			case 6:
				AnnotationEditingToolbar.f( (AnnotationEditingToolbar) target );
				return;
			case 7:
			default:
				ContextualToolbar.b( (ContextualToolbarSubMenu)target );
		}
	}
}
