package com.norrenia.core.common_components.cms;

import android.text.TextUtils;

import com.ds.http.RxHttp;
import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.core.net.UrlConstant;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.reactivex.Observable;
import retrofit2.http.GET;
import rx.functions.Action1;

/**
 * The server's column tree (or the embedded system's). The session loads it once the API address
 * is known (load); the finders look in the loaded tree (null before it is in), queryColumnEntry
 * and whenLoaded wait for it.
 */
public class ColumnBasicListManager {
    private static final ColumnBasicListManager instance = new ColumnBasicListManager(UrlConstant.API);
    private static final ColumnBasicListManager embedInstance = new ColumnBasicListManager(UrlConstant.EMBED);

    private final String urlKey;
    /** Every column in the server's order, each parent holding its children in dlist, by order. */
    private volatile List<ColumnCmsEntry> columns;
    private volatile List<ColumnCmsEntry> roots;
    private final List<Runnable> waiting = new ArrayList<>();
    private long homeNewsId;

    private ColumnBasicListManager(String urlKey) {
        this.urlKey = urlKey;
    }

    public static ColumnBasicListManager getInstance() {
        return instance;
    }

    public static ColumnBasicListManager getEmbedInstance() {
        return embedInstance;
    }

    /** Fetches the tree; a failed fetch keeps the tree there was. */
    public void load() {
        RxHttp.createApi(urlKey, Service.class).getColumns()
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<ColumnCmsEntry>>() {
                    @Override
                    protected void onSuccess(List<ColumnCmsEntry> list) {
                        setColumns(list);
                    }
                });
    }

    private void setColumns(List<ColumnCmsEntry> list) {
        Map<Long, List<ColumnCmsEntry>> children = new HashMap<>();
        for (ColumnCmsEntry entry : list) {
            children.computeIfAbsent(entry.getParent_id(), id -> new ArrayList<>()).add(entry);
        }
        children.values().forEach(this::sort);
        for (ColumnCmsEntry entry : list) {
            entry.setDlist(children.get(entry.getId()));
        }
        List<Runnable> ready;
        synchronized (this) {
            roots = children.get(0L);
            columns = list;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable answer : ready) {
            answer.run();
        }
    }

    private ColumnCmsEntry find(Predicate<ColumnCmsEntry> test) {
        List<ColumnCmsEntry> list = columns;
        if (list != null) {
            for (ColumnCmsEntry entry : list) {
                if (test.test(entry)) {
                    return entry;
                }
            }
        }
        return null;
    }

    private static List<ColumnCmsEntry> dlistOf(ColumnCmsEntry entry) {
        return entry == null ? null : entry.getDlist();
    }

    public ColumnCmsEntry findEntryById(long id) {
        return find(entry -> entry.getId() == id);
    }

    /** The children of the column with this key; null when no column has it. */
    public List<ColumnCmsEntry> findDllListByKey(String key) {
        return dlistOf(findColumnByKey(key));
    }

    /** The children of the column of this category; null when no column has it. */
    public List<ColumnCmsEntry> findDlistByCategroy(String category) {
        return dlistOf(find(entry -> TextUtils.equals(category, entry.getCategory())));
    }

    public ColumnCmsEntry findColumnByKey(String key) {
        return find(entry -> TextUtils.equals(key, entry.getKey()));
    }

    public ColumnCmsEntry findColumnByMachine(String machineCode) {
        return find(entry -> TextUtils.equals(machineCode, entry.getMachine_code()));
    }

    /** The columns without a parent; null before the tree is in. */
    public List<ColumnCmsEntry> getRootList() {
        return roots;
    }

    /** Gives the column with this key (or null) once the tree is in. */
    public void queryColumnEntry(String key, Action1<ColumnCmsEntry> callback) {
        whenLoaded(() -> callback.call(findColumnByKey(key)));
    }

    /** Runs answer once the tree is in (at once if it is). */
    public void whenLoaded(Runnable answer) {
        synchronized (this) {
            if (columns == null) {
                waiting.add(answer);
                return;
            }
        }
        answer.run();
    }

    /** Orders the columns by their order, lowest first (equal ones keep their places). */
    public void sort(List<ColumnCmsEntry> list) {
        Collections.sort(list, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
    }

    /** The home tab's news column. */
    public void setHomeNewsId(long homeNewsId) {
        this.homeNewsId = homeNewsId;
    }

    interface Service {
        @GET("public/columns")
        Observable<List<ColumnCmsEntry>> getColumns();
    }
}
