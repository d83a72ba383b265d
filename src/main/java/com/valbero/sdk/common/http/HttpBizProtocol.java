package com.valbero.sdk.common.http;

import java.util.Map;

/** yields the request headers */
public interface HttpBizProtocol {

    Map<String, String> generate();
}
