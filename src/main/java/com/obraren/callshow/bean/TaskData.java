/*
 * Holds the task center's three task lists under data, each a list of TaskInfo entries. A TaskInfo
 * carries its display text, progress counts, icon style, completion flags and an optional
 * RedirectDto. getRedirectDtoString turns that redirect into a JSON string with Gson. Of all
 * TaskInfo fields, only state has a setter.
 */
package com.obraren.callshow.bean;

import com.google.gson.Gson;
import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * Answer of /api/taskCenter/index: the new-user, daily and limited-time tasks.
 */
public class TaskData extends BaseModel {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        public List<TaskInfo> newsTasks;

        public List<TaskInfo> dailyTasks;

        public List<TaskInfo> limitTasks;

        public List<TaskInfo> getNewsTasks() {
            return newsTasks;
        }

        public List<TaskInfo> getDailyTasks() {
            return dailyTasks;
        }

        public List<TaskInfo> getLimitTasks() {
            return limitTasks;
        }
    }

    public static class TaskInfo {

        public int type;

        public String title;

        public String subTitle;

        public String img;

        /**
         * How many times the task is to be done; 0 shows no progress.
         */
        public int num;

        /**
         * Counts how many times the task has been done so far. For example, num 3 with finishNum 1
         * gives progress 1 of 3, while num 0 means no progress is shown at all.
         */
        public int finishNum;

        /**
         * 1 shows the coin tag, else the red packet.
         */
        public int iconStyle;

        public String iconText;

        public boolean done;

        public int state;

        public RedirectDto redirectDto;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public int getIconStyle() {
            return iconStyle;
        }

        public String getIconText() {
            return iconText;
        }

        public boolean isDone() {
            return done;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public RedirectDto getRedirectDto() {
            return redirectDto;
        }

        /**
         * The redirect as JSON, the form the navigator reads; null without one.
         */
        public String getRedirectDtoString() {
            // Builds a new Gson on each call and writes the redirect's fields in declaration
            // order, leaving out null ones by Gson's default. For example, redirectType 2 with
            // redirectId "7" and nothing else set gives {"redirectType":2,"redirectId":"7"}.
            return redirectDto == null ? null : new Gson().toJson(redirectDto);
        }
    }
}
