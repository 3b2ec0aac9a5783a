/*
 * A deprecated, package-private class whose only member is a private constructor. That constructor
 * assigns a series of user-interface strings to one local variable, covering board and part
 * filters, connectors and spreadsheet export.
 */
package ui.dlg.device;

@Deprecated
class PartChooser {
   /**
    * The constructor is private and is called nowhere in the class, so other classes cannot run
    * it.
    */
   private PartChooser() {
      // Each assignment replaces the previous one, so only the last string remains when the
      // constructor ends. The local is then discarded; nothing is stored in a field or returned.
      String tip = "No Board Connectors";
      tip = "I/O Pin Count";
      tip = "Disconnect";
      tip = "Browse Connections...";
      tip = "Vendor";
      tip = "Board Rev";
      tip = "Compatibility";
      tip = "Category";
      tip = "Connector Chooser Table";
      tip = "productChooser";
      tip = "Reset All Filters";
      tip = "Product chooser";
      tip = "partFamilyChooser";
      tip = "Part family chooser";
      tip = "boardPartFamilyChooser";
      tip = "Board part family chooser";
      tip = "subFamilyChooser";
      tip = "Family chooser";
      tip = "partPackageChooser";
      tip = "Part package chooser";
      tip = "boardPackageChooser";
      tip = "Board package chooser";
      tip = "partSpeedChooser";
      tip = "Part speed chooser";
      tip = "boardSpeedChooser";
      tip = "Board speed chooser";
      tip = "tempChooser";
      tip = "Temp chooser";
      tip = "boardVendorChooser";
      tip = "Board vendor chooser";
      tip = "boardLibraryChooser";
      tip = "Board library chooser";
      tip = "boardNameChooser";
      tip = "Board name chooser";
      tip = "boardDisplayNameChooser";
      tip = "Board Display Name Chooser";
      tip = "boardPartNameChooser";
      tip = "Board part name chooser";
      tip = "boardVersionChooser";
      tip = "Board version chooser";
      tip = "boardRevChooser";
      tip = "Board Rev chooser";
      // Several literals, such as "Reset All Filters", appear more than once; the repeats change
      // nothing because each one only overwrites the local.
      tip = "Board Connections";
      tip = "Select an FMC connector";
      tip = "Connector Chooser Table";
      tip = "Export to Spreadsheet";
      tip = "Export to Spreadsheet...";
      tip = "Export to Spreadsheet";
      tip = "Parts";
      tip = "Boards";
      tip = "Select: ";
      tip = "Select: ";
      tip = "Parts";
      tip = "Boards";
      tip = "Product category: ";
      tip = "Family: ";
      tip = "Package: ";
      tip = "Speed grade: ";
      tip = "Temp grade: ";
      tip = "Vendor: ";
      tip = "Library: ";
      tip = "Name: ";
      tip = "Display Name: ";
      tip = "Board Part: ";
      tip = "Version: ";
      tip = "Board Rev: ";
      tip = "Filter";
      tip = "Filter/ Preview";
      tip = "Reset All Filters";
      tip = "Reset All Filters";
      tip = "PartSelectionChange";
      tip = "Select Board Connector";
      tip = "No compatible connectors found";
      tip = "Reset All Filters";
      tip = "Display Name";
      tip = "Vendor";
      tip = "Board Rev";
      tip = "Part";
      tip = "File Version";
      tip = "TableColumnChooser.more";
   }
   
  
}
