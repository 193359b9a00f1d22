/*
 * Receives an InputStream together with an int length and a file type String in one call.
 */
package com.callenia.baselibrary.callback;

import java.io.InputStream;

public interface FileCallback {
    void downCallback(InputStream fis, int length,String fileType);
}
