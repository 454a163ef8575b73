package com.zalravik.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list reply. Its list starts empty: the parsers leave it unset for an empty page.
 */
public class Page<T> extends BaseNetData {
    private String totalpage;
    private String resultcount;
    private String curpage;
    private List<T> resultlist = new ArrayList<T>();

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public String getResultcount() {
        return resultcount;
    }

    public void setResultcount(String resultcount) {
        this.resultcount = resultcount;
    }

    public String getCurpage() {
        return curpage;
    }

    public void setCurpage(String curpage) {
        this.curpage = curpage;
    }

    public List<T> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<T> resultlist) {
        this.resultlist = resultlist;
    }
}
