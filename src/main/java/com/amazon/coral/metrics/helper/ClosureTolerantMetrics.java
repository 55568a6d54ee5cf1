package com.amazon.coral.metrics.helper;

import com.amazon.coral.metrics.Group;
import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.metrics.MetricsFactory;
import com.amazon.coral.metrics.NullMetricsFactory;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import javax.measure.unit.Unit;

/**
 * Wraps an existing Metrics instance and permits it to be closed at any time,
 * including while it is being used.
 * 
 * <p>
 * The delegate Metrics instance will be closed only once, and only when all
 * usages have ended. Until that point, all method calls will be serviced by the
 * delegate Metrics object.
 * 
 * <p>
 * Once closed, any objects exposed by this object will provide metrics
 * functionality, but the results will be discarded.
 * 
 */
public final class ClosureTolerantMetrics extends Metrics
{

    /**
     * This field is an integer, N, where the low 31 bits are the count of users
     * of this object, including the owner's reference released by close().
     *
     * <p>
     * There are a few possible scenarios
     * 
     * <ul>
     * <li>N < 0 : the object is either closed or being closed,
     * <li>N = -2147483647 : the object is ready to be actually closed,
     * <li>-2147483647 < N < 0 : the object is closed, but still has in-progress
     * users,
     * <li>N = 1 : the object is idle and open,
     * <li>N > 1 : the object is open, but has at least one active user
     * </ul>
     */
    private volatile int state;

    /**
     * The flag indicating whether or not the delegate has been closed.
     */
    private volatile int delegateClosed;

    /**
     * Handed out by newMetrics once closed. It is shared by every instance, and whatever is
     * recorded on it is discarded.
     */
    private static final Metrics NULL_METRICS = NullMetricsFactory.Default.get().newMetrics();

    private static final AtomicIntegerFieldUpdater<ClosureTolerantMetrics> STATE = AtomicIntegerFieldUpdater.
            newUpdater(ClosureTolerantMetrics.class, "state");

    private static final AtomicIntegerFieldUpdater<ClosureTolerantMetrics> DELEGATE_CLOSED = AtomicIntegerFieldUpdater.
            newUpdater(ClosureTolerantMetrics.class, "delegateClosed");

    /**
     * Adding CLOSED_FLAG to a non-negative count sets the sign bit and keeps the count in the low
     * bits, so 3 becomes MIN_VALUE + 3.
     */
    private static final int CLOSED_FLAG = 0x80000000; // MIN_VALUE
    /**
     * The value just before the final decrement: the object is closed and only one reference is
     * left.
     */
    private static final int CAN_CLOSE = 0x80000001; // MIN_VALUE + 1

    private final Metrics delegate;

    /**
     * The metrics this child was created from, or null. Each use of a child is also a use of its
     * parent, so once the parent is closed whatever the child records is discarded.
     */
    private final ClosureTolerantMetrics parent;

    public ClosureTolerantMetrics(Metrics delegate)
    {
        this(delegate, null);
    }

    private ClosureTolerantMetrics(Metrics delegate, ClosureTolerantMetrics parent)
    {
        this.delegate = delegate;
        this.parent = parent;
        // The starting 1 is the owner's reference, which close() gives back.
        state = 1;
    }

    private void exit()
    {
        // An old value of CAN_CLOSE means this decrement dropped the last reference of a closed
        // object, leaving state at MIN_VALUE.
        if (STATE.getAndDecrement(this) == CAN_CLOSE)
        {
            // A late tryEnter on a fully closed object moves state from MIN_VALUE to CAN_CLOSE and
            // back through here again. This flag keeps delegate.close() to a single call.
            if (DELEGATE_CLOSED.compareAndSet(this, 0, 1))
            {
                delegate.close();
            }
        }
        // Gives back the use of the parent that tryEnter or enter took.
        if (parent != null)
        {
            parent.exit();
        }
    }

    /**
     * Takes a use of this and its parents even when closed, as the late tryEnter above does;
     * exit() gives it back.
     */
    private void enter()
    {
        if (parent != null)
        {
            parent.enter();
        }
        STATE.getAndIncrement(this);
    }

    private boolean tryEnter()
    {
        if (parent != null && !parent.tryEnter())
        {
            return false;
        }

        // A plain read lets a closed object usually skip the atomic write.
        if (state < 0)
        {
            if (parent != null)
            {
                parent.exit();
            }
            return false;
        }

        // close() can set the flag between the read and this increment. exit() undoes the
        // increment so the count stays balanced.
        if (STATE.getAndIncrement(this) < 0)
        {
            exit();
            return false;
        }

        return true;
    }

    @Override
    public void addCount(String name, double value, Unit<?> units, int dimensionHint)
    {
        if (tryEnter())
        {
            try
            {
                delegate.addCount(name, value, units, dimensionHint);
            }
            finally
            {
                exit();
            }
        }

    }

    @Override
    public void addDate(String name, double value)
    {
        if (tryEnter())
        {
            try
            {
                delegate.addDate(name, value);
            }
            finally
            {
                exit();
            }
        }
    }

    @Override
    public void addLevel(String name, double value, Unit<?> units, int dimensionHint)
    {
        if (tryEnter())
        {
            try
            {
                delegate.addLevel(name, value, units, dimensionHint);
            }
            finally
            {
                exit();
            }
        }
    }

    @Override
    public void addMetric(String name, double value, int flags, Unit<?> units, Dimension... dimensions)
    {
        if (tryEnter())
        {
            try
            {
                delegate.addMetric(name, value, flags, units, dimensions);
            }
            finally
            {
                exit();
            }
        }
    }

    @Override
    public void addProperty(String name, CharSequence value)
    {
        if (tryEnter())
        {
            try
            {
                delegate.addProperty(name, value);
            }
            finally
            {
                exit();
            }
        }
    }

    @Override
    public void addRatio(String name, double value, int flags, Dimension... dimensions)
    {
        if (tryEnter())
        {
            try
            {
                delegate.addRatio(name, value, flags, dimensions);
            }
            finally
            {
                exit();
            }
        }
    }

    @Override
    public void addTime(String name, double value, Unit<?> units, int flags)
    {
        if (tryEnter())
        {
            try
            {
                delegate.addTime(name, value, units, flags);
            }
            finally
            {
                exit();
            }
        }
    }

    @Override
    public void close()
    {
        int currentState;

        while (true)
        {
            currentState = state;

            // A second close() must not release the owner's reference again.
            if (currentState < 0)
            {
                // Already in the process of being closed
                return;
            }

            // An idle state of 1 becomes CAN_CLOSE, so the exit() below closes the delegate at
            // once. With two users (state 3) it becomes MIN_VALUE + 3, and the last user's exit()
            // closes it.
            int newState = CLOSED_FLAG + currentState;
            if (STATE.compareAndSet(this, currentState, newState))
            {
                break;
            }
        }

        // Releases the owner's reference. It holds no use of the parent, so one is taken here for
        // exit() to give back.
        if (parent != null)
        {
            parent.enter();
        }
        exit();
    }

    @Override
    public Metrics newMetrics(Group subGroup)
    {
        if (tryEnter())
        {
            try
            {
                // The child is closure tolerant too and discards its values once this is closed.
                // Only this creation call counts as a use.
                return new ClosureTolerantMetrics(delegate.newMetrics(subGroup), this);
            }
            finally
            {
                exit();
            }
        }
        else
        {
            return NULL_METRICS;
        }

    }

    @Override
    public MetricsFactory getMetricsFactory()
    {
        // This is not guarded by tryEnter, so it still reaches the delegate after close.
        return delegate.getMetricsFactory();
    }
}
