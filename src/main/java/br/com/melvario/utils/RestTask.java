/*
 * Declares an empty class with no fields or methods.
 */
package br.com.melvario.utils;

public class RestTask {}
