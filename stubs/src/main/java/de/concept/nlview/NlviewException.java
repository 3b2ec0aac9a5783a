// Stand-in for the outside schematic viewer: a command the viewer could not carry out.
package de.concept.nlview;

/** Stand-in NlviewException. */
public class NlviewException extends Exception {
    public NlviewException(String message) {
        super(message);
    }
}
