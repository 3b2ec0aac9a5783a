/*
 * Holds, as one string, a JavaScript program that adds find-in-page to an HTML document whose text
 * lies in an element with id "content" and that has mark.js's Mark constructor loaded. Once the
 * DOM is ready, the script stores that element and a Mark instance in globals. mark highlights
 * every occurrence of a search text, keeps the resulting mark elements in results and returns
 * their count. next and jumpTo walk through those results by currentIndex, highlight switches the
 * mark styling on or off, and selectText selects the whole text of an element.
 */
package ui.frank.report.build.log.js;

/**
 * mark must run before next or jumpTo, because both work on the results it stores. unmark removes
 * the highlights but leaves results and currentIndex as they were. currentIndex carries over
 * between searches: a new mark call tags the match at that index as current when it is in range,
 * and otherwise tags none. next wraps around in both directions. With 5 results at index 4,
 * next(1) gives 5, which is past 4, so it resets to 0. At index 0, next(-1) gives -1, which jumps
 * to 4. Until onContentLoaded runs, content and markInstance are undefined.
 */
public class Logjs {

    /**
     * mark scrolls only when no match lies fully inside the viewport. It then picks the match
     * whose viewport-relative top is nearest the current scroll offset and scrolls so that the
     * match's top meets the window's top. For example, when scrolled to 300 with match tops at 50
     * and -200, the distances are 250 and 500, so the first match wins. highlight looks up the
     * opposite style element by id and removes it before appending its own to the body. selectText
     * uses createTextRange where the body has it, and the standard Selection and Range API
     * otherwise. The loader calls onContentLoaded at once when the document is ready, and
     * otherwise waits for DOMContentLoaded.
     */
    public static final String javaScript;

    static {
        // Highlighting based on the mark.js library
        javaScript =
                // Variables
                "var content;\n" +
                "var markInstance;\n" +
                "var results = [];\n" +
                "var currentIndex = 0;\n" +
                "var currentClass = \"current\";\n" +
                        // HTML utils
                        "\n" +
                        // Get the current scroll position in the document
                        "var getScrollTop = function () {\n" +
                        "    return (\n" +
                        "        window.pageYOffset ||\n" +
                        "        document.documentElement.scrollTop ||\n" +
                        "        document.body.scrollTop ||\n" +
                        "        0\n" +
                        "    );\n" +
                        "};\n" +
                        // Scroll window based on passed element
                        "\n" +
                        "var scrollWindowToElement = function (elem) {\n" +
                        "    var rect = elem.getBoundingClientRect();\n" +
                        "    var position = rect.top + getScrollTop();\n" +
                        "    window.scrollTo(0, position);\n" +
                        "};\n" +
                        // Determine whether the element is in the view port
                        "\n" +
                        "var isElementInViewport = function (elem) {\n" +
                        "    var rect = elem.getBoundingClientRect();\n" +
                        "    return (\n" +
                        "        rect.top >= 0 &&\n" +
                        "        rect.left >= 0 &&\n" +
                        "        rect.right <= (window.innerWidth || document.documentElement.clientWidth) &&\n" +
                        "        rect.bottom <= (window.innerHeight || document.documentElement.clientHeight)\n" +
                        "    );\n" +
                        "};\n" +
                        // Scroll the window to the highlighted text element which is nearest in viewport
                        "\n" +
                        "var scrollWindowToNearestSearchResult = function () {\n" +
                        "    if (results.length) {\n" +
                        // Stop if a result is already in the viewport
                        "        for (var i = 0; i < results.length; i++) {\n" +
                        "            if (isElementInViewport(results[i])) {\n" +
                        "                return;\n" +
                        "            }\n" +
                        "        }\n" +
                        // Process the results
                        "\n" +
                        "        var scrollTop = getScrollTop();\n" +
                        "        var closestSearchResult;\n" +
                        "        var closestSearchResultDistance;\n" +
                        "        for (var i = 0; i < results.length; i++) {\n" +
                        // Determine distance from top of the viewport element.
                        "            var rect = results[i].getBoundingClientRect();\n" +
                        "            var distance = Math.abs(scrollTop - rect.top);\n" +
                        "            if (!closestSearchResult) {\n" +
                        "                closestSearchResult = results[i];\n" +
                        "                closestSearchResultDistance = distance;\n" +
                        "            } else if (closestSearchResultDistance > distance) {\n" +
                        // nearer search result
                        "                closestSearchResult = results[i];\n" +
                        "                closestSearchResultDistance = distance;\n" +
                        "            }\n" +
                        "        }\n" +
                        // Scroll window if closest result found
                        "\n" +
                        "        if (closestSearchResult) {\n" +
                        "            scrollWindowToElement(closestSearchResult);\n" +
                        "        }\n" +
                        "    }\n" +
                        "};\n" +
                        // HTML utils end
                        "\n" +
                        // Back-end APIs used in Find text highlighting
                        // Marks all 'searchText' occurrences in current HTML document
                        "var mark = function (searchText, caseSensitive, accuracy) {\n" +
                        // Unmark any previous likely highlighted text
                        "    markInstance.unmark();\n" +
                        // Mark text
                        "    markInstance.mark(searchText, {\n" +
                        "        separateWordSearch: false,\n" +
                        "        caseSensitive: caseSensitive,\n" +
                        "        accuracy: accuracy\n" +
                        "    });\n" +
                        // Set results and style the current search result
                        "    results = content.querySelectorAll(\"mark\");\n" +
                        "    if (results.length) {\n" +
                        // Check if need to change current index
                        "        if (currentIndex >= 0 && currentIndex < results.length) {\n" +
                        "            var current = results[currentIndex];\n" +
                        "            for (var i = 0; i < results.length; i++) {\n" +
                        "                results[i].classList.remove(currentClass);\n" +
                        "            }\n" +
                        "            if (current) {\n" +
                        "                current.classList.add(currentClass);\n" +
                        "            }\n" +
                        "        }\n" +
                        "    }\n" +
                        "    scrollWindowToNearestSearchResult();\n" +
                        "    return results.length;\n" +
                        "};\n" +
                        // Unmarks previously marked text using mark(searchText)
                        "\n" +
                        "var unmark = function () {\n" +
                        "    markInstance.unmark();\n" +
                        "};\n" +
                        // Jumps to element at current 'currentIndex' and highlights it
                        "\n" +
                        "var jumpTo = function () {\n" +
                        "    if (results.length) {\n" +
                        "        var current = results[currentIndex];\n" +
                        "        for (var i = 0; i < results.length; i++) {\n" +
                        "            results[i].classList.remove(currentClass);\n" +
                        "        }\n" +
                        "        if (current) {\n" +
                        "            current.classList.add(currentClass);\n" +
                        "            scrollWindowToElement(current);\n" +
                        "        }\n" +
                        "    }\n" +
                        "};\n" +
                        // Jumps to next 'increment' of result
                        "\n" +
                        "var next = function (increment) {\n" +
                        "    if (results.length) {\n" +
                        "        currentIndex += increment;\n" +
                        // Check index
                        "        if (currentIndex < 0) {\n" +
                        // Loop to end
                        "            currentIndex = results.length - 1;\n" +
                        "        }\n" +
                        "        if (currentIndex > results.length - 1) {\n" +
                        // Loop to beginning
                        "            currentIndex = 0;\n" +
                        "        }\n" +
                        // Goto index
                        "        jumpTo();\n" +
                        "    }\n" +
                        "};\n" +
                        // Document highlight
                        // Check highlight is enabled or not; if enabled remove css for no highlight and inject css for highlight
                        //      if disabled inject css for no highlight
                        "\n" +
                        "var highlight = function (highlight) {\n" +
                        "    if (highlight) {\n" +
                        "        var noHighlightStylesheetToBeRemoved = document.getElementById('no-highlight-style');\n" +
                        "        if (noHighlightStylesheetToBeRemoved) {\n" +
                        "            noHighlightStylesheetToBeRemoved.parentNode.removeChild(noHighlightStylesheetToBeRemoved);\n" +
                        "        }\n" +
                        "        var highlightStylesheet = document.createElement('style');\n" +
                        "        highlightStylesheet.id = 'highlight-style';\n" +
                        "        highlightStylesheet.innerHTML = \"mark { background: #84FAC8; }\";\n" +
                        "        document.body.appendChild(highlightStylesheet);\n" +
                        "    } else {\n" +
                        "        var highlightStylesheetToBeRemoved = document.getElementById('highlight-style');\n" +
                        "        if (highlightStylesheetToBeRemoved) {\n" +
                        "            highlightStylesheetToBeRemoved.parentNode.removeChild(highlightStylesheetToBeRemoved);\n" +
                        "        }\n" +
                        "        var noHighlightStylesheet = document.createElement('style');\n" +
                        "        noHighlightStylesheet.id = 'no-highlight-style';\n" +
                        "        noHighlightStylesheet.innerHTML = \"mark { background: #FFFFFF; }\";\n" +
                        "        document.body.appendChild(noHighlightStylesheet);\n" +
                        "    }\n" +
                        "};\n" +
                        // Select a block of text
                        "\n" +
                        "var selectText = function (elementId) {\n" +
                        "    var text = document.getElementById(elementId);\n" +
                        "    var range, selection;\n" +
                        // Legacy IE text range API
                        "    if (document.body.createTextRange) {\n" +
                        "        range = document.body.createTextRange();\n" +
                        "        range.moveToElementText(text);\n" +
                        "        range.select();\n" +
                        "    } else if (window.getSelection) {\n" +
                        // Normal browsers
                        "        selection = window.getSelection();\n" +
                        "        range = document.createRange();\n" +
                        "        range.selectNodeContents(text);\n" +
                        "        selection.removeAllRanges();\n" +
                        "        selection.addRange(range);\n" +
                        "    }\n" +
                        "};\n" +
                        // Initialize
                        // Load main variables
                        "\n" +
                        "var onContentLoaded = function () {\n" +
                        "    content = document.getElementById(\"content\");\n" +
                        "    markInstance = new Mark(content);\n" +
                        "};\n" +
                        "\n" +
                        // Load main variables on DOM content loaded
                        "if (\n" +
                        "    document.readyState === \"complete\" ||\n" +
                        "    (document.readyState !== \"loading\" && !document.documentElement.doScroll)\n" +
                        ") {\n" +
                        "    onContentLoaded();\n" +
                        "} else {\n" +
                        "    document.addEventListener(\"DOMContentLoaded\", onContentLoaded);\n" +
                        "}\n";
    }

}
