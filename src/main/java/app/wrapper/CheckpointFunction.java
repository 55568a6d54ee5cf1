/*
 * Wraps one of two static PdfDocumentCheckpointer calls as an RxJava Function: kind 0 casts the
 * input to Long, any other kind casts it to Boolean, and the stored checkpointer is passed along
 * with it.
 */
package app.wrapper;

import com.pspdfkit.document.checkpoint.PdfDocumentCheckpointer;

import io.reactivex.functions.Function;

final public class CheckpointFunction implements Function
{
	private final int kind;
	private final PdfDocumentCheckpointer checkpointer;

	public CheckpointFunction(final PdfDocumentCheckpointer checkpointer, final int kind)
	{
		this.kind = kind;
		this.checkpointer = checkpointer;
	}

	@Override
	public Object apply( final Object object )
	{
		switch(kind)
		{
			case 0:
				return PdfDocumentCheckpointer.b( checkpointer, (Long) object );
			case 1:
			default:
				return PdfDocumentCheckpointer.a( checkpointer, (Boolean) object );
		}
	}
}
