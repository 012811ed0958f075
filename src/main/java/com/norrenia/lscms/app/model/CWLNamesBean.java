package com.norrenia.lscms.app.model;

/**
 * A lottery: its name in the draw API and its title on screen.
 */
public class CWLNamesBean {
    private String name;
    private String title;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
