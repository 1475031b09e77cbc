/*
 * STAND-IN for the bean's native library libtrsbean.so and the full-text server (not the real
 * product; see Core): the class whose static methods the JNI shim trsbean.c calls, one for each
 * native method of com.calbedor.client.TRSJNIV61. It inherits them from the parts.
 */
package trsbean;

public final class StandIn extends Load {
}
