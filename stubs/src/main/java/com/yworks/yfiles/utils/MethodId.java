// Stand-in for the outside graph library: a named method identity used by event delegates.
package com.yworks.yfiles.utils;

/** Stand-in MethodId. */
public final class MethodId {
    private final String m_name;

    private MethodId(String name) {
        m_name = name;
    }

    public static MethodId create(String name) {
        return new MethodId(name);
    }

    @Override
    public String toString() {
        return m_name;
    }
}
