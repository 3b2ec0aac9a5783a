package ui.views.pkge;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.w3c.dom.svg.SVGDocument;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.io.IOBank;
import ui.data.device.model.DeviceModel;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.pkge.PackagePin;
import ui.data.device.pkge.PinInfo;
import ui.data.device.site.Site;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.DevicePackageColorUtils;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Images;
import ui.utils.Strings;
import ui.utils.time.HTimeUtils;

/**
 * View model for the package view. It caches the pins, banks and functions
 * of the device package together with their display state.
 */
public class PackageViewModel {

  //////////////////////////////////////////////////////////////
  //  Types
  //////////////////////////////////////////////////////////////

  /**
   * Package orientation: viewed from the top, or mirrored as viewed from the bottom.
   */
  public static enum Orientation {
    Top,
    Bottom;
  } // end Orientation

  /**
   * Bank display types
   */
  public static enum BankDisplayType { Outline, Fill };

  /**
   * A simple class which represents a type and an object being changed.
   */
  @SuppressWarnings("ClassEscapesDefinedScope")
  public static class ChangableTarget {
    enum Type {Port, Pin, Bank, BankType, BankDisplayType, Grid}
    public ChangableTarget(Type type, Object target) {
      m_type = type;
      m_target = target;
    }

    public Type getType() { return m_type; }
    public Object getTarget() { return m_target; }
    /**
     * Equality rests only on hashCode, so two targets whose hash codes collide compare equal even
     * if type and target differ.
     */
    public boolean equals(Object obj) {
      return (obj == this)
          || ( (obj instanceof ChangableTarget) && (obj.hashCode() == this.hashCode()) );
    }
    public int hashCode() {
      int hashcode = 17;
      hashcode += 17 * ((getType() != null) ? getType().hashCode() : 0);
      // The shift drops the low bits of the type term before the target hash is added. Example: 17
      // + 17*h gives (17+17*h)>>5 plus the target hash.
      hashcode = (hashcode >> 5) + ((getTarget() != null) ? getTarget().hashCode() : 0);
      return hashcode;
    }

    private Type m_type;
    private Object m_target;
  }

  //////////////////////////////////////////////////////////////
  //  Inner Classes
  //////////////////////////////////////////////////////////////

  private static class BankState {
    String name;
    IOBank bank;
    boolean visible;
    Paint strokePaint;
    Paint fillPaint;
    IOBank.BankType type;
    Path2D shape;
  }

  private static class BankTypeState {
    IOBank.BankType type;
    boolean visible;
    Paint paint;
  }

  private static class PinFunctionState {
    public boolean visible() {
      return m_visible;
    }

    public void setVisible(boolean visible) {
      m_visible = visible;
    }

    /**
     * When a user-preference type is set, colors come from the shared preferences and the locally
     * stored paint is ignored.
     */
    public Paint strokePaint() {
      return userPrefType != null ? m_pref.getLineColor(userPrefType) : m_strokePaint;
    }

    public void setStrokePaint(Paint paint) {
      // Only a Color can be written to preferences; any other Paint, such as a texture, is stored
      // locally and stays hidden while userPrefType is set.
      if ((userPrefType != null) && (paint instanceof Color)) {
        m_pref.setLineColor(userPrefType, (Color) paint);
      } else {
        m_strokePaint = paint;
      }
    }

    public Paint fillPaint() {
      return userPrefType != null ? m_pref.getFillColor(userPrefType) : m_fillPaint;
    }

    public void setFillPaint(Paint paint) {
      if ((userPrefType != null) && (paint instanceof Color)) {
        m_pref.setFillColor(userPrefType, (Color) paint);
      } else {
        m_fillPaint = paint;
      }
    }

    private boolean m_visible;
    private Paint m_strokePaint;
    private Paint m_fillPaint;
    Path2D symbol;
    UserPreferences.Type userPrefType;
    boolean master;
  }

  private static class PortState {
    /**
     * Visibility lives in the shared user preferences, so it is shared by every model and persists
     * beyond this instance.
     */
    public boolean visible() {
      return m_pref.isShow(type);
    }

    public void setVisible(boolean visible) {
      m_pref.setShow(type, visible, true);
    }
    UserPreferences.Type type;
  }

  public static class PackagePinContext {
    /**
     * Null for a pin that has no functions; callers must check.
     */
    public LinkedHashMap<String, PinFunctionState> functions() {
      return m_functions;
    }

    public void setFunctions(LinkedHashMap<String, PinFunctionState> functions) {
      m_functions = functions;
    }

    PackagePin packagePin;
    String name;
    public boolean bonded;
    int row = -1;
    int column = -1;
    String classification;
    Rectangle bounds;
    BankState bankState;
    private LinkedHashMap<String, PinFunctionState> m_functions;
  }

  private static class SymbolFactoryOrig {
    /**
     * Returns null when function or pin is null, or for an MGT function matching none of the
     * listed keywords. Shapes are built lazily and cached in static fields shared by all models.
     */
    static Shape getShape(String function, PackagePin pin) {
      if ((function == null) || (pin == null)) return null;

      if (DevicePackage.isClock(function)) {
        if (m_clockShape == null) {
          m_clockShape = getPathFromSVG(HIcon.PV_CLOCK);
        }
        return m_clockShape;
      } else if (DevicePackage.isUserIO(function)) {
        if (m_ioShape == null) {
          m_ioShape = getPathFromSVG(HIcon.PV_IO);
        }
        return m_ioShape;
      } else if ("VREF".equals(function) || "VRP".equals(function) || "VRN".equals(function)) {
        if (m_vccShape == null) {
          m_vccShape = getPathFromSVG(HIcon.PV_VCC);
        }
        return m_vccShape;
      } else if (function.contains("MGT")) {
        if (function.contains("CLK")) {
          if (m_clockShape == null) {
            m_clockShape = getPathFromSVG(HIcon.PV_CLOCK);
          }
          return m_clockShape;
        } else if (function.contains("RXP")
            || function.contains("RXN")
            || function.contains("TXP")
            || function.contains("TXN")) {
          if (m_ioShape == null) {
            m_ioShape = getPathFromSVG(HIcon.PV_IO);
          }
          return m_ioShape;
        } else if (function.contains("REF") || function.contains("BIAS") || function.contains("VTTRCAL")) {
          // This shape is not cached, so every call parses the SVG again.
          return getPathFromSVG(HIcon.PV_MGTRREF);
        } else if (function.contains("VCC") || function.contains("VTT")) {
          if (m_vccShape == null) {
            m_vccShape = getPathFromSVG(HIcon.PV_VCC);
          }
          return m_vccShape;
        } else if (function.contains("GND")) {
          if (m_gndShape == null) {
            m_gndShape = getPathFromSVG(HIcon.PV_GND);
          }
          return m_gndShape;
        } else {
          return null;
        }
      }

      // Functions that are not clock, user IO, reference or MGT fall back to a symbol picked by
      // the pin's type.
      int pinType = pin.getPinType();
      if ((pinType == PackagePin.USER_IO) || (pinType == PackagePin.GCLK)) {
        if (m_multifuncShape == null) {
          m_multifuncShape = getPathFromSVG(HIcon.PV_MULTIFUNCTION);
        }
        return m_multifuncShape;
      } else if ((pinType == PackagePin.GND)) {
        if (m_gndShape == null) {
          m_gndShape = getPathFromSVG(HIcon.PV_GND);
        }
        return m_gndShape;
      } else if ((pinType == PackagePin.VBATT) ||
          (pinType == PackagePin.VCCAUX) ||
          (pinType == PackagePin.VCCBRAM) ||
          (pinType == PackagePin.VCCINT) ||
          (pinType == PackagePin.VCCO) ||
          (pinType == PackagePin.PSS_VCCAUX) ||
          (pinType == PackagePin.PSS_VCCINT) ||
          (pinType == PackagePin.PSS_VCCPLL)) {
        if (m_vccShape == null) {
          m_vccShape = getPathFromSVG(HIcon.PV_VCC);
        }
        return m_vccShape;
      } else if (pinType == PackagePin.CONFIG) {
        if (m_configShape == null) {
          m_configShape = getPathFromSVG(HIcon.PV_CONFIG);
        }
        return m_configShape;
      } else if ((pinType == PackagePin.RESERVED) || (pinType == PackagePin.NOT_CONNECTED)) {
        if (m_reservedShape == null) {
          m_reservedShape = getPathFromSVG(HIcon.PV_RESERVED);
        }
        return m_reservedShape;
      } else if ((pinType == PackagePin.SYSMON) || (pinType == PackagePin.XADC)) {
        if (m_sysmonShape == null) {
          m_sysmonShape = getPathFromSVG(HIcon.PV_SYSMON);
        }
        return m_sysmonShape;
      } else {
        if (m_genericShape == null) {
          // Pins of an unlisted type get a plain square in the same 15,15,170,170 box as the SVG
          // symbols.
          m_genericShape = new Rectangle2D.Double(15, 15, PIN_WIDTH, PIN_HEIGHT);
        }
        return m_genericShape;
      }
    }

    /**
     * Scales the SVG outline into the box at (15,15) of size PIN_WIDTH by PIN_HEIGHT. Returns null
     * on any failure, and fails the assertion only when assertions are enabled.
     */
    private static Path2D getPathFromSVG(Object svgKey) {
      try {
        URI uri = Images.findSVGURI(svgKey);
        UserAgent ua = new UserAgentAdapter();
        SVGDocument svgDocument = Images.createSVGDocument(ua, uri.toString());
        GraphicsNode node = Images.createGraphicsNode(ua, svgDocument);
        Rectangle2D svgBounds = Images.getSVGBounds(svgDocument, node);
        double x = 15;
        double y = 15;
        double w = PIN_WIDTH;
        double h = PIN_HEIGHT;
        Rectangle2D r = new Rectangle2D.Double(x, y, w, h);
        AffineTransform at = Images.getTransform(svgDocument, node, r, svgBounds, true);
        node.setTransform(at);
        return new Path2D.Double(node.getOutline(), at);
      } catch (Exception e) {
        assert false : "could not create SVG";
        return null;
      }
    }

    /**
     * Returns null when the pin function has a user-preference type, because that color is then
     * read from preferences at draw time. Multifunction pins showing a non-IO, non-clock function
     * also get null.
     */
    static Paint getFillPaint(String function, PackagePin pin) {
      Paint paint = null;
      UserPreferences.Type type = PackageViewModel.getUserPrefTypeForPinFunction(pin, function);
      if (type == null) {
        if (DevicePackage.isUserIO(function)) {
          paint = m_pref.getFillColor(UserPreferences.Type.IO_PIN);
        } else if (DevicePackage.isClock(function)) {
          // Clock function names containing "CC" use the clock-capable color, and other clock
          // names use the global clock color.
          if (function.contains("CC")) {
            paint = m_pref.getFillColor(UserPreferences.Type.CLOCK_CAPABLE_PIN);
          } else {
            paint = m_pref.getFillColor(UserPreferences.Type.GLOBAL_CLOCK_PIN);
          }
        } else {
          int pinType = (pin != null) ? pin.getPinType() : -1;
          boolean isMultiFunc =
              (pinType == PackagePin.USER_IO) ||
                  (pinType == PackagePin.GCLK) ||
                  (pinType == PackagePin.CLOCK);

          paint = isMultiFunc ? null : Color.gray;
          // The VREF, VRP and VRN override is applied last, after the gray or null default.
          if ("VREF".equals(function) || "VRP".equals(function) || "VRN".equals(function)) {
            paint = Color.blue.brighter().brighter();
          }
        }
      }

      return paint;
    }

    /**
     * Returns null for pins that have a user-preference type, and for any function that is neither
     * user IO nor clock.
     */
    static Paint getStrokePaint(String function, PackagePin pin) {
      Paint paint = null;

      UserPreferences.Type type = PackageViewModel.getUserPrefTypeForPinFunction(pin, function);
      if (type == null) {
        if (DevicePackage.isUserIO(function)) {
          paint = m_pref.getLineColor(UserPreferences.Type.IO_PIN);
        } else if (DevicePackage.isClock(function)) {
          if (function.contains("CC")) {
            paint = m_pref.getLineColor(UserPreferences.Type.CLOCK_CAPABLE_PIN);
          } else {
            paint = m_pref.getLineColor(UserPreferences.Type.GLOBAL_CLOCK_PIN);
          }
        }
      }

      return paint;
    }

    private static Path2D m_clockShape;
    private static Path2D m_multifuncShape;
    private static Path2D m_vccShape;
    private static Path2D m_gndShape;
    private static Path2D m_sysmonShape;
    private static Path2D m_configShape;
    private static Path2D m_reservedShape;
    private static Shape m_ioShape;
    private static Shape m_genericShape;

    // XXX FIXME - magic numbers
    private static int PIN_WIDTH = 170;
    private static int PIN_HEIGHT = 170;
  }

  public static class BankTypePaintFactory {

    public static Paint getPaint(IOBank.BankType type) {
      return getPaintForType(type);
    }

    public static Paint getPaintForColor(Color color) {
      // Creates a transparent 10x10 tile with a black X. The color argument is not used.
      BufferedImage bufferedImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2 = bufferedImage.createGraphics();
      Rectangle2D rect = new Rectangle2D.Double(0, 0, 10, 10);
      g2.setColor(new Color(0, 0, 0, 0));
      g2.fill(rect);
      g2.setColor(Color.BLACK);
      g2.drawLine(0, 0, 10, 10);
      g2.drawLine(0, 10, 10, 0);
      g2.dispose();
      return new TexturePaint(bufferedImage, rect);
    }

    /**
     * Builds a 10x10 hatch tile for each bank type on a transparent background. An unknown type
     * fills red and fails the assertion when assertions are enabled.
     */
    public static Paint getPaintForType(IOBank.BankType type) {
      BufferedImage bufferedImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2 = bufferedImage.createGraphics();
      Rectangle2D rect = new Rectangle2D.Double(0, 0, 10, 10);
      g2.setColor(new Color(0, 0, 0, 0));
      g2.fill(rect);
      g2.setColor(getColorForType(type));
      switch (type) {
        case HIGH_PERFORMANCE:
        case XP:
        case X5IO:
          g2.drawLine(0, 10, 10, 0);
          break;
        case HIGH_RANGE:
          g2.drawLine(0, 0, 10, 10);
          break;
        case HIGH_DENSITY:
          g2.drawLine(4, 4, 6, 6);
          g2.drawLine(6, 4, 4, 6);
          break;
        case MGT:
          g2.draw(new Ellipse2D.Double(0, 0, 10, 10));
          break;
        case ADC:
          g2.drawLine(4, 4, 6, 6);
          g2.drawLine(6, 4, 4, 6);
          break;
        case DAC:
          g2.drawLine(4, 4, 6, 6);
          g2.drawLine(6, 4, 4, 6);
          break;
        case PSS:
          g2.drawLine(4, 4, 6, 6);
          g2.drawLine(6, 4, 4, 6);
          break;
        case NO_USER_IO:
          g2.drawLine(0, 0, 10, 10);
          g2.drawLine(0, 10, 10, 0);
          break;
        case OTHER:
          g2.drawLine(0, 0, 10, 10);
          g2.drawLine(0, 10, 10, 0);
          g2.draw(new Ellipse2D.Double(0, 0, 10, 10));
          break;
        case NONE:
          g2.drawLine(0, 0, 10, 10);
          g2.drawLine(0, 10, 10, 0);
          g2.draw(new Ellipse2D.Double(0, 0, 10, 10));
          break;
        default:
          g2.setColor(Color.red);
          g2.fill(rect);
          assert false : "unknown bank type";
      }
      g2.dispose();

      return new TexturePaint(bufferedImage, rect);
    }

    public static Color getColorForType(IOBank.BankType type) {
      return Color.BLACK;
    }

  } // end BankTypePaintFactory

  //////////////////////////////////////////////////////////////
  //  Constants
  //////////////////////////////////////////////////////////////

	// XXX FIXME - magic numbers
  private static final int PAD_WIDTH = 200;
  private static final int PAD_HEIGHT = 200;
  private static final int PACKAGE_X = 300;
  private static final int PACKAGE_Y = 300;
  /**
   * Shared preference instance that is read and written by every state object in this file.
   */
  private static UserPreferences m_pref = UserPreferences.sharedInstance();

  //////////////////////////////////////////////////////////////
  //  Class Definition
  //////////////////////////////////////////////////////////////

  public PackageViewModel(Floorplan floorplan) {
    // Builds all cached state once from the device package. Row, column and bank data are never
    // refreshed after construction.
    long startTime = HTimeUtils.now();

    m_floorplan = floorplan;
    DeviceModel deviceModel = floorplan.getDeviceModel();

    // Cache the pin names, banks, functions, and package grid points
    // from the device package.
    DevicePackage devicePackage = deviceModel.getDevicePackage();
    Map<PackagePin, PinInfo> pinInfoMap = devicePackage.getPinInfoMap();

    // Cache and create the package attributes.
    m_rowCount = devicePackage.getYPinsCount();
    m_columnCount = devicePackage.getXPinsCount();
    m_pinContextMap = new HashMap<PackagePin, PackagePinContext>();
    m_functionStateMap = new HashMap<String, PinFunctionState>();
    m_bankStateMap = new HashMap<String, BankState>();
    Map<String, Area> bankAreaMap = new HashMap<String, Area>(30);

    /// Create Port States
    m_portStateMap = new HashMap<UserPreferences.Type, PortState>();
    PortState placedPorts = new PortState();
    final PortState fixedPorts = new PortState();
    placedPorts.type = UserPreferences.Type.PLACED_PORT;
    fixedPorts.type = UserPreferences.Type.FIXED_PORT;
    m_portStateMap.put(placedPorts.type, placedPorts);
    m_portStateMap.put(fixedPorts.type, fixedPorts);

    // Set up the package bounds.
    int pkgX = PACKAGE_X;
    int pkgY = PACKAGE_Y;
    // Each grid cell is a PAD_WIDTH by PAD_HEIGHT pad. For example, 10 columns by 8 rows gives a
    // 2000 by 1600 package at offset (300,300).
    int pkgWidth = PAD_WIDTH * getColumnCount();
    int pkgHeight = PAD_HEIGHT * getRowCount();
    m_packageBounds = new Rectangle(pkgX, pkgY, pkgWidth, pkgHeight);

    // Set up the package orientations.
    AffineTransform bottomTx = new AffineTransform();
    // Mirrors x about the package's vertical centre line. Example: x=300, width=2000 gives
    // translate 2600, so x'=2600-x maps 300 to 2300 and 2300 to 300.
    bottomTx.translate(m_packageBounds.x * 2 + m_packageBounds.width, 0);
    bottomTx.scale(-1, 1);
    // Kept by this model, as each model has its own package bounds.
    m_bottomTransform = bottomTx;

    m_banks = new ArrayList<String>();
    for (Map.Entry<PackagePin, PinInfo> entry : pinInfoMap.entrySet()) {
      PackagePin pin = entry.getKey();
      PinInfo pinInfo = entry.getValue();
      PackagePinContext pinContext = new PackagePinContext();
      pinContext.packagePin = pinInfo.pin;
      pinContext.name = pinInfo.packagePinName;
      pinContext.bonded = pinInfo.connected;
      pinContext.row = pinInfo.row;
      pinContext.column = pinInfo.col;
      pinContext.classification = pinInfo.classification;
      for (String function : pinInfo.descriptions) {
        // Function states are shared by name across pins, so the first pin that carries a function
        // decides its symbol, paints and master flag.
        PinFunctionState pinFuncState = m_functionStateMap.get(function);
        if (pinFuncState == null) {
          m_functionStateMap.put(function, pinFuncState = new PinFunctionState());
          pinFuncState.userPrefType = PackageViewModel.getUserPrefTypeForPinFunction(pin, function);
          pinFuncState.m_visible = true;
          int pinType = (pin != null) ? pin.getPinType() : -1;
          final boolean isMultiFunc =
              (pinType == PackagePin.USER_IO) ||
                  (pinType == PackagePin.GCLK) ||
                  (pinType == PackagePin.CLOCK);
          // On multifunction pins, secondary functions start hidden, so only IO, clock and the
          // VREF, VRP and VRN names show by default.
          if (isMultiFunc
              && !DevicePackage.isUserIO(function)
              && !DevicePackage.isClock(function)
              && !"VREF".equals(function)
              && !"VRP".equals(function)
              && !"VRN".equals(function)) {
            pinFuncState.m_visible = false;
          }

          pinFuncState.symbol = new Path2D.Double();

          Shape funcShape = SymbolFactoryOrig.getShape(function, pin);
          if (funcShape == null) {
            XgdUtils.debug("Package View Error: missing shape for: " + pin);
            // Skips only the rest of this function's setup. The state is already in the map with
            // an empty symbol, so later pins reuse it, and this pin never gets the function added
            // to its map.
            continue;
          }

          pinFuncState.symbol.append(funcShape.getPathIterator(null), false);
          pinFuncState.m_fillPaint = SymbolFactoryOrig.getFillPaint(function, pin);
          pinFuncState.m_strokePaint = SymbolFactoryOrig.getStrokePaint(function, pin);
          pinFuncState.master = (DevicePackage.isUserIO(function) || (DevicePackage.isClock(function)));
        }
        // The map is created lazily, so a pin with no descriptions keeps a null function map.
        if (pinContext.m_functions == null) {
          pinContext.m_functions = new LinkedHashMap<String, PinFunctionState>();
        }
        pinContext.m_functions.put(function, pinFuncState);
      }

      // Pin bounds include the package offset, but bank areas below use unshifted coordinates.
      // Example: column 2, row 3 gives bounds at (700,900), while the bank-area cell is at
      // (400,600).
      int pinX = (pinContext.column * PAD_WIDTH) + m_packageBounds.x;
      int pinY = (pinContext.row * PAD_HEIGHT) + m_packageBounds.y;
      pinContext.bounds = new Rectangle(pinX, pinY, PAD_WIDTH, PAD_HEIGHT);

      BankState bankState = m_bankStateMap.get(pinInfo.bank);
      if (((bankState == null) && (pinInfo.bank != null))) {
        m_bankStateMap.put(pinInfo.bank, bankState = new BankState());
        bankState.name = pinInfo.bank;
        bankState.bank = devicePackage.getIOBank(DevicePackage.getBankID(bankState.name));
        bankState.visible = true;

        // Assumes the bank name is a decimal integer. Any other name throws NumberFormatException
        // and aborts construction.
        int bankID = Integer.parseInt(pinInfo.bank);
        bankState.fillPaint = DevicePackageColorUtils.getIOBankColor(devicePackage, bankID);
        bankState.type = (bankState.bank != null) ? bankState.bank.getBankType() : IOBank.BankType.NONE;
        if (((bankState.name != null) && !m_banks.contains(bankState.name))) {
          m_banks.add(bankState.name);
        }
      }
      pinContext.bankState = bankState;

      // Use the bank assigned to the pin if available; GND pins without a bank
      // get a bank assignment from the device package.
      String bankName = (bankState != null) ? bankState.name : null;
      // GND pins without a bank add to a bank area but keep a null bankState, so bank lookups for
      // them return null.
      if ((bankName == null) && (pin.getUserPrefType() == UserPreferences.Type.GND_PIN)) {
        bankName = devicePackage.createBankAssignmentForPin(pinInfoMap, pin);
      }

      if (bankName != null) {
        Area area = bankAreaMap.get(bankName);
        if (area == null) {
          bankAreaMap.put(bankName, area = new Area());
        }

        int x = PAD_WIDTH * pinContext.column;
        int y = PAD_HEIGHT * pinContext.row;
        int w = PAD_WIDTH;
        int h = PAD_HEIGHT;
        Rectangle pinR = new Rectangle(x, y, w, h);
        area.add(new Area(pinR));
      }

      m_pinContextMap.put(pinInfo.pin, pinContext);
    }

    // Natural order puts "2" before "10".
    Collections.sort(m_banks, Strings.getNaturalComparator());

    // Convert each bank's area into a path.
    for (BankState bankState : m_bankStateMap.values()) {
      Area area = bankAreaMap.get(bankState.name);
      if (area != null) {
        bankState.shape = new Path2D.Double();
        bankState.shape.append(area.getPathIterator(null), false);
      }
    }

    // Create Bank Type States
    m_bankTypeStateMap = new HashMap<IOBank.BankType, BankTypeState>();
    for (IOBank.BankType type : IOBank.BankType.values()) {
      BankTypeState bankTypeState = new BankTypeState();
      bankTypeState.type = type;
      // All bank type overlays start hidden.
      bankTypeState.visible = false;
      bankTypeState.paint = BankTypePaintFactory.getPaint(type);
      m_bankTypeStateMap.put(bankTypeState.type, bankTypeState);
    }

    // Cache the grid points.
    double width = (getColumnCount() * PAD_WIDTH);
    double height = (getRowCount() * PAD_HEIGHT);
    m_gridPath = new Path2D.Double();
    // Starting at 1 draws only interior lines, so the outer border is not part of the grid path.
    // Coordinates are unshifted, as with the bank shapes.
    for (int row = 1; row < getRowCount(); row++) {
      double offset = row * PAD_HEIGHT;
      m_gridPath.append(new Line2D.Double(0, offset, width, offset), false);
    }

    for (int col = 1; col < getColumnCount(); col++) {
      double offset = col * PAD_WIDTH;
      m_gridPath.append(new Line2D.Double(offset, 0, offset, height), false);
    }

    HSystem.yak("Initialized PackageView Data (PVModel ctor): " +
        (HTimeUtils.now() - startTime));
  } // end PackageViewModel ctor

  /**
   * Returns the package's row count.
   * @return int - the row count.
   */
  public int getRowCount() {
    return m_rowCount;
  }

  /**
   * Returns the package's column count.
   * @return int - the column count.
   */
  public int getColumnCount() {
    return m_columnCount;
  }

  /**
   * Returns the set of PackagePins in this package.
   * @return Set<PackagePin> - the set of PackagePins.
   */
  public Set<PackagePin> getPackagePins() {
    // Returns the live key set of the internal map, not a copy.
    return m_pinContextMap.keySet();
  }

  /**
   * Returns the set of banks for this package.
   * @return List - the set of banks.
   */
  public List<String> getBanks() {
    // Returns the internal list, so changes made by the caller alter this model.
    return m_banks;
  }

  /**
   * Returns the bank name for the specified IO bank, or null if not found.
   * @param bank - the bank.
   * @return String - the bank name.
   */
  public String getBankName(IOBank bank) {
    for (BankState bankState : m_bankStateMap.values()) {
      // Compares with equals, and a null bank matches the first state whose bank is null.
      // Iteration order over the hash map is unspecified.
      if (((bankState.bank == null) ? (bank == null) : (bankState.bank.equals(bank)))) {
        return bankState.name;
      }
    }

    return null;
  }

  /**
   * This method returns the bank shape for the specifed name.
   * @param bankName - the bank name.
   * @return Path2D - the bank shape (or null).
   */
  public Path2D getBankShape(String bankName) {
    BankState bankState = m_bankStateMap.get(bankName);
    return (bankState != null) ? bankState.shape : null;
  }

  /**
   * This method returns the bank's shape that is associated with the specified package
   * pin. <p>Note that this method will return <b>null</b> if the bank associated
   * with the package pin is not visible.
   * @param pin - The target PackagePin.
   * @return Shape - a Path2D representing the associated bank or <b>null</b>
   */
  public Path2D getBankShape(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    BankState bankState = (pinContext != null) ? pinContext.bankState : null;
    return ((bankState != null) && bankState.visible) ? bankState.shape : null;
  }

  /**
   * Returns the associated IOBank object for the specified bank name.
   * @param bankName - The name of the bank.
   * @return IOBank - the associated IOBank object (or null)
   */
  public IOBank getIOBank(String bankName) {
    BankState bankState = m_bankStateMap.get(bankName);
    return (bankState != null) ? bankState.bank : null;
  }

  /**
   * Returns the associated IOBank object for the specified pin, or null
   * if the associated bank is not visible.
   * @param pin - The package pin to look up the IOBank for.
   * @return IOBank - The associated IOBank object (or null)
   */
  public IOBank getIOBank(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    BankState bankState = (pinContext != null) ? pinContext.bankState : null;
    return ((bankState != null) && bankState.visible) ? bankState.bank : null;
  }

  /**
   * This method returns the name of the bank associated with the specified package pin.
   * @param pin - The PackagePin to check.
   * @return String - the bank name
   */
  public String getBankName(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    BankState bankState = (pinContext != null) ? pinContext.bankState : null;
    return ((bankState != null) ? bankState.name : null);
  }

  /**
   * This method returns the set of IO banks associated with the specified collection of
   * pins.
   * @param packagePins - The collection of PackagePins.
   * @return Collection<String> - the collection of associated bank names.
   */
  public Collection<String> getIOBanks(Collection<PackagePin> packagePins) {
    HashSet<String> banks = new HashSet<String>();

    if (packagePins != null) {
      for (PackagePin pin : packagePins) {
        PackagePinContext pinContext = m_pinContextMap.get(pin);
        BankState bankState = (pinContext != null) ? pinContext.bankState : null;
        String name = (bankState != null) ? bankState.name : null;
        if (name != null) {
          banks.add(name);
        }
      }
    }

    return banks;
  }

  /**
   * Returns the Path2D representing the grid points for the package.
   * @return Path2D - The grid path.
   */
  public Path2D getGridPath() {
    return m_gridPath;
  }

  /**
   * Set mode to show grid.
   * @param showGrid - to show grid or not.
   */
  public void showGrid(boolean showGrid) {
    m_showGrid = showGrid;
  }

  /**
   * Get mode to show grid.
   * @return boolean - true if showing grid, or false if not.
   */
  public boolean isGridShowing() {
    return m_showGrid;
  }

  /**
   * This method returns true if banks are to be outlined.
   * @return boolean - true if banks are outlined.
   */
  public boolean areBanksOutlined() {
    return m_outlineBanks;
  }

  /**
   * This method returns true if banks are to be filled.
   * @return boolean - true if banks are filled.
   */
  public boolean areBanksFilled() {
    return m_fillBanks;
  }

  /**
   * This method sets the display for banks.
   * @param displayType - the type (outline/filled) to display
   * @param visible - to show/hide.
   */
  @SuppressWarnings("CS")
  public void setBankDisplayType(BankDisplayType displayType, boolean visible) {
    if (displayType == BankDisplayType.Fill) {
      m_fillBanks = visible;
    } else if (displayType == BankDisplayType.Outline) {
      m_outlineBanks = visible;
    }
  }

  /**
   * This method returns the pin name associated with the specified package pin.
   * @param pin - The PackagePin to check.
   * @return String - the name.
   */
  public String getName(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    return (pinContext != null) ? pinContext.name : null;
  }

  /**
   * This method returns the package row associated with the specified package pin.
   * @param pin - The PackagePin to check.
   * @return int - the row number.
   */
  public int getRow(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    return (pinContext != null) ? pinContext.row : -1;
  }

  /**
   * This method returns the package column associated with the specified package pin.
   * @param pin - The PackagePin to check.
   * @return int - the column number.
   */
  public int getColumn(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    return (pinContext != null) ? pinContext.column : -1;
  }

  /**
   * This method returns the classification associated with the specified package pin.
   * @param pin - The PackagePin to check.
   * @return String - the classification
   */
  public String getClassification(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    return (pinContext != null) ? pinContext.classification : null;
  }

  /**
   * This method returns the bounding rectangle for the specified
   * package pin.
   * @param pin - The PackagePin to check.
   * @return Rectangle2D - the bounding rectangle (or null).
   */
  public Rectangle2D getBounds(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    return (pinContext != null) ? pinContext.bounds : null;
  }

  /**
   * Returns a Rectangle which represents the package bounds.
   * @return Rectangle2D - the package bounds rectangle.
   */
  public Rectangle2D getPackageBounds() {
    // Returns a copy so callers cannot move the cached bounds.
    return new Rectangle(m_packageBounds);
  }

  /**
   * Returns the associated pins for the specified function string.
   * @param function - The string function.
   * @return Collection - the package pins.
   */
  public Set<PackagePin> getPackagePins(String function) {
    Set<PackagePin> resultPins = new HashSet<>();

    for (Map.Entry<PackagePin, PackagePinContext> entry : m_pinContextMap.entrySet()) {
      // Pins without any function have no function map.
      LinkedHashMap<String, PinFunctionState> functions = entry.getValue().m_functions;
      if ((functions != null) && functions.keySet().contains(function)) {
        resultPins.add(entry.getKey());
      }
    }

    return resultPins;
  }

  /**
   * This method returns all the functions associated with the specified
   * package pin.
   * @param pin The PackagePin to check against.
   * @return Collection - the collection of associated functions.
   */
  public List<String> getFunctions(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    LinkedHashMap<String, PinFunctionState> pinFuncMap = (pinContext != null)
        ? pinContext.functions()
        : null;
    // Returns a copy, so callers may modify the list freely.
    return (pinFuncMap != null) ? new ArrayList<>(pinFuncMap.keySet()) : Collections.<String>emptyList();
  }

  /**
   * Get the visible mode for a particular function.
   * @param function - the function.
   * @return boolean - true if visible, or false if not.
   */
  public boolean isFunctionVisible(String function) {
    PinFunctionState functionState = m_functionStateMap.get(function);
    return ((functionState != null) ? functionState.visible() : false);
  }

  /**
   * Sets the visibility of a particular function.
   * @param function - the function whose visibility should be changed.
   * @param visible - to show/hide.
   */
  public void setFunctionVisible(String function, boolean visible) {
    PinFunctionState functionState = m_functionStateMap.get(function);
    if (functionState != null) {
      functionState.setVisible(visible);
    }
  }

  /**
   * Returns the Shape for the specified function name.
   * @param function - The function name.
   * @return Shape - the shape (or null).
   */
  public Path2D getFunctionShape(String function) {
    PinFunctionState functionState = m_functionStateMap.get(function);
    return (functionState != null) ? functionState.symbol : null;
  }

  /**
   * This method returns the symbol for the first visible "MASTER" function associated
   * with the specified package pin.
   * @param pin The PackagePin to check against.
   * @return Shape - the appropriate shape (or null).
   */
  public Path2D getFunctionShapeMaster(PackagePin pin) {
    PinFunctionState funcState = getFirstVisibleFunction(pin, true, true);
    return (funcState != null) ? funcState.symbol : null;
  }

  /**
   * This method returns the symbol for the first visible "SLAVE" function associated
   * with the specified package pin.
   * @param pin The PackagePin to check against.
   * @return Shape - the appropriate shape (or null).
   */
  public Path2D getFunctionShapeSlave(PackagePin pin) {
    PinFunctionState funcState = getFirstVisibleFunction(pin, true, false);
    return (funcState != null) ? funcState.symbol : null;
  }

  /**
   * Returns the Paint for the fill for the specified function name.
   * @param function - The function name.
   * @return Paint - the paint (or null).
   */
  public Paint getFunctionFillPaint(String function) {
    PinFunctionState functionState = m_functionStateMap.get(function);
    return (functionState != null) ? functionState.fillPaint() : null;
  }

  /**
   * This method returns the fill paint for the first visible function in
   * the specified package pin.
   * @param pin - The target PackagePin.
   * @return Paint - the fill paint
   */
  public Paint getFunctionFillPaint(PackagePin pin) {
    PinFunctionState funcState = getFirstVisibleFunction(pin, false, false);
    return (funcState != null) ? funcState.fillPaint() : null;
  }

  /**
   * This method returns the fill Paint for the first visible "MASTER" function associated
   * with the specified package pin.
   * @param pin The PackagePin to check against.
   * @return Paint - the appropriate paint (or null).
   */
  public Paint getFunctionFillPaintMaster(PackagePin pin) {
    PinFunctionState funcState = getFirstVisibleFunction(pin, true, true);
    return (funcState != null) ? funcState.fillPaint() : null;
  }

  /**
   * This method returns the fill Paint for the first visible "SLAVE" function associated
   * with the specified package pin.
   * @param pin The PackagePin to check against.
   * @return Paint - the appropriate paint (or null).
   */
  public Paint getFunctionFillPaintSlave(PackagePin pin) {
    PinFunctionState funcState = getFirstVisibleFunction(pin, true, false);
    return (funcState != null) ? funcState.fillPaint() : null;
  }

  /**
   * Returns the Paint for the stroke for the specified function name.
   * @param function - The function name.
   * @return Paint - the paint (or null).
   */
  public Paint getFunctionStrokePaint(String function) {
    PinFunctionState functionState = m_functionStateMap.get(function);
    return (functionState != null) ? functionState.strokePaint() : null;
  }

  /**
   * This method returns the stroke paint for the first visible function in
   * the specified package pin.
   * @param pin - The target PackagePin.
   * @return Paint - the stroke paint
   */
  public Paint getFunctionStrokePaint(PackagePin pin) {
    PinFunctionState funcState = getFirstVisibleFunction(pin, false, false);
    return (funcState != null) ? funcState.strokePaint() : null;
  }

  /**
   * This method returns the stroke Paint for the first visible "MASTER" function associated
   * with the specified package pin.
   * @param pin The PackagePin to check against.
   * @return Paint - the appropriate paint (or null).
   */
  public Paint getFunctionStrokePaintMaster(PackagePin pin) {
    PinFunctionState funcState = getFirstVisibleFunction(pin, true, true);
    return (funcState != null) ? funcState.strokePaint() : null;
  }

  /**
   * This method returns the stroke Paint for the first visible "SLAVE" function associated
   * with the specified package pin.
   * @param pin The PackagePin to check against.
   * @return Paint - the appropriate stroke paint (or null).
   */
  public Paint getFunctionStrokePaintSlave(PackagePin pin) {
    PinFunctionState funcState = getFirstVisibleFunction(pin, true, false);
    return (funcState != null) ? funcState.strokePaint() : null;
  }

  public void setOrientation(Orientation orientation) {
    m_orientation = orientation;
  }

  public Orientation getOrientation() {
    return m_orientation;
  }

  public AffineTransform getOrientationTransform() {
    return (getOrientation() == Orientation.Bottom)
        ? new AffineTransform(m_bottomTransform)
        : new AffineTransform();
  }

  /**
   * This method determines if the specified pin has a visible function name associated to it.
   * Hidden functions are not returned.
   * @param pin - The target pin.
   * @return boolean - true if this pin has a visible function, or false
   *   if not.
   */
  public boolean hasVisibleFunction(PackagePin pin) {
    return getFirstVisibleFunction(pin, false, false) != null;
  }

  /**
   * This method returns the first visible function for the specified pin.
   * @param pin The PackagePin to check against.
   * @param filter If true, filter based on returnMaster, if false ignore returnMaster value.
   * @param returnMaster - Return the first visible master.
   * @return PinFunctionState - the appropriate function state (or null).
   */
  private PinFunctionState getFirstVisibleFunction(PackagePin pin, boolean filter, boolean returnMaster) {
    // A pin in a hidden bank reports no visible function at all. Pins without a bank are never
    // treated as hidden.
    PackagePinContext pinContext = hasHiddenBank(pin) ? null : m_pinContextMap.get(pin);
    LinkedHashMap<String, PinFunctionState> functions = (pinContext != null) ? pinContext.functions() : null;

    if (functions != null) {
     for (PinFunctionState funcState : functions.values()) {
      // The first match follows the pin's map order, which orderFunctions can change.
      if (funcState.visible() && ((filter == false) || (funcState.master == returnMaster))) {
        return funcState;
      }
    }
    }
    return null;
  }

  /**
   * This method determines if the specified package pin is IO (or GTs) and also that the function (if present) is visible
   * @param pin - The target package pin.
   * @param site - The site.
   * @return boolean - true if it is available and visible, or false if not.
   */
  public boolean hasVisibleIO(PackagePin pin, Site site) {
    PackagePinContext pinContext = hasHiddenBank(pin) ? null : m_pinContextMap.get(pin);
    LinkedHashMap<String, PinFunctionState> functions = (pinContext != null) ? pinContext.functions() : null;

    if (functions != null) {
      for (Map.Entry<String, PinFunctionState> entry : functions.entrySet()) {
        String funcName = entry.getKey();
        PinFunctionState funcState = entry.getValue();
        if (funcState.visible()) {
          // && binds tighter than ||, so a gigabit site with a visible function returns true
          // regardless of master or IO status.
          if (funcState.master && DevicePackage.isUserIO(funcName) || ((site != null) && site.isGigabitPad())) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * This method determines if the specified package pin's bank is visible.
   * @param pin The PackagePin to check against.
   * @return boolean - <b>true</b> if visible, or <b>false</b> if not.
   */
  public boolean isBankVisible(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    BankState bankState = (pinContext != null) ? pinContext.bankState : null;
    return (bankState != null) && bankState.visible;
  }

  /**
   * This method determines if the specified package pin's bank is hidden.
   * @param pin The PackagePin to check against.
   * @return boolean - <b>true</b> if hidden, or <b>false</b> if not.
   */
  public boolean hasHiddenBank(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    BankState bankState = (pinContext != null) ? pinContext.bankState : null;
    // A pin with no bank is neither hidden nor visible: both this and isBankVisible return false.
    return (bankState != null) && !bankState.visible;
  }

  /**
   * This method determines if the specified bank name is hidden.
   * @param bankName The name of the bank.
   * @return boolean - <b>true</b> if hidden, or <b>false</b> if not.
   */
  public boolean isBankHidden(String bankName) {
    BankState bankState = m_bankStateMap.get(bankName);
    return (bankState != null) && !bankState.visible;
  }

  /**
   * This method determines if the specified bank is hidden.
   * @param bank The IOBank to check against.
   * @return boolean - <b>true</b> if hidden, or <b>false</b> if not.
   */
  public boolean isBankHidden(IOBank bank) {
    String bankName = getBankName(bank);
    return (isBankHidden(bankName));
  }

  /**
   * This method determines if the specified bank name is visible.
   * @param bankName The name of the bank to check against.
   * @return boolean - <b>true</b> if visible, or <b>false</b> if not.
   */
  public boolean isBankVisible(String bankName) {
    BankState bankState = m_bankStateMap.get(bankName);
    return (bankState != null) && bankState.visible;
  }

  /**
   * This method sets the visibility for the specified bank.
   * @param bankName The name of the bank ie. "0"
   * @param visible - to show/hide.
   */
  @SuppressWarnings("CS")
  public void setBankVisible(String bankName, boolean visible) {
    BankState bankState = m_bankStateMap.get(bankName);
    if (bankState != null) {
      bankState.visible = visible;
    }
  }

  /**
   * Returns the fill Paint for the specified bank name.
   * @param bankName - The name of the bank ie. "0"
   * @return Paint - the paint (or null).
   */
  public Paint getBankFillPaint(String bankName) {
    BankState bankState = m_bankStateMap.get(bankName);
    return (bankState != null) ? bankState.fillPaint : null;
  }

  /**
   * Returns the fill Paint associated for the specified package pin.
   * @param pin - The PackagePin to check against.
   * @return Paint - the paint (or null).
   */
  public Paint getBankFillPaint(PackagePin pin) {
    PackagePinContext pinContext = m_pinContextMap.get(pin);
    BankState bankState = (pinContext != null) ? pinContext.bankState : null;
    return (bankState != null) ? bankState.fillPaint : null;
  }

  /**
   * Returns the bank type for the specified bank name.
   * @param bankName - The name of the bank ie. "0"
   * @return IOBank.BankType - the bank type (or null).
   */
  IOBank.BankType getBankType(String bankName) {
    BankState bankState = m_bankStateMap.get(bankName);
    return (bankState != null) ? bankState.type : null;
  }

  /**
   * Returns the visibilty of the specified bank type.
   * @param bankType The bank type.
   * @return boolean - true if visble, or false if not.
   */
  public boolean isBankTypeVisible(IOBank.BankType bankType) {
    BankTypeState bankTypeState = m_bankTypeStateMap.get(bankType);
    return (bankTypeState != null) && bankTypeState.visible;
  }

  /**
   * Sets the visibilty of the specified bank type.
   * @param bankType The bank type.
   * @param visible - to show/hide
   */
  public void setBankTypeVisible(IOBank.BankType bankType, boolean visible) {
    BankTypeState bankTypeState = m_bankTypeStateMap.get(bankType);
    // The guard only skips a redundant write; there is no notification either way.
    if ((bankTypeState != null) && (bankTypeState.visible != visible)) {
      bankTypeState.visible = visible;
    }
  }

  /**
   * Returns the Paint for the specified bank type.
   * @param bankType The bank type.
   * @return Paint - the paint (or null)
   */
  public Paint getBankTypePaint(IOBank.BankType bankType) {
    BankTypeState bankTypeState = m_bankTypeStateMap.get(bankType);
    return (bankTypeState != null) ? bankTypeState.paint : null;
  }

  /**
   * Returns the visibility of the specified port type.
   * @param type The port type.
   * @return boolean - true if visible, or false if not
   */
  public boolean isPortTypeVisible(UserPreferences.Type type) {
    PortState portState = m_portStateMap.get(type);
    return (portState != null) && portState.visible();
  }

  /**
   * Sets the visibility of the specified port type.
   * @param type The port type.
   * @param visible - true to show, or false to hide.
   */
  public void setPortTypeVisible(UserPreferences.Type type, boolean visible) {
    PortState portState = m_portStateMap.get(type);
    if (portState != null) {
      portState.setVisible(visible);
      fireEvent();
    }
  }

  /**
   * Returns the fill Paint for the specified userprefs type.
   * @param type The userprefs color type.
   * @return Paint - the paint (never null)
   */
  public Paint getPortTypeFillPaint(UserPreferences.Type type) {
    return UserPreferences.sharedInstance().getFillColor(type);
  }

  /**
   * Returns the port type (fixed/placed) for the specified port signal.
   * @param port The port signal.
   * @return UserPreferences.Type - the associated port type (fixed/placed)
   */
  public UserPreferences.Type getPortType(Signal port) {
    ConstraintsHandler constHandler = m_floorplan.getConstraintsHandler();
    // Returns null for a null port. Otherwise requires a non-null constraints handler on the
    // floorplan.
    return (port != null) ? (constHandler.isFixed(port.getTerminal()) ? UserPreferences.Type.FIXED_PORT
        : UserPreferences.Type.PLACED_PORT)
        : null;
  }

  /**
   * This method returns the associated signal port for the specified package pin.
   * @param pin The target PackagePin.
   * @return Signal port - the signal port for the package pin (or null).
   */
  public Signal getPort(PackagePin pin) {
    if (m_floorplan == null) return null;
    SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
    if (signalTree == null) return null;

    Signal signal = (pin != null) ? signalTree.getSignal(m_floorplan, pin) : null;
    if (signal == null) return null;

    // A null port type maps to no state, so the port is reported as not visible and null is
    // returned.
    return isPortTypeVisible(getPortType(signal)) ? signal : null;
  }

  /**
   * This method returns the set of "selectable" items given the the specified target.
   * @param target - The target that identifies the possible set.
   * @return Set - the set of possible "selectable" items (never null).
   */
  public Set<Selectable> getSelectables(ChangableTarget target) {
    // Only Port, Pin, Bank and BankType targets produce items; the other types return an empty
    // set.
    Set<Selectable> selectables = new HashSet<Selectable>();
    ChangableTarget.Type type = target.getType();
    Object targ = target.getTarget();

    switch (type) {
      case Port:
        SignalTree signalTree = m_floorplan.getNetlist().getSignalTree();
        assert signalTree != null;
        ConstraintsHandler constHandler = m_floorplan.getConstraintsHandler();
        assert constHandler != null;
        assert targ instanceof UserPreferences.Type;
        UserPreferences.Type userPrefType = (UserPreferences.Type) targ;
        if (isPortTypeVisible(userPrefType)) {
          boolean fixed = (userPrefType == UserPreferences.Type.FIXED_PORT);
          for (Signal signal : signalTree.getAllPorts()) {
            if ((constHandler.isFixed(signal.getTerminal()) == fixed)
                && (signalTree.getPackagePin(m_floorplan, signal) != null)) {
              selectables.add(signal);
            }
          }
        }
        break;
      case Pin:
        if (isFunctionVisible(targ.toString())) {
          for (PackagePinContext pinContext : m_pinContextMap.values()) {
            LinkedHashMap<String, PinFunctionState> functions =
                (pinContext != null) && !hasHiddenBank(pinContext.packagePin) ? pinContext.functions() : null;
            if ((functions != null) && functions.keySet().contains(targ.toString())) {
              selectables.add(pinContext.packagePin);
            }
          }
        }
        break;
      case Bank:
        BankState bankState = m_bankStateMap.get(targ.toString());
        if ((bankState != null) && bankState.visible && (bankState.bank != null)) {
          selectables.add(bankState.bank);
        }
        break;
      case BankType:
        for (String bankName : getBanks()) {
          // Compares by identity, which works because bank types are enum constants. Bank
          // visibility is not checked here, unlike the Bank case.
          if (getBankType(bankName) == targ) {
            selectables.add(getIOBank(bankName));
          }
        }
        break;
    }

    return selectables;
  }

  /**
   * This method sets all changable objects (banks, ports, functions) for the given target
   * set to the specified visibility.
   * @param oldValue - the old state
   * @param newValue - the new state
   * @param changedTargets - A set of ChangableTarget objects.
   */
  @SuppressWarnings("CS")
  public void setAllVisible(boolean oldValue, boolean newValue, Set changedTargets) {
    // oldValue is not used. Entries that are not ChangableTarget are skipped.
    for (Object target : changedTargets) {
      if (target instanceof ChangableTarget) {
        ChangableTarget changeTarg = (ChangableTarget) target;
        ChangableTarget.Type type = changeTarg.getType();
        Object targ = changeTarg.getTarget();
        switch (type) {
          case Port:
            setPortTypeVisible((UserPreferences.Type) targ, newValue);
            break;
          case Pin:
            setFunctionVisible(targ.toString(), newValue);
            break;
          case Bank:
            setBankVisible(targ.toString(), newValue);
            break;
          case BankType:
            setBankTypeVisible((IOBank.BankType) targ, newValue);
            break;
          case BankDisplayType:
            setBankDisplayType((BankDisplayType) targ, newValue);
            break;
          case Grid:
            // Grid toggles the current state and ignores newValue.
            showGrid(((isGridShowing() == true) ? false : true));
        }
      }
    }
  }
  
  /**
   * This method reorders the functions of every package pin to follow the given order;
   * functions not in the given order keep their relative order after the listed ones.
   * @param orderedFunctions - The ordered collection of functions
   */
  public void orderFunctions(List<String> orderedFunctions) {
    for (PackagePin pin : getPackagePins()) {
      PackagePinContext pinContext = m_pinContextMap.get(pin);
      LinkedHashMap<String, PinFunctionState> functions = (pinContext != null) ? pinContext.functions() : null;
      List<String> currentOrder = (functions != null) ? new ArrayList<String>(functions.keySet()) : null;
    
      if (currentOrder != null) {
        List<String> newOrder = new ArrayList<String>(orderedFunctions);
        // Keeps the requested order, limited to functions this pin has.
        newOrder.retainAll(currentOrder);
        
        // After this, currentOrder holds only the unlisted functions in their original order. If
        // none of the pin's functions are listed, nothing changes.
        boolean changed = currentOrder.removeAll(newOrder);
      
        if (changed) {
          newOrder.addAll(currentOrder);
          // Replaces the map rather than reordering it in place. Function states are shared
          // objects, so only order changes.
          LinkedHashMap<String, PinFunctionState> newFunctions = new LinkedHashMap<String, PinFunctionState>(newOrder.size());
          for (String func : newOrder) {
            newFunctions.put(func, functions.get(func));
          }

          pinContext.setFunctions(newFunctions);
        }
      }
    }
  }

  // Change notification is not implemented.
  private void fireEvent() {}

  /**
   * Get a user type for the specified pin function.
   * @param pin   The pin.
   * @param function The function; if null returns null.
   * @return UserPreferences.Type - the type or null.
   */
  private static UserPreferences.Type getUserPrefTypeForPinFunction(PackagePin pin, String function) {
    // Keeps the pin's own preference type only when the function matches it. Clock types need a
    // dedicated clock function and the IO type needs a dedicated IO function; otherwise the result
    // is null.
    UserPreferences.Type type = null;

    if ((pin != null) && (function != null)) {
      type = pin.getUserPrefType();
      if ((type == UserPreferences.Type.CLOCK_CAPABLE_PIN) || (type == UserPreferences.Type.GLOBAL_CLOCK_PIN)) {
        if (!DevicePackage.isDedicatedClock(function)) {
          type = null;
        }
      } else if ((type == UserPreferences.Type.IO_PIN) && !DevicePackage.isDedicatedIO(function)) {
        type = null;
      }
    }

    return type;
  }

  //////////////////////////////////////////////////////////////
  //  Instance Variables
  //////////////////////////////////////////////////////////////

  private Map<UserPreferences.Type, PortState> m_portStateMap;
  private Map<String, BankState> m_bankStateMap;
  private Map<IOBank.BankType, BankTypeState> m_bankTypeStateMap;
  private Map<String, PinFunctionState> m_functionStateMap;
  private Map<PackagePin, PackagePinContext> m_pinContextMap;
  private List<String> m_banks;
  private int m_rowCount;
  private int m_columnCount;
  private Path2D m_gridPath;
  private Orientation m_orientation = Orientation.Top;
  private Rectangle m_packageBounds;
  private AffineTransform m_bottomTransform;
  private boolean m_showGrid = true;
  private boolean m_outlineBanks = true;
  private boolean m_fillBanks = true;
  private Floorplan m_floorplan;

}// end PackageViewModel
