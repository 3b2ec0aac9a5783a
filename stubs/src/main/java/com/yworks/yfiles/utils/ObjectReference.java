// Stand-in for the outside graph library: a mutable holder for an out value.
package com.yworks.yfiles.utils;

/** Stand-in ObjectReference. */
public final class ObjectReference<T> {
    public T value;

    public ObjectReference() {
    }

    public ObjectReference(T value) {
        this.value = value;
    }
}
