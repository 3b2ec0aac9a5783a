// Stand-in for the outside component library: a gadget with a key, a name and an icon.
package com.jidesoft.dashboard;

import javax.swing.Icon;

/** A gadget with a key, a name (the key by default) and an icon. */
public abstract class AbstractGadget implements Gadget {
  private final String m_key;
  private String m_name;
  private Icon m_icon;
  private GadgetManager m_manager;

  public AbstractGadget(String key) { m_key = key; }
  public AbstractGadget(String key, Icon icon) { this(key); m_icon = icon; }

  public String getKey() { return m_key; }
  public String getName() { return m_name != null ? m_name : m_key; }
  public void setName(String name) { m_name = name; }
  public Icon getIcon() { return m_icon; }
  public GadgetManager getGadgetManager() { return m_manager; }
  public void setGadgetManager(GadgetManager m) { m_manager = m; }
}
