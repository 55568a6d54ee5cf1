package com.amazon.coral.client;

import com.amazon.coral.service.AbstractHandler;
import com.amazon.coral.service.AwsConstant;
import com.amazon.coral.service.Job;
import com.amazon.coral.util.ISO8601;
import com.amazon.coral.value.xml.QueryStringMap;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * This handler adds the ISO 8601 timestamp to the AWS Query protocol parameter
 * list.
 * </p>
 */
public class AwsTimestampClientHandler extends AbstractHandler {

	private final Logger log = LogManager
			.getLogger(AwsTimestampClientHandler.class);

	@SuppressWarnings("unchecked")
	@Override
	public void before(final Job job) {

		// get the query parameter map if it exists
		final QueryStringMap args = (QueryStringMap) job.getRequest()
				.getAttribute(AwsConstant.AWS_QUERY_STRING_MAP);

		// Non-query requests leave the job untouched.
		if (args == null) {
			this.log.debug("Not a query string request, handler exiting...");
			return;
		}

		// add the timestamp argument
		args.put("Timestamp", getISODate());

	}

	/**
	 * <p>
	 * Gets the current time as an ISO 8601 date-time string.
	 * </p>
	 * 
	 * @return the current time as an ISO 8601 date-time string.
	 */
	public CharSequence getISODate() {
		// Reads the clock on every call. The Timestamp is covered by a signature only if it is in
		// the map when a signing handler runs.
		final CharSequence date = ISO8601.getDate(new Date());
		return date;
	}

}
