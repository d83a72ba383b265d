/*
 * Caps an EditText's length by GB2312 byte count rather than by character count. A TextWatcher
 * re-reads the field after every edit and truncates it when the text is over the limit. It then
 * moves the cursor to the end and, optionally, shows a toast. The limit counts double-byte
 * characters, so one limit unit holds either one Chinese character or two ASCII characters.
 */
package com.norvotec.april.im.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valbero.sdk.core.ToastUtils;

import java.io.UnsupportedEncodingException;

public class AddTextChangedUtile {

    /**
     * Same as the three-argument form, with the toast turned off.
     */
    public static void setInputLimit(final EditText editText, final int limit) {
        setInputLimit(editText, limit, false);
    }

    public static void setInputLimit(final EditText editText, final int limit, final boolean isToast) {
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                int mStart;
                int mCount;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    mStart = start;
                    mCount = count;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is read back from the field itself, so the comparison uses what the
                    // widget currently holds.
                    String oldText = editText.getText().toString();
                    String newText = getLimitString(oldText, limit);

                    // The text is replaced only when it was actually shortened. setText fires
                    // afterTextChanged again, but on that second pass the text already fits, so
                    // the lengths match and there is no loop.
                    if (oldText.length() > newText.length()) {
                        editText.setText(newText);
                        int selection = newText.length();
                        // The cursor is placed at the end of the truncated text.
                        editText.setSelection(selection);
                        if (isToast) {
                            ToastUtils.showToast(editText.getContext(), "输入的字数不能超过" + limit + "字");
                        }
                    }
                }
            });
        }
    }


    /**
     * 按 GB2312 字节数截断文本，limit 为可容纳的双字节字符数
     */
    private static String getLimitString(String str, int limit) {
        String strRet;
        try {
            byte[] aByte = str.getBytes("GB2312");
            int length = aByte.length;
            // With limit 2 the cap is 4 bytes. For "a中文" (5 bytes), the first 4 bytes decode as
            // "a", "中" and a replacement character for the split byte, giving 3 characters. The
            // 3-character prefix "a中文" encodes to 5 bytes, which is more than 4, so "a中" is
            // returned.
            if (length > limit * 2) {
                byte[] newByte = new byte[limit * 2];
                int forLimit = limit * 2;
                for (int i = 0; i < forLimit; i++) {
                    newByte[i] = aByte[i];
                }
                strRet = new String(newByte, "GB2312");
                int newTextLength = strRet.length();

                String subStr = str.substring(0, newTextLength);
                int subLength = subStr.getBytes("GB2312").length;
                int newLength = newByte.length;
                // If the same-length prefix of the input encodes to more bytes than allowed, the
                // last character was split. One more character is dropped so the result fits.
                // Either way the prefix of the input is returned, so characters that GB2312
                // cannot encode are kept rather than decoded as '?'.
                if (subLength <= newLength) {
                    return subStr;
                } else if (subLength > newLength) {
                    return str.substring(0, newTextLength - 1);
                }
            } else {
                return str;
            }
        } catch (UnsupportedEncodingException e) {
            // If the encoding is unavailable, the input is returned untouched. This is the only
            // path that reaches the final return, because the if/else branches above cover every
            // case.
            e.printStackTrace();
        }
        return str;
    }
}
