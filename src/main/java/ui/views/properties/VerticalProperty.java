package ui.views.properties;

/**
 * A property shown by the vertical property editor: its name (the key the data provider knows it
 * by) and the class of its values. Two properties with the same key are the same property.
 */
public abstract class VerticalProperty {
    private final String m_key;
    private final Class<?> m_type;

    protected VerticalProperty(String key, Class<?> type) {
        m_key = key;
        m_type = type;
    }

    /**
     * The key is returned as an Object even though it is held as a String.
     */
    public Object getKey() {
        return m_key;
    }

    /** The class of the property's values; Object when not known. */
    public Class<?> getTypeClass() {
        // A null type is reported as Object.class.
        return m_type != null ? m_type : Object.class;
    }

    @Override
    public boolean equals(Object o) {
        // Only the key counts. A TclProperty and a DefaultProperty with the same key are equal
        // whatever their value classes. The key must not be null.
        return o instanceof VerticalProperty && m_key.equals(((VerticalProperty) o).m_key);
    }

    @Override
    public int hashCode() {
        return m_key.hashCode();
    }

    @Override
    public String toString() {
        return m_key;
    }

    /** A property that an object listed by the data provider has. */
    public static class DefaultProperty extends VerticalProperty {
        public DefaultProperty(String key, Class<?> type) {
            super(key, type);
        }
    }

    /** A Tcl property the user chose to show, with the value class the data provider gives. */
    public static class TclProperty extends VerticalProperty {
        public TclProperty(String key, Class<?> type) {
            super(key, type);
        }
    }
}
