/*
 * Declares an empty class with no fields or methods.
 */
package com.example.vispect_blesdk;

public class OBDAutoCrackHelperBAK {
}
