/*
 * Generates a Java bean source file for one database table from the column metadata DBBeanUtils
 * returns. The class name comes from the table name and the package from a property, and the file
 * goes under src/main/java of the project root. Each column becomes a private field with its
 * column comment as Javadoc. With Lombok enabled the class gets @Data; otherwise getters, setters
 * and a toString are generated. Once the bean is written, and only if the MyBatis option is on,
 * CreateMybatisXmlUtils produces the mapper class and XML.
 */
package com.tallavan.beanbuilder.utils;

import com.tallavan.beanbuilder.Builder;
import com.tallavan.beanbuilder.bean.DBBean;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * @Description: 根据表名创建相对应的Bean
 **/
public class CreateBeanUtils {

    /**
     * These settings are read once, when the class loads; Boolean.valueOf yields true only for
     * "true" in any case, so a missing or other value turns the option off.
     */
    private static String BEAN_PACKAGE = PropertiesUtils.getPropValue("builder.create.bean.path");
    private static boolean HUMP = Boolean.valueOf(PropertiesUtils.getPropValue("builder.hump"));
    private static boolean LOMBOK = Boolean.valueOf(PropertiesUtils.getPropValue("builder.lombok"));
    private static boolean MYBATIS_XML = Boolean.valueOf(PropertiesUtils.getPropValue("builder.mybatis.xml"));
    /**
     * The classpath root with "target/classes/" removed, e.g. "/work/proj/target/classes/" becomes
     * "/work/proj/", so output lands in the project's own sources when run from a Maven build
     * directory.
     */
    private static String CLASS_PATH = Builder.class.getResource("/").getPath().replace("target/classes/", "");



    protected static void create(String tableName) {
        if (StringUtils.isEmpty(tableName)) {
            System.out.println("表名不能为空!");
            return;
        }
        // An empty list covers both an unknown table and a failed connection or query, since
        // DBBeanUtils prints its errors and returns what it collected.
        List<DBBean> dbBeanList = DBBeanUtils.getDBBeanList(tableName);
        if (CollectionUtils.isEmpty(dbBeanList)) {
            System.out.println("数据库中不存在此表,请重新检查!");
            return;
        }
        String javaName = HumpUtils.lineToHump(tableName);
        // Upper-cases only the first character, so if lineToHump returned "sysUser" the class
        // would be "SysUser".
        javaName = javaName.substring(0, 1).toUpperCase() + javaName.substring(1);
        // A package such as "com.example.bean" becomes the directory "com/example/bean" under
        // src/main/java.
        String replace = BEAN_PACKAGE.replace(".", "/");
        String filePar = CLASS_PATH + "src/main/java/" + replace;
        File myPath = new File(filePar);
        if (!myPath.exists()) {
            myPath.mkdirs();
            System.out.println("创建文件夹路径为：" + filePar);
        }
        String filename = javaName + ".java";
        File file = new File(filePar + "/" + filename);
        // An existing bean file is never overwritten, and returning here also skips the MyBatis
        // files.
        if (file.exists() && file.isFile()) {
            System.out.println("error:" + replace + "/" + filename + "文件已存在,请检查后重新运行!");
            return;
        }
        try {
            FileWriter fw = new FileWriter(filePar + "/" + filename, false);
            //拼接内容
            StringBuilder sb = new StringBuilder("package ");
            sb.append(BEAN_PACKAGE).append(";\n");
            // Fields are declared by their simple names, so a type outside java.lang is imported
            // by its full name; java.sql.Date columns import java.util.Date instead.
            dbBeanList.forEach(dbBean -> {
                if ("java.sql.Date".equals(dbBean.getType())) {
                    sb.append("\nimport java.util.Date;\n");
                } else if (!dbBean.getType().startsWith("java.lang.")) {
                    sb.append("\nimport ").append(dbBean.getType()).append(";\n");
                }
            });
            //如果开启lombok，引入注解库
            if (LOMBOK) {
                sb.append("\nimport lombok.Data;");
                sb.append("\n\n@Data");
            }
            sb.append("\npublic class ").append(javaName).append("{\n");
            StringBuilder setget = new StringBuilder("");
            dbBeanList.forEach(dbBean -> {
                // Renaming the field on the shared DBBean means the accessors and the toString
                // loop below both see the converted name.
                if (HUMP) {
                    dbBean.setField(HumpUtils.lineToHump(dbBean.getField()));
                }
                // The last dot-separated part is the simple type name, e.g. "java.math.BigDecimal"
                // gives "BigDecimal"; the imports added above make that name resolve.
                String[] split1 = dbBean.getType().split("\\.");
                sb.append("\t/**\n").append("\t* ").append(dbBean.getAnnotation()).append("\n").append("\t*/\n");
                if (!ObjectUtils.isEmpty(split1)) {
                    sb.append("\tprivate ").append(split1[split1.length - 1]).append(" ").append(dbBean.getField()).append(";\n");
                }
                // Accessors go into a separate buffer so they follow all the field declarations; a
                // field "userName" yields getUserName and setUserName.
                if (!LOMBOK) {
                    setget.append("\n\tpublic ").append(split1[split1.length - 1]).append(" get").append(dbBean.getField().substring(0, 1).toUpperCase() + dbBean.getField().substring(1)).append("() {\n");
                    setget.append("\t\treturn ").append(dbBean.getField()).append(";\n");
                    setget.append("\t}\n");
                    setget.append("\n\tpublic void set").append(dbBean.getField().substring(0, 1).toUpperCase() + dbBean.getField().substring(1)).append("(").append(split1[split1.length - 1]).append(" ").append(dbBean.getField()).append(") {\n");
                    setget.append("\t\tthis.").append(dbBean.getField()).append(" = ").append(dbBean.getField()).append(";\n");
                    setget.append("\t}\n");
                }
            });
            StringBuilder toString = new StringBuilder("");
            // For fields id (Long) and name (String) in class User the loop emits: return "User{"
            // + "id=" + id + ", name='" + name + "'" + "}"; each piece ends with " +" so the
            // closing "}" literal finishes the expression.
            if (!LOMBOK) {
                toString.append("\n\tpublic String toString(){");
                toString.append("\n\t\treturn ").append("\"").append(javaName).append("{\" +");
                for (int i = 0; i < dbBeanList.size(); i++) {
                    DBBean x =dbBeanList.get(i);

                    toString.append("\n\t\t\t\t\"");
                    // Only the first field omits the leading ", " separator.
                    if (i != 0) {
                        toString.append(", ");
                    }
                    toString.append(x.getField()).append("=");
                    String[] split = x.getType().split("\\.");
                    // Single quotes wrap the value only when the simple type is String.
                    if ("String".equals(split[split.length - 1])) {
                        toString.append("'");
                    }
                    toString.append("\" + ").append(x.getField());
                    if ("String".equals(split[split.length - 1])) {
                        toString.append(" + \"'\"");
                    }
                    toString.append(" +");
                }
                toString.append("\n\t\t\t\t\"}\";\n\t}");
            }
            // Final order is package, imports, optional @Data, class header, fields, accessors,
            // toString, closing brace.
            sb.append(setget.toString()).append(toString.toString());
            sb.append("\n}");
            System.out.println(sb.toString());
            fw.write(sb.toString());
            fw.close();
            // The XML and mapper are generated only after the bean file has been written and
            // closed.
            if (MYBATIS_XML) {
                CreateMybatisXmlUtils.create(tableName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
