/*
 * Empty class with no members; nothing in it executes.
 */
package com.cylero.user.ohi;

public class DataBindingInfo {
}
