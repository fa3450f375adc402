package com.example.bjchaoyang.GsonBean;

/**
 * One search-history row of DaoUtils.
 */
public class HistoryBean {

    private String name;

    public HistoryBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
