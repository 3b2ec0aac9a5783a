// Stand-in for the outside schematic viewer: a malformed argument list.
package de.concept.nlview;

/** Stand-in NlviewArgListException. */
public class NlviewArgListException extends Exception {
    public NlviewArgListException(String message) {
        super(message);
    }
}
