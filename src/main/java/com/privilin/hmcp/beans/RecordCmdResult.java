package com.privilin.hmcp.beans;

/**
 * A record command from the game: cmd 0 enables recording, 1 starts it (parm holds the audio
 * parameters as JSON), 2 stops it, 3 reports an error (msg).
 */
public class RecordCmdResult {
    private int cmd;
    private String msg;
    private String parameter;
    private String parm;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getParm() {
        return parm;
    }

    public void setParm(String parm) {
        this.parm = parm;
    }
}
