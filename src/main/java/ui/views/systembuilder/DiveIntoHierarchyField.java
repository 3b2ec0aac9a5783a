package ui.views.systembuilder;

import com.jidesoft.hints.AbstractListIntelliHints;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ToolTipManager;

import ui.cmd.CommandsProcessor;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.swing.text.HTextField;

/**
 * This class is a text field that provides
 * drop down hints for schematic editor blocks
 * within the current path
 */
public class DiveIntoHierarchyField extends HTextField {
    private RSBSystem m_system;

    public DiveIntoHierarchyField(SystemBuilderView sView, HResource hr) {
        super(hr);
        m_system = sView.getSystem();
        new HierarchyHints();
    }

    public class HierarchyHints extends AbstractListIntelliHints {
        public HierarchyHints(){
            super(DiveIntoHierarchyField.this);
        }
        /**
         * @see com.jidesoft.hints.AbstractListIntelliHints#updateHints(java.lang.Object)
         */
        @Override
        public boolean updateHints(Object context) {
            //Value can be of the form "path/par"
            //Updating hints from current path
            if(HSystem.isCommandRunning() || HSystem.isLongTaskRunning())
            {
                // Returning false shows no hints while a command or long task is running, so no
                // Tcl is issued against a busy engine.
                return false;
            }
            //turn off the current tool tip otherwise it will show up over
            //the new tool tips we show!
            setToolTipText("");
            // A synthetic move event dismisses the tool tip now showing.
            ToolTipManager.sharedInstance().mouseMoved
                    (new MouseEvent(DiveIntoHierarchyField.this, 0, 0, 0, 0, 0, 0, false));
            String val = context.toString();
            CommandsProcessor cmdProc = CommandsProcessor.sharedInstance();
            String prefix = "";
            // For "a/b/c", prefix becomes "a/b/" and val becomes "c"; only the last segment is
            // matched.
            if(val.contains("/"))
            {
                //get the prefix up to the last "/"
               prefix = val.substring(0,val.lastIndexOf("/") + 1);
               //get the value past the last "/"
               val = val.substring(val.lastIndexOf("/") + 1);
            }
            String cmd = "bd::match_path {get_bd_cells} ";
            if(prefix.length() > 0)
            {
               cmd += "{";
               //bd commands require the path to start with a "/"
               //but match_path doesn't!
               if(!prefix.startsWith("/"))
               {
                  cmd += "/";
               }
               cmd += prefix + "}";
            }
            else
            {
               // With no prefix an empty path argument is passed, so matching starts at the top
               // level.
               cmd += "\"\"";
            }
            cmd += " {" + val + "}";
            int ret = cmdProc.execDontEchoTclCommand(cmd);
            if(ret == 0)
            {
               String result = cmdProc.getResult();
               if(result != null && result.length() > 0)
               {
                  String[] blocks = result.split(" ", 0);
                  if(blocks.length > 0)
                  {
                     ArrayList<String> arr = new ArrayList<String>();
                     //add the current path as a prefix to the instances
                     for(int i = 0; i < blocks.length; i++)
                     {
                        // The match result holds names relative to the prefix, so the prefix is
                        // put back to give full paths for the field.
                        blocks[i] = prefix + blocks[i];
                     }
                     for(int i = 0; i < blocks.length; i++)
                     {
                        //filter out blocks that are not hierarchical
                        RSBBlock blk = m_system.getBlock
                           ((prefix.startsWith("/")?"":"/") + blocks[i]);
                        if(blk instanceof RSBHierarchicalBlock)
                        {
                           arr.add(blocks[i]);
                        }
                     }
                     if(arr.size() > 0)
                     {
                        // Hints are shown only when at least one hierarchical block matched.
                        setListData(arr.toArray());
                        return true;
                     }
                  }
               }
            }
            return false;
        }
    }
}
