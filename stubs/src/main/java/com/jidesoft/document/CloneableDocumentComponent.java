// Stand-in for the outside component library: a document that can be cloned.
package com.jidesoft.document;

/** A document that can be shown twice, in two groups. */
public interface CloneableDocumentComponent {
}
