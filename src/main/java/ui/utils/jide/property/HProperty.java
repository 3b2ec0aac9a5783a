/*
 * Base class for the project's JIDE grid properties; it adds a default widest-display text and a
 * typed copy.
 */
package ui.utils.jide.property;

import com.jidesoft.grid.Property;

public abstract class HProperty extends Property {

    public HProperty(String name, String descr, Class c, String parent) {
        super(name, descr, c, parent);
    }

    /**
     * Falls back on the current value's text; a null value throws NullPointerException here.
     */
    public String getMaxDisplayValue() {
        Object o = getValue();
        return o.toString();
    }

    @Override
    public HProperty clone() {
        // Each branch returns the matching subclass's own copy; an instance matching none of them
        // gets null.
        HProperty prop = null;
        if (this instanceof BooleanProperty) {
            prop = ((BooleanProperty) this).clone();
        } else if (this instanceof FileNameProperty) {
            prop = ((FileNameProperty) this).clone();
        } else if (this instanceof StringProperty) {
            prop = ((StringProperty) this).clone();
        } else if (this instanceof EnumProperty) {
            prop = ((EnumProperty) this).clone();
        } else if (this instanceof IntProperty) {
            prop = ((IntProperty) this).clone();
        } else if (this instanceof DoubleProperty) {
            prop = ((DoubleProperty) this).clone();
        } else if (this instanceof StringListProperty) {
            prop = ((StringListProperty) this).clone();
        }

        return prop;
    }
}
