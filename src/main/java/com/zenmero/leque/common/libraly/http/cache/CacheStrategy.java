/*
 * Declares how a request gets its data when a cache is involved: it takes a cache key, the network
 * source and a target type, and returns a stream of cache results.
 */
package com.zenmero.leque.common.libraly.http.cache;

import com.zenmero.leque.common.libraly.http.request.HttpRequest;
import com.zenmero.leque.common.libraly.http.mode.CacheResult;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public interface CacheStrategy<T> {

    <T> Observable<CacheResult<T>> loadCache(HttpRequest request, String key,
                                       Observable<T> source, Type type);
}
