package ui.frank.report.run.aie.aieprofile.model;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.frank.report.run.aie.aieprofile.AieProfileReport;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.tree.xml.HXmlTreeModel;
import ui.utils.swing.tree.xml.HXmlTreeNode;

/**
 * Per-file caches of parsed XML models, the function nodes found in them, and text file contents,
 * all keyed by File. After cleanup() every method that touches a map throws NullPointerException.
 */
public class AieProfileCache {
    private HashMap<File, HXmlTreeModel> m_xmlModelHM = new HashMap<>(15);
    private HashMap<File, List<HXmlTreeNode>> m_functionsHM = new HashMap<>(15);
    private HashMap<File, String> m_textFilesHM = new HashMap<>(15);

    /**
     * Gets the content for the given <code>File</code>.
     *
     * @param txtFile the text file to get
     * @return the content
     */
    public String getTextFileContent(File txtFile) {
        return loadTextFile(txtFile);
    }

    /**
     * Gets the <code>HXmlTreeModel</code> for the given <code>File</code>.
     *
     * @param xmlFile the XML file to get
     * @return the model
     */
    public HXmlTreeModel getXmlModel(File xmlFile) {
        return loadXmlFile(xmlFile);
    }

    /**
     * Gets all the function <code>HXmlTreeNode</code>s for the given <code>File</code>.
     *
     * @param xmlFile the XML file to get
     * @return all the function <code>HXmlTreeNode</code>s for the given file
     */
    public List<HXmlTreeNode> getFunctionNodes(File xmlFile) {
        // A cached list is returned as is, so callers share it and any change they make is seen by
        // later callers.
        List<HXmlTreeNode> functsList = m_functionsHM.get(xmlFile);
        if (functsList != null) {
            return functsList;
        }

        // The function list is built from the cached model, so the XML is parsed at most once per
        // file.
        HXmlTreeModel model = getXmlModel(xmlFile);
        if (model == null) {
            return null;
        }

        List<HXmlTreeNode> functNodesList = new ArrayList<>(20);
        // Collects every node named "function" into the list; the result is cached even when it is
        // empty.
        model.getAllNodes(null, "function", functNodesList);
        m_functionsHM.put(xmlFile, functNodesList);
        return functNodesList;
    }

    /**
     * Loads the text file into a string and caches the value.
     *
     * @param txtFile the text file to load
     * @return the loaded string
     */
    public String loadTextFile(File txtFile) {
        // containsKey rather than a null check, because an empty string is cached for unreadable
        // files and must count as a hit.
        if (m_textFilesHM.containsKey(txtFile)) {
            return m_textFilesHM.get(txtFile);
        }

        String content = "";
        try {
            // Any read failure leaves content as "", and that empty value is cached, so a later
            // retry never rereads the file.
            content = HFileUtils.readFileToString(txtFile);
        } catch (Exception exc) { }

        m_textFilesHM.put(txtFile, content);
        return content;
    }

    /**
     * Initializes all resources for given <code>AieProfileReport</code> and caches.
     *
     * @param report the AIE profiler report from which to initialize cache
     */
    public void initCache(AieProfileReport report) {
        // A report with no valid file list leaves the cache empty; the getters still load on
        // demand.
        if (!HCollectionUtils.isValid(report.getFiles())) {
            return;
        }

        for (File file : report.getFiles()) {
            // The text check comes first, so a file both checks accept is cached only as text.
            if (HFileView.isTextFile(file)) {
                loadTextFile(file);
            } else if (HFileView.isXmlFile(file)) {
                loadXmlFile(file);
            }
        }
    }

    /**
     * Loads the xml file into a model and caches the value.
     *
     * @param xmlFile the XML file to load
     * @return the loaded model
     */
    public HXmlTreeModel loadXmlFile(File xmlFile) {
        HXmlTreeModel model = m_xmlModelHM.get(xmlFile);
        if (model == null) {
            // A model is built and cached on first request; later calls return the same instance.
            model = new HXmlTreeModel(xmlFile);
            m_xmlModelHM.put(xmlFile, model);
        }
        return model;
    }

    /**
     * Cleans up!
     * Clears the cache.
     */
    public void cleanup() {
        m_xmlModelHM.clear();
        m_functionsHM.clear();
        m_textFilesHM.clear();

        // Nulling the maps makes the cache unusable afterwards rather than letting it silently
        // fill again.
        m_xmlModelHM = null;
        m_functionsHM = null;
        m_textFilesHM = null;
    }
}
