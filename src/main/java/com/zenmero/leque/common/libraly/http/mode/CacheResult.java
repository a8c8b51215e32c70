package com.zenmero.leque.common.libraly.http.mode;

/**
 * Result type of CacheStrategy.loadCache; no strategy is implemented, so it carries nothing yet.
 */
public class CacheResult<T> {
}
