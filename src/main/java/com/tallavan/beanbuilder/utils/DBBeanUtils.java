/*
 * Reads a table's columns over JDBC and turns each into a DBBean with name, Java class, database
 * type name and comment. Connection settings come from the Spring datasource properties, and the
 * driver class is loaded once when the class initialises. Comments come from information_schema
 * and the other details from the metadata of a prepared "SELECT * FROM" statement. Every
 * SQLException is printed rather than thrown, so callers see failures only as an empty or shorter
 * list.
 */
package com.tallavan.beanbuilder.utils;

import com.tallavan.beanbuilder.bean.DBBean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 表工具类
 **/
public class DBBeanUtils {
    private static String DRIVER = PropertiesUtils.getPropValue("spring.datasource.driver-class-name");
    private static String URL = PropertiesUtils.getPropValue("spring.datasource.url");
    private static String USERNAME = PropertiesUtils.getPropValue("spring.datasource.username");
    private static String PASSWORD = PropertiesUtils.getPropValue("spring.datasource.password");

    /**
     * The table name is appended directly to this prefix, since JDBC parameters cannot stand in
     * for a table name.
     */
    private static final String SQL = "SELECT * FROM "; // 数据库操作
    static {
        try {
            // Registers the JDBC driver; a missing class is only printed, so the later
            // getConnection call is where the failure shows.
            Class.forName(DRIVER);
        } catch (ClassNotFoundException e) {
            System.out.println(e);
        }
    }

    /**
     * 通过表名获取各字段的名称/Java类型/SQL类型/注释
     */
    protected static List<DBBean> getDBBeanList(String tableName) {
        List<DBBean> dbBeans = new ArrayList<>();
        List<String> columnComments = new ArrayList<>();
        Connection conn = getConnection();
        // With no connection an empty list is returned, which CreateBeanUtils reports as a missing
        // table.
        if (conn == null) {
            return dbBeans;
        }
        PreparedStatement pStmt = null;
        String tableSql = SQL + tableName;
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            // Comments are looked up in the connection's schema in column order and paired with
            // columns by position.
            st = conn.prepareStatement("select column_comment from information_schema.columns where table_name=? and table_schema=database() order by ordinal_position");
            st.setString(1, tableName);
            rs = st.executeQuery();
            while (rs.next()) {
                columnComments.add(rs.getString("column_comment"));
            }
            // Only the statement's metadata is read; the query itself is never executed.
            pStmt = conn.prepareStatement(tableSql);
            ResultSetMetaData rsmd = pStmt.getMetaData();
            int size = rsmd.getColumnCount(); // 统计列
            // JDBC columns are 1-based while the comment list is 0-based, so column i + 1 takes
            // comment i.
            for (int i = 0; i < size; i++) {
                DBBean dbBean = new DBBean();
                //字段
                dbBean.setField(rsmd.getColumnName(i + 1));
                //类型
                dbBean.setType(rsmd.getColumnClassName(i + 1));
                //SQL类型
                dbBean.setColumnType(rsmd.getColumnTypeName(i+1));
                //注释
                dbBean.setAnnotation(columnComments.get(i));
                dbBeans.add(dbBean);
            }
        } catch (SQLException e) {
            // A failure before or during the loop returns whatever beans were collected so far.
            System.out.println(e);
        } finally {
            // Each close has its own try so one failure does not stop the others, and the
            // connection is always released last.
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (SQLException e) {
                    System.out.println(e);
                }
            }
            if (st != null) {
                try {
                    // Closing the statement closes its result set too.
                    st.close();
                } catch (SQLException e) {
                    System.out.println(e);
                }
            }
            closeConnection(conn);
        }
        return dbBeans;
    }
    /**
     * 获取数据库连接
     */
    protected static Connection getConnection() {
        Connection conn = null;
        try {
            // Returns null instead of throwing when the connection fails; callers must check.
            conn = DriverManager.getConnection(URL, USERNAME, PASSWORD);
        } catch (SQLException e) {
            System.out.println(e);
        }
        return conn;
    }

    /**
     * 关闭数据库连接
     */
    protected static void closeConnection(Connection conn) {
        // A null connection is ignored, so this can be called after a failed getConnection.
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                System.out.println(e);
            }
        }
    }
}
