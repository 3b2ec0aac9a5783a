// Stand-in for the outside component library: keeps layouts as named files.
package com.jidesoft.swing;

import org.w3c.dom.Document;

import javax.xml.parsers.ParserConfigurationException;
import java.io.*;

/**
 * Keeps layouts as named files in a layout directory, each after its version; subclasses write and read
 * one layout to a stream.
 */
public abstract class AbstractLayoutPersistence implements LayoutPersistence {
  /** The file name ending of layout files. */
  public static final String LAYOUT_POSTFIX = ".layout";
  private String m_layoutDirectory = System.getProperty("user.home");
  private boolean m_usePref = true, m_xmlFormat;
  private short m_version;

  public abstract boolean loadLayoutFrom(Document document);
  public abstract boolean loadLayoutFrom(InputStream in);
  public abstract void saveLayoutTo(Document document) throws ParserConfigurationException;
  public abstract void saveLayoutTo(OutputStream out) throws IOException;
  public abstract void loadInitialLayout(Document initialLayoutDocument);

  /**
   * This stub always keeps layouts as files and ignores this flag, unlike the library, which saves
   * to Java preferences when it is true.
   */
  public void setUsePref(boolean usePref) { m_usePref = usePref; }
  public boolean isUsePref() { return m_usePref; }
  public String getLayoutDirectory() { return m_layoutDirectory; }
  public void setLayoutDirectory(String dir) { m_layoutDirectory = dir; }
  /**
   * Stored but never read in this stub, so layouts are always written as a stream, not XML as the
   * library does when set.
   */
  public void setXmlFormat(boolean xml) { m_xmlFormat = xml; }
  public void setVersion(short version) { m_version = version; }
  public short getVersion() { return m_version; }
  /** Called before a layout is loaded. */
  public void beginLoadLayoutData() {}

  /** The file of a named layout. */
  public String getLayoutPath(String layoutName) { return new File(m_layoutDirectory, layoutName + LAYOUT_POSTFIX).getPath(); }
  /** Loads the default layout, or the initial one when there is none. */
  public void loadLayoutData() {
    File f = new File(getLayoutPath("default"));
    if (f.isFile()) loadLayoutDataFromFile(f.getPath());
    else resetToDefault();
  }
  /** Saves the layout as the default layout. */
  public void saveLayoutData() { saveLayoutDataAs("default"); }
  public void loadLayoutDataFromFile(String file) {
    beginLoadLayoutData();
    try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
      in.skip(2); // the version
      loadLayoutFrom(in);
    } catch (IOException e) {
      resetToDefault();
    }
  }
  public void saveLayoutDataAs(String layoutName) {
    File f = new File(getLayoutPath(layoutName));
    if (f.getParentFile() != null) f.getParentFile().mkdirs();
    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(f))) {
      writeVersion(out);
      saveLayoutTo(out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  public byte[] getLayoutRawData() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      writeVersion(out);
      saveLayoutTo(out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return out.toByteArray();
  }
  /** Loads the layout saved as the data; with none saved (null) the present layout stays. */
  public void setLayoutRawData(byte[] data) {
    if (data == null) {
      return;
    }
    beginLoadLayoutData();
    loadLayoutFrom(new ByteArrayInputStream(data, 2, data.length - 2));
  }
  /** A saved layout starts with its version, two bytes, high byte first. */
  private void writeVersion(OutputStream out) throws IOException {
    out.write(m_version >> 8);
    out.write(m_version);
  }
}
