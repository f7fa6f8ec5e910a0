/*
 * Declares an empty class with no fields or methods.
 */
package com.weldeFen.muslim.fawkes.util;

public class LocaleManager {
}
