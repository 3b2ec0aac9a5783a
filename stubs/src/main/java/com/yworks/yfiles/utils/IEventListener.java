// Stand-in for the outside graph library: a typed event listener.
package com.yworks.yfiles.utils;

/** Stand-in IEventListener: receives the sender and the event arguments. */
@FunctionalInterface
public interface IEventListener<T> {
    void onEvent(Object source, T args);

    /** A listener bound to a target object and method id; events are handed to the wrapped listener. */
    class Delegate<T> implements IEventListener<T> {
        private final Object m_target;
        private final MethodId m_method;
        private final IEventListener<T> m_listener;

        public Delegate(Object target, MethodId method, IEventListener<T> listener) {
            m_target = target;
            m_method = method;
            m_listener = listener;
        }

        public void onEvent(Object source, T args) {
            m_listener.onEvent(source, args);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Delegate))
                return false;
            Delegate<?> d = (Delegate<?>) o;
            return d.m_target == m_target && d.m_method == m_method && (m_method != null || d.m_listener == m_listener);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(m_target) ^ System.identityHashCode(m_method);
        }
    }
}
