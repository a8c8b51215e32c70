package com.zenmero.leque.mine.callback;

import com.zenmero.leque.mine.model.response.RpsChangePw_MsgModel;
import com.zenmero.leque.mine.model.response.RpsTrainerInfoModel;

/**
 * MineFragment implements this and ignores a null model in both methods.
 */
public interface MineInfoListener {
    void onPasswordChanged(RpsChangePw_MsgModel msgModel);
    void showTrainerInfo(RpsTrainerInfoModel infoModel);
}
