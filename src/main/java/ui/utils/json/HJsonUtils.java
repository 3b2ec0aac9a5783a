package ui.utils.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;

public class HJsonUtils {

	/**
	 * Object members become named children, array items become "[i]" children (or plain text
	 * leaves for scalars), and a scalar node gets one text leaf below the named node.
	 */
	public static HTreeNode buildTreeModel(final String name, final JsonNode node) {
		final HTreeNode treeNode = new HTreeNode(name);
		Iterator<Map.Entry<String, JsonNode>> it = node.fields();
		while (it.hasNext()) {
			Map.Entry<String, JsonNode> entry = it.next();
			treeNode.add(buildTreeModel(entry.getKey(), entry.getValue()));
		}

		if (node.isArray()) {
			for (int ii = 0; ii < node.size(); ii++) {
				JsonNode child = node.get(ii);
				
				// Scalar array items are added as text leaves without an index label.
				if (child.isValueNode())
					treeNode.add(new DefaultMutableTreeNode(child.asText()));
				else
					treeNode.add(buildTreeModel(String.format("[%d]", ii), child));
			}
		}
		else if (node.isValueNode())			
			treeNode.add(new DefaultMutableTreeNode(node.asText()));

		return treeNode;
	}

	/**
	 * Given a Json file, generate a tree model from it
	 * 
	 * @param rootName The name of the tree root node
	 * @param jsonFile The json file
	 * @return the tree model, or null if the file could not be read
	 */
	public static HTreeModel createTreeModel(final String rootName, final File jsonFile) {
		final ObjectMapper mapper = new ObjectMapper();
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(jsonFile);
			final JsonNode rootJsonNode = mapper.readTree(fis);
			return new HTreeModel(buildTreeModel(rootName, rootJsonNode));
		}
		catch (final Exception e) {
			// Returns null on any failure, including parse errors; closing here and again in
			// finally runs close twice on the same stream.
			HUtils.close(fis);
			return null;
		}
		finally {
			HUtils.close(fis);
		}
	}

	/**
	 * Given Json file, generate single root tree
	 * 
	 * @param rootName The name of the tree root node
	 * @param jsonFilePath The path of the json file
	 * @return the root node from which the entire tree can be accessed, or null if the file could not be read
	 */
	public static HTreeNode createTreeRootNode(final String rootName, final String jsonFilePath) {
		final ObjectMapper mapper = new ObjectMapper();
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(jsonFilePath);
			final JsonNode rootJsonNode = mapper.readTree(fis);
			return buildTreeModel(rootName, rootJsonNode);
		}
		catch (final Exception e) {
			HUtils.close(fis);
			return null;
		}
		finally {
			HUtils.close(fis);
		}
	}


	/**
	 * Check whether the value is one of the accepted true values (true, yes, 1, on), ignoring case.
	 * 
	 * @param	value	the value to check.
	 * 
	 * @return	true if the value means true; false otherwise.
	 */
	private static boolean equalsTrue(final String value) {
		final String[] trueValues = { "true", "yes", "1", "on" };
		final List<String> truthiness = Arrays.asList(trueValues);
		// Comparison is case-insensitive; null and anything not in the list count as false.
		return ((value != null) && truthiness.contains(value.toLowerCase()));
	}

	public static String getAsString(final JsonElement element) {
		String value;
		if ((element != null) && element.isJsonArray()) {
			final JsonArray array = element.getAsJsonArray();
			// assume string array so get all elements as long as primitive string
			boolean isStringArray = true;
			// An empty array counts as a string array and yields "".
			for (final JsonElement e : array)
				isStringArray &= isJsonString(e);

			if (isStringArray) {
				// merges json string array elements into a single string
				final StringBuilder sb = new StringBuilder();
				for (final JsonElement e : array)
					if (isJsonString(e)) {
						// String elements are joined with newlines, e.g. ["a","b"] gives "a\nb".
						if (sb.length() > 0)
							sb.append("\n");
						sb.append(e.getAsString());
					}
				value = sb.toString();
			} else
				// any json array that is not a string array is returned as its json text
				value = element.toString();
		} else if ((element != null) && isJsonString(element))
			value = element.getAsString();
		else if ((element != null) && element.isJsonPrimitive()) {
			final JsonPrimitive primitive = element.getAsJsonPrimitive();
			// Non-string primitives use their JSON text, e.g. a number 3 gives "3".
			value = primitive.isBoolean() ? (primitive.getAsBoolean() ? "true" : "false") : primitive.toString();
		} else if (element != null) {
			final String maybeString = element.toString();
			value = maybeString;
		} else
			value = null;
		return value;
	}

	/**
	 * Returns the element stored under the given id. If that element is a JSON array with exactly one
	 * element, the array element itself is returned instead.
	 * 
	 * <pre>
	 * Json input: {id: "single value", id2: ["one", "two", "three"]}
	 * This method will return
	 *     JsonElement == {of type JsonPrimitive} "single value"
	 *     JsonElement == { a JsonArray whose elements are three JsonPrimitives "one", "two", "three" } 
	 * </pre>
	 * 
	 * @param	element	the object to read from
	 * @param 	id		the input id
	 * 
	 * @return	the single json element or if an array of one element the array element itself.
	 */
	public static JsonElement getJsonElement(final JsonObject element, final String id) {
		JsonElement value = element.get(id);
		if ((value != null) && (value.isJsonArray())) {
			final JsonArray array = value.getAsJsonArray();
			// Only a one-element array is unwrapped; longer and empty arrays are returned
			// unchanged.
			if (array.size() == 1)
				value = array.get(0);
		}
		return value;
	}

	
	public static boolean getBoolean(final JsonObject element, String name, boolean defaultValue) {
		boolean value = defaultValue;

		final JsonElement e = element.get(name);
		if ((e != null) && !e.isJsonNull()) {
			// getAsString throws for objects and arrays other than one-element ones; an empty
			// string keeps the default rather than meaning false.
			String s = e.getAsString();
			if (s != null && !s.isEmpty())
				value = equalsTrue(s);
		}

		return value;
	}
	
		
	/**
	 * Returns the JSON array stored under the given id.
	 * 
	 * @param 	element		the element to read from
	 * @param	id			the member id
	 * 
	 * @return	the JSON array or null if the element is not an object or the member is not an array
	 */
	
	public static JsonArray getJsonArray(final JsonElement element, final String id) {
		// Throws if element is null; non-object elements return null.
		if (element.isJsonObject()) {
			final JsonObject jsonObject = element.getAsJsonObject();

			final JsonElement object = jsonObject.get(id);
			if ((object != null) && object.isJsonArray())
				return object.getAsJsonArray();
		}
		return null;
	}
	
	public static String getJsonString(final JsonObject object, final String id) {
		final JsonElement element = object.get(id);
		return getAsString(element);
	}
	
	public static List<String> getStringList(final JsonObject element, final String id) {
		return getStringList(element, id, false);
	}

	public static List<String> getStringList(final JsonObject element, final String id, boolean allowEmptyStrings) {
		final List<String> list = new ArrayList<String>();
		final JsonArray array = getJsonArray(element, id);
		if (array != null)
			for (final JsonElement e : array) {
				final String s = getAsString(e);
				// Null values are always dropped; empty strings only when allowEmptyStrings is
				// false.
				if ((s != null) && (!s.isEmpty() || allowEmptyStrings))
					list.add(s);
			}
		return list;
	}
	
	public static boolean isJsonString(final JsonElement element) {
		return element.isJsonPrimitive() && element.getAsJsonPrimitive().isString();
	}
	
	public static <T> T parse(final String json, final Class<T> clazz) {
		T x = null;
		try {
			final Gson gson = new Gson();
			// Any parse failure is logged and null is returned, as is null for empty input.
			x = gson.fromJson(json, clazz);
		} catch (final Exception e) {
			HSystem.debug(e);
		}
		return x;
	}
	
	public static <T> T read(final File f, final Class<T> clazz) {
		String json;
		try {
			json = HFileUtils.read(f, true);
			return parse(json, clazz);
		} catch (final FileNotFoundException e) {
			// Only a missing file maps to null; parse errors are handled inside parse.
			return null;
		}
	}
	
	/**
	 * Load json object from file.
	 * 
	 * @param f		the file to load as JSON
	 * 
	 * @return	the JSON element loaded from the file, or an empty JSON object if the file could not be read
	 */
	public static JsonElement readJsonFile(final File f) {
		FileInputStream fis = null;
		InputStreamReader reader = null;
		JsonParser parser = null;
		JsonElement json = null;

		try {
			parser = new JsonParser();
			fis = new FileInputStream(f);
			reader = new InputStreamReader(fis);
			json = parser.parse(reader);
		} catch (final IOException e) {
			// Only IO failures become an empty object; a malformed JSON exception from the parser
			// is not caught here.
			json = new JsonObject();
		} finally {
			HUtils.close(fis);
			HUtils.close(reader);
		}

		return json;
	}

	public static void write(final File f, final Object object) {
		 final Gson gson = new GsonBuilder().setPrettyPrinting().create();
		 final String json = gson.toJson(object);
		 try {
			// The writer is closed only when write succeeds; on an IO error the error is only
			// logged.
			final FileWriter writer = new FileWriter(f);
			writer.write(json);
			writer.close();
		} catch (final IOException e) {
			HSystem.debug(e);
		}
	 }
}
