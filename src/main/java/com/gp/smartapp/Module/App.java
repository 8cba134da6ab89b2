/*
 * Mutable record for one listed app: server and local ids, name, icon, download URL, package name,
 * launch activity, description, photos and an installed flag. Every field is package-private with
 * a plain getter and setter that do no validation or copying, so getAppPhotoPaths returns the very
 * array that was set.
 */
package com.gp.smartapp.Module;

public class App {
    /**
     * The icon and the photos are held as ints, not as strings or drawables.
     */
    int ServerAppID,AppID,AppIcon;
    String AppName,DownloadURL,PackageName,LaunchActivity,AppDiscription;
    /**
     * False on a new instance; AppInstallReciever sets it true on the copy it puts back after a
     * matching package is installed.
     */
    boolean Install;
    int[] AppPhotoPaths;

    public int getServerAppID() {
        return ServerAppID;
    }

    public void setServerAppID(int serverAppID) {
        ServerAppID = serverAppID;
    }

    public int getAppID() {
        return AppID;
    }

    public void setAppID(int appID) {
        AppID = appID;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public int getAppIcon() {
        return AppIcon;
    }

    public void setAppIcon(int appIcon) {
        AppIcon = appIcon;
    }

    public String getDownloadURL() {
        return DownloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        DownloadURL = downloadURL;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getLaunchActivity() {
        return LaunchActivity;
    }

    public void setLaunchActivity(String launchActivity) {
        LaunchActivity = launchActivity;
    }

    public boolean isInstall() {
        return Install;
    }

    public void setInstall(boolean install) {
        Install = install;
    }

    public int[] getAppPhotoPaths() {
        return AppPhotoPaths;
    }

    public void setAppPhotoPaths(int[] appPhotoPaths) {
        AppPhotoPaths = appPhotoPaths;
    }

    public String getAppDiscription() {
        return AppDiscription;
    }

    public void setAppDiscription(String appDiscription) {
        AppDiscription = appDiscription;
    }
}
