/*
 * Declares the environment queries and actions the UI relies on. These cover product name, version
 * and build strings, install, data and documentation directories, and debug and regression flags.
 * They also cover process and user ids, plus openers for documentation, PDF and HTML content
 * parented to an AWT Component. Only the contract is given, so behaviour and return values depend
 * on the implementing class.
 */
package ui.data.common;

import java.awt.Component;

import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HVersionGraphicsUtils;

public interface EnvUtils {

   public String getFullProductVersionStr();

   public String getFullBuildStr();

   public String getFullIPBuildStr();

   public String getFullSharedDataBuildStr();

   public String getProductVersion();

   public String getProductMajorMinorVersion();

   public String getProductMajorVersion();

   public String getProductXSetupPath();

   public String getProductMinorVersion();

   public String getProductVersionQualifier();

   public String getProductName();

   public String getISEVersion();

   public String getHDIAppRoot();

   /**
    * This is the only method declared to throw a checked exception, so callers must handle
    * CommandFailedException.
    */
   public String getTmpDirectory() throws CommandFailedException;

   public String getRDIDataDir();

   public String getRDIAppRoot(String app);

   /**
    * isDebug and matchISEVersion return boxed Boolean, unlike the primitive flags, so callers that
    * unbox them must allow for null.
    */
   public Boolean isDebug();

   public Boolean matchISEVersion();

   public boolean isInternalTA();

   public String getDocFile(String fileName);

   public String getXilinxDir();

   public String getHDIAppDataDir();

   public String getUserDocsDir();

   public boolean isRegressionMode();

   /**
    * Together with setProductName, this is one of two mutators here, so the regression flag can
    * change while the program runs.
    */
   public void setRegressionMode(boolean regressionMode);

   public int getPid();

   public int getUserId();

   public void openDOCNAV(Component parent, String topic, boolean searchable);

   public void openDOCNAVHub(Component parent, String topic);

   public void openDOCNAVHub(Component parent, String topic, String anchor);

   public void openPDF(Component parent, String doc);

   public void openHTML(Component parent, String link);

   public HVersionGraphicsUtils getVersionGraphics();

   public void setProductName(String productName);

   public String getCopyright();

   public boolean isLongPathEnabled();
}
