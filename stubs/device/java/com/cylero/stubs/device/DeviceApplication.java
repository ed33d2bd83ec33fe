// Phone stand-in: the app's Application as the device runs it, with a native library folder (Robolectric gives none, and Fresco's SoLoader needs one).
package com.cylero.stubs.device;

import com.cylero.user.ohi.Application.OhiApplication;

import java.io.File;

public class DeviceApplication extends OhiApplication {

    @Override
    public void onCreate() {
        File libs = new File(System.getProperty("java.io.tmpdir"), "ohi-native-libs");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        super.onCreate();
    }
}
