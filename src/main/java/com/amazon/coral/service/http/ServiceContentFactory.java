package com.amazon.coral.service.http;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *  Wraps a content factory, and enables us to attribute an HTTP operation 
 *  to a particular service when debugging.
 */
public class ServiceContentFactory implements ContentFactory
{
	// Class data --------------------------------------------------------------

	private static final Logger log = LogManager.getLogger(ServiceContentFactory.class);
	
	// Instance data -----------------------------------------------------------

	private final ContentFactory contentFactory;
	private final String service;

	// Construction ------------------------------------------------------------

	/**
	 *  Initialising constructor.
	 *  @param contentFactory the underlying content factory.
	 *  @param service the name of the service for which the content factory is
	 *                 providing content, for logging and debugging purposes.
	 */
	public ServiceContentFactory(ContentFactory contentFactory, String service)
	{
		// Both arguments are required, so a null fails here at construction rather than later on
		// the first fetch.
		if (contentFactory == null) throw new IllegalArgumentException();
		if (service == null) throw new IllegalArgumentException();
		this.contentFactory = contentFactory;
		this.service = service;
	}

	// Accessors ---------------------------------------------------------------

	/**
	 *  @return the name of the service for which the content factory is 
	 *          providing content, for logging and debugging purposes.
	 */
	public String getServiceName() 
	{
		return service;
	}

	// Operations --------------------------------------------------------------

	/**
	 *  Creates and returns content from the given resource name.
	 */
	public Content newContent(CharSequence resource) throws IOException
	{
		// The guard skips building the concatenated message when debug logging is off.
		if (log.isDebugEnabled())
		{
			log.debug("Fetching content for " + service + " " + resource);
		}
		// The content comes unchanged from the wrapped factory; the service name only affects
		// logging.
		return contentFactory.newContent(resource);
	}
}
