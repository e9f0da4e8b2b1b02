package unnamed;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Pinyin of contact names for the A–Z index: Han characters are spelled out with the system's
 * ICU transliterator (Android 10 and up); other text is kept as it is.
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    private static synchronized Transliterator transliterator() {
        if (transliterator == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException ignored) {
                // no transliteration data
            }
        }
        return transliterator;
    }

    /** The name in pinyin, syllables separated by spaces; "" for null. */
    public static String toPinyin(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        Transliterator t = transliterator();
        return t == null ? name : t.transliterate(name);
    }

    /** The upper-case first letter A–Z, or "#" when the text does not start with a letter. */
    public static String getFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        String first = text.trim();
        if (first.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(first.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c).toUpperCase(Locale.ROOT);
        }
        return "#";
    }
}
