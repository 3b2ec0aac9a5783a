/*
 * Lets an object expose the raw pointer of its attribute set through getAttrCPtr.
 */
package ui.data.common;

public interface Attributes {
    long getAttrCPtr();
}
