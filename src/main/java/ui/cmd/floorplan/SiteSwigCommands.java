/*
 * Marks device locations as prohibited or allowed, and reads that state back, after flattening an
 * arbitrary scope object into the Bels, Sites and package pins that the floorplan's
 * ConstraintsHandler can prohibit. getProhibitables does this flattening recursively for both
 * setProhibited and isProhibited. setProhibited then maps each package pin onto a Bel or Site and
 * sends the Bels and Sites to the sitecmds helpers, grouping the two calls into one command when
 * both are needed. setUserColumnValue separately writes a user column value on package pins.
 */
package ui.cmd.floorplan;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.ahier.AHBusTerminal;
import ui.data.common.HFolder;
import ui.data.device.bel.Bel;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.collection.BelVector;
import ui.data.device.collection.IOBankVector;
import ui.data.device.collection.PackagePinVector;
import ui.data.device.collection.PlaceLocVector;
import ui.data.device.collection.SiteVector;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.PackagePin;
import ui.data.device.site.Site;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalInterface;
import ui.data.signal.SignalTree;
import ui.frmwork.sitecmds;
import ui.sdc.SdcCommands;
import ui.utils.collection.HCollectionUtils;

public class SiteSwigCommands
{
  // sets a value in the user column of the given package pins
  public static void setUserColumnValue(Floorplan f, Collection<PackagePin> packagePins, String columnName, String value)
  {
    PackagePinVector pinVec = new PackagePinVector(packagePins);
    sitecmds.HTCSiteCommands_setUserColumn(pinVec.getCPtr(), columnName, value);
  }
  
  public static void setProhibited(final Floorplan fp, boolean prohibit, Object scope)
  {
    // userSet holds only items that passed canProhibit, with no duplicates; bels and sites start
    // as its Bel and Site entries.
    List userSet = getProhibitables(fp, scope);
    List<Bel> bels = Floorplan.filterByType(fp, userSet, Bel.class);
    List<Site> sites = Floorplan.filterByType(fp, userSet, Site.class);
    // package pins are prohibited through their Bel on newer architectures,
    // otherwise through their Site
    boolean useBelAsAliasForPkgPin = fp.getArch().is8orNewer();
    List<PackagePin> pkgPins = Floorplan.filterByType(fp, userSet, PackagePin.class);
    for (PackagePin pp : pkgPins) {
      Bel bel = pp.getBel();
      Site site = pp.getSite();
      // On 8-or-newer architectures a pin maps to its Bel, or to its Site when it has no Bel; on
      // older ones it maps to its Site. For example, an older-arch pin with both marks only the
      // Site, unless clearing finds that Bel already prohibited.
      boolean prohibitBel = useBelAsAliasForPkgPin && bel!=null;
      boolean prohibitSite = useBelAsAliasForPkgPin? (bel==null) : (site!=null);
      // when clearing, also clear a Bel or Site that is currently prohibited
      if (!useBelAsAliasForPkgPin && !prohibit) {
        if (bel != null && fp.getConstraintsHandler().isProhibited(bel)) {
          prohibitBel = true;
        }
      }
      // When clearing, a Site that is currently prohibited is added on any architecture so that
      // the clear reaches it.
      if (!prohibit && site!=null && fp.getConstraintsHandler().isProhibited(site)) {
        prohibitSite = true;
      }
      if (prohibitBel && !bels.contains(bel)) {
        bels.add(bel);
      }
      if (prohibitSite && !sites.contains(site)) {
        sites.add(site);
      }
    }
    if (!bels.isEmpty() || !sites.isEmpty()) {
      CommandsProcessor cmdp = CommandsProcessor.sharedInstance();
      // A group is opened only if none is pending and both the Bel and Site calls will run, so the
      // two changes form one command; a single call needs no group.
      boolean startedCmdGrp = !cmdp.isStartGroupPending() && !bels.isEmpty() && !sites.isEmpty();
      try {
        if (startedCmdGrp) {
          cmdp.startCommandGroup();
        }
        SdcCommands.setCurrentDesign(fp);
        if (!bels.isEmpty()) {
          sitecmds.HTCSiteCommands_setBelProhibit(new BelVector(HCollectionUtils.removeDuplicates((ArrayList)bels)).getCPtr(), prohibit);
        }
        if (!sites.isEmpty()) {
          sitecmds.HTCSiteCommands_setProhibit(new SiteVector(sites).getCPtr(), prohibit);
        }
      } finally {
        // Runs even if a helper call throws, but closes only a group this method opened that is
        // still pending.
        if (startedCmdGrp && cmdp.isStartGroupPending()) {
          cmdp.finishCommandGroup();
        }
      }
    }
  }

  public static boolean isProhibited(final Floorplan fp, Object scope)
  {
    List toCheck = getProhibitables(fp, scope);
    // Returns true as soon as any collected item is prohibited. A null, empty or unrecognised
    // scope yields an empty list and so returns false.
    return Iterables.any(toCheck, new Predicate()
    {
      @Override
      public boolean apply(Object x)
      {
        return fp.getConstraintsHandler().isProhibited(x);
      }
    });
  }
  
  // for scope passed in collect the Bels, Sites and package pins that can
  // possibly be set or checked by setProhibited and isProhibited
  private static List getProhibitables(Floorplan fp, Object scope)
  {
    // The LinkedHashSet drops items reached through more than one path and keeps first-seen order.
    // For example, a PlaceLoc and its Site given in one collection yield that Site once.
    LinkedHashSet result = new LinkedHashSet();
    if (scope != null) {
      // Only Bels, Sites and package pins are ever added, and only when canProhibit accepts them;
      // every other branch recurses into its parts, and unmatched types add nothing.
      if (scope instanceof Bel || scope instanceof Site || scope instanceof PackagePin) {
        if (fp.getConstraintsHandler().canProhibit(scope)) {
          result.add(scope);
        }
      } else if (scope instanceof PlaceLoc) {
        PlaceLoc loc = (PlaceLoc)scope;
        Bel bel = loc.getBel();
        if (bel!=null && fp.getConstraintsHandler().canProhibit(bel)) {
          result.add(bel);
        }
        Site site = loc.getSite();
        if (site!=null && fp.getConstraintsHandler().canProhibit(site)) {
          result.add(site);
        }
      } else if (scope instanceof BelVector) {
        for (Iterator i=((BelVector)scope).createIter(); i.hasNext();) {
          result.addAll(getProhibitables(fp, i.next()));
        }
      } else if (scope instanceof SiteVector) {
        for (Iterator i=((SiteVector)scope).createIter(); i.hasNext();) {
          result.addAll(getProhibitables(fp, i.next()));
        }
      } else if (scope instanceof PackagePinVector) {
        for (PackagePin pp : (PackagePinVector)scope) {
          result.addAll(getProhibitables(fp, pp));
        }
      } else if (scope instanceof PlaceLocVector) {
        for (PlaceLoc loc : (PlaceLocVector)scope) {
          result.addAll(getProhibitables(fp, loc));
        }
      } else if (scope instanceof IOBank) {
        for (PackagePin pp : ((IOBank)scope).getPackagePins()) {
          result.addAll(getProhibitables(fp, pp));
        }
      } else if (scope instanceof IOBankVector) {
        for (IOBank bank : (IOBankVector)scope) {
          result.addAll(getProhibitables(fp, bank));
        }
      } else if (scope instanceof Signal) {
        // A signal counts only through the package pin that the signal tree finds for it; with no
        // pin it adds nothing.
        SignalTree sigTree = fp.getNetlist().getSignalTree();
        PackagePin pp = sigTree.getPackagePin(fp, (Signal)scope);
        if (pp != null) {
          result.addAll(getProhibitables(fp, pp));
        }
      } else if (scope instanceof SignalBus || scope instanceof SignalInterface ||
                 scope instanceof Terminal || scope instanceof AHBusTerminal) {
        for (Signal port : fp.inferPorts(scope)) {
          result.addAll(getProhibitables(fp, port));
        }
      } else if (scope instanceof ByteGroup || scope instanceof SignalGroup) {
        for (PackagePin pp : fp.inferPackagePins(scope)) {
          result.addAll(getProhibitables(fp, pp));
        }
      } else if (scope instanceof HFolder) {
        for (Object item : ((HFolder)scope).getObjects()) {
          result.addAll(getProhibitables(fp, item));
        }
      } else if (scope instanceof Collection) {
        for (Object item : (Collection)scope) {
          result.addAll(getProhibitables(fp, item));
        }
      } else if (scope.getClass().isArray()) {
        // Object arrays are wrapped as a List and recursed, which then goes through the Collection
        // branch.
        List list = Arrays.asList((Object[])scope);
        result.addAll(getProhibitables(fp, list));
      }
    }
    return new ArrayList(result);
  }
}
