/*
 * Mirrors a push payload as plain Serializable fields, so it can be read from JSON or carried
 * whole between components. The routing fields (push source, redirect type and URL, action type,
 * action ids, label) appear twice: once at the top level and once inside
 * responseParams.launchParams. A reader must pick the set that matches pass_through. The nested
 * classes are Serializable too, because serializing the outer object walks into them.
 */
package com.obraren.callshow.bean;

import java.io.Serializable;

/**
 * A push message's payload (the JSON in the "msg" extra, or the object in "pushMsg"). A
 * pass-through message (pass_through 1) carries its fields in responseParams.launchParams, any
 * other one at the top level.
 */
public class PushMessageInfo implements Serializable {

    /**
     * Read as a flag where 1 selects responseParams.launchParams. Left unset it stays 0, which is
     * the top-level form.
     */
    public int pass_through;

    public String taskId;

    public String messageId;

    public String title;

    public String content;

    public int pushSource;

    /**
     * 1 web page, 2 an action in the app, 4 a permission page.
     */
    public int redirectType;

    public String redirectUrl;

    public int actionType;

    public String actionId;

    public String newActionId;

    public String label;

    /**
     * Null when the payload has no nested block, so a pass-through reader has to check both it and
     * launchParams before reading.
     */
    public ResponseParams responseParams;

    public int getPass_through() {
        return pass_through;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getPushSource() {
        return pushSource;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public String getActionId() {
        return actionId;
    }

    public String getNewActionId() {
        return newActionId;
    }

    public String getLabel() {
        return label;
    }

    public ResponseParams getResponseParams() {
        return responseParams;
    }

    public static class ResponseParams implements Serializable {

        public LaunchParams launchParams;

        public LaunchParams getLaunchParams() {
            return launchParams;
        }
    }

    /**
     * Repeats the outer routing fields but has no task id, message id, title or content. Those
     * four always come from the top level, even for a pass-through message.
     */
    public static class LaunchParams implements Serializable {

        public int pushSource;

        public int redirectType;

        public String redirectUrl;

        public int actionType;

        public String actionId;

        public String newActionId;

        public String label;

        public int getPushSource() {
            return pushSource;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public int getActionType() {
            return actionType;
        }

        public String getActionId() {
            return actionId;
        }

        public String getNewActionId() {
            return newActionId;
        }

        public String getLabel() {
            return label;
        }
    }
}
