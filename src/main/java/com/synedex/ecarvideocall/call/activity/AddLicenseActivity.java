/*
 * An empty class with no fields or methods.
 */
package com.synedex.ecarvideocall.call.activity;

public class AddLicenseActivity {
}
