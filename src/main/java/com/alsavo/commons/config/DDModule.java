/*
 * Holds no state; DDComponentBase only stores it in mModule.
 */
package com.alsavo.commons.config;

public class DDModule {
}
