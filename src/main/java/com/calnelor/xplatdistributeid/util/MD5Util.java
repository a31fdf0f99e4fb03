package com.calnelor.xplatdistributeid.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public class MD5Util {

    /**
     * Lowercase hex MD5 (32 characters) of the string's UTF-8 bytes.
     */
    public static String getMD5String(String str) {
        return DigestUtils.md5DigestAsHex(str.getBytes(StandardCharsets.UTF_8));
    }
}
