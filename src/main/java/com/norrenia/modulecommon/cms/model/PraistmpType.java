package com.norrenia.modulecommon.cms.model;

/**
 * The kinds of items whose praise and read state is kept.
 */
public enum PraistmpType {
    PRISE_NEWS
}
