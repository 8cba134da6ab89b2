/*
 * Mutable holder for one video: an integer id, a name, a URL and a Drawable icon, filled through
 * setters after no-argument construction; fields stay 0 or null until set.
 */
package com.gp.smartapp.Module;

import android.graphics.drawable.Drawable;

public class Video {
    int VideoID;
    String VideoName,VideoURL;
    /**
     * Keeps the Drawable object itself, unlike App's int icon.
     */
    Drawable VideoIcon;

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoID(int videoID) {
        VideoID = videoID;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }

    public Drawable getVideoIcon() {
        return VideoIcon;
    }

    public void setVideoIcon(Drawable videoIcon) {
        VideoIcon = videoIcon;
    }
}
