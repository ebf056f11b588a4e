/*
 * Loads a keyword list once in the constructor, trimmed and lower-cased. It finds matches in a
 * lower-cased copy of the text and masks the same positions in a copy that keeps the original
 * case.
 */
package com.cyrirex.common.keyword;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 敏感词过滤: finds the words of a list, one word a line in a UTF-8 classpath resource, ignoring
 * case.
 */
public class CommonKeyWordFilter {

    private final List<String> keyWords = new ArrayList<String>();

    public CommonKeyWordFilter(String resource) throws IOException {
        InputStream in = CommonKeyWordFilter.class.getClassLoader().getResourceAsStream(resource);
        // A missing resource makes construction fail instead of giving a filter with no words.
        if (in == null) {
            throw new IOException("keyword list not found: " + resource);
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (StringUtils.isNotBlank(line)) {
                    // Blank lines are skipped. A word listed twice is kept twice and is then
                    // reported twice.
                    keyWords.add(line.trim().toLowerCase());
                }
            }
        } finally {
            reader.close();
        }
    }

    /**
     * Masks each listed word found in text with the replace character, one for each character.
     */
    public FilteredResult filterHtml(String text, char replace) {
        if (text == null) {
            // Null text gives null content and "" as the bad words.
            return new FilteredResult(null, "");
        }
        StringBuilder content = new StringBuilder(text);
        String lower = text.toLowerCase();
        List<String> badWords = new ArrayList<String>();
        for (String word : keyWords) {
            int index = lower.indexOf(word);
            if (index < 0) {
                continue;
            }
            badWords.add(word);
            // Each new search starts one past the last match, so overlapping hits count: the word
            // "aa" in "aaa" matches at 0 and at 1, which masks all three characters.
            for (; index >= 0; index = lower.indexOf(word, index + 1)) {
                for (int i = index; i < index + word.length(); i++) {
                    content.setCharAt(i, replace);
                }
            }
        }
        return new FilteredResult(content.toString(), StringUtils.join(badWords, ","));
    }
}
