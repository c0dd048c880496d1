/*
 * Declares ViewStorage as an empty class with no fields or methods.
 */
package com.ralsadex.navigator.msgbox;

public class ViewStorage {
}
