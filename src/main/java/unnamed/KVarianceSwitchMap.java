/*
 * Holds two lookup tables, indexed by KVariance ordinal, that give each variance a case number
 * from 1 to 3 for switch statements. The first orders IN, INVARIANT, OUT and the second INVARIANT,
 * IN, OUT. Both are filled once in the static initializer.
 */
package unnamed;

import kotlin.reflect.KVariance;

public final class KVarianceSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$KVariance = new int[KVariance.values().length];
    public static final int[] $SwitchMap$kotlin$reflect$KVariance$;

    static {
        $SwitchMap$kotlin$reflect$KVariance[KVariance.IN.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$KVariance[KVariance.INVARIANT.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$KVariance[KVariance.OUT.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$KVariance$ = new int[KVariance.values().length];
        $SwitchMap$kotlin$reflect$KVariance$[KVariance.INVARIANT.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$KVariance$[KVariance.IN.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$KVariance$[KVariance.OUT.ordinal()] = 3;
    }
}
