// Stand-in for the maker's in-app guide module service core.guide.service.InsideGuideService: the app only reads its log tag.
package core.guide.service;

public final class InsideGuideService {
    public static final String TAG = "InsideGuideService";

    private InsideGuideService() {
    }
}
