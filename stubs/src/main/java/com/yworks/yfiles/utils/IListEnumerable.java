// Stand-in for the outside graph library: a read-only indexed collection.
package com.yworks.yfiles.utils;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/** Stand-in IListEnumerable. */
public interface IListEnumerable<T> extends Iterable<T> {
    int size();

    T getItem(int index);

    default T first() {
        if (size() == 0)
            throw new java.util.NoSuchElementException();
        return getItem(0);
    }

    default boolean isEmpty() {
        return size() == 0;
    }

    default boolean contains(Object o) {
        for (T t : this)
            if (java.util.Objects.equals(t, o))
                return true;
        return false;
    }

    default Stream<T> stream() {
        return StreamSupport.stream(spliterator(), false);
    }

    default java.util.List<T> toList() {
        java.util.List<T> list = new java.util.ArrayList<>();
        forEach(list::add);
        return list;
    }
}
