/*
 * Callback that DistanceScanCodePresenter uses to hand the open-door code response to the scan
 * screen.
 */
package com.zenmero.leque.distance.view;

import com.zenmero.leque.distance.model.response.RpsScanCodeModel;

public interface ScanCodeView {

    void showScanCode(RpsScanCodeModel code);
}
