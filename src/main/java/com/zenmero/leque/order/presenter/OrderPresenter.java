/*
 * Fetches a page of orders for a tab by posting a request body built from the app token, the tab
 * number, the page number and the page size. The decoded result goes to the attached
 * OrderLoadListener.
 */
package com.zenmero.leque.order.presenter;

import com.zenmero.leque.base.BaseApplication;
import com.zenmero.leque.base.BasePresenter;
import com.zenmero.leque.common.request.ApiBodyRequest;
import com.zenmero.leque.common.libraly.http.HttpManager;
import com.zenmero.leque.common.libraly.http.callback.ApiCallback;
import com.zenmero.leque.common.libraly.params.ApiParamsBuilder;
import com.zenmero.leque.common.libraly.utils.log.LogUtils;
import com.zenmero.leque.order.listener.OrderLoadListener;
import com.zenmero.leque.order.model.request.RqsOrderModel;
import com.zenmero.leque.order.model.response.RpsOrderModel;

public class OrderPresenter extends BasePresenter<OrderLoadListener> {
    public void requestOrders(final int tabIndex,int pageNumber,int pageSize){
        // The tab is sent 1-based: tab index 0 goes out as 1, and the same shifted value is passed
        // back to the view.
        RqsOrderModel params = new RqsOrderModel(BaseApplication.token,tabIndex + 1,pageNumber,pageSize);
        HttpManager.request(new ApiBodyRequest("coach.do?method=personal_course_orders")
            .setStringBody(ApiParamsBuilder.getInstance().build(params)))
            .subscribe(new ApiCallback<RpsOrderModel>(false) {
                @Override
                public void onSuccess(RpsOrderModel response) {
                    // Nothing is delivered when the view has detached or the response is null.
                    if (response != null && view != null) {
                        view.onOrderLoaded(tabIndex + 1, response);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Errors are logged, and the view gets a null model for them.
                    LogUtils.error("request errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    if (view != null) {
                        // The null model is what makes the view step its page counter back after a
                        // failed load-more.
                        view.onOrderLoaded(tabIndex + 1, null);
                    }
                }
            });
    }
}
