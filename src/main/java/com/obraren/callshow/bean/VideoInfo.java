package com.obraren.callshow.bean;

/**
 * A video on the device, offered for a self-made call show; the "record" entry stands for
 * recording a new one.
 */
public class VideoInfo {

    public String path;

    /**
     * Milliseconds.
     */
    public long duration;

    public boolean record;

    public boolean select;

    public VideoInfo() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
