/*
 * Merges the tags of all non-null entries into one sorted, duplicate-free set and builds an
 * Aho-Corasick keyword trie from it. A null list, or one that yields no tags, returns null.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 标签合并和清洗
 */
public final class TagMerger {

	public static AhoCorasickTrie mergeTags(List<PinyinEntry> user) {
		Set<String> tags = new TreeSet<>();
		final AhoCorasickTrie.Builder builder = AhoCorasickTrie.builder();
		if (user != null) {
			for (PinyinEntry tag : user) {
				if (tag == null || tag.getTags() == null) {
					continue;
				}
				tags.addAll(tag.getTags());
			}

			if (tags.size() > 0) {
				for (String tag : tags) {
					builder.addKeyword(tag);
				}
				return builder.build();
			}
		}

		return null;
	}
}
