// Stand-in for the outside graph library: per-item settings handed to a layout.
package com.yworks.yfiles.layout;

/** Stand-in LayoutData. */
public class LayoutData {
    /** This data, or the first part of the given type in a composite. */
    public <T extends LayoutData> T find(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }

    public static <T extends LayoutData> T find(LayoutData data, Class<T> type) {
        return data != null ? data.find(type) : null;
    }
}
