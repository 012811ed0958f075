// Stand-in for the in.srain pull-to-refresh fork's PtrFrameLayout (Mode and load-more; not served,
// and upstream ultra-ptr lacks both): the fork's names on the served SmartRefreshLayout 2.x kernel,
// which does the work (pull down to refresh, pull up to load more) with its classic header and footer.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.View;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;

public class PtrFrameLayout extends SmartRefreshLayout {

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    /** A handler that is one of these is told when a pull up asks for more. */
    public interface LoadMoreHandler {
        void onLoadMoreBegin(PtrFrameLayout frame);
    }

    public PtrFrameLayout(Context context) {
        super(context);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public void setMode(Mode mode) {
        setEnableRefresh(mode == Mode.REFRESH || mode == Mode.BOTH);
        setEnableLoadMore(mode == Mode.LOAD_MORE || mode == Mode.BOTH);
    }

    public void setPtrHandler(PtrHandler handler) {
        setOnRefreshListener(layout -> handler.onRefreshBegin(this));
        setScrollBoundaryDecider(new SimpleBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, getRefreshHeader().getView());
            }
        });
        if (handler instanceof LoadMoreHandler) {
            setOnLoadMoreListener(layout -> ((LoadMoreHandler) handler).onLoadMoreBegin(this));
        }
    }

    /** Ends the refresh or load under way. */
    public void refreshComplete() {
        finishRefresh();
        finishLoadMore();
    }
}
