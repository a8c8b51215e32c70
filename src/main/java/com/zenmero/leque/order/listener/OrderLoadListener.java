/*
 * Callback through which OrderPresenter hands an order page, or null on error, to its view.
 */
package com.zenmero.leque.order.listener;

import com.zenmero.leque.order.model.response.RpsOrderModel;

public interface OrderLoadListener {
    void onOrderLoaded(int tabIndex,RpsOrderModel model);
}
