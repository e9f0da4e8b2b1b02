// Stand-in for the OPPO push (mcssdk) message type of the same name. Only the members the app uses.
package com.coloros.mcssdk.mode;

public class CommandMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
