package com.fendatec.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    /**
     * 입력 문자열의 MD5 해시를 16진수 문자열로 반환한다. MD5를 쓸 수 없으면 null을 반환한다.
     */
    public static String md5(String input) {
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());

            byte[] messageDigest = digest.digest();

            // 바이트를 16진수 문자열로 바꾸기 위함
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                hexString.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
            }
            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5;
    }
}
