// Part of the replacement server (see ReplacementServer): contents with their components and
// comments, each column's contents, and what each signed-in user does with them: comments,
// collects, likes, comment praise, reads and reports (data: stubs/server/cms.json; users by
// token, sent as "Bearer <token>").
package com.norrenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmsArea extends Area {
    private static final Pattern CONTENT = Pattern.compile(".*/public/contents/(-?\\d+)(/\\w+)?");
    private static final Pattern COMMENT = Pattern.compile(".*/public/comments/(\\d+)(/praise)?");
    private static final Pattern COLUMN = Pattern.compile(".*/public/columns/(\\d+)/contents");

    /** Per content or comment id: the ids of the users who collect, like or praise it. */
    private final Map<Long, Set<Long>> collects = new HashMap<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    private final Map<Long, Set<Long>> praises = new HashMap<>();
    private final Map<Long, Integer> reads = new HashMap<>();
    private int reports;
    private long lastCommentId = 1000;

    @Override
    protected synchronized Answer answer(Request request) {
        String path = request.path;
        JsonElement signedIn = user(request);
        JsonObject user = signedIn == null ? null : signedIn.getAsJsonObject();
        Matcher matcher;
        if (path.endsWith("/public/components")) {
            return ok(components(request.json()));
        } else if (path.endsWith("/public/reports")) {
            return ok(++reports);
        } else if (path.endsWith("/public/user/comments")) {
            return user == null ? signIn() : ok(page(comments("author_id", user.get("id").getAsLong()), request));
        } else if ((matcher = COMMENT.matcher(path)).matches()) {
            return comment(request, user, Long.parseLong(matcher.group(1)), matcher.group(2) != null);
        } else if ((matcher = COLUMN.matcher(path)).matches()) {
            return ok(page(columnContents(Long.parseLong(matcher.group(1)), request.query), request));
        } else if ((matcher = CONTENT.matcher(path)).matches()) {
            return content(request, user, Long.parseLong(matcher.group(1)), matcher.group(2) == null ? "" : matcher.group(2));
        }
        return null;
    }

    private Answer content(Request request, JsonObject user, long id, String action) {
        JsonObject content = find(data.getAsJsonArray("contents"), id);
        if (content == null) {
            return error(404, 404, "内容不存在");
        }
        Long userId = user == null ? null : user.get("id").getAsLong();
        switch (action) {
            case "":
                JsonObject detail = withBase(content);
                detail.addProperty("like_count", (content.has("like_count") ? content.get("like_count").getAsInt() : 0) + users(likes, id).size());
                detail.addProperty("liked", users(likes, id).contains(userId));
                detail.addProperty("read_count", reads.getOrDefault(id, 0));
                return ok(detail);
            case "/recommends":
                JsonArray recommends = new JsonArray();
                for (JsonElement other : data.getAsJsonArray("contents")) {
                    String type = other.getAsJsonObject().get("type").getAsString();
                    if (recommends.size() < Integer.parseInt(request.query.get("count")) && id(other) != id
                            && ("," + request.query.get("types") + ",").contains("," + type + ",")) {
                        recommends.add(withBase(other.getAsJsonObject()));
                    }
                }
                return ok(recommends);
            case "/comments":
                if (request.method.equals("GET")) {
                    return ok(page(comments("content_id", id), request));
                }
                String text = request.json().has("text") ? request.json().get("text").getAsString() : "";
                if (user == null) {
                    return signIn();
                } else if (text.isEmpty()) {
                    return error(400, 400, "评论内容不能为空");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", ++lastCommentId);
                comment.addProperty("content_id", id);
                comment.addProperty("author_id", userId);
                comment.addProperty("text", text);
                comment.addProperty("creation_time", System.currentTimeMillis() / 1000);
                JsonArray comments = new JsonArray();
                comments.add(comment);
                comments.addAll(data.getAsJsonArray("comments"));
                data.add("comments", comments);
                return ok(lastCommentId);
            case "/read":
                return ok(reads.merge(id, 1, Integer::sum));
            default:
                if (user == null) {
                    return signIn();
                }
                Set<Long> users = users(action.equals("/like") ? likes : collects, id);
                if (request.method.equals("POST")) {
                    users.add(userId);
                } else if (request.method.equals("DELETE")) {
                    users.remove(userId);
                }
                return ok(users.contains(userId));
        }
    }

    private Answer comment(Request request, JsonObject user, long id, boolean praise) {
        JsonArray comments = data.getAsJsonArray("comments");
        JsonObject comment = find(comments, id);
        if (comment == null) {
            return error(404, 404, "评论不存在");
        } else if (user == null) {
            return signIn();
        }
        long userId = user.get("id").getAsLong();
        if (praise) {
            Set<Long> users = users(praises, id);
            return ok(request.json().get("praise").getAsBoolean() ? users.add(userId) : users.remove(userId));
        } else if (comment.get("author_id").getAsLong() != userId) {
            return error(403, 403, "只能删除自己的评论");
        }
        comments.remove(comment);
        return ok(true);
    }

    /** The components asked for ({"videos": [ids], ...}), every kind of the data, by id. */
    private JsonObject components(JsonObject query) {
        JsonObject found = new JsonObject();
        for (Map.Entry<String, JsonElement> kind : data.getAsJsonObject("components").entrySet()) {
            JsonArray items = new JsonArray();
            for (JsonElement item : kind.getValue().getAsJsonArray()) {
                if (query.has(kind.getKey()) && query.getAsJsonArray(kind.getKey()).contains(item.getAsJsonObject().get("id"))) {
                    items.add(item);
                }
            }
            found.add(kind.getKey(), items);
        }
        return withBase(found);
    }

    /**
     * The contents listed in the column (list_column_id, else column_id), newest first, published
     * from start_time to end_time (seconds, when given); a notice entry carries its own column's.
     */
    private JsonArray columnContents(long columnId, Map<String, String> query) {
        long start = Long.parseLong(query.getOrDefault("start_time", "0"));
        long end = Long.parseLong(query.getOrDefault("end_time", String.valueOf(Long.MAX_VALUE)));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("contents")) {
            JsonObject content = withBase(element.getAsJsonObject());
            if ((content.has("list_column_id") ? content.get("list_column_id") : content.get("column_id")).getAsLong() == columnId
                    && content.get("publish_time").getAsLong() >= start && content.get("publish_time").getAsLong() <= end) {
                if (content.get("type").getAsString().equals("notice")) {
                    content.add("content_cms_entries", columnContents(content.get("column_id").getAsLong(), new HashMap<>()));
                }
                found.add(content);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject content) -> content.get("publish_time").getAsLong()).reversed());
        JsonArray contents = new JsonArray();
        found.forEach(contents::add);
        return contents;
    }

    /** The comments whose key has that value, newest first, with their authors' names. */
    private JsonArray comments(String key, long value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get(key).getAsLong() == value) {
                JsonObject shown = comment.deepCopy();
                for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("users").entrySet()) {
                    if (id(user.getValue()) == comment.get("author_id").getAsLong()) {
                        shown.add("author_nickname", user.getValue().getAsJsonObject().get("nickname"));
                    }
                }
                found.add(shown);
            }
        }
        return found;
    }

    /** Page "page" (from 1) of "size" items: {"total": n, "data": [...]}. */
    private static JsonObject page(JsonArray items, Request request) {
        int size = Integer.parseInt(request.query.getOrDefault("size", "20"));
        int from = (Integer.parseInt(request.query.getOrDefault("page", "1")) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(from + size, items.size()); i++) {
            data.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", items.size());
        page.add("data", data);
        return page;
    }

    private static Answer signIn() {
        return error(401, 401, "请先登录");
    }

    private static Set<Long> users(Map<Long, Set<Long>> byId, long id) {
        return byId.computeIfAbsent(id, key -> new HashSet<>());
    }

    private static JsonObject find(JsonArray items, long id) {
        for (JsonElement item : items) {
            if (id(item) == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static long id(JsonElement item) {
        return item.getAsJsonObject().get("id").getAsLong();
    }
}
