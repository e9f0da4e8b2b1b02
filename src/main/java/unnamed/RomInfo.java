package unnamed;

/**
 * Matches a ROM name from the permission config against the current ROM.
 */
public class RomInfo {

    public static boolean isCurrentRom(String romName) {
        return romName != null && romName.trim().equalsIgnoreCase(RomUtils.getRomName());
    }
}
