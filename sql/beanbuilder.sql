-- Creates the database, the login in application.properties and the demo table sys_user.
-- Load it as root: mariadb < sql/beanbuilder.sql
CREATE DATABASE IF NOT EXISTS beanbuilder DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'beanbuilder'@'localhost' IDENTIFIED BY 'beanbuilder';
GRANT ALL PRIVILEGES ON beanbuilder.* TO 'beanbuilder'@'localhost';

USE beanbuilder;
DROP TABLE IF EXISTS sys_user;
CREATE TABLE sys_user (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY COMMENT 'user id',
    user_name VARCHAR(64) NOT NULL COMMENT 'login name',
    birthday DATE COMMENT 'date of birth',
    created_at DATETIME COMMENT 'time the user was created',
    balance DECIMAL(10, 2) COMMENT 'account balance'
) COMMENT 'demo users';
