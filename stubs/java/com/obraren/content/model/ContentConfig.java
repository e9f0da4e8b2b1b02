package com.obraren.content.model;

import java.io.Serializable;

/**
 * Stand-in for the maker's content SDK: the server config of a content id (what kind of content,
 * from which platform, under which position id).
 */
public class ContentConfig implements Serializable {

    public String type;
    public String platform;
    public String contentPosId;
    public String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
