package com.norrenia.modulecommon.cms.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A comment on a content. Its item type is set by the list that shows it (1: the signed-in
 * user's own comment, 0: another's).
 */
public class CommendCmsEntry implements MultiItemEntity {
    private long id;
    private long contentId;
    private long authorId;
    private String authorNickname;
    private String authorAvatarUrl;
    private String text;
    private long creationTime;
    private transient int itemType;

    public long getId() {
        return id;
    }

    public long getContent_id() {
        return contentId;
    }

    public long getAuthor_id() {
        return authorId;
    }

    public String getAuthor_nickname() {
        return authorNickname;
    }

    public String getAuthor_avatar_url() {
        return authorAvatarUrl;
    }

    public String getText() {
        return text;
    }

    /** In seconds. */
    public long getCreation_time() {
        return creationTime;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
