package com.norrenia.modulecommon.router;

public interface CmsRouter {

    void initEmbedColumn();
}
