/*
 * Extends HWorldViewOverview with a factory that builds the world model matching the type of the
 * frame it is given. createWorld tests the frame against each supported view type in turn and
 * wraps it in the matching world class, with this overview as the world's parent. Schematic and
 * system-builder worlds also set the overview's margin to zero. The new world's component is named
 * after the world, and unsupported frame types yield null.
 */
package ui.views.world;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import ui.frank.report.build.aie.aiearray.AieArrayReportView;
import ui.frank.report.build.aie.aiearray.AieArrayWorld;
import ui.frank.report.build.deviceMap.DeviceMapView;
import ui.frank.report.build.deviceMap.helper.DeviceMapWorld;
import ui.utils.swing.world.HWorld;
import ui.utils.swing.world.HWorldViewOverview;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.device.view.fed.view.FedView;
import ui.views.insttree.InstanceTreeView;
import ui.views.me.MathEngineView;
import ui.views.me.MathEngineWorld;
import ui.views.noc.NocView;
import ui.views.noc.NocWorld;
import ui.views.pkge.PackageView;
import ui.views.schematic.SchematicView;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemBuilderWorld;

//---------------------------------------------------------
public class PAWorldViewOverview extends HWorldViewOverview
//---------------------------------------------------------
{
    //--------------------------------------
    public PAWorldViewOverview(BaseTab tab,
                               HInternalFrame ownerView,
                               JComponent scrollPane,
                               Component owner, 
                               JLayeredPane layeredPane)
    {
        // Passes every argument straight to the base class; this subclass adds no state of its
        // own.
        super(tab, ownerView, scrollPane, owner , layeredPane);
    }

    // PA
    //----------------------------------------------------------------------------
    public HWorld createWorld(HInternalFrame hframe)
    //----------------------------------------------------------------------------
    {
        HWorld w;

        // The first instanceof test that succeeds decides the world, so a frame that matches
        // several of these types gets the earliest one.
        if (hframe instanceof FedView) {
            w = new FedWorld(this, ((FedView) hframe));
        }
        else
        if (hframe instanceof InstanceTreeView) {
            w = new InstanceTreeWorld(this, (InstanceTreeView)hframe);
        }
        else
        if (hframe instanceof PackageView) {
            w = new PackageWorld(this, (PackageView)hframe);
        }
        else
        if (hframe instanceof SchematicView)
        {
            w = new SchematicWorld(this, (SchematicView)hframe);
            setMargin(0);
        }
        else
        if (hframe instanceof SystemBuilderView)
        {
            w = new SystemBuilderWorld(this, (SystemBuilderView)hframe);
            setMargin(0);
        }
        else
        if (hframe instanceof NocView) {
            w = new NocWorld(this, (NocView)hframe);
        }
        else
        if (hframe instanceof MathEngineView) {
            w = new MathEngineWorld(this, (MathEngineView)hframe);
        }
        else
        if (hframe instanceof AieArrayReportView){      //PA report
            w = new AieArrayWorld(this, (AieArrayReportView)hframe);
        }
        else
        if (hframe instanceof DeviceMapView){
        	w = new DeviceMapWorld(this, (DeviceMapView)hframe);
        }
        else 
        {
            // Returns before the naming step, so callers must handle a null world for any other
            // frame type.
            return null;
        }

        // Names the Swing component after the world, for example "Package" for a package view, so
        // getName on it identifies which world it shows.
        w.getComponent().setName(w.getWorldName());

        return w;
    }
}
