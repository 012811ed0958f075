/*
 * Receives a special from Gson: its id and its blocks, each block a list of content entries.
 * Missing lists stay null.
 */
package com.norrenia.cms.entity;

import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import java.util.List;

/**
 * A special: blocks of content entries.
 */
public class SpecialsBaseBean {
    private long id;
    private List<Block> blocks;

    public long getId() {
        return id;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    /**
     * Static, so Gson can create it without an outer instance.
     */
    public static class Block {
        private List<ContentCmsEntry> contents;

        public List<ContentCmsEntry> getContents() {
            return contents;
        }
    }
}
