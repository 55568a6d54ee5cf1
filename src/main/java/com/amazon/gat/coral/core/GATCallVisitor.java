/*
 * For each outgoing call, copies the current thread's non-blank trace header onto the call
 * identity as "global-action-trace".
 */
package com.amazon.gat.coral.core;

import com.amazon.coral.client.CallVisitor;
import com.amazon.coral.service.Call;

public class GATCallVisitor implements CallVisitor {

	@Override
	public void apply(Call call) {
		String trace = GATCallVisitorStorage.getTraceHeader();
		// Null, empty and whitespace-only headers are all skipped, so no attribute is set.
		if (trace != null && trace.trim().length() > 0){
			call.getIdentity().setAttribute("global-action-trace", trace);
		}
	}
}
