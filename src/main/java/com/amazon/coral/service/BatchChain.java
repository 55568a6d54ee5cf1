/*
 * Runs a handler chain that treats batch and non-batch jobs differently. A job without a
 * BATCH_JOBS attribute goes through the whole chain. For a batch, each subjob passes through the
 * handlers ahead of the single ClientBatchProtocolAdapter. The subjobs that are not yet finished
 * are then assembled into one job, which passes through the handlers after the adapter. before()
 * stores the unfinished list and the assembled job as attributes on the parent job, and after()
 * reads them back. after() unwinds in the reverse order: post-protocol handlers, then split, then
 * pre-protocol handlers per subjob.
 */
package com.amazon.coral.service;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.ModelIndex;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler that runs batch jobs through a pre-protocol chain, assembles them with a ClientBatchProtocolAdapter and runs
 * the assembled job through a post-protocol chain. Non-batch jobs run through the whole chain.
 */
public class BatchChain implements Handler {

    private static final Logger log = LogManager.getLogger(BatchChain.class);

    /**
     * Per-instance attribute keys used to carry state on the parent job from before() to after().
     */
    private final Constant<Job> ASSEMBLED_JOB = new Constant<Job>(Job.class,
            "Single job assembled by the protocol handler");

    private final Constant<List<Job>> UNFINISHED_BATCH_JOBS = new Constant<List<Job>>(List.class,
            "unfinished batch items");

    private final ModelIndex index = ModelIndexes.createModelIndex();
    private final ClientBatchProtocolAdapter batchAdapter;
    private final Chain preProtocolChain;
    private final Chain postProtocolChain;
    private final Chain wholeChain;
    private final List<Handler> handlers;

    public BatchChain(final Handler... wholeChain) {
        this(asList(wholeChain));
    }

    public BatchChain(final List<Handler> wholeChain) {
        if (wholeChain == null) {
            throw new IllegalArgumentException();
        }
        for (final Handler h : wholeChain) {
            if (h == null) {
                throw new IllegalArgumentException();
            }
        }
        final List<Handler> prefix = new LinkedList<Handler>();
        final List<Handler> suffix = new LinkedList<Handler>();
        ClientBatchProtocolAdapter batchAdapter = null;

        // Splits around the adapter: for [A, adapter, B, C] the prefix is [A] and the suffix is
        // [B, C]. With no adapter, every handler goes to the prefix, the suffix is empty and
        // batchAdapter stays null. A second adapter throws.
        for (final Handler handler : wholeChain) {
            if (handler instanceof ClientBatchProtocolAdapter) {
                if (batchAdapter != null) {
                    throw new IllegalArgumentException("Only one ClientBatchProtocolAdapter allowed in Chain");
                }
                batchAdapter = new TransmutingBatchAdapter((ClientBatchProtocolAdapter) handler);
            } else {
                if (batchAdapter == null) {
                    prefix.add(handler);
                } else {
                    suffix.add(handler);
                }
            }
        }
        // The adapter itself is kept out of the prefix and suffix chains.
        this.batchAdapter = batchAdapter;
        preProtocolChain = new Chain(prefix);
        postProtocolChain = new Chain(suffix);
        // The whole chain keeps the adapter unwrapped, in its original position, for non-batch
        // jobs.
        this.wholeChain = new Chain(wholeChain);
        // A read-only view over the caller's list, not a copy.
        handlers = Collections.unmodifiableList(wholeChain);
    }

    public static List<Handler> asList(final Handler... wholeChain) {
        if (wholeChain == null) {
            throw new IllegalArgumentException();
        }
        final List<Handler> result = Arrays.asList(wholeChain);
        return result;
    }

    @Override
    public void after(final Job job) throws Throwable {
        final List<Job> batch = job.getAttribute(ServiceConstant.BATCH_JOBS);
        if (batch == null) {
            wholeChain.after(job);
            return;
        }

        final Job assembled = job.getAttribute(ASSEMBLED_JOB);
        final List<Job> jobs = job.getAttribute(UNFINISHED_BATCH_JOBS);

        // jobs that were sent on through the post-protocol chain
        if (assembled != null) {
            postProtocolChain.after(assembled);
            batchAdapter.split(assembled, jobs);
        }

        // all jobs that have finished the pre-protocol chain
        for (final Job subjob : batch) {
            preProtocolChain.after(subjob);
        }
    }

    @Override
    public void before(final Job job) throws Throwable {
        final Request request = job.getRequest();
        List<Job> batch = job.getAttribute(ServiceConstant.BATCH_JOBS);
        if (batch == null) {
            wholeChain.before(job);
            return;
        }

        // Every subjob passes through the pre-protocol chain before any are assembled.
        for (final Job subjob : batch) {
            preProtocolChain.before(subjob);
        }

        final List<Job> jobs = new LinkedList<Job>();
        // Subjobs already done or failed in the prefix are left out of assembly, so they do not
        // reach the post-protocol chain.
        for (final Job subjob : batch) {
            if (subjob.isDone() || subjob.getFailure() != null) {
                continue;
            }
            jobs.add(subjob);
        }

        job.setAttribute(UNFINISHED_BATCH_JOBS, jobs);
        // With no unfinished subjobs, nothing is assembled and no ASSEMBLED_JOB is stored.
        if (jobs.size() == 0) {
            return;
        }

        final Job subjob = (batchAdapter != null) ? batchAdapter.assemble(jobs) : null;
        job.setAttribute(ASSEMBLED_JOB, subjob);
        // assembled job may be null
        if (subjob != null) {
            postProtocolChain.before(subjob);
        }
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        // Describes the configuration through the whole chain, not the split prefix and suffix
        // chains.
        return SimpleConfigurationRepresentation.of(
                this.getClass(), SimpleConfigurationRepresentation.Type.MultiDelegatingHandler, wholeChain.describe());
    }

    public List<Handler> getHandlers() {
        return handlers;
    }

}
