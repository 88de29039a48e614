package com.tallavan.beanbuilder.utils;

/**
 * @Description: 下划线命名转驼峰命名
 **/
public class HumpUtils {

    /**
     * Each "_" followed by a letter becomes that letter upper-cased, e.g. "sys_user" gives "sysUser".
     */
    public static String lineToHump(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '_' && i + 1 < str.length() && Character.isLetter(str.charAt(i + 1))) {
                sb.append(Character.toUpperCase(str.charAt(++i)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
