/*
 * Records build versions only through the name of an empty nested class.
 */
package com.brarolin.trs;

/**
 * Version marker: the nested class name encodes the jar, bean and API versions.
 */

final class $VERSION {
	static final class JAR6203500$BEAN6203500$API4290 {}
}
