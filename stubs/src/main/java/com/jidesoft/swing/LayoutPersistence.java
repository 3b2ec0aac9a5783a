// Stand-in for the outside component library: saves and loads the layout of a window.
package com.jidesoft.swing;

/** Saves and loads the layout of a window as named files in a layout directory. */
public interface LayoutPersistence {
  void setUsePref(boolean usePref);
  String getLayoutDirectory();
  void setLayoutDirectory(String dir);
  void setXmlFormat(boolean xml);
  void setVersion(short version);
  void beginLoadLayoutData();
  void loadLayoutData();
  void saveLayoutData();
  void loadLayoutDataFromFile(String file);
  void saveLayoutDataAs(String layoutName);
  byte[] getLayoutRawData();
  void setLayoutRawData(byte[] data);
  boolean isLoadDataSuccessful();
  void resetToDefault();
}
