package com.norrenia.usercenter.entity;

import java.util.List;

/**
 * A page of points records.
 */
public class IntegralInfoListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /** Points gained (positive) or spent (negative). */
        private int points;
        /** Seconds since the epoch. */
        private long creation_time;

        public String getTitle() {
            return title;
        }

        public int getPoints() {
            return points;
        }

        public long getCreation_time() {
            return creation_time;
        }
    }
}
