// Stand-in for the outside component library: a document whose text is loaded when first needed.
package com.jidesoft.editor;

import java.util.function.Supplier;

/** A document whose text is given by a supplier and put in when it is first asked for. */
public class LazyLoadDocument extends SyntaxDocument {
  private Supplier<String> m_loader;
  private String m_text;

  public LazyLoadDocument(Supplier<String> loader) { m_loader = loader; }

  /** The text, loaded (once) from the supplier. */
  public String getLazyLoadText() {
    if (m_text == null && m_loader != null) {
      m_text = m_loader.get();
      m_loader = null;
    }
    return m_text == null ? "" : m_text;
  }
}
