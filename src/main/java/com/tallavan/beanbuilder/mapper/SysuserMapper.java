/*
 * Empty Spring repository class, the same shape the mapper generator writes.
 */
package com.tallavan.beanbuilder.mapper;

import org.springframework.stereotype.Repository;

@Repository
public class SysuserMapper {

}
