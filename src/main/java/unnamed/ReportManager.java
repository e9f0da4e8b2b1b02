package unnamed;

import com.obraren.callshow.base.CallShowApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The permission states of the fix tool: refresh reads them again, report hands the last reading
 * to the callback and reports each state once it changed.
 */
public class ReportManager {

    /** Receives the states of a report. */
    public interface Callback {
        void onReport(Map<Integer, Boolean> states);
    }

    private static volatile ReportManager instance;

    private Callback callback;
    private Map<Integer, Boolean> states = new LinkedHashMap<>();
    private final Map<Integer, Boolean> reported = new LinkedHashMap<>();

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void refresh() {
        states = PermissionUtil.getPermissionStates(CallShowApplication.getContext());
    }

    public Map<Integer, Boolean> getStates() {
        return states;
    }

    public void report() {
        for (Map.Entry<Integer, Boolean> entry : states.entrySet()) {
            if (!entry.getValue().equals(reported.get(entry.getKey()))) {
                reported.put(entry.getKey(), entry.getValue());
                AdReporter.trackPermission(false, entry.getValue(), PermissionRequester.getPermissionName(entry.getKey()));
            }
        }
        if (callback != null) {
            callback.onReport(states);
        }
    }
}
