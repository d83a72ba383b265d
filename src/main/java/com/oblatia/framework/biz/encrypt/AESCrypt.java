/*
 * Subclasses BaseAESCrypt and supplies its key string through getKeyString.
 */
package com.oblatia.framework.biz.encrypt;

public class AESCrypt extends BaseAESCrypt {

	public AESCrypt() throws Exception {
		super();
	}

	@Override
	public String getKeyString() {
		return "YOUR_AES_KEY";
	}
}
