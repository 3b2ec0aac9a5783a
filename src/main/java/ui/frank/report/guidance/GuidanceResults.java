package ui.frank.report.guidance;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.dispatch.pb.Guidance;
import ui.frank.model.guidance.GuidanceCategory;
import ui.frank.model.guidance.GuidanceThreshold;
import ui.frank.util.FrankConstant;
import ui.utils.HSystem;
import ui.utils.sort.NaturalOrderComparator;

/**
 * The results of one guidance file: its rule specs, violations and met rules, the thresholds of
 * the rules, and the filter the views apply (the severities shown, met rules, show all).
 * <p>
 * Thresholds come from the rules file of the install (FrankConstant.PROFILE_RULE_CONFIG_PATH, a
 * JSON object whose "thresholds" array holds objects with "id", "name", "type", "default", "min",
 * "max", "units" and "user_modifiable") and are overridden by the user thresholds file (".cfg":
 * one "key=value" line per changed threshold, '#' starts a comment).
 */
public class GuidanceResults
{
    private final File m_file;
    private final File m_userThresholdsFile;
    private final boolean m_canEditThresholds;
    private final Guidance.SessionResult m_sessionResult;

    /**
     * Keyed by threshold key. Insertion order is kept, so the user file is written in rules-file
     * order, followed by thresholds added from user lines.
     */
    private final Map<String, GuidanceThreshold> m_thresholdMap = new LinkedHashMap<String, GuidanceThreshold>();

    /** Severities hidden by the filter; advisories start hidden. */
    private final Set<Guidance.Violation.Severity> m_hiddenSeverities = EnumSet.of(Guidance.Violation.Severity.SEV_ADVISORY);
    private boolean m_isShowMet = false;
    private boolean m_isShowAll = false;

    /** Results of a session read only to count them: no file and no thresholds. */
    public GuidanceResults(Guidance.SessionResult sessionResult)
    {
        // Without a file, thresholds are never read and haveThresholds is false.
        this(null, null, false, sessionResult);
    }

    public GuidanceResults(File file, File userThresholdsFile, boolean canEditThresholds, Guidance.SessionResult sessionResult)
    {
        m_file = file;
        m_userThresholdsFile = userThresholdsFile;
        m_canEditThresholds = canEditThresholds;
        // A null session becomes the empty default instance, so every getter returns empty lists
        // rather than failing.
        m_sessionResult = sessionResult != null ? sessionResult : Guidance.SessionResult.getDefaultInstance();
        if (file != null)
        {
            updateThresholdMap(userThresholdsFile);
        }
    }

    /**
     * Reads a session result from the stream (an archive entry) when there is one, else from the
     * file; null when it cannot be read. Read errors are reported unless ignoreIOExceptions.
     */
    public static Guidance.SessionResult getResultFromProtobuf(boolean ignoreIOExceptions, String path, InputStream archiveStream)
    {
        // The try closes the archive stream as well, so the caller's stream cannot be read after
        // this call.
        try (InputStream in = archiveStream != null ? archiveStream : new FileInputStream(path))
        {
            return Guidance.SessionResult.parseFrom(in);
        }
        catch (IOException e)
        {
            if (!ignoreIOExceptions)
            {
                HSystem.debug(e);
            }
            return null;
        }
    }

    public File getFile()
    {
        return m_file;
    }

    public File getUserThresholdsFile()
    {
        return m_userThresholdsFile;
    }

    public boolean canEditThresholds()
    {
        return m_canEditThresholds;
    }

    public Guidance.SessionResult getSessionResult()
    {
        return m_sessionResult;
    }

    //
    // Filter
    //

    public void toggleSeverity(Guidance.Violation.Severity severity)
    {
        // remove returns false when the severity was shown, so one call hides it and the next call
        // shows it again.
        if (!m_hiddenSeverities.remove(severity))
        {
            m_hiddenSeverities.add(severity);
        }
    }

    public void toggleMet()
    {
        m_isShowMet = !m_isShowMet;
    }

    public void toggleShowAll()
    {
        m_isShowAll = !m_isShowAll;
    }

    private boolean isShown(Guidance.Violation violation)
    {
        // Show all overrides the hidden severities.
        return m_isShowAll || !m_hiddenSeverities.contains(violation.getSeverity());
    }

    private boolean isShown(Guidance.Affirmation affirmation)
    {
        // Met rules depend only on the two toggles; the affirmation itself is never looked at.
        return m_isShowAll || m_isShowMet;
    }

    //
    // Results
    //

    public List<Guidance.Violation> getViolations()
    {
        return m_sessionResult.getViolationList();
    }

    /** With filtered, only the violations the filter shows. */
    public List<Guidance.Violation> getViolations(boolean filtered)
    {
        return getViolations(null, filtered);
    }

    /** The violations of one rule (of all rules when ruleSpec is null). */
    public List<Guidance.Violation> getViolations(Guidance.RuleSpec ruleSpec, boolean filtered)
    {
        List<Guidance.Violation> violations = new ArrayList<Guidance.Violation>();
        for (Guidance.Violation violation : m_sessionResult.getViolationList())
        {
            // Results are matched to a rule by key. A result whose key has no rule spec appears
            // only when ruleSpec is null.
            if ((ruleSpec == null || ruleSpec.getKey().equals(violation.getRuleKey())) && (!filtered || isShown(violation)))
            {
                violations.add(violation);
            }
        }
        return violations;
    }

    public List<Guidance.Affirmation> getAffirmations()
    {
        return m_sessionResult.getAffirmationList();
    }

    public List<Guidance.Affirmation> getAffirmations(boolean filtered)
    {
        return getAffirmations(null, filtered);
    }

    public List<Guidance.Affirmation> getAffirmations(Guidance.RuleSpec ruleSpec, boolean filtered)
    {
        List<Guidance.Affirmation> affirmations = new ArrayList<Guidance.Affirmation>();
        for (Guidance.Affirmation affirmation : m_sessionResult.getAffirmationList())
        {
            if ((ruleSpec == null || ruleSpec.getKey().equals(affirmation.getRuleKey())) && (!filtered || isShown(affirmation)))
            {
                affirmations.add(affirmation);
            }
        }
        return affirmations;
    }

    /** The rule spec of a violation or an affirmation; null when the session has none for it. */
    public Guidance.RuleSpec getRuleSpec(Object result)
    {
        String key = getRuleKey(result);
        if (key == null)
        {
            return null;
        }
        for (Guidance.RuleSpec ruleSpec : m_sessionResult.getRuleSpecList())
        {
            if (ruleSpec.getKey().equals(key))
            {
                return ruleSpec;
            }
        }
        return null;
    }

    /**
     * With filtered, only the rules with a result the filter shows (all rules when showing all).
     */
    public List<Guidance.RuleSpec> getRuleSpecs(boolean filtered)
    {
        List<Guidance.RuleSpec> ruleSpecs = new ArrayList<Guidance.RuleSpec>();
        for (Guidance.RuleSpec ruleSpec : m_sessionResult.getRuleSpecList())
        {
            // Show all keeps rules that have no results at all.
            if (!filtered || m_isShowAll || hasShownResults(ruleSpec, null))
            {
                ruleSpecs.add(ruleSpec);
            }
        }
        return ruleSpecs;
    }

    /** The rules with shown results directly in the category. */
    public List<Guidance.RuleSpec> getRuleSpecs(GuidanceCategory category)
    {
        // Category views always apply the filter.
        return getRuleSpecsIn(category.getCategories(), true);
    }

    /** The rules with results outside any category. */
    public List<Guidance.RuleSpec> getUncategorizedRuleSpecs(boolean filtered)
    {
        // The empty path matches results that have no categories.
        return getRuleSpecsIn(Collections.<String>emptyList(), filtered);
    }

    private List<Guidance.RuleSpec> getRuleSpecsIn(List<String> path, boolean filtered)
    {
        List<Guidance.RuleSpec> ruleSpecs = new ArrayList<Guidance.RuleSpec>();
        for (Guidance.RuleSpec ruleSpec : m_sessionResult.getRuleSpecList())
        {
            // This ignores both the filter and the category, so a rule with results anywhere is
            // never placed by its own categories.
            boolean hasResults = !getViolations(ruleSpec, false).isEmpty() || !getAffirmations(ruleSpec, false).isEmpty();
            // The path must match exactly, so results in subcategories do not place the rule here.
            if (filtered ? hasShownResults(ruleSpec, path) : hasResultsIn(ruleSpec, path))
            {
                ruleSpecs.add(ruleSpec);
            }
            else if ((!filtered || m_isShowAll) && !hasResults && ruleSpec.getCategoriesList().equals(path))
            {
                // A rule without results sits in its own category when all rules are shown.
                ruleSpecs.add(ruleSpec);
            }
        }
        return ruleSpecs;
    }

    private boolean hasResultsIn(Guidance.RuleSpec ruleSpec, List<String> path)
    {
        for (Guidance.Violation violation : getViolations(ruleSpec, false))
        {
            if (violation.getCategoriesList().equals(path))
            {
                return true;
            }
        }
        for (Guidance.Affirmation affirmation : getAffirmations(ruleSpec, false))
        {
            if (affirmation.getCategoriesList().equals(path))
            {
                return true;
            }
        }
        return false;
    }

    /** Whether the rule has a result the filter shows (in the category path, unless null). */
    private boolean hasShownResults(Guidance.RuleSpec ruleSpec, List<String> path)
    {
        for (Guidance.Violation violation : getViolations(ruleSpec, true))
        {
            // A null path accepts a result in any category.
            if (path == null || violation.getCategoriesList().equals(path))
            {
                return true;
            }
        }
        for (Guidance.Affirmation affirmation : getAffirmations(ruleSpec, true))
        {
            if (path == null || affirmation.getCategoriesList().equals(path))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The categories directly below parent: a GuidanceCategory, or anything else (the session) for
     * the top. With filtered, only categories that hold a shown result.
     */
    public List<GuidanceCategory> getCategories(Object parent, boolean filtered)
    {
        // Any parent that is not a category stands for the top level.
        List<String> parentPath = parent instanceof GuidanceCategory ? ((GuidanceCategory) parent).getCategories()
                : Collections.<String>emptyList();
        // The set removes names that many results share and keeps the order in which they were
        // first seen until sorting.
        Set<String> names = new LinkedHashSet<String>();
        List<List<String>> paths = new ArrayList<List<String>>();
        for (Guidance.Violation violation : getViolations(filtered))
        {
            paths.add(violation.getCategoriesList());
        }
        for (Guidance.Affirmation affirmation : getAffirmations(filtered))
        {
            paths.add(affirmation.getCategoriesList());
        }
        // Rule specs add their categories only when rules without results can be shown, so
        // getRuleSpecsIn has a category to place them in.
        if (!filtered || m_isShowAll)
        {
            for (Guidance.RuleSpec ruleSpec : m_sessionResult.getRuleSpecList())
            {
                paths.add(ruleSpec.getCategoriesList());
            }
        }
        for (List<String> path : paths)
        {
            // Only paths strictly below the parent count. With parent ["A"], path ["A","B","C"]
            // gives "B", while path ["A"] gives nothing.
            if (path.size() > parentPath.size() && path.subList(0, parentPath.size()).equals(parentPath))
            {
                names.add(path.get(parentPath.size()));
            }
        }
        List<String> sorted = new ArrayList<String>(names);
        // Natural order puts "CU2" before "CU10".
        sorted.sort(new NaturalOrderComparator());
        List<GuidanceCategory> categories = new ArrayList<GuidanceCategory>();
        for (String name : sorted)
        {
            // Each category gets its own copy of the parent path.
            List<String> path = new ArrayList<String>(parentPath);
            path.add(name);
            categories.add(new GuidanceCategory(path));
        }
        return categories;
    }

    /**
     * The category path of a result, rule spec or category (wrapped or not); empty for anything
     * else.
     */
    public static List<String> getCategoryList(Object object)
    {
        if (object instanceof GuidanceObjectWrapper)
        {
            object = ((GuidanceObjectWrapper) object).getObject();
        }
        if (object instanceof Guidance.Violation)
        {
            return ((Guidance.Violation) object).getCategoriesList();
        }
        if (object instanceof Guidance.Affirmation)
        {
            return ((Guidance.Affirmation) object).getCategoriesList();
        }
        if (object instanceof Guidance.RuleSpec)
        {
            return ((Guidance.RuleSpec) object).getCategoriesList();
        }
        if (object instanceof GuidanceCategory)
        {
            return ((GuidanceCategory) object).getCategories();
        }
        // Anything else gives an empty list, never null.
        return Collections.emptyList();
    }

    private static String getRuleKey(Object result)
    {
        if (result instanceof GuidanceObjectWrapper)
        {
            result = ((GuidanceObjectWrapper) result).getObject();
        }
        if (result instanceof Guidance.Violation)
        {
            return ((Guidance.Violation) result).getRuleKey();
        }
        if (result instanceof Guidance.Affirmation)
        {
            return ((Guidance.Affirmation) result).getRuleKey();
        }
        if (result instanceof Guidance.RuleSpec)
        {
            return ((Guidance.RuleSpec) result).getKey();
        }
        // Null makes getRuleSpec return null.
        return null;
    }

    //
    // Thresholds
    //

    public boolean haveThresholds()
    {
        return !m_thresholdMap.isEmpty();
    }

    public GuidanceThreshold getGuidanceThreshold(String ruleName)
    {
        return m_thresholdMap.get(ruleName);
    }

    public void addGuidanceThreshold(String ruleName, GuidanceThreshold threshold)
    {
        m_thresholdMap.put(ruleName, threshold);
    }

    /**
     * Reads the thresholds again: the defaults of the install, then the user's values.
     */
    public void updateThresholdMap(File userThresholdsFile)
    {
        // Clearing first means a value removed from the user file goes back to its default, and
        // values changed only in memory are lost.
        m_thresholdMap.clear();
        File rulesFile = new File(FrankConstant.PROFILE_RULE_CONFIG_PATH);
        if (rulesFile.exists())
        {
            // Defaults are read before user values so that user lines find the thresholds they
            // change.
            parseThresholdsFile(m_thresholdMap, rulesFile, true);
        }
        if (userThresholdsFile != null && userThresholdsFile.exists())
        {
            parseThresholdsFile(m_thresholdMap, userThresholdsFile, false);
        }
    }

    /**
     * Adds the thresholds of a rules file (isDefault) to the map, or sets the current values the
     * user file gives. A user value for an object without its own threshold copies the rule's
     * "RULE:default" threshold.
     */
    public static void parseThresholdsFile(Map<String, GuidanceThreshold> thresholdMap, File file, boolean isDefault)
    {
        try
        {
            if (isDefault)
            {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                JsonObject root = JsonParser.parseString(text).getAsJsonObject();
                // A rules file without "thresholds" adds nothing.
                if (!root.has("thresholds"))
                {
                    return;
                }
                for (JsonElement element : root.getAsJsonArray("thresholds"))
                {
                    JsonObject obj = element.getAsJsonObject();
                    String type = getString(obj, "type");
                    // A missing type means STRING. A type name that matches no constant throws,
                    // and that ends the file at the catch below.
                    GuidanceThreshold threshold = new GuidanceThreshold(getString(obj, "id"), getString(obj, "name"),
                            type.isEmpty() ? GuidanceThreshold.TYPE.STRING : GuidanceThreshold.TYPE.valueOf(type.toUpperCase()),
                            getString(obj, "default"), getString(obj, "min"), getString(obj, "max"), getString(obj, "units"),
                            !obj.has("user_modifiable") || obj.get("user_modifiable").getAsBoolean());
                    // A later entry with the same key replaces an earlier one.
                    thresholdMap.put(threshold.getKey(), threshold);
                }
                return;
            }
            try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
            {
                String line;
                while ((line = reader.readLine()) != null)
                {
                    line = line.trim();
                    int equals = line.indexOf('=');
                    // Lines without '=' and lines that start with '=' (an empty key) are skipped.
                    if (line.isEmpty() || line.startsWith("#") || equals < 1)
                    {
                        continue;
                    }
                    String key = line.substring(0, equals).trim();
                    // The value may be empty: "k=" sets an empty current value.
                    String value = line.substring(equals + 1).trim();
                    GuidanceThreshold threshold = thresholdMap.get(key);
                    String objectName = GuidanceHelper.getObjectNameFromRule(key);
                    if (threshold == null && !objectName.isEmpty())
                    {
                        // The rule's default threshold is found by putting "default" where the
                        // object name stands in the key.
                        GuidanceThreshold defaultThreshold = thresholdMap.get(key.replace(objectName, "default"));
                        if (defaultThreshold != null)
                        {
                            // The new threshold is named after the object and stored under the
                            // user key, so later lines and saves find it.
                            threshold = new GuidanceThreshold(defaultThreshold);
                            threshold.setName(objectName);
                            thresholdMap.put(key, threshold);
                        }
                    }
                    // Keys that match no threshold, whether their own or a default, are ignored.
                    if (threshold != null)
                    {
                        threshold.setCurrentValue(value);
                    }
                }
            }
        }
        catch (IOException | RuntimeException e)
        {
            // Any read or parse error ends this file and keeps the thresholds already added.
            HSystem.debug(e);
        }
    }

    private static String getString(JsonObject obj, String name)
    {
        // A missing field and a JSON null both give an empty string.
        return obj.has(name) && !obj.get(name).isJsonNull() ? obj.get(name).getAsString() : "";
    }

    /**
     * Writes the thresholds that differ from their defaults to the user thresholds file; false
     * when there is no such file or it cannot be written.
     */
    public boolean saveUserThresholdsFile()
    {
        if (m_userThresholdsFile == null)
        {
            return false;
        }
        // The file is rewritten whole with only the changed thresholds, so a threshold set back to
        // its default disappears from it.
        try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(m_userThresholdsFile.toPath(), StandardCharsets.UTF_8)))
        {
            writer.println("# User guidance thresholds: rule=value");
            for (Map.Entry<String, GuidanceThreshold> entry : m_thresholdMap.entrySet())
            {
                GuidanceThreshold threshold = entry.getValue();
                if (GuidanceHelper.isThresholdChanged(threshold.getCurrentValue(), threshold.getDefaultValue()))
                {
                    writer.println(entry.getKey() + "=" + threshold.getCurrentValue());
                }
            }
            // PrintWriter does not throw on write errors; checkError is the only way they are
            // reported.
            return !writer.checkError();
        }
        catch (IOException e)
        {
            HSystem.debug(e);
            return false;
        }
    }
}
