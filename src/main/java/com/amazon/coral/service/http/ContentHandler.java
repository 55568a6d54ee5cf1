package com.amazon.coral.service.http;

import com.amazon.coral.metrics.Metrics;
import com.amazon.coral.monitoring.PeriodicMetrics;
import com.amazon.coral.service.Handler;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.SimpleConfigurationRepresentation;
import com.amazon.coral.util.contextualendpoint.ContextualEndpoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is the handler that manages web resources, such as HTML files, Images,
 * Javascript and CSS files, as well as data. Content is looked up through the
 * {@link ContentFactory}s for the configured directories, optional redirects,
 * and {@link ServiceContentFactory}s.
 *
 * <p>
 * One can set the directories from which content will be served by setting
 * directories. Each entry is a path name as used by the {@link File} class.
 *
 * <p>
 * One can also set redirects to redirect a given URL path name to another one.
 *
 * <p>
 * One can also serve content from {@link ServiceContentFactory}s found through
 * the {@link ServiceLoader} or set explicitly.
 *
 */
public class ContentHandler implements Handler {


    /**
     * Whether Explorer content factories are kept when running in production.
     */
    private static final boolean ENABLE_EXPLORER_IN_PRODUCTION_OVERRIDE = false;

    /**
     * The logger we use to log this class
     */
    private static final Logger LOG = LogManager.getLogger(ContentHandler.class);

    /**
     * Whether the explorer is enabled in production
     */
    private static final AtomicBoolean ENABLED = new AtomicBoolean(false);

    static {
        // Register periodic emitter for the Coral Explorer in prod metric
        PeriodicMetrics.register(ContentHandler::addExplorerInProductionMetric);
    }

    /**
     * Add the coral explorer in prod metric to the supplied {@link Metrics}
     *
     * @param metrics
     *            The {@link Metrics} instance to emit to
     */
    public static void addExplorerInProductionMetric(Metrics metrics) {
        if (ENABLED.get()) {
            metrics.addCount("CoralExplorerInProduction", true);
        }
    }

    /**
     * This is the real {@link Handler} that performs the work. It is created
     * lazily on first use.
     */
    private volatile Handler delegate;

    /**
     * This is the list of {@link ContentFactory}s to be considered when querying
     * content. It can be extended via {@link #setDirectories(CharSequence...)}.
     */
    private final List<ContentFactory> contentFactories = new ArrayList<ContentFactory>();

    /**
     * This indicates whether {@link Content} should be coming out of the
     * {@link ServiceContentFactory}s found through the {@link ServiceLoader}.
     */
    private boolean enableServiceContent = true;

    /**
     * This is the map of redirect rules, if any. Each map entry contains the path
     * name of the redirect in the key and the destination path name in the value.
     */
    private Map<CharSequence, CharSequence> redirects;

    /**
     * This is the map of {@link ServiceContentFactory} keyed by service name.
     */
    private Map<CharSequence, ServiceContentFactory> serviceContentFactories;

    /**
     * This creates and initializes the delegate on first use.
     *
     * @return the delegate {@link Handler} that does the real work.
     */
    private Handler getDelegate() {
        if (delegate == null) {
            synchronized (this) {
                if (delegate == null) {// check again, it could have changed meanwhile
                    final ContentFactory contentFactory = new CompositeContentFactory(contentFactories);
                    Map<CharSequence, ServiceContentFactory> serviceContentFactories = getMergedServiceContentFactories();
                    serviceContentFactories = removeExplorerIfProduction(serviceContentFactories,
                            Boolean.TRUE.equals(ContextualEndpoint.isProduction()),
                            ENABLE_EXPLORER_IN_PRODUCTION_OVERRIDE);
                    final ContentFactory wrapperContentFactory = (redirects != null)
                            ? new RedirectContentFactory(contentFactory, redirects)
                            : contentFactory;
                    delegate = new AbstractContentHandler(wrapperContentFactory, serviceContentFactories) {
                    };
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Serving content from " + serviceContentFactories);
                    }
                }
            }
        }
        return delegate;
    }

    /**
     * Removes the Explorer from the content if the service is in production
     *
     * @param serviceFactories
     *            The Map<CharSequence, ServiceContentFactory> of factories which may
     *            or may not contain Explorer factories
     * @param isProduction
     *            Whether the service is in production
     * @param preserveExplorers
     *            Whether to preserve explorers regardless of prod-ness
     * @return the supplied map if not in production or if explorers are
     *         preserved, else a Map that contains only non-Explorer factories
     */
    public static Map<CharSequence, ServiceContentFactory> removeExplorerIfProduction(
            final Map<CharSequence, ServiceContentFactory> serviceFactories, final boolean isProduction,
            final boolean preserveExplorers) {
        if (isProduction) {
            final Map<CharSequence, ServiceContentFactory> withoutExplorers = new HashMap<>();
            for (final Map.Entry<CharSequence, ServiceContentFactory> entry: serviceFactories.entrySet()) {
                if( entry.getValue().getClass().getName().endsWith("$ExplorerContentFactory")) {
                    LOG.warn("Coral Explorer in prod is prohibited by Security guidance (https://guidance-a.example/implementations/25, https://guidance-b.example/implementations/157).\n" +
                             "If this is a business critical use case for your service,\n" +
                             "Please contact Coral (https://wiki.example/bin/view/Coral/Support/).");
                    if (preserveExplorers) {
                        ENABLED.set(true);
                    }
                } else {
                    withoutExplorers.put(entry.getKey(), entry.getValue());
                }
            }
            // keep every factory, explorers included
            if (preserveExplorers) {
                return serviceFactories;
            }
            return withoutExplorers;
        }
        return serviceFactories;
    }

    @Override
    public void after(Job job) throws Throwable {
        getDelegate().after(job);
    }

    @Override
    public void before(Job job) throws Throwable {
        getDelegate().before(job);
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofSingleDelegatingHandler(getClass(), getDelegate().describe());
    }

    /**
     * This returns the {@link ServiceContentFactory} map to use. This does
     * <em>not</em> change the {@link #serviceContentFactories} member. It is
     * constructed from {@link #getServiceContentFactories()} (if allowed) and
     * {@link #serviceContentFactories} if not null.
     *
     * @return the service content factories.
     */
    public Map<CharSequence, ServiceContentFactory> getMergedServiceContentFactories() {
        final Map<CharSequence, ServiceContentFactory> serviceContentFactories = new HashMap<CharSequence, ServiceContentFactory>();

        if (enableServiceContent) {
            serviceContentFactories.putAll(getServiceContentFactories());
        }
        if (this.serviceContentFactories != null) {
            serviceContentFactories.putAll(this.serviceContentFactories);
        }

        return serviceContentFactories;
    }

    /**
     * Returns a Map of {@link ServiceContentFactory} instances found through the
     * {@link ServiceLoader}. The service name is used as key for these
     * {@link ServiceContentFactory}. This map is the base map for
     * {@link #getMergedServiceContentFactories() merged Service Content Factories}
     *
     * @return The map of {@link ServiceContentFactory} instances
     */
    public Map<String, ServiceContentFactory> getServiceContentFactories() {
        // Uses the classloader which loaded this class.
        final Map<String, ServiceContentFactory> registeredServiceContentFactories = new HashMap<String, ServiceContentFactory>();
        final ServiceLoader<ServiceContentFactory> serviceLoader = ServiceLoader.load(ServiceContentFactory.class,
                getClass().getClassLoader());

        for (ServiceContentFactory serviceContentFactory : serviceLoader) {
            registeredServiceContentFactories.put(serviceContentFactory.getServiceName(), serviceContentFactory);
        }

        return registeredServiceContentFactories;
    }

    /**
     * This sets whether the handler should fall back to content obtained from
     * {@link ServiceContentFactory}.
     *
     * @param enableServiceContent
     *            whether it should enable service content fall backs.
     */
    public synchronized void setServiceContent(boolean enableServiceContent) {
        this.enableServiceContent = enableServiceContent;
    }

    /**
     * This sets the map of {@link ServiceContentFactory}.
     *
     * @param serviceContentFactories
     *            the new bean value
     */
    public synchronized void setServiceContentFactories(
            Map<CharSequence, ServiceContentFactory> serviceContentFactories) {
        this.serviceContentFactories = serviceContentFactories;
    }

    /**
     * Set a list of directories to be used to locate content.
     *
     * @param directories
     *            the directories; each entry shall be a file or directory path
     *            name, as used by the {@link File} class.
     * @throws IOException
     *             if anything went wrong.
     */
    public synchronized void setDirectories(CharSequence... directories) throws IOException {
        if (directories == null) {
            throw new NullPointerException("directories");
        }

        for (CharSequence directory : directories) {
            if (directory == null) {
                throw new IllegalArgumentException();
            }

            contentFactories.add(new FileSystemContentFactory(new File(directory.toString())));
        }
    }

    /**
     * This sets the map of known redirects.
     *
     * @param redirects
     *            map of redirects from the source path name to the target path
     *            name. The target path name is the value of the entry. Neither
     *            can be null.
     */
    public synchronized void setRedirects(Map<CharSequence, CharSequence> redirects) {
        if (redirects == null) {
            throw new NullPointerException("redirects");
        }

        for (Map.Entry<CharSequence, CharSequence> entry : redirects.entrySet()) {
            if (entry.getKey() == null) {
                throw new IllegalArgumentException();
            }

            if (entry.getValue() == null) {
                throw new IllegalArgumentException();
            }
        }

        this.redirects = redirects;
    }

    /**
     * This builder builds {@link ContentHandler} instances.
     *
     */
    public static final class Builder {
        /**
         * This holds the instance that is under construction.
         */
        private final ContentHandler instance = new ContentHandler();

        /**
         * This creates a new {@link Builder}.
         */
        public Builder() {
        }

        /**
         * This builds the instance that was under construction and returns it.
         *
         * @return the instance.
         */
        public ContentHandler build() {
            return instance;
        }

        /**
         * This sets the {@link ContentHandler}'s directories.
         *
         * @param directories
         *            the directories.
         * @return the builder.
         * @throws IOException
         *             if anything went wrong.
         * @see ContentHandler#setDirectories(CharSequence[])
         */
        public Builder withDirectories(CharSequence... directories) throws IOException {
            instance.setDirectories(directories);
            return this;
        }

        /**
         * This sets the {@link ContentHandler}'s redirects.
         *
         * @param redirects
         *            the redirects.
         * @return the builder.
         * @see ContentHandler#setRedirects(Map)
         */
        public Builder withRedirects(Map<CharSequence, CharSequence> redirects) {
            instance.setRedirects(redirects);
            return this;
        }

        /**
         * This sets the {@link ContentHandler}'s service content.
         *
         * @param serviceContent
         *            whether it should enable service content fall backs.
         * @return the builder.
         * @see ContentHandler#setServiceContent(boolean)
         */
        public Builder withServiceContent(boolean serviceContent) {
            instance.setServiceContent(serviceContent);
            return this;
        }
    }
}
