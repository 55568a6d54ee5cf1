/*
 * Fallback serializer used when no registered serializer matches a model. Every traversal event
 * fails with a SerializationException naming the type and id of the model on the top frame. It
 * returns itself from newInstance, so one instance serves all lookups.
 */
package com.amazon.coral.transmute;

import com.amazon.coral.model.Model;

/**
 * {@link Serializer} implementation that gets invoked when unexpected {@link Model}s are encountered during a
 * traversal.
 *
 */
class DefaultSerializer
    extends FailingSerializer
{
    public DefaultSerializer() {
    }

    /**
     * Always throws, so the return statements after each call to it are never reached.
     */
    private void fail(final Model m) {
        throw new SerializationException("No Serializer knows how to handle "+m.getModelType().getSimpleName()+" @"+m.getId());
    }

    @Override
    public Serializer newInstance()
    {
        return this;
    }

    @Override
    public boolean onComplexBegin(Transmuter.Context context)
    {
        // The model is looked up first, so a top frame whose model is missing or of the wrong kind
        // fails inside getModel before this message is built.
        fail(context.getModel(Model.class));
        return false;
    }

    @Override
    public boolean onComplexElementBegin(Transmuter.Context context, CharSequence key)
    {
        fail(context.getModel(Model.class));
        return false;
    }

    @Override
    public void onComplexElementEnd(Transmuter.Context context, CharSequence key)
    {
        fail(context.getModel(Model.class));
    }

    @Override
    public void onComplexEnd(Transmuter.Context context)
    {
        fail(context.getModel(Model.class));
    }

    @Override
    public void onElement(Transmuter.Context context, Object primitive)
    {
        fail(context.getModel(Model.class));
    }

    @Override
    public boolean onListBegin(Transmuter.Context context)
    {
        fail(context.getModel(Model.class));
        return false;
    }

    @Override
    public boolean onListElementBegin(Transmuter.Context context)
    {
        fail(context.getModel(Model.class));
        return false;
    }

    @Override
    public void onListElementEnd(Transmuter.Context context)
    {
        fail(context.getModel(Model.class));
    }

    @Override
    public void onListEnd(Transmuter.Context context)
    {
        fail(context.getModel(Model.class));
    }
}
