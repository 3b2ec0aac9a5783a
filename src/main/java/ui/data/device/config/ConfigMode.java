/*
 * Presents one native configuration mode: its name, architecture, pins and used pin function come
 * from native calls. Help text is built by filling placeholders in the native description with a
 * user-guide link and an architecture label. The mode's image name is mapped to an HIcon id, which
 * draws the circuit diagram either into a cached image or live in a Swing component.
 */
package ui.data.device.config;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import ui.data.common.ThinWrapper;
import ui.data.device.arch.Arch;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.model.DeviceInfo;
import ui.data.device.pkg;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.pkge.PackagePinFunction;
import ui.frmwork.propertyi;
import ui.icon.HIcon;
import ui.utils.Images;

public
class ConfigMode extends ThinWrapper {

    /**
     * Last image made by createImage, reused while the requested bounds stay the same.
     */
    private Image m_img;
    /**
     * Bounds that m_img was rendered for; set before rendering so the next call can compare.
     */
    private Rectangle2D m_imgBounds;


    public ConfigMode(long cptr)  { super(cptr); }

    public Arch getArch()               {
        final long achPtr = pkg.ConfigMode_getArch(m_cPtr);
        return new Arch(achPtr); }
    public String getName()             { return pkg.ConfigMode_getName(m_cPtr);  }
    public String getPrettyName()       { return pkg.ConfigMode_getPrettyName(m_cPtr); }
    /**
     * Picks the guide link by architecture family; any architecture that is neither 7 series nor 8
     * series gets the general index.
     */
    public String getDataSheetPath()    {
        if (getArch().is7series())
            return "http://vendor.example/support/documentation/user_guides/ug470_7Series_Config.pdf";

        if (getArch().is8series())
            return "http://vendor.example/support/documentation/user_guides/ug570-ultrascale-configuration.pdf";

        return "http://vendor.example/support/documentation/index.htm";
    }

    public boolean isJtag()             { return pkg.ConfigMode_isJtag(getCPtr()); }


    private Icon getPng() {
        Icon rv = null;
        // Any failure while finding or loading the file leaves the icon null.
        try {
            final String fn = "config_modes/" + getImageName();
            final Image img  = HIcon.getImage(fn);
            rv = new ImageIcon(img);
        }
        catch (Exception e) {
            // nop. Icon will be null
        }

        return rv;
    }


    /**
     * @deprecated now using createSVGComponent()
     */
    @Deprecated 
    public Icon getIcon() {
        HIcon hicon = null;
        String modeName = null;

        try {
            modeName = getImageName().toUpperCase();
            // Empty names and names starting with NOCONFIG share the NOCONFIG diagram.
            if (modeName.isEmpty() || modeName.startsWith("NOCONFIG"))
                modeName = "NOCONFIG";

            // Enum valueOf throws IllegalArgumentException for an unknown name; it is caught,
            // leaving hicon null, and with assertions on the finally block then throws
            // AssertionError.
            hicon   = HIcon.valueOf(modeName); }
        catch (IllegalArgumentException iae) {
            // no matching diagram; null is returned
        }
        finally {
            assert (hicon != null) : "Could not find a ConfigMode circuit diagram for " + modeName;
        }

        return (hicon != null) ? hicon.getIcon() : null;
    }

    public Image createImage(Rectangle2D bounds) {
        // See if we've already created image 
        if ((m_img != null) && (bounds != null) && bounds.equals(m_imgBounds))
            return m_img;

        m_imgBounds = bounds;
        // The image takes the bounds' width and height cut to whole pixels, e.g. 120.7 by 80.2
        // gives 120 by 80.
        final BufferedImage img = Images.createCompatibleImage((int)bounds.getWidth(),(int)bounds.getHeight());
        final Graphics2D g = img.createGraphics();
        final boolean renderSVG = Images.paint(g, getSvgId(), bounds);
        g.dispose();
        // If painting fails, the NOCONFIG image is cached instead and returned for later calls
        // with the same bounds.
        m_img = (renderSVG) ? img : HIcon.NOCONFIG.getImage();

        return m_img;
    }


    public JComponent createSVGComponent()  {
         return new JComponent() {
            public void paint(Graphics g) {
                super.paint(g);

                // Render the configuration diagram
                Images.paint(g, getSvgId(), new Rectangle2D.Double(0, 0, getWidth(), getHeight()));
            }
        };
    }


    private HIcon getSvgId() {
        final String upperName = getImageName().toUpperCase();
        final String imgName = (upperName.isEmpty() || upperName.startsWith("NOCONFIG")) ? "NOCONFIG" : upperName;
        // Uses the same NOCONFIG mapping as getIcon but does not catch, so an unknown name throws
        // from valueOf.
        final HIcon svgID = HIcon.valueOf(imgName);

        return svgID;
    }

    public String getImageName()        { return pkg.ConfigMode_getImageName(m_cPtr); }


    public String getImageText() {
        final String rawText    = pkg.ConfigMode_getDescription(m_cPtr);
        final String udguideUrl = getDataSheetPath();
        final String archName   = getUserGuideArchName();
        // Replaces every $UG_URL and $ARCH_NAME, then trims; text that is empty after this falls
        // back to the pretty name.
        final String rv = rawText.replace("$UG_URL", udguideUrl).replace("$ARCH_NAME", archName).trim();
        if (rv.isEmpty())   return getPrettyName();

        return rv;
    }

    private String getUserGuideArchName() {
        final Arch arch = getArch();

        // The 7 series and 8 series labels match the guides chosen in getDataSheetPath.
        if (arch.is7series())   return "7 Series";
        if (arch.is8series())   return "UltraScale Architecture";

        final String prettyName = arch.getPrettyName();
        final String[] prettyNames = new String[] {"Spartan", "Virtex", "Artix", "Kintex" };

        // Family names are shown hyphenated, e.g. "Virtex-"
        String rv = prettyName;
        // Only the first family the name starts with is handled: "Kintex7" becomes "Kintex-7",
        // while "Kintex-7" and names of other families are left as they are.
        for (String sn : prettyNames)   {
            if (!prettyName.startsWith(sn))
                continue;

            final String sn2 = sn + "-";
            if (!prettyName.startsWith(sn2))
                rv = prettyName.replace(sn, sn2);

            break;
        }// for(sn)

        return rv;
    }


    public PackagePinFunction findUsedPinFunc(PackagePin pin) {
        final long result = pkg.ConfigMode_findUsedPinFunc(m_cPtr, pin.getCPtr());
        // Zero means no pin function of this mode is in use on the pin.
        if (result == 0)    return null;

        return new PackagePinFunction(result);
    }

    public List<PackagePin> getPins(DeviceInfo part)    {
        final Arch arch         = part.getArch();
        final DevicePackage devPackage = part.getDevicePackage();

        // Asks for the configuration pins of this mode, by name, for the part's architecture and
        // package.
        final long rawPinsPtr = propertyi.getConfigPins__SWIG_0(arch.getCPtr(), devPackage.getCPtr(), getName());
        final PackagePinVector rawPins = new PackagePinVector(rawPinsPtr);

        return rawPins.getPackagePins();
    }



} /* end class ConfigMode */
