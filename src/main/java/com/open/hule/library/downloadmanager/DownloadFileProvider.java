/*
 * Empty subclass of FileProvider that inherits all its behavior unchanged.
 */
package com.open.hule.library.downloadmanager;

import androidx.core.content.FileProvider;

public class DownloadFileProvider extends FileProvider {
}
