package unnamed;

import java.util.Calendar;

/**
 * Stand-in for the maker's ad SDK time helper: whether two times fall in the same counting slot
 * (the same local day).
 */
public final class ServerTimeUtils {

    private ServerTimeUtils() {
    }

    public static boolean isSameSlot(long time, long other) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(other);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
