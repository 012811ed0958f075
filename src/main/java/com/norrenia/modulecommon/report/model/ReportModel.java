package com.norrenia.modulecommon.report.model;

/**
 * A report of an item: its kind, id and title.
 */
public class ReportModel {
    private final ReportType type;
    private final long id;
    private final String title;

    public ReportModel(ReportType type, long id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;
    }
}
