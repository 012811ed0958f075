// Part of the replacement server (see ReplacementServer): the app's columns
// (data: stubs/server/columns.json).
package com.norrenia.server;

public class ColumnsArea extends Area {

    /** GET .../public/columns: every column, each naming its parent (parent_id 0: a root). */
    @Override
    protected Answer answer(Request request) {
        return request.path.endsWith("/public/columns") ? ok(withBase(data).get("columns")) : null;
    }
}
