package com.obraren.callshow.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin component the fix tool asks the user to activate ("保持应用稳定", permission
 * 14); the system keeps an active admin's app from being stopped. It needs no policy of its own.
 * The user confirms the result in the fix tool.
 */
public class MyDeviceReceiver extends DeviceAdminReceiver {
}
