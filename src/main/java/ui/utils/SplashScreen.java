/*
 * Shows a scaled startup image in an ownerless window and hides it on request. display loads a
 * native library chosen by operating system, reads version numbers and parameter values through
 * native bindings, picks an image resource from them, scales it to the screen resolution and shows
 * the window; undisplay hides it. paint records the first paint and notifies waiters, so display
 * can block until the image has been drawn once.
 */
package ui.utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import ui.data.common.parami;
import ui.data.common.utils;

public class SplashScreen extends Window
{
  private static SplashScreen ms_splashScreen;
  private boolean m_paintCalled = false;
  private Image m_image;

  public static void display() {
      String os = System.getProperty("os.name");
      boolean isWindows = os != null && os.toLowerCase().contains("windows");
      if (isWindows) {
        System.loadLibrary("librdi_common"); // $NON-NLS-1$
      } else {
        System.loadLibrary("rdi_commontasks"); // $NON-NLS-1$
      }
      // Scale is relative to 96 dpi; at 144 dpi it is 1.5, so a 600x400 image becomes 900x600.
      float scale = Toolkit.getDefaultToolkit().getScreenResolution() / 96f;

      // The native handle is created, used for the product name and the version parts, then
      // released with delete_EnvUtils.
      long utilPtr = utils.new_EnvUtils();
      utils.EnvUtils_setProductName(utilPtr, HSystem.getAppName());
      String majorVersion = utils.EnvUtils_getMajor(utilPtr);
      String minorVersion = utils.EnvUtils_getMinor(utilPtr);
      utils.delete_EnvUtils(utilPtr);

      URL imageUrl = null;
      long paramPtr = parami.ParamMgr_getParamMgr();
      boolean isVivadoLite = parami.ParamMgr_getValueAsBool(paramPtr, "gui.vivadoLite");
      // Image choice order: the lite flag, then system view (parameter above 1 or a vsi_systemview
      // entry in the working directory), else a versioned image whose prefix depends on an
      // environment variable and the mode, falling back to a versionless image when the versioned
      // resource is missing.
      if (isVivadoLite) {
        imageUrl = ClassLoader.getSystemResource("ui/images/graphics/LiteSplashScreen20151.png");
      } else {
        boolean isSystemView = parami.ParamMgr_getValueAsInt(paramPtr, "gui.systemView") > 1 || (new File("vsi_systemview")).exists();
        if (isSystemView) {
          imageUrl = ClassLoader.getSystemResource("ui/images/graphics/VsiSplashScreen.png");
        } else {
          boolean isLabtools = (System.getenv("RDI_LABTOOLS_STANDALONE_MODE") != null);
          String prefix = isLabtools ? "LabtoolsSplashScreen" : HSystem.isRubikMode() ? "TitanSplashScreen" : "VivadoSplashScreen";
          imageUrl = ClassLoader.getSystemResource("ui/images/graphics/" + prefix + majorVersion + minorVersion + ".png");
          if (imageUrl == null) {
            imageUrl = ClassLoader.getSystemResource("ui/images/graphics/VivadoSplashScreen_versionless.png");
          }
        }
      }

      Image image;
      try {
        image = ImageIO.read(imageUrl);
      } catch (IOException e) {
        image = null;
      }

      Dimension scaledDim = new Dimension((int)(image.getWidth(null) * scale), (int)(image.getHeight(null) * scale));
      image = Images.scaleImage(image, scaledDim);

      ms_splashScreen = new SplashScreen(image);

      ms_splashScreen.setVisible(true);
      ms_splashScreen.toFront();

      // This prevents the undisplay call from the main thread from
      // potentially being called before paint has been called.  Only do this
      // if there is one CPU.
      if (Runtime.getRuntime().availableProcessors() == 1) {
        synchronized (ms_splashScreen) {
          // The flag is checked again after each wake-up, and an interrupt is ignored so the wait
          // continues until the first paint.
          while (!ms_splashScreen.m_paintCalled) {
            try {
              ms_splashScreen.wait();
            } catch (InterruptedException e) {
            }
          }
        }
      }
  }

  public static void undisplay() {
    if (ms_splashScreen != null) {
      ms_splashScreen.setVisible(false);
    }
  }

  /**
   * The MediaTracker wait makes the image fully loaded, so its width and height are known before
   * the window is sized to it and centred on the screen.
   */
  private SplashScreen(Image image) {
    super(null);

    m_image = image;

    MediaTracker mt = new MediaTracker(this);
    mt.addImage(m_image, 0);
    try {
      mt.waitForID(0, 0);
    } catch (InterruptedException e) {
    }
    setSize(new Dimension(m_image.getWidth(null), m_image.getHeight(null)));
    setLocationRelativeTo(null);
  }

  public void update(Graphics g) {
    // Painting directly without clearing the background first keeps the image from flickering on
    // repaint.
    paint(g);
  }

  public void paint(Graphics g) {
    g.drawImage(m_image, 0, 0, this);

    // Only the first paint sets the flag and wakes the thread waiting in display; the notify is
    // made while holding this window's lock.
    if (!m_paintCalled) {
      m_paintCalled = true;
      synchronized (this) {
        notify();
      }
    }
  }

}
