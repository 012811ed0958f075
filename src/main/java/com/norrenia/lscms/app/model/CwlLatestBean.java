package com.norrenia.lscms.app.model;

import java.util.List;

/**
 * Draws of a lottery, newest first.
 */
public class CwlLatestBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One draw: the lottery's name, the issue number, the prize pool and the drawn balls. */
    public static class DataBean {
        private String name;
        private String code;
        private String poolmoney;
        private List<String> red;
        private List<String> blue;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getPoolmoney() {
            return poolmoney;
        }

        public List<String> getRed() {
            return red;
        }

        public List<String> getBlue() {
            return blue;
        }
    }
}
