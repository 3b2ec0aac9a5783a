/*
 * Answers every IDataProvider query for an arbitrary object by picking, on each call, one of two
 * lazily created delegates. Objects whose class implements Selectable go to a provider that reads
 * name and type through Selectable. Everything else goes to a generic provider that exposes only
 * NAME (toString) and CLASS (simple class name). Both delegates are read-only and pass set and
 * reset requests to HDebugUtils. Subclasses can replace either delegate through the two create
 * methods, whose first non-null result the getters cache.
 */
package ui.views.propeditor;

import java.util.Arrays;
import java.util.List;

import ui.data.Selectable;
import ui.utils.debug.HDebugUtils;

/**
 * Default implementation of the IDataProvider that works on generic objects.
 */
public class DefaultDataProvider implements IDataProvider {
    /**
     * Both delegates stay null until first requested, and then hold the instance built by the
     * matching create method.
     */
    private IDataProvider m_selectableProvider;
    private IDataProvider m_objectProvider;

    @Override
    public List<String> getProperties(Object o) {
        // Each interface method forwards unchanged to the delegate chosen for o, so that choice is
        // made again on every call.
        return getInfoProvider(o).getProperties(o);
    }

    @Override
    public Object getValue(Object o, String property) {
        return getInfoProvider(o).getValue(o, property);
    }

    @Override
    public void setValue(Object o, String property, Object value) {
        getInfoProvider(o).setValue(o, property, value);
    }

    @Override
    public void resetValue(Object o, String property) {
        getInfoProvider(o).resetValue(o, property);
    }

    @Override
    public Class getType(Object o, String property) {
        return getInfoProvider(o).getType(o, property);
    }

    @Override
    public boolean isEditable(Object o, String property) {
        return getInfoProvider(o).isEditable(o, property);
    }

    @Override
    public boolean isUserDefined(Object o, String property) {
        return getInfoProvider(o).isUserDefined(o, property);
    }

    @Override
    public Object[] getValueRange(Object o, String property) {
        return getInfoProvider(o).getValueRange(o, property);
    }

    @Override
    public boolean isEnumerated(Object o, String property) {
        return getInfoProvider(o).isEnumerated(o, property);
    }

    @Override
    public boolean isRangeSet(Object o, String property) {
        return getInfoProvider(o).isRangeSet(o, property);
    }

    @Override
    public boolean isProjectFile(Object o, String property) {
        return getInfoProvider(o).isProjectFile(o, property);
    }

    @Override
    public boolean isNcrFile(Object o, String property) {
        return getInfoProvider(o).isNcrFile(o, property);
    }

    @Override
    public String getDescription(Object o, String property) {
        return getInfoProvider(o).getDescription(o, property);
    }

    @Override
    public boolean isResettable(Object o, String property) {
        return getInfoProvider(o).isResettable(o, property);
    }

    /**
     * The choice is made from the runtime class, so o must not be null because getClass would
     * throw NullPointerException. Subclasses of a Selectable implementation also get the
     * Selectable provider.
     */
    protected IDataProvider getInfoProvider(Object o) {
        Class c = o.getClass();
        if (Selectable.class.isAssignableFrom(c)) {
            return getSelectableProvider();
        } else {
            return getObjectProvider();
        }
    }

    /**
     * Factory hooks: override them to supply a different delegate. They are called only from the
     * lazy getters below.
     */
    protected IDataProvider createSelectableProvider() {
        return new SelectableDataProvider();
    }

    protected IDataProvider createObjectProvider() {
        return new ObjectDataProvider();
    }

    protected IDataProvider getSelectableProvider() {
        // A null returned by the factory is not cached, so the factory would run again on the next
        // call.
        if (m_selectableProvider == null) {
            m_selectableProvider = createSelectableProvider();
        }
        return m_selectableProvider;
    }

    protected IDataProvider getObjectProvider() {
        if (m_objectProvider == null) {
            m_objectProvider = createObjectProvider();
        }
        return m_objectProvider;
    }

    private static class ObjectDataProvider implements IDataProvider {

        @Override
        public List<String> getProperties(Object o) {
            // Always the same two property names in this order, whatever o is. Arrays.asList makes
            // the list fixed-size.
            return Arrays.asList(new String[]{"NAME", "CLASS"});
        }

        @Override
        public Object getValue(Object o, String property) {
            // Example: for an Integer 42, NAME gives "42" and CLASS gives "Integer". Any other
            // property name gives null.
            if (property.equals("NAME")) {
                return (o != null) ? o.toString() : null;
            } else if (property.equals("CLASS")) {
                return (o != null) ? o.getClass().getSimpleName() : null;
            } else {
                return null;
            }
        }

        @Override
        public void setValue(Object o, String property, Object value) {
            // No property can be written here. The request goes to HDebugUtils with the simple
            // class name in the message, and building that message needs a non-null o.
            HDebugUtils.throwIllegalArgumentException("cannot set value for " + o.getClass().getSimpleName(), true);
        }

        @Override
        public void resetValue(Object o, String property) {
            HDebugUtils.throwIllegalArgumentException("cannot reset value for " + o.getClass().getSimpleName(), true);
        }

        @Override
        public Class getType(Object o, String property) {
            // NAME and CLASS are string values; unknown property names report the object's own class.
            if (property.equals("NAME") || property.equals("CLASS")) {
                return String.class;
            }
            return o.getClass();
        }

        @Override
        public boolean isEditable(Object o, String property) {
            return false;
        }

        @Override
        public boolean isUserDefined(Object o, String property) {
            return false;
        }

        @Override
        public Object[] getValueRange(Object o, String property) {
            // An empty array rather than null.
            return new Object[0];
        }

        @Override
        public boolean isEnumerated(Object o, String property) {
            return false;
        }

        @Override
        public boolean isRangeSet(Object o, String property) {
            return false;
        }

        @Override
        public boolean isProjectFile(Object o, String property) {
            return false;
        }

        @Override
        public boolean isNcrFile(Object o, String property) {
            return false;
        }

        @Override
        public String getDescription(Object o, String property) {
            return null;
        }

        @Override
        public boolean isResettable(Object o, String property) {
            return false;
        }
    }

    /**
     * Keeps every read-only answer of the generic provider and changes only where NAME and CLASS
     * come from: Selectable.getName and getTypeName.
     */
    private static class SelectableDataProvider extends ObjectDataProvider {
        @Override
        public Object getValue(Object o, String property) {
            // The cast depends on getInfoProvider having routed only Selectable objects here.
            Selectable s = (Selectable)o;
            if (property.equals("NAME")) {
                return (o != null) ? s.getName() : null;
            } else if (property.equals("CLASS")) {
                return (o != null) ? s.getTypeName() : null;
            } else {
                return null;
            }
        }
    }
}
