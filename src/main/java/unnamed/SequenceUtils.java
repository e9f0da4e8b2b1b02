package unnamed;

import kotlin.sequences.SequencesKt___SequencesKt;

/**
 * Makes Kotlin's sequence extension functions callable through this class name.
 */
public final class SequenceUtils extends SequencesKt___SequencesKt{
}
