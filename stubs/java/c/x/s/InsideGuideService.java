// Stand-in for the maker's in-app guide module service c.x.s.InsideGuideService: the app only reads its log tag.
package c.x.s;

public final class InsideGuideService {
    public static final String TAG = "InsideGuideService";

    private InsideGuideService() {
    }
}
