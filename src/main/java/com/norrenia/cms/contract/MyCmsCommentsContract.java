package com.norrenia.cms.contract;

import com.ds.http.exception.ApiException;
import com.norrenia.modulecommon.cms.model.MyCommentsBaseBean;

/**
 * The signed-in user's comments: a page of them, and deleting one.
 */
public interface MyCmsCommentsContract {

    interface View {
        void getMyComments(MyCommentsBaseBean commentsBaseBean);

        void deleteMyComments(String result);

        void onError(ApiException e);
    }
}
