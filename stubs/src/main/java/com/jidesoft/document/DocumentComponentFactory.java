// Stand-in for the outside component library: creates documents by name.
package com.jidesoft.document;

/** Creates the document of a name, for example when a layout is loaded. */
public interface DocumentComponentFactory {
  DocumentComponent create(String name);
}
