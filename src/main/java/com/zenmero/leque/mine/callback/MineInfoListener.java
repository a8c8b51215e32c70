/*
 * Callbacks for a logout result and for the loaded trainer profile; MineFragment implements both.
 */
package com.zenmero.leque.mine.callback;

import com.zenmero.leque.mine.model.MsgModel;
import com.zenmero.leque.mine.model.response.RpsTrainerInfoModel;

public interface MineInfoListener {
    void onLogout(MsgModel msgModel);
    void showTrainerInfo(RpsTrainerInfoModel infoModel);
}
