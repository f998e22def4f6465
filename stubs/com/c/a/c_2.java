/*
 * Stand-in for the colour-picker library's wheel types.
 */
package com.c.a;

public class c_2 {
    public enum a_2 {
        FLOWER, CIRCLE
    }
}
