/*
 * Data holder for a report entry with name, url, score, source and timestamp, giving value-based
 * equality, a matching hash and a concatenated string form. The fields are public and mutable, so
 * changing one after the object is placed in a hash-based collection changes its hash.
 */
package unnamed;

public class ReportInfo {
    public String name;
    public String url;
    public double score;
    public String source;
    public long timestamp;

    /**
     * equals calls this on the other object, so a subclass can override it to limit which objects
     * it counts as equal.
     */
    public boolean canEqual(Object other) {
        return other instanceof ReportInfo;
    }


    public void setSource(String source) {
        this.source = source;
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public String getSource() {
        return this.source;
    }

    public String getUrl() {
        return this.url;
    }

    public long getTimestamp() {
        return this.timestamp;
    }


    /**
     * Compares the score with Double.compare, so NaN equals NaN and 0.0 differs from -0.0. It then
     * compares the timestamp, then name, url and source, where null equals only null.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ReportInfo)) {
            return false;
        } else {
            ReportInfo that = (ReportInfo)other;
            // Asking the other object keeps equality symmetric when a subclass narrows canEqual.
            if (!that.canEqual(this)) {
                return false;
            } else if (Double.compare(this.getScore(), that.getScore()) != 0) {
                return false;
            } else if (this.getTimestamp() != that.getTimestamp()) {
                return false;
            } else {
                Object thisValue = this.getName();
                Object thatValue = that.getName();
                if (thisValue == null) {
                    if (thatValue != null) {
                        return false;
                    }
                } else if (!((String)thisValue).equals(thatValue)) {
                    return false;
                }

                thisValue = this.getUrl();
                thatValue = that.getUrl();
                if (thisValue == null) {
                    if (thatValue != null) {
                        return false;
                    }
                } else if (!((String)thisValue).equals(thatValue)) {
                    return false;
                }

                thisValue = this.getSource();
                thatValue = that.getSource();
                if (thisValue == null) {
                    if (thatValue != null) {
                        return false;
                    }
                } else if (!((String)thisValue).equals(thatValue)) {
                    return false;
                }

                return true;
            }
        }
    }


    /**
     * Hashes the same fields that equals compares, each folded in with multiplier 59 and with 43
     * standing for a null string, so equal objects get equal hashes. Example: with every field at
     * its default, the score and timestamp hashes are 0, the first step gives 3481, the name step
     * gives 12119898, and after url and source the result is 715076562.
     */
    public int hashCode() {

        long bits = Double.doubleToLongBits(this.getScore());
        // XORing the upper 32 bits into the lower ones before the int cast keeps both halves of
        // the 64-bit value in the hash.
        int scoreHash = (int) (bits ^ bits >>> 32);
        bits = this.getTimestamp();
        String value = this.getName();
        int result = (scoreHash + 59) * 59 + (int)(bits ^ bits >>> 32);
        int valueHash = value == null ? 43 : value.hashCode();
        value = this.getUrl();
        valueHash = (result * 59 + valueHash) * 59;
        result = value == null ? 43 : value.hashCode();
        value = this.getSource();
        return (valueHash + result) * 59 + (value == null ? 43 : value.hashCode());
    }


    public String toString() {
        return StringLookup.getString("") + this.getName() + StringLookup.getString("") + this.getUrl() + StringLookup.getString("") + this.getScore() + StringLookup.getString("") + this.getSource() + StringLookup.getString("") + this.getTimestamp() + StringLookup.getString("");
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getName() {
        return this.name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getScore() {
        return this.score;
    }


}
