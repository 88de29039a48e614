/*
 * Plain mutable holder of four strings describing one table column, each read and written through
 * its own getter and setter; nothing is checked or converted, so a field stays null until its
 * setter runs.
 */
package com.tallavan.beanbuilder.bean;

/**
 * @Description: 表中一列的名称/Java类型/SQL类型/注释
 **/
public class DBBean {

    private String field;
    private String type;
    private String columnType;
    private String annotation;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }
}
