/*
 * Lists comments fetched page by page and lets each one be opened or deleted. initData runs from
 * onViewCreated and wires pull-to-refresh, which sets page back to 1, and load-more, which adds
 * one to page. It then builds the adapter over list and requests the first page. getData sends
 * page and size to the presenter, which answers through getMyComments, deleteMyComments or
 * onError. Those callbacks change list in place and finish the matching refresh or load-more
 * state, so page has to describe the request in flight.
 */
package com.norrenia.cms.ui.fragment.comment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrenia.cms.R;
import com.norrenia.cms.contract.MyCmsCommentsContract;
import com.norrenia.cms.presenter.MyCmsCommentsPresenter;
import com.norrenia.cms.ui.fragment.party_building.GoCmsUtils;
import com.norrenia.core.CoreApp;
import com.norrenia.core.base.adapter.MyCommentsAdapter;
import com.norrenia.core.base.mvp.fragment.BaseMvpFragment;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.core.widget.ConfirmDialog;
import com.norrenia.modulecommon.cms.model.CommendCmsEntry;
import com.norrenia.modulecommon.cms.model.MyCommentsBaseBean;
import com.ds.http.exception.ApiException;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * @see MyCmsCommentsContract
 * @see MyCmsCommentsPresenter
 * @see com.norrenia.core.base.adapter.MyCommentsAdapter
 * 我的评论列表
 */
public class MyCmsCommentsFragment extends BaseMvpFragment<MyCmsCommentsPresenter> implements MyCmsCommentsContract.View {

    @BindView(4965)
    RecyclerView myCommentsRecycler;
    @BindView(5409)
    SmartRefreshLayout smartRefreshLayout;
    private MyCommentsAdapter commentsAdapter;
    /**
     * Page size sent with every request: 10 comments.
     */
    private int size = 10;
    /**
     * Pages start at 1. Page 1 replaces the list and any later page appends to it.
     */
    private int page = 1;
    /**
     * This is the list handed to the adapter, and clicks read it by adapter position. Each change
     * to it is followed by notifyDataSetChanged so the two stay in step.
     */
    private List<CommendCmsEntry> list = new ArrayList<>();
    /**
     * Set when a deletion is confirmed and read by the success callback.
     */
    private CommendCmsEntry deleteComment;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_comments;
    }

    @Override
    protected MyCmsCommentsPresenter getPresenter() {
        return new MyCmsCommentsPresenter();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    public void initData() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
        myCommentsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        commentsAdapter = new MyCommentsAdapter(R.layout.item_my_comments, list);
        myCommentsRecycler.setAdapter(commentsAdapter);
        commentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the commented content by its content id, not by the comment's own id.
                GoCmsUtils.goCotentInfo(list.get(position).getContent_id(),getContext());
            }
        });
        commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete control reacts, and other child clicks are ignored. The dialog
                // asks the user to confirm deleting this content.
                if (view.getId() == R.id.my_comments_delete) {
                    ConfirmDialog  confirmDialog = new ConfirmDialog("确定删除此内容吗?");
                    confirmDialog.setOnDeleteSureClick(() -> {
                        // Only one pending deletion is tracked. The success callback removes
                        // whichever comment was stored last.
                        deleteComment = list.get(position);
                        mPresenter.deleteMyComments(list.get(position).getId());
                    });
                    // Shown through the top activity's fragment manager rather than this
                    // fragment's own.
                    confirmDialog.show(CoreApp.getInstance().getTopActivity().getSupportFragmentManager(),"");

                }
            }
        });
        // First load, with page still at 1.
        getData();
    }

    public void getData() {
        // The presenter receives page and size as a map, for example {page=2, size=10} on the
        // first load-more.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        mPresenter.getMyComments(map);
    }

    @Override
    public void getMyComments(MyCommentsBaseBean commentsBaseBean) {
        // A null or empty answer on page 1 empties the list so stale rows disappear. On a later
        // page it switches the footer to no more data, and page keeps that empty page's number
        // until a refresh resets it.
        if (commentsBaseBean == null || commentsBaseBean.getData().isEmpty()) {
            if (page == 1) {
                smartRefreshLayout.finishRefresh();
                list.clear();
                commentsAdapter.notifyDataSetChanged();
            }else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            if (page==1){
                list.clear();
                list.addAll(commentsBaseBean.getData());
                commentsAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishRefresh();
                // Re-enables load-more after an earlier page reported no more data.
                smartRefreshLayout.resetNoMoreData();
            }else {
                // Appends to the list, so a second page of 10 after the first gives 20 rows.
                list.addAll(commentsBaseBean.getData());
                commentsAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadMore();
            }
        }

    }

    @Override
    public void deleteMyComments(String result) {
        // The toast tells the user the deletion succeeded.
        ToastUtils.toastMsgFunction(getContext(), "删除成功");
        // Removes the stored comment itself, wherever the list has moved it since the confirm.
        list.remove(deleteComment);
        commentsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onError(ApiException e) {
        // On failure only the matching spinner is stopped and the list is left as it is. A failed
        // page is asked for again by the next load-more (a failed delete leaves the page).
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            // For example, a failed load of page 3 while loading sets page back to 2. An error
            // arriving outside a load leaves page unchanged.
            if (smartRefreshLayout.getState() == RefreshState.Loading) {
                page--;
            }
            smartRefreshLayout.finishLoadMore();
        }

    }
}
