// Stand-in for the outside graph library: a cursor over a sequence.
package com.yworks.yfiles.utils;

/** Stand-in IEnumerator: moveNext() then current(). */
public interface IEnumerator<T> extends java.util.Iterator<T> {
    boolean moveNext();

    T current();
}
