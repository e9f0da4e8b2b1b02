/*
 * Groups the string keys used across the ad code into nested interfaces by purpose: config,
 * preferences, resources, API, stats, errors, reports and events, along with a single top-level
 * key. Each string is resolved through StringLookup.getString when its interface is first
 * initialized, so the values exist only at run time. Only StatusCodes holds true compile-time
 * constants.
 */
package unnamed;

/**
 * 广告内部常量
 */
public interface AdConstants {

    /**
     * Interface fields are implicitly public static final, so this value is set once, on the first
     * read of a field of AdConstants.
     */
    String a = StringLookup.getString("");

    /**
     * A nested interface is a static member type with its own initialization, so reading one of
     * these keys does not resolve the keys of the other groups.
     */
    interface ConfigKeys {
        /**
         * The initializer is a method call, not a constant expression, so javac does not inline
         * these values into callers and they cannot serve as case labels in a switch.
         */
        String a = StringLookup.getString("");
        String b = StringLookup.getString("");
        String c = StringLookup.getString("");
        String d = StringLookup.getString("");
        String e = StringLookup.getString("");
        String f = StringLookup.getString("");
        String g = StringLookup.getString("");
        String h = StringLookup.getString("");
        String i = StringLookup.getString("");
        String j = StringLookup.getString("");
        String k = StringLookup.getString("");
        String l = StringLookup.getString("");
        String m = StringLookup.getString("");
        String n = StringLookup.getString("");
        String o = StringLookup.getString("");
        String p = StringLookup.getString("");
    }


    /**
     * The largest group; after the single letters, names go on with a digit suffix, a0 through q0,
     * in the same alphabetical order.
     */
    interface PrefKeys {
        String a = StringLookup.getString("");
        String b = StringLookup.getString("");
        String c = StringLookup.getString("");
        String d = StringLookup.getString("");
        String e = StringLookup.getString("");
        String f = StringLookup.getString("");
        String g = StringLookup.getString("");
        String h = StringLookup.getString("");
        String i = StringLookup.getString("");
        String j = StringLookup.getString("");
        String k = StringLookup.getString("");
        String l = StringLookup.getString("");
        String m = StringLookup.getString("");
        String n = StringLookup.getString("");
        String o = StringLookup.getString("");
        String p = StringLookup.getString("");
        String q = StringLookup.getString("");
        String r = StringLookup.getString("");
        String s = StringLookup.getString("");
        String t = StringLookup.getString("");
        String u = StringLookup.getString("");
        String v = StringLookup.getString("");
        String w = StringLookup.getString("");
        String x = StringLookup.getString("");
        String y = StringLookup.getString("");
        String z = StringLookup.getString("");
        String A = StringLookup.getString("");
        String B = StringLookup.getString("");
        String C = StringLookup.getString("");
        String D = StringLookup.getString("");
        String E = StringLookup.getString("");
        String F = StringLookup.getString("");
        String G = StringLookup.getString("");
        String H = StringLookup.getString("");
        String I = StringLookup.getString("");
        String J = StringLookup.getString("");
        String K = StringLookup.getString("");
        String L = StringLookup.getString("");
        String M = StringLookup.getString("");
        String N = StringLookup.getString("");
        String O = StringLookup.getString("");
        String P = StringLookup.getString("");
        String Q = StringLookup.getString("");
        String R = StringLookup.getString("");
        String S = StringLookup.getString("");
        String T = StringLookup.getString("");
        String U = StringLookup.getString("");
        String V = StringLookup.getString("");
        String W = StringLookup.getString("");
        String X = StringLookup.getString("");
        String Y = StringLookup.getString("");
        String Z = StringLookup.getString("");
        /**
         * From here on the suffix 0 starts a second run of the lower-case alphabet, since all 52
         * single-letter names are already used above.
         */
        String a0 = StringLookup.getString("");
        String b0 = StringLookup.getString("");
        String c0 = StringLookup.getString("");
        String d0 = StringLookup.getString("");
        String e0 = StringLookup.getString("");
        String f0 = StringLookup.getString("");
        String g0 = StringLookup.getString("");
        String h0 = StringLookup.getString("");
        String i0 = StringLookup.getString("");
        String j0 = StringLookup.getString("");
        String k0 = StringLookup.getString("");
        String l0 = StringLookup.getString("");
        String m0 = StringLookup.getString("");
        String n0 = StringLookup.getString("");
        String o0 = StringLookup.getString("");
        String p0 = StringLookup.getString("");
        String q0 = StringLookup.getString("");
    }

    /**
     * Filled the same way as the other groups, by one StringLookup call per field, in declaration
     * order when the interface is first initialized.
     */
    interface ResourceKeys {
        String a = StringLookup.getString("");
        String b = StringLookup.getString("");
        String c = StringLookup.getString("");
        String d = StringLookup.getString("");
        String e = StringLookup.getString("");
        String f = StringLookup.getString("");
        String g = StringLookup.getString("");
        String h = StringLookup.getString("");
        String i = StringLookup.getString("");
        String j = StringLookup.getString("");
        String k = StringLookup.getString("");
        String l = StringLookup.getString("");
        String m = StringLookup.getString("");
        String n = StringLookup.getString("");
        String o = StringLookup.getString("");
        String p = StringLookup.getString("");
        String q = StringLookup.getString("");
        String r = StringLookup.getString("");
        String s = StringLookup.getString("");
        String t = StringLookup.getString("");
        String u = StringLookup.getString("");
        String v = StringLookup.getString("");
        String w = StringLookup.getString("");
        String x = StringLookup.getString("");
        String y = StringLookup.getString("");
        String z = StringLookup.getString("");
        String A = StringLookup.getString("");
        String B = StringLookup.getString("");
        String C = StringLookup.getString("");
        String D = StringLookup.getString("");
        String E = StringLookup.getString("");
        String F = StringLookup.getString("");
        String G = StringLookup.getString("");
    }


    /**
     * Initialized on its own, apart from the other groups, on the first read of one of its fields.
     */
    interface ApiKeys {
        String a = StringLookup.getString("");
        String b = StringLookup.getString("");
        String c = StringLookup.getString("");
        String d = StringLookup.getString("");
        String e = StringLookup.getString("");
        String f = StringLookup.getString("");
        String g = StringLookup.getString("");
        String h = StringLookup.getString("");
        String i = StringLookup.getString("");
        String j = StringLookup.getString("");
        String k = StringLookup.getString("");
        String l = StringLookup.getString("");
        String m = StringLookup.getString("");
        String n = StringLookup.getString("");
        String o = StringLookup.getString("");
        String p = StringLookup.getString("");
    }


    /**
     * Plain int literals from 0 to 5 with no gaps, so they are compile-time constants: javac
     * copies them into the code that uses them, and they can be switch case labels; a change here
     * takes effect only once the callers are rebuilt too.
     */
    interface StatusCodes {
        int a = 0;
        int b = 1;
        int c = 2;
        int d = 3;
        int e = 4;
        int f = 5;
    }

    /**
     * Four string keys, resolved once at run time like the other groups.
     */
    interface StatKeys {
        String a = StringLookup.getString("");
        String b = StringLookup.getString("");
        String c = StringLookup.getString("");
        String d = StringLookup.getString("");
    }

    /**
     * Five string keys, resolved once when ErrorKeys is first initialized.
     */
    interface ErrorKeys {
        String a = StringLookup.getString("");
        String b = StringLookup.getString("");
        String c = StringLookup.getString("");
        String d = StringLookup.getString("");
        String e = StringLookup.getString("");
    }

    /**
     * Three string keys, loaded on first use of ReportKeys.
     */
    interface ReportKeys {
        String a = StringLookup.getString("");
        String b = StringLookup.getString("");
        String c = StringLookup.getString("");
    }

    /**
     * Eight string keys, a through h, each resolved through StringLookup on first use of
     * EventKeys.
     */
    interface EventKeys {
        String a = StringLookup.getString("");
        String b = StringLookup.getString("");
        String c = StringLookup.getString("");
        String d = StringLookup.getString("");
        String e = StringLookup.getString("");
        String f = StringLookup.getString("");
        String g = StringLookup.getString("");
        String h = StringLookup.getString("");
    }
}
