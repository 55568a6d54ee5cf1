/*
 * Keeps one trace header string per thread, which is null until set; a value set on one thread is
 * invisible to others.
 */
package com.amazon.gat.coral.core;

public class GATCallVisitorStorage {
	
	private static final ThreadLocal<String> traceHeaderStorage = new ThreadLocal<String>() {
		@Override 
		public String initialValue() {
			return null;
	 }
	};
	
	public static String getTraceHeader(){
		return traceHeaderStorage.get();
	}
	
	public static void setTraceHeader(String trace){
		traceHeaderStorage.set(trace);
	}

}
