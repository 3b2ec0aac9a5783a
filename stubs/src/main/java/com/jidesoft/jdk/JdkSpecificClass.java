// Stand-in for the outside component library: helpers that depend on the JDK.
package com.jidesoft.jdk;

/** Helpers that depend on the JDK. */
public class JdkSpecificClass {
}
