/*
 * Names where a scan request started; NONE is the only constant, so every request has that source.
 */
package com.zenmero.leque.common.module.qrcode.android;

/**
 * Where the scan request came from. The scanner is only opened directly.
 */
public enum IntentSource {
    NONE
}
