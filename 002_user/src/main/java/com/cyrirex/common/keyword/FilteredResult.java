package com.cyrirex.common.keyword;

/**
 * The text with its bad words masked, and the bad words found, joined by commas ("" for none).
 */
public class FilteredResult {

    private final String filteredContent;

    private final String badWords;

    public FilteredResult(String filteredContent, String badWords) {
        this.filteredContent = filteredContent;
        this.badWords = badWords;
    }

    public String getFilteredContent() {
        return filteredContent;
    }

    public String getBadWords() {
        return badWords;
    }
}
