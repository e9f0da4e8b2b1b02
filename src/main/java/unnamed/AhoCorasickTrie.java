/*
 * Multi-keyword text matcher built on an Aho–Corasick automaton: the Builder inserts keywords into
 * a trie of TrieNode, and build() links each node to the node for its longest proper suffix and
 * merges that node's words in. A search walks the text once, following a child or fail link per
 * character. It reports every word stored at the reached node as an IndicatorState with inclusive
 * start and end indices. parseText collects these states and then applies the whole-word,
 * whitespace-boundary and overlap options from TrieConfig; tokenize, findFirst and containsMatch
 * build on parseText or on a lighter single-pass scan.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class AhoCorasickTrie {
    /**
     * The config is read at insert time as well as at search time, so ignoreCase must be set
     * before addKeyword. Otherwise the stored keys keep their case while the search lowercases the
     * input.
     */
    public TrieConfig config;
    /**
     * Start state of every search and the fail target of every depth-one node.
     */
    public TrieNode root;

    public AhoCorasickTrie(TrieConfig config) {
        this.config = config;
        this.root = new TrieNode();
    }

    /**
     * 匹配一个字符串集合中的所有匹配词项。
     */
    public Collection<IndicatorState> parseText(CharSequence text) {
        // The filters run in a fixed order on the same list: matches touching letters go first,
        // then those not bounded by whitespace or the text ends, and only the survivors reach
        // overlap resolution.
        StatCollector collector = new StatCollector();
        searchWith(text, collector);
        List<IndicatorState> stats = collector.getStats();

        // For "cat" in "concat" the preceding 'n' is a letter, so the match is dropped; in "cat,"
        // it survives because ',' is not alphabetic.
        if (config.isOnlyWholeWords()) {
            removeWordInternalMatches(text, stats);
        }

        // This test is stricter than the letter test: "cat," is dropped here because ',' is not
        // whitespace.
        if (config.isOnlyWholeWordsWhiteSpaceSeparated()) {
            removeNonWholeWords(text, stats);
        }

        if (!config.isAllowOverlaps()) {
            OverlapResolver resolver = new OverlapResolver(stats);
            resolver.resolve(stats);
        }
        return stats;
    }

    /**
     * Walks or creates one child per character and records the keyword at the final node; null or
     * empty keywords are ignored, so the root never carries a word. Lowercasing each character
     * mirrors the per-character lowercasing in the search loops, so both sides compare the same
     * characters.
     */
    private void insertKeyword(String keyword) {
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        // 定义根节点
        TrieNode rootNode = root;
        for (Character keyChar : keyword.toCharArray()) {
            if (config.isCaseInsensitive()) {
                keyChar = Character.toLowerCase(keyChar);
            }

            rootNode = rootNode.getOrAddChild(keyChar);
        }

        // The stored word is what searches report, so with ignoreCase the emitted keyword is
        // lowercase, and its length sets the computed start index.
        rootNode.addWord(config.isCaseInsensitive() ? keyword.toLowerCase() : keyword);
    }

    /**
     * Splits the text into GapFragment and MatchFragment pieces by walking the filtered matches in
     * list order. lastEnd starts at -1, so a match at index 0 leaves no gap. Example: in "ab cat"
     * with one match at 3..5, 3 - (-1) > 1 adds the gap "ab " (0 to 3), then the match "cat"; 6 -
     * 5 = 1 leaves no trailing gap.
     */
    public Collection<Fragment> tokenize(String text) {
        int lastEnd = -1;
        Collection<Fragment> fragments = new ArrayList<>();
        Collection<IndicatorState> stats = parseText(text);
        for (IndicatorState stat : stats) {
            // 与上一个匹配之间有未匹配字符时添加一个其他块
            if (stat.getStart() - lastEnd > 1) {
                Fragment unmatchedFragment = createGapFragment(stat, text, lastEnd);
                fragments.add(unmatchedFragment);
            }
            Fragment matchedFragment = createMatchFragment(stat, text);
            fragments.add(matchedFragment);

            // The end index is inclusive, so the next gap begins at lastEnd + 1.
            lastEnd = stat.getEnd();
        }

        if (text.length() - lastEnd > 1) {
            Fragment lastUnmatchedFragment = createGapFragment(null, text, lastEnd);
            fragments.add(lastUnmatchedFragment);
        }

        return fragments;
    }

    /**
     * Without overlaps it runs the full parseText pipeline and takes its first element. With
     * overlaps allowed it uses the single pass in searchFirstMatch, which stops at the earliest
     * end position that yields a kept match.
     */
    public IndicatorState findFirst(CharSequence text) {
        if (!config.isAllowOverlaps()) {
            return findFirstInParallel(text);
        }
        return searchFirstMatch(text);
    }

    /**
     * A null stat means the trailing gap, which runs to the end of the text.
     */
    private Fragment createGapFragment(IndicatorState stat, String text, int lastEnd) {
        int charStart = lastEnd + 1;
        int charEnd = (stat == null) ? text.length() : stat.getStart();
        String gap = text.substring(charStart, charEnd);
        return new GapFragment(gap);
    }

    private Fragment createMatchFragment(IndicatorState state, String text) {
        // The +1 turns the inclusive end into substring's exclusive bound. The word is cut from
        // the input, so the original casing is kept even when the trie stores lowercase.
        String matchedWord = text.substring(state.getStart(), state.getEnd() + 1);

        return new MatchFragment(matchedWord, state);
    }

    public boolean containsMatch(CharSequence text) {
        return findFirst(text) != null;
    }

    /**
     * Feeds each character through nextState and hands every word at the reached node to the
     * callback. With stopOnHit set, scanning ends after the first position that produced any
     * match, but every word ending at that position is still reported.
     */
    public void searchWith(CharSequence input, IndicatorListener callback) {
        TrieNode currentNode = root;
        for (int postion = 0; postion < input.length(); postion++) {
            Character keywordChar = input.charAt(postion);
            if (config.isCaseInsensitive()) {
                keywordChar = Character.toLowerCase(keywordChar);
            }

            currentNode = nextState(currentNode, keywordChar);

            boolean found = emitMatches(postion, currentNode, callback);

            if (found && config.isStopOnHit()) {
                return;
            }
        }
    }

    /**
     * 判断匹配项前后是否紧邻字母，即是否为某个单词的一部分
     */
    private boolean isPartOfWord(CharSequence term, IndicatorState state) {
        // Index 0 has no predecessor and the last index has no successor, so the bounds checks
        // come first and short-circuit the charAt calls.
        boolean isAlphabeticPrefix = (state.getStart() != 0) && Character.isAlphabetic(term.charAt(state.getStart() - 1));

        boolean isAlphabeticSuffix = (state.getEnd() + 1 != term.length()) && Character.isAlphabetic(term.charAt(state.getEnd() + 1));

        return isAlphabeticPrefix || isAlphabeticSuffix;
    }

    /**
     * 移除前后不是空白符或文本边界的匹配项
     * @param term  被匹配的文本
     * @param stats 匹配的候选集合
     */
    private void removeNonWholeWords(CharSequence term, List<IndicatorState> stats) {
        long termLength = term.length();
        List<IndicatorState> statsToRemove = new ArrayList<>();
        for (IndicatorState stat : stats) {
            boolean safePrefix = stat.getStart() == 0 || Character.isWhitespace(term.charAt(stat.getStart() - 1));
            boolean safeSuffix = stat.getEnd() + 1 == termLength || Character.isWhitespace(term.charAt(stat.getEnd() + 1));

            if (!safePrefix || !safeSuffix) {
                statsToRemove.add(stat);
            }
        }
        // Removal happens after the scan, so the for-each loop over stats is not modified while it
        // iterates.
        for (IndicatorState stat : statsToRemove) {
            stats.remove(stat);
        }
    }

    /**
     * 移除属于某个单词一部分的匹配项
     * @param term 被匹配的文本
     * @param stats 匹配的候选集合
     */
    private void removeWordInternalMatches(CharSequence term, List<IndicatorState> stats) {
        List<IndicatorState> statsToRemove = new ArrayList<>();
        for (IndicatorState stat : stats) {
            if (isPartOfWord(term, stat)) {
                statsToRemove.add(stat);
            }
        }

        for (IndicatorState stat : statsToRemove) {
            stats.remove(stat);
        }
    }

    /**
     * Follows fail links from the current state until one has a child for the character, so a
     * mismatch falls back to the longest suffix that can still be extended. The loop ends only
     * once the fail chain reaches such a state.
     */
    private TrieNode nextState(TrieNode currentState, Character char_) {
        TrieNode newState = currentState.getChild(char_);

        while (newState == null) {
            currentState = currentState.getFailLink();
            newState = currentState.getChild(char_);
        }

        return newState;
    }

    /**
     * Makes the same walk as searchWith but returns the first emitted word that passes the
     * letter-boundary check. The whitespace and overlap options are not applied here, and null
     * comes back when no position yields a kept match.
     */
    private IndicatorState searchFirstMatch(CharSequence text) {
        TrieNode currentNode = root;

        for (int i = 0; i < text.length(); i++) {
            Character keywordChar = text.charAt(i);
            if (config.isCaseInsensitive()) {
                keywordChar = Character.toLowerCase(keywordChar);
            }

            currentNode = nextState(currentNode, keywordChar);

            Collection<String> emits = currentNode.getWords();
            if (emits != null && !emits.isEmpty()) {
                for (String emit : emits) {
                    // Uses the same inclusive arithmetic as emitMatches.
                    int start = i - emit.length() + 1;
                    IndicatorState indicatorState = new IndicatorState(start, i, emit);

                    if (config.isOnlyWholeWords() && isPartOfWord(text, indicatorState)) {
                        continue;
                    }

                    return indicatorState;
                }
            }
        }

        return null;
    }

    /**
     * The walk is breadth-first, so a node's fail target is always shallower and already linked
     * when the node is processed. Depth-one nodes fail to root. Deeper nodes follow their parent's
     * fail chain until a state has the same transition, and that state's child becomes the fail
     * link.
     */
    private void buildFailureLinks() {
        Queue<TrieNode> queue = new LinkedBlockingDeque<>();
        for (TrieNode depthOneState : root.getChildren()) {
            depthOneState.setFailLink(root);

            queue.add(depthOneState);
        }
        while (!queue.isEmpty()) {
            TrieNode currentState = queue.remove();

            for (Character transition : currentState.getKeys()) {
                TrieNode targetState = currentState.getChild(transition);

                queue.add(targetState);
                TrieNode traceFailState = currentState.getFailLink();
                while (traceFailState.getChild(transition) == null) {
                    traceFailState = traceFailState.getFailLink();
                }

                TrieNode traceFailStateChild = traceFailState.getChild(transition);
                targetState.setFailLink(traceFailStateChild);

                // With keywords "he" and "she", node s-h-e gets h-e as its fail link and inherits
                // "he", so reaching "she" reports both words.
                targetState.addWords(traceFailStateChild.getWords());
            }
        }
    }

    /**
     * Returns true only if the node held at least one word; searchWith uses this for stopOnHit.
     */
    private boolean emitMatches(int pos, TrieNode currentNode, IndicatorListener callback) {
        Collection<String> words = currentNode.getWords();
        boolean result = false;
        if (words == null || words.isEmpty()) {
            return result;
        }
        for (String foundWord : words) {
            // Indices are inclusive: "he" ending at pos 5 gives start 4 and end 5.
            int start = pos - foundWord.length() + 1;
            IndicatorState indicatorState = new IndicatorState(start, pos, foundWord);
            callback.onStateChanged(indicatorState);

            result = true;
        }
        return result;
    }

    /**
     * The first element depends on the order in which parseText leaves the list; a null or empty
     * result yields null.
     */
    private IndicatorState findFirstInParallel(CharSequence text) {
        Collection<IndicatorState> stats = parseText(text);

        if (stats != null && !stats.isEmpty()) {
            return stats.iterator().next();
        }

        return null;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public TrieConfig config = new TrieConfig();
        /**
         * The trie is created with this same config object, so the option setters below affect it
         * even after keywords are added.
         */
        public AhoCorasickTrie trie = new AhoCorasickTrie(config);

        /**
         * Reads the case option at call time, so ignoreCase should come before the keywords it is
         * meant to affect.
         */
        public Builder addKeyword(String keyword) {
            trie.insertKeyword(keyword);
            return this;
        }

        public Builder ignoreCase() {
            config.setCaseInsensitive(true);
            return this;
        }

        public Builder wholeWordsOnly() {
            config.setOnlyWholeWords(true);
            return this;
        }

        public Builder whitespaceBoundedOnly() {
            config.setOnlyWholeWordsWhiteSpaceSeparated(true);
            return this;
        }

        /**
         * Sets allowOverlaps to false, which makes parseText resolve overlaps and makes findFirst
         * take the parseText path.
         */
        public Builder stopOnFirstMatch() {
            config.setAllowOverlaps(false);
            return this;
        }

        /**
         * Sets stopOnHit, which makes searchWith stop after the first position with a match.
         */
        public Builder disallowOverlaps() {
            trie.config.setStopOnHit(true);
            return this;
        }

        public Builder() {}

        /**
         * Fail links are computed once, from the keywords inserted so far. insertKeyword does not
         * update them, so every keyword should go in before build.
         */
        public AhoCorasickTrie build() {
            trie.buildFailureLinks();

            return trie;
        }
    }
}
