/*
 * An empty final class with no members and no behavior.
 */
package br.com.melvario.utils;

public final class ConnectUtils$$ExternalSyntheticApiModelOutline0 {}
