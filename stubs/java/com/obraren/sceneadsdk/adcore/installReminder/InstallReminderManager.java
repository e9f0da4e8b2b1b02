package com.obraren.sceneadsdk.adcore.installReminder;

import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's ad SDK install reminder: keeps the apps ads led to (one entry per
 * package); the stand-in shows no reminder.
 */
public class InstallReminderManager {

    private static final InstallReminderManager INSTANCE = new InstallReminderManager();

    private final List<InstallAppData> apps = new ArrayList<>();

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void scan(InstallAppData data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < apps.size(); i++) {
            String pkg = apps.get(i).getPackageName();
            if (pkg != null && pkg.equals(data.getPackageName())) {
                apps.set(i, data);
                return;
            }
        }
        apps.add(data);
    }

    public synchronized List<InstallAppData> getApps() {
        return new ArrayList<>(apps);
    }
}
