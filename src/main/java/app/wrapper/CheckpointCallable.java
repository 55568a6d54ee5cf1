/*
 * Wraps one of two static PdfDocumentCheckpointer calls as a Callable: kind 0 selects the first
 * call and any other kind the second, and each receives the stored checkpointer and returns its
 * result.
 */
package app.wrapper;

import com.pspdfkit.document.checkpoint.PdfDocumentCheckpointer;

import java.util.concurrent.Callable;

final public class CheckpointCallable implements Callable
{
	private final int kind;
	private final PdfDocumentCheckpointer checkpointer;

	public CheckpointCallable(final PdfDocumentCheckpointer checkpointer, final int kind)
	{
		this.kind = kind;
		this.checkpointer = checkpointer;
	}

	@Override
	public Object call()
	{
		switch(kind)
		{
			case 0:
				return PdfDocumentCheckpointer.i( checkpointer );
			case 1:
			default:
				return PdfDocumentCheckpointer.g( checkpointer );
		}
	}
}
