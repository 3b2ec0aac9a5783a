// Stand-in for the outside graph library: helpers on collections.
package com.yworks.yfiles.utils;

import java.util.Iterator;

/** Stand-in CollectionExtensions. */
public final class CollectionExtensions {
    private CollectionExtensions() {
    }

    /** A cursor over the iterable. */
    public static <T> IEnumerator<T> getEnumerator(Iterable<T> items) {
        final Iterator<T> it = items.iterator();
        return new IEnumerator<T>() {
            private T m_current;

            public boolean moveNext() {
                if (!it.hasNext())
                    return false;
                m_current = it.next();
                return true;
            }

            public T current() {
                return m_current;
            }

            public boolean hasNext() {
                return it.hasNext();
            }

            // At the end of the sequence next() does not throw NoSuchElementException as
            // java.util.Iterator requires; it leaves m_current unchanged and returns the previous
            // item again.
            public T next() {
                moveNext();
                return m_current;
            }
        };
    }
}
