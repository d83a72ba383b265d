/*
 * Holds a patch's expected digest, patch version, download URL and target client version, which
 * the patch managers read field by field.
 */
package com.oblatia.framework.biz.patch;

import com.valbero.sdk.core.LogUtils;

public class PatchInfo {
	public String md5;
	public String patchVersion;
	public String downloadUrl;
	public String clientVersion;

	/**
	 * Logs an error and leaves patchVersion null, so the stored key for this info ends in ":null".
	 */
	@Deprecated
	public PatchInfo(String md5, String downloadUrl, String clientVersion) {
		LogUtils.e("Patch","no patch version!!!");
		this.md5 = md5;
		this.downloadUrl = downloadUrl;
		this.clientVersion = clientVersion;
	}

	public PatchInfo(String md5,String patchVersion, String downloadUrl, String clientVersion) {
		this.md5 = md5;
		this.downloadUrl = downloadUrl;
		this.clientVersion = clientVersion;
		this.patchVersion =patchVersion;
	}
}
