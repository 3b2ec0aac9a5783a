/*
 * Static helpers that find a profile report's files for a section and processor tile, parse tile
 * coordinates, and read numeric function metrics from parsed XML to rank functions. Parsed XML
 * models, text contents and function-node lists come from an AieProfileCache kept per report in a
 * static map: getCache creates one on first use, initCache fills it, and cleanup releases it and
 * removes the map entry. A lookup first filters files by the section's prefix. It then turns each
 * XML file's processor value into a "Tile [col,row]" label, and matches XML files by that label
 * and text files by a "/aie/col_row/" path inside their content. The static map is a plain HashMap
 * with no synchronization.
 */
package ui.frank.report.run.aie.aieprofile.helper;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.run.aie.aieprofile.AieProfileReport;
import ui.frank.report.run.aie.aieprofile.model.AieProfileCache;
import ui.frank.report.run.aie.aieprofile.model.AieProfileColumn;
import ui.utils.StringTokenHelper;
import ui.utils.Strings;
import ui.utils.StringsHelper;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.tree.xml.HXmlTreeModel;
import ui.utils.swing.tree.xml.HXmlTreeNode;

public class AieProfileUtils
{
    /**
     * Key read from an XML model, with a null node argument, to get a file's raw processor name.
     */
    public static final String      PROCESSOR_KEY             = "processor";


    /**
     * One cache per report; an entry stays until cleanup removes it.
     */
    private static HashMap<FrankReport, AieProfileCache> ms_modelHM = new HashMap<>(5);
    
    // =========================================================================
    public static List<File> getXmlFilesForSection(AieProfileSection section,
                                                   List<File> filesList)
    {
        List<File> retFilesList = new ArrayList<>();
        for(File file : filesList)
        {
            // A file matches when HFileView sees it as XML and its name without extension starts
            // with the section prefix, so "profile_funct_0.xml" matches "profile_funct_" but
            // "profile_instr_0.xml" does not.
            if(HFileView.isXmlFile(file) && HFileUtils.getNameWithoutExtension(file).startsWith(section.getFileName()))
            {
                retFilesList.add(file);
            }
        }
        return(retFilesList);
    }

    // =========================================================================
    public static List<File> getTextFilesForSection(AieProfileSection section,
                                                    List<File> filesList)
    {
        List<File> retFilesList = new ArrayList<>();
        for(File file : filesList)
        {
            // Same prefix rule as the XML filter, applied to files HFileView sees as text.
            if(HFileView.isTextFile(file) && HFileUtils.getNameWithoutExtension(file).startsWith(section.getFileName()))
            {
                retFilesList.add(file);
            }
        }
        return(retFilesList);
    }
    
    // =========================================================================
    public static File getXmlFileForSection(AieProfileReport report,
                                            AieProfileSection section,
                                            String processor)
    {
        return(getXmlFileForSection(report, section, processor, report.getFiles()));
    }
    
    // =========================================================================
    public static File getXmlFileForSection(AieProfileReport report,
                                            AieProfileSection section,
                                            String processor,
                                            List<File> filesList)
    {
        // Returns the first prefix-matching XML file whose processor label equals the argument, or
        // null; the argument must be in the label form getProcessor returns, usually "Tile [c,r]".
        List<File> xmlFiles = getXmlFilesForSection(section, filesList);
        for(File xmlFile : xmlFiles)
        {
            String p = getProcessor(report, xmlFile);
            if(Strings.isValid(p) && (p.equals(processor)))
            {
                return(xmlFile);
            }
        }
        return(null);
    }

    // =========================================================================
    public static File getTextFileForSection(AieProfileReport report,
                                             AieProfileSection section,
                                             String processor)
    {
        return(getTextFileForSection(report, section, processor, report.getFiles()));
    }

    // =========================================================================
    public static File getTextFileForSection(AieProfileReport report,
                                             AieProfileSection section,
                                             String processor,
                                             List<File> filesList)
    {
        List<File> textFiles = getTextFilesForSection(section, filesList);

        // The two bracketed tokens become "col_row", so tokens 2 and 0 give "2_0" and file
        // contents are searched for "/aie/2_0/".
        Pair<Integer, Integer> tileColRow = getTileColRow(processor);
        processor = tileColRow.getObj1() + "_" + tileColRow.getObj2();
        
        for(File file : textFiles)
        {
            // A failure while reading or searching one file is ignored and the loop moves on to
            // the next file.
            try
            {
                String content = getTextFileContent(report, file);
                if(Strings.contains(content, "/aie/" + processor + "/"))
                {
                    return(file);
                }
            }
            catch (Exception e)
            {
            }
        }
        return(null);
    }
    
    // =========================================================================
    public static Pair<Integer,Integer> getTileColRow(String tile)
    {
        // The tile must contain '[' before ']'; otherwise substring throws.
        String str = tile.substring(tile.indexOf('[') + 1,  tile.indexOf(']'));
        ArrayList<String> tokens = StringTokenHelper.tokenizeString(str, ", ");
        // Returns null unless the bracketed text splits into exactly two tokens; a non-numeric
        // token throws NumberFormatException.
        if(tokens.size() == 2)
        {
            return(new Pair<Integer,Integer>(Integer.parseInt(tokens.get(0)),
                                             Integer.parseInt(tokens.get(1))));
        }
        return(null);
    }
    
    // =========================================================================
    public static String getTextFileContent(AieProfileReport report,
                                            File txtFile)
    {
        return(getCache(report).getTextFileContent(txtFile));
    }
    
    // =========================================================================
    public static AieProfileReport getReport(NavigableReportTab tab)
    {
        // The tab's report object must be an AieProfileReport, or the cast throws
        // ClassCastException.
        return((AieProfileReport)tab.getReportObject());
    }

    // =========================================================================
    public static List<String> getAllProcessors(AieProfileReport report,
                                                List<File> filesList)
    {
        List<String> processors = new ArrayList<>(3);
        for(File file : filesList)
        {
            // Non-XML files and files without a model give null and are skipped.
            String processor = getProcessor(report, file);
            if(Strings.isValid(processor))
            {
                processors.add(processor);
            }
        }
        // A HashSet removes duplicate labels, and the result is then sorted with
        // HCollectionUtils.sort.
        return(HCollectionUtils.sort(Lists.newArrayList(Sets.newHashSet(processors)), true));
    }
    
    // =========================================================================
    public static String getProcessor(AieProfileReport report,
                                      File file)
    {
        if(!HFileView.isXmlFile(file))
        {
            return(null);
        }
        HXmlTreeModel model = getXmlModel(report,file);
        if(model == null)
        {
            return(null);
        }

        String processor = model.getValue(null, PROCESSOR_KEY);
        // Turns the raw processor value into a tile label against the report's compiler solution.
        return(getTileValue(report.getAieCompileSolution(),processor));
    }
    
    // =========================================================================
    public static String getTileValue(AieCompilerSolution sol,
                                      String processor)
    {
        // Worked case: "x.tile_2_3.y" gives "2_3", so column 2 and row 3-1=2; on AIE2 with one
        // memory tile row, the row drops to 1, giving "Tile [2,1]".
        if(StringsHelper.isValid(processor))
        {
            int index = processor.indexOf(".tile_");
            // ".tile_" must sit after position 0, and a '.' must follow the coordinates, or
            // substring throws.
            if(index > 0)
            {
                int row;
                ArrayList<String> tokens;
                String str = processor.substring(index + 6, processor.indexOf('.', index + 6));
                tokens = StringTokenHelper.tokenizeString(str, "_");
                if(tokens.size() == 2)
                {
                    row = Integer.parseInt(tokens.get(1));
                    row--;
                    if(sol.isAie2())
                    {
                        row -= sol.getMemTileRowCount(); //processor shim & memory tile
                    }
                    return("Tile [" + tokens.get(0) + "," + row + "]");
                }
            }
        }
        // Values without a usable tile part, null included, are returned unchanged.
        return(processor);
    }

    // =========================================================================
    public static HXmlTreeModel getXmlModel(AieProfileReport report,
                                            File xmlFile)
    {
        return(getCache(report).getXmlModel(xmlFile));
    }
    
    // =========================================================================
    private static List<HXmlTreeNode> getFunctionNodes(AieProfileReport report,
                                                       File xmlFile)
    {
        return(getCache(report).getFunctionNodes(xmlFile));
    }

    // =========================================================================
    public static HXmlTreeNode[] toArray(List<HXmlTreeNode> functNodesList)
    {
        // Copies the nodes into an array in list order.
        HXmlTreeNode[] nodes = new HXmlTreeNode[functNodesList.size()];
        for(int ii = 0; ii < functNodesList.size(); ii++)
        {
            nodes[ii] = functNodesList.get(ii);
        }
        return(nodes);
    }
    
    // =========================================================================
    public static List<HXmlTreeNode> getSortedFunctionNodes(AieProfileReport report,
                                                            File xmlFile,
                                                            AieProfileColumn sortByCol)
    {
        // Worked case: nodes A, B, C with values 5, 9, 5 give sorted values 9, 5, 5, so the result
        // is B, then A for the first 5, then C because A is already taken.
        List<HXmlTreeNode> functsList = getFunctionNodes(report, xmlFile);
        HXmlTreeModel model = getXmlModel(report,xmlFile);

        List<Integer> functsValueList = getValues(model, functsList, sortByCol);
        
        // Sorting ascending and then reversing gives descending order, largest value first.
        Collections.sort(functsValueList);
        Collections.reverse(functsValueList);

        List<HXmlTreeNode> sortedFunctsList = new ArrayList<>(functsList.size());
        // Each value is matched with a scan over all nodes, so the cost grows with the square of
        // the function count.
        for(int val : functsValueList)
        {
            for(HXmlTreeNode functNode : functsList)
            {
                int intVal = getIntValue(model, functNode, sortByCol);
                // The contains check makes equal values map to different nodes, and ties keep the
                // original list order.
                if((val == intVal) && (!sortedFunctsList.contains(functNode)))
                {
                    sortedFunctsList.add(functNode);
                    break;
                }
            }
        }
        return(sortedFunctsList);
    }

    // =========================================================================
    public static List<Integer> getValues(HXmlTreeModel model,
                                          List<HXmlTreeNode> functsList,
                                          AieProfileColumn col)
    {
        // A null or empty list gives a new empty list.
        if((functsList == null) || functsList.isEmpty())
        {
            return(new ArrayList<>());
        }
        
        List<Integer> valuesList = new ArrayList<>(functsList.size());
        for(HXmlTreeNode functNode : functsList)
        {
            valuesList.add(getIntValue(model, functNode, col));
        }
        return(valuesList);
    }

    // =========================================================================
    public static int getIntValue(HXmlTreeModel model,
                                  HXmlTreeNode functNode,
                                  AieProfileColumn col)
    {
        String val = getValue(model, functNode, col);
        // Missing or non-integer text gives -1, so such functions rank below any non-negative
        // value.
        if(!Strings.isInteger(val))
        {
            return(-1);
        }
        return(Integer.parseInt(val));
    }
    
    // =========================================================================
    public static String getValue(HXmlTreeModel model,
                                  HXmlTreeNode functNode,
                                  AieProfileColumn col)
    {
        // A column without an XML key gives null.
        if(!Strings.isValid(col.getXmlKey()))
        {
            return(null);
        }
        // Columns that include descendants are read from the function's
        // "function_and_descendants_time" child; all other columns are read from the function node
        // itself.
        if(col.isIncludeDescendants())
        {
            functNode = getFunctionAndDescendantTimeNode(model, functNode);
        }
        // A missing child node gives null, which getIntValue turns into -1.
        if(functNode == null)
        {
            return(null);
        }
        return(model.getValue(functNode, col.getXmlKey()));
    }
    
    // =========================================================================
    public static HXmlTreeNode getFunctionTimeNode(HXmlTreeModel model,
                                                   HXmlTreeNode functNode)
    {
        return(model.getNode(functNode, "function_time"));
    }
    
    // =========================================================================
    public static HXmlTreeNode getFunctionAndDescendantTimeNode(HXmlTreeModel model,
                                                                HXmlTreeNode functNode)
    {
        return(model.getNode(functNode, "function_and_descendants_time"));
    }
    
    // =========================================================================
    public static AieProfileCache getCache(AieProfileReport report)
    {
        // Creates and stores an empty cache on first request, so the result is never null.
        AieProfileCache cache = ms_modelHM.get(report);
        if(cache != null)
        {
            return(cache);
        }
        cache = new AieProfileCache();
        ms_modelHM.put(report, cache);
        return(cache);
    }
    
    // =========================================================================
    public static void initCache(AieProfileReport report)
    {
        // Creates the report's cache if it is missing, then fills it from the report.
        getCache(report).initCache(report);
    }
    
    // =========================================================================
    public static void cleanup(AieProfileReport report)
    {
        // getCache creates an entry when none exists, so cleanup always cleans some cache and then
        // removes the entry.
        AieProfileCache cache = getCache(report);
        if(cache == null)
        {
            return;
        }
        cache.cleanup();
        // Without this entry, a later getCache for the same report builds a new, empty cache.
        ms_modelHM.remove(report);
    }

}
