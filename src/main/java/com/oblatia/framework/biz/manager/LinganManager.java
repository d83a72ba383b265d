/*
 * Base for managers that send HTTP requests through HttpHelper, using an HttpBizProtocol that the
 * subclass supplies. For any method other than GET, the params first pass through
 * CompatParams.addParams. Then, for every method, CompatParams.add2Protocol builds the protocol,
 * and its generate() output goes to execute together with the params.
 */
package com.oblatia.framework.biz.manager;

import com.valbero.sdk.common.exception.HttpException;
import com.valbero.sdk.common.exception.ParseException;
import com.valbero.sdk.common.http.HttpBizProtocol;
import com.valbero.sdk.common.http.HttpHelper;
import com.valbero.sdk.common.http.OKHttpResult;
import com.valbero.sdk.common.http.RequestParams;
import com.oblatia.framework.biz.http.CompatParams;

import java.io.IOException;

public abstract class LinganManager {

	public abstract HttpBizProtocol getHttpBizProtocol();

	public OKHttpResult requestWithoutParse(HttpHelper helper, String url, int method, RequestParams params) throws ParseException, IOException, HttpException {

		if (method != HttpHelper.GET) {
			params = CompatParams.addParams(params, getHttpBizProtocol());
		}

		HttpBizProtocol protocol = CompatParams.add2Protocol(params, getHttpBizProtocol(), method);
		return helper.execute(url, method, protocol.generate(), params);
	}
}
