/*
 * Declares an empty class with no members or behavior.
 */
package com.rennorix.sourcelib;

public class MainActivity {}
