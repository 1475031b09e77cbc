/*
 * Declares a package-private final class whose only member is an empty static nested class.
 */
package com.calbedor.client;

final class $VERSION
{
   static final class JAR6203500$BEAN6203500$API4290
   {
    }
}
