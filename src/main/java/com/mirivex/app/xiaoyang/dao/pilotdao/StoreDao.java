/*
 * Declares StoreDao as an empty public class with no fields or methods.
 */
package com.mirivex.app.xiaoyang.dao.pilotdao;

public class StoreDao {
}
