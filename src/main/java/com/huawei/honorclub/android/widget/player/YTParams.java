/*
 * Holds the eight player options that YoutubePlayerView.buildPlayerPage serializes with Gson into
 * the page's playerVars, so each field name becomes its JSON key.
 */
package com.huawei.honorclub.android.widget.player;

/**
 * playerVars of the embedded YouTube player, each 0 or 1; field names are the player's parameter
 * names.
 */
public class YTParams {
    /**
     * Gson writes int fields even at their default, so an option never set is sent as 0 rather
     * than left out.
     */
    private int autoplay;
    private int autohide;
    private int controls;
    private int disablekb;
    private int enablejsapi;
    private int fs;
    private int rel;
    private int showinfo;

    public void setAutoplay(int autoplay) {
        this.autoplay = autoplay;
    }

    public void setAutohide(int autohide) {
        this.autohide = autohide;
    }

    public void setControls(int controls) {
        this.controls = controls;
    }

    public void setDisablekb(int disablekb) {
        this.disablekb = disablekb;
    }

    public void setEnablejsapi(int enablejsapi) {
        this.enablejsapi = enablejsapi;
    }

    public void setFs(int fs) {
        this.fs = fs;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    public void setShowinfo(int showinfo) {
        this.showinfo = showinfo;
    }
}
