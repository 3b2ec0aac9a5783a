// Stand-in for the outside schematic viewer: a notification from the viewer.
package de.concept.nlview;

/** Stand-in NlviewEvent. */
public class NlviewEvent extends java.util.EventObject {
    public NlviewEvent(Object source) {
        super(source);
    }
}
