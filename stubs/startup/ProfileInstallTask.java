// Stand-in for the delayed task of androidx.profileinstaller.ProfileInstallerInitializer: writes
// the app's profile off the main thread through the public ProfileInstaller.writeProfile.
package startup;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public final class ProfileInstallTask implements Runnable {
    public final Context context;

    public ProfileInstallTask(Context context, int unused) {
        this.context = context;
    }

    @Override
    public void run() {
        new Thread(() -> ProfileInstaller.writeProfile(context)).start();
    }
}
