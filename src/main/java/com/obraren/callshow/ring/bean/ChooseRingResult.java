package com.obraren.callshow.ring.bean;

/**
 * The ring picked on a ring list, handed to the page that hosts the list.
 */
public class ChooseRingResult {

    /**
     * Position of the pick in its list.
     */
    public int position;

    public String ringName;

    public String ringUrl;

    public ChooseRingResult(int position, String ringName, String ringUrl) {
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
