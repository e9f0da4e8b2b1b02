/*
 * Thirty string constants, each set once through StringLookup.getString when the interface is
 * initialized, so every implementer and caller reads the same key values.
 */
package unnamed;

public interface ConfigKeys {

    /**
     * Interface fields are implicitly public static final. Their lookups run when the interface is
     * first initialized, so StringLookup must already work at that point.
     */
    String KEY_01 = StringLookup.getString("");

    String KEY_02 = StringLookup.getString("");

    String KEY_03 = StringLookup.getString("");

    String KEY_04 = StringLookup.getString("");

    String KEY_05 = StringLookup.getString("");

    String KEY_06 = StringLookup.getString("");

    String KEY_07 = StringLookup.getString("");

    String KEY_08 = StringLookup.getString("");

    String KEY_09 = StringLookup.getString("");

    String KEY_10 = StringLookup.getString("");

    String KEY_11 = StringLookup.getString("");

    String KEY_12 = StringLookup.getString("");

    String KEY_13 = StringLookup.getString("");

    String KEY_14 = StringLookup.getString("");

    String KEY_15 = StringLookup.getString("");

    String KEY_16 = StringLookup.getString("");

    String KEY_17 = StringLookup.getString("");

    String KEY_18 = StringLookup.getString("");

    String KEY_19 = StringLookup.getString("");

    String KEY_20 = StringLookup.getString("");

    String KEY_21 = StringLookup.getString("");

    String KEY_22 = StringLookup.getString("");

    String KEY_23 = StringLookup.getString("");

    String KEY_24 = StringLookup.getString("");

    String KEY_25 = StringLookup.getString("");

    String KEY_26 = StringLookup.getString("");

    String KEY_27 = StringLookup.getString("");

    String KEY_28 = StringLookup.getString("");

    String KEY_29 = StringLookup.getString("");

    /**
     * The names carry only an order number, so callers must use the constant itself and never rely
     * on its text or its position in the list.
     */
    String KEY_30 = StringLookup.getString("");
}
