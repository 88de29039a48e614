/*
 * Loads application.properties once, when the class initializes, into a shared static Properties
 * that every later getPropValue call reads.
 */
package com.tallavan.beanbuilder.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * @Description: 读取application.properties中的配置
 **/
public class PropertiesUtils {

    private static final Properties PROPERTIES = new Properties();

    static {
        // The leading slash resolves from the classpath root; if the file is absent, nothing loads
        // and every lookup returns null.
        try (InputStream in = PropertiesUtils.class.getResourceAsStream("/application.properties")) {
            if (in != null) {
                // Reading through a UTF-8 reader keeps non-ASCII values intact.
                PROPERTIES.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            System.out.println(e);
        }
    }

    /**
     * Returns the value of the key, or null when the key is absent.
     */
    public static String getPropValue(String key) {
        return PROPERTIES.getProperty(key);
    }
}
