/*
 * Adds nothing to Add, but because Add.equals checks the exact class, a Divider never equals an
 * Add.
 */
package com.jalrazo.currencyconverter.add.bean;

public class Divider extends Add {
}
