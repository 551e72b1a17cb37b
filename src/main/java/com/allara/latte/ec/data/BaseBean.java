package com.allara.latte.ec.data;

/**
 * Base of the plain state beans.
 */
public class BaseBean {
}
