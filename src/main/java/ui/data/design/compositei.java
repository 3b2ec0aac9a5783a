/*
 * An empty public class: no fields, no methods, only the default constructor.
 */
package ui.data.design;

public class compositei {
}
