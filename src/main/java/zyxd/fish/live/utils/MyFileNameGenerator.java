/*
 * Names a video cache file after the last path segment of its URL, so query parameters do not
 * change the name.
 */
package zyxd.fish.live.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.danikula.videocache.file.FileNameGenerator;

/**
 * 视频缓存文件名：取地址的最后一段（去掉参数），同一视频换了签名参数也命中同一缓存
 */
public class MyFileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            // With no path segment, as for a bare host, the name is the URL's hash code as text,
            // which can be negative.
            name = String.valueOf(url.hashCode());
        }
        return name;
    }
}
