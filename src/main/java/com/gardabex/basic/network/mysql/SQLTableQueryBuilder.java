/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.gardabex.basic.network.mysql;

public class SQLTableQueryBuilder {

}
