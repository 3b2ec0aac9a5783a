// Stand-in for the outside component library: a document of a document pane: a component, a name and a title.
package com.jidesoft.document;

/** A document of a document pane: a component, a name and a title. */
public class DocumentComponent {
}
