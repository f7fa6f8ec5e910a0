/*
 * Declares an empty class with no fields or methods.
 */
package com.weldeFen.muslim.universal;

public class ThemeManager {
}
