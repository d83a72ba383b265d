/*
 * Declares one method that turns an image URI string into a file name.
 */
package com.valbero.sdk.common.cache;

public interface FileNameGenerator {

    /** 生成文件名称 */
    String generate(String imageUri);
}
