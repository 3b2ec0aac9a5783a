package ui.views.propeditor;

import java.util.List;

/**
 * A data provider extracts information about a property of an object.
 * It manages things like setting/getting the value of a property.
 */
public interface IDataProvider {
    /**
     * Every method takes the object being inspected plus a property name taken from getProperties.
     */
    List<String> getProperties(Object o);
    Object getValue(Object o, String property);
    void setValue(Object o, String property, Object value);
    void resetValue(Object o, String property);
    /**
     * Class used by the editor for the property value.
     */
    Class getType(Object o, String property);
    boolean isEditable(Object o, String property);
    boolean isUserDefined(Object o, String property);
    /**
     * Allowed values when the property is enumerated or range-limited.
     */
    Object[] getValueRange(Object o, String property);
    boolean isEnumerated(Object o, String property);
    boolean isRangeSet(Object o, String property);
    boolean isProjectFile(Object o, String property);
    boolean isNcrFile(Object o, String property);
    String getDescription(Object o, String property);
    boolean isResettable(Object o, String property);
}
