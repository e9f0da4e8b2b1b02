package com.obraren.callshow.bean;

import java.io.Serializable;

/**
 * The music picked for a self-made call show, returned as the Serializable extra "chooseRingResult".
 */
public class ChooseDiyMusicResult implements Serializable {

    /**
     * Position of the pick in its list.
     */
    public int position;

    public String ringName;

    public String ringUrl;

    public ChooseDiyMusicResult(int position, String ringName, String ringUrl) {
        this.position = position;
        this.ringName = ringName;
        this.ringUrl = ringUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getRingName() {
        return ringName;
    }

    public String getRingUrl() {
        return ringUrl;
    }
}
