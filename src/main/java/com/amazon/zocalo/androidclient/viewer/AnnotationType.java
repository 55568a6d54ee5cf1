package com.amazon.zocalo.androidclient.viewer;

/**
 * Enum representing the different types of annotations.
 */
public enum AnnotationType {
	/**
	 * No annotation
	 */
	NONE,

	/**
	 * Overall root level comment
	 */
	OVERALL,

	/**
	 * Text annotation
	 */
	TEXT,

	/**
	 * Region annotation
	 */
	REGION,

	/**
	 * Reply to existing feedback
	 */
	REPLY_FEEDBACK;
}
