// Stand-in for the outside component library: creates documents by name.
package com.jidesoft.document;

/** Creates documents by name. */
public interface DocumentComponentFactory {
}
