package com.obraren.callshow.base.base;

/**
 * The envelope of every answer from the app's server: {@code {"code":0,"msg":"ok","data":...}}.
 * Each response bean extends it and adds its own {@code data}. Any code but 0 is a failure.
 */
public class BaseModel {

    public int code;

    public String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFailure() {
        return code != 0;
    }
}
