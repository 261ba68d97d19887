package cn.com.fentara.magazine.bean;

import java.io.Serializable;

/**
 * The html layer of a magazine page; action is its path inside the magazine folder.
 */
public class PageLink implements Serializable {
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
